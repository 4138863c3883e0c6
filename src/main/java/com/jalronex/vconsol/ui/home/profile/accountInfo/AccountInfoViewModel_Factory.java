/*
 * Builds AccountInfoViewModel objects. get creates one with the no-argument constructor, then
 * fills its isTablet, profile configuration and API fields by reusing the static setters of
 * AccountInfoViewModel_MembersInjector. Every get call returns a new view model, while create only
 * wraps the three providers in a new factory.
 */
package com.jalronex.vconsol.ui.home.profile.accountInfo;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.core.ProfileConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountInfoViewModel_Factory implements Factory<AccountInfoViewModel> {
  private final Provider<Boolean> isTabletProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<HomeApis> homeApisProvider;

  public AccountInfoViewModel_Factory(Provider<Boolean> isTabletProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<HomeApis> homeApisProvider) {
    this.isTabletProvider = isTabletProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.homeApisProvider = homeApisProvider;
  }

  @Override
  public AccountInfoViewModel get() {
    // The constructor runs before any field is set, so code in it sees isTablet as false and the
    // other two fields as null.
    AccountInfoViewModel instance = newInstance();
    // A null Boolean from the provider throws NullPointerException during unboxing.
    AccountInfoViewModel_MembersInjector.injectIsTablet(instance, isTabletProvider.get());
    AccountInfoViewModel_MembersInjector.injectProfileConfiguration(instance, profileConfigurationProvider.get());
    AccountInfoViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    return instance;
  }

  public static AccountInfoViewModel_Factory create(Provider<Boolean> isTabletProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<HomeApis> homeApisProvider) {
    return new AccountInfoViewModel_Factory(isTabletProvider, profileConfigurationProvider, homeApisProvider);
  }

  public static AccountInfoViewModel newInstance() {
    return new AccountInfoViewModel();
  }
}
