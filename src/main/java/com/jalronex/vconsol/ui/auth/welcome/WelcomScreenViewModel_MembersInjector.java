/*
 * Fills the AuthApiServices field of a WelcomScreenViewModel that is already built. injectMembers
 * pulls one value from the provider and passes it to the static setter, which the factory also
 * uses directly.
 */
package com.jalronex.vconsol.ui.auth.welcome;

import com.jalronex.vconsol.api.AuthApiServices;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WelcomScreenViewModel_MembersInjector implements MembersInjector<WelcomScreenViewModel> {
  private final Provider<AuthApiServices> apiServicesProvider;

  public WelcomScreenViewModel_MembersInjector(Provider<AuthApiServices> apiServicesProvider) {
    this.apiServicesProvider = apiServicesProvider;
  }

  public static MembersInjector<WelcomScreenViewModel> create(
      Provider<AuthApiServices> apiServicesProvider) {
    return new WelcomScreenViewModel_MembersInjector(apiServicesProvider);
  }

  @Override
  public void injectMembers(WelcomScreenViewModel instance) {
    injectApiServices(instance, apiServicesProvider.get());
  }

  // Writes the field directly with no null check, so the view model's field must stay accessible
  // from this package.
  public static void injectApiServices(WelcomScreenViewModel instance,
      AuthApiServices apiServices) {
    instance.apiServices = apiServices;
  }
}
