/*
 * Creates authentication view models with their API services dependency in place. get builds an
 * instance through the no-argument constructor, then fills its apiServices field through the view
 * model's members injector, so the field is unset only between those two steps.
 */
package com.jalronex.vconsol.ui.auth.join;

import com.jalronex.vconsol.api.AuthApiServices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationViewModel_Factory implements Factory<AuthenticationViewModel> {
  private final Provider<AuthApiServices> apiServicesProvider;

  public AuthenticationViewModel_Factory(Provider<AuthApiServices> apiServicesProvider) {
    this.apiServicesProvider = apiServicesProvider;
  }

  @Override
  public AuthenticationViewModel get() {
    AuthenticationViewModel instance = newInstance();
    AuthenticationViewModel_MembersInjector.injectApiServices(instance, apiServicesProvider.get());
    return instance;
  }

  public static AuthenticationViewModel_Factory create(
      Provider<AuthApiServices> apiServicesProvider) {
    return new AuthenticationViewModel_Factory(apiServicesProvider);
  }

  /**
   * Performs no injection; a caller using this alone must set apiServices itself.
   */
  public static AuthenticationViewModel newInstance() {
    return new AuthenticationViewModel();
  }
}
