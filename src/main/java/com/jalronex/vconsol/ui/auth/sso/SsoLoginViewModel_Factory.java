/*
 * Builds SsoLoginViewModel instances. get() creates one with the no-argument constructor, then
 * sets its AuthApiServices and HomeApis fields through the static setters of
 * SsoLoginViewModel_MembersInjector. Both providers are read on every get() call.
 */
package com.jalronex.vconsol.ui.auth.sso;

import com.jalronex.vconsol.api.AuthApiServices;
import com.jalronex.vconsol.api.HomeApis;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SsoLoginViewModel_Factory implements Factory<SsoLoginViewModel> {
  private final Provider<AuthApiServices> apiServicesProvider;

  private final Provider<HomeApis> homeApisProvider;

  public SsoLoginViewModel_Factory(Provider<AuthApiServices> apiServicesProvider,
      Provider<HomeApis> homeApisProvider) {
    this.apiServicesProvider = apiServicesProvider;
    this.homeApisProvider = homeApisProvider;
  }

  /**
   * The constructor runs before either field is set, so it cannot use apiServices or homeApis.
   */
  @Override
  public SsoLoginViewModel get() {
    SsoLoginViewModel instance = newInstance();
    SsoLoginViewModel_MembersInjector.injectApiServices(instance, apiServicesProvider.get());
    SsoLoginViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    return instance;
  }

  public static SsoLoginViewModel_Factory create(Provider<AuthApiServices> apiServicesProvider,
      Provider<HomeApis> homeApisProvider) {
    return new SsoLoginViewModel_Factory(apiServicesProvider, homeApisProvider);
  }

  /**
   * Returns a view model whose two fields are still unset.
   */
  public static SsoLoginViewModel newInstance() {
    return new SsoLoginViewModel();
  }
}
