/*
 * Fills the apiServices field of a ForgotPasswordViewModel from a Provider of AuthApiServices.
 * ForgotPasswordViewModel_Factory calls the static injectApiServices right after constructing each
 * view model.
 */
package com.jalronex.vconsol.ui.auth.forgotpassword;

import com.jalronex.vconsol.api.AuthApiServices;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordViewModel_MembersInjector
    implements MembersInjector<ForgotPasswordViewModel> {
  private final Provider<AuthApiServices> apiServicesProvider;

  public ForgotPasswordViewModel_MembersInjector(Provider<AuthApiServices> apiServicesProvider) {
    this.apiServicesProvider = apiServicesProvider;
  }

  public static MembersInjector<ForgotPasswordViewModel> create(
      Provider<AuthApiServices> apiServicesProvider) {
    return new ForgotPasswordViewModel_MembersInjector(apiServicesProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordViewModel instance) {
    // Calls get() once per injection, so injecting the same instance again replaces the field with
    // the provider's next value.
    injectApiServices(instance, apiServicesProvider.get());
  }

  public static void injectApiServices(ForgotPasswordViewModel instance,
      AuthApiServices apiServices) {
    instance.apiServices = apiServices;
  }
}
