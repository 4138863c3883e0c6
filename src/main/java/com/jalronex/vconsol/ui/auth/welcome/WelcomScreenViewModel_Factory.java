/*
 * Creates WelcomScreenViewModel instances. get() builds the view model with its no-argument
 * constructor, then sets its AuthApiServices field through the members injector's static setter,
 * using a value fetched from the provider on each call.
 */
package com.jalronex.vconsol.ui.auth.welcome;

import com.jalronex.vconsol.api.AuthApiServices;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WelcomScreenViewModel_Factory implements Factory<WelcomScreenViewModel> {
  private final Provider<AuthApiServices> apiServicesProvider;

  public WelcomScreenViewModel_Factory(Provider<AuthApiServices> apiServicesProvider) {
    this.apiServicesProvider = apiServicesProvider;
  }

  // Returns a new instance on every call; whether the service is shared depends on how the
  // provider is scoped.
  @Override
  public WelcomScreenViewModel get() {
    WelcomScreenViewModel instance = newInstance();
    WelcomScreenViewModel_MembersInjector.injectApiServices(instance, apiServicesProvider.get());
    return instance;
  }

  public static WelcomScreenViewModel_Factory create(
      Provider<AuthApiServices> apiServicesProvider) {
    return new WelcomScreenViewModel_Factory(apiServicesProvider);
  }

  public static WelcomScreenViewModel newInstance() {
    return new WelcomScreenViewModel();
  }
}
