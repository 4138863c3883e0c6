/*
 * Assigns the two API dependencies of an SsoJoinViewModel that already exists. injectMembers
 * fetches a value from each provider and passes it to the static setters. The factory also calls
 * those setters directly, with values it has already fetched.
 */
package com.jalronex.vconsol.ui.auth.sso.ssojoin;

import com.jalronex.vconsol.api.AuthApiServices;
import com.jalronex.vconsol.api.HomeApis;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SsoJoinViewModel_MembersInjector implements MembersInjector<SsoJoinViewModel> {
  private final Provider<AuthApiServices> apiServicesProvider;

  private final Provider<HomeApis> homeApisProvider;

  public SsoJoinViewModel_MembersInjector(Provider<AuthApiServices> apiServicesProvider,
      Provider<HomeApis> homeApisProvider) {
    this.apiServicesProvider = apiServicesProvider;
    this.homeApisProvider = homeApisProvider;
  }

  public static MembersInjector<SsoJoinViewModel> create(
      Provider<AuthApiServices> apiServicesProvider, Provider<HomeApis> homeApisProvider) {
    return new SsoJoinViewModel_MembersInjector(apiServicesProvider, homeApisProvider);
  }

  // Injects AuthApiServices first, then HomeApis, and queries each provider once per call; nothing
  // here checks for null.
  @Override
  public void injectMembers(SsoJoinViewModel instance) {
    injectApiServices(instance, apiServicesProvider.get());
    injectHomeApis(instance, homeApisProvider.get());
  }

  // A plain field write with no checks, so the view model's field must stay visible to this
  // package.
  public static void injectApiServices(SsoJoinViewModel instance, AuthApiServices apiServices) {
    instance.apiServices = apiServices;
  }

  public static void injectHomeApis(SsoJoinViewModel instance, HomeApis homeApis) {
    instance.homeApis = homeApis;
  }
}
