/*
 * Injects AuthApiServices and HomeApis into an SsoLoginViewModel. This happens either through
 * injectMembers, which reads both stored providers, or through the static setters that
 * SsoLoginViewModel_Factory calls right after construction.
 */
package com.jalronex.vconsol.ui.auth.sso;

import com.jalronex.vconsol.api.AuthApiServices;
import com.jalronex.vconsol.api.HomeApis;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SsoLoginViewModel_MembersInjector implements MembersInjector<SsoLoginViewModel> {
  private final Provider<AuthApiServices> apiServicesProvider;

  private final Provider<HomeApis> homeApisProvider;

  public SsoLoginViewModel_MembersInjector(Provider<AuthApiServices> apiServicesProvider,
      Provider<HomeApis> homeApisProvider) {
    this.apiServicesProvider = apiServicesProvider;
    this.homeApisProvider = homeApisProvider;
  }

  public static MembersInjector<SsoLoginViewModel> create(
      Provider<AuthApiServices> apiServicesProvider, Provider<HomeApis> homeApisProvider) {
    return new SsoLoginViewModel_MembersInjector(apiServicesProvider, homeApisProvider);
  }

  /**
   * Each call fetches from both providers again and overwrites both fields, API services first.
   */
  @Override
  public void injectMembers(SsoLoginViewModel instance) {
    injectApiServices(instance, apiServicesProvider.get());
    injectHomeApis(instance, homeApisProvider.get());
  }

  /**
   * Assigns the field directly, so SsoLoginViewModel must keep apiServices and homeApis visible to
   * this package.
   */
  public static void injectApiServices(SsoLoginViewModel instance, AuthApiServices apiServices) {
    instance.apiServices = apiServices;
  }

  public static void injectHomeApis(SsoLoginViewModel instance, HomeApis homeApis) {
    instance.homeApis = homeApis;
  }
}
