/*
 * Sets the API services field of an authentication view model from a provider. injectMembers
 * resolves the provider on each call, while the static injectApiServices takes a value directly
 * and is also the step the view model factory runs after construction.
 */
package com.jalronex.vconsol.ui.auth.join;

import com.jalronex.vconsol.api.AuthApiServices;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticationViewModel_MembersInjector implements MembersInjector<AuthenticationViewModel> {
  private final Provider<AuthApiServices> apiServicesProvider;

  public AuthenticationViewModel_MembersInjector(Provider<AuthApiServices> apiServicesProvider) {
    this.apiServicesProvider = apiServicesProvider;
  }

  public static MembersInjector<AuthenticationViewModel> create(
      Provider<AuthApiServices> apiServicesProvider) {
    return new AuthenticationViewModel_MembersInjector(apiServicesProvider);
  }

  @Override
  public void injectMembers(AuthenticationViewModel instance) {
    injectApiServices(instance, apiServicesProvider.get());
  }

  public static void injectApiServices(AuthenticationViewModel instance,
      AuthApiServices apiServices) {
    instance.apiServices = apiServices;
  }
}
