/*
 * Builds ForgotPasswordViewModel instances for Dagger. get() calls the no-argument constructor,
 * then passes the object to ForgotPasswordViewModel_MembersInjector so that its apiServices field
 * is filled from the provider.
 */
package com.jalronex.vconsol.ui.auth.forgotpassword;

import com.jalronex.vconsol.api.AuthApiServices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgotPasswordViewModel_Factory implements Factory<ForgotPasswordViewModel> {
  private final Provider<AuthApiServices> apiServicesProvider;

  public ForgotPasswordViewModel_Factory(Provider<AuthApiServices> apiServicesProvider) {
    this.apiServicesProvider = apiServicesProvider;
  }

  @Override
  public ForgotPasswordViewModel get() {
    ForgotPasswordViewModel instance = newInstance();
    // The provider is queried on every get(), so each view model receives whatever the provider
    // returns at that moment. newInstance alone leaves the field unset.
    ForgotPasswordViewModel_MembersInjector.injectApiServices(instance, apiServicesProvider.get());
    return instance;
  }

  public static ForgotPasswordViewModel_Factory create(
      Provider<AuthApiServices> apiServicesProvider) {
    return new ForgotPasswordViewModel_Factory(apiServicesProvider);
  }

  public static ForgotPasswordViewModel newInstance() {
    return new ForgotPasswordViewModel();
  }
}
