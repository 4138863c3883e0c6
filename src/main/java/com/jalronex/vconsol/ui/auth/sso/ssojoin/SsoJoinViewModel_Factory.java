/*
 * Builds SsoJoinViewModel instances for Dagger. get() calls the no-argument constructor, then
 * takes one AuthApiServices and one HomeApis from the providers and assigns them through the
 * members injector's static setters. The view model has its dependencies only after both
 * assignments, because the constructor receives nothing.
 */
package com.jalronex.vconsol.ui.auth.sso.ssojoin;

import com.jalronex.vconsol.api.AuthApiServices;
import com.jalronex.vconsol.api.HomeApis;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SsoJoinViewModel_Factory implements Factory<SsoJoinViewModel> {
  private final Provider<AuthApiServices> apiServicesProvider;

  private final Provider<HomeApis> homeApisProvider;

  public SsoJoinViewModel_Factory(Provider<AuthApiServices> apiServicesProvider,
      Provider<HomeApis> homeApisProvider) {
    this.apiServicesProvider = apiServicesProvider;
    this.homeApisProvider = homeApisProvider;
  }

  // Each call returns a new view model and asks each provider once, so the providers' scoping
  // decides whether the services are shared between instances.
  @Override
  public SsoJoinViewModel get() {
    SsoJoinViewModel instance = newInstance();
    SsoJoinViewModel_MembersInjector.injectApiServices(instance, apiServicesProvider.get());
    SsoJoinViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    return instance;
  }

  public static SsoJoinViewModel_Factory create(
      Provider<AuthApiServices> apiServicesProvider, Provider<HomeApis> homeApisProvider) {
    return new SsoJoinViewModel_Factory(apiServicesProvider, homeApisProvider);
  }

  public static SsoJoinViewModel newInstance() {
    return new SsoJoinViewModel();
  }
}
