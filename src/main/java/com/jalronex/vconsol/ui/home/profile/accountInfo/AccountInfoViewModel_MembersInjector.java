/*
 * Injects three fields into an existing AccountInfoViewModel; injectMembers pulls one value per
 * provider and assigns it through the static setters. AccountInfoViewModel_Factory calls these
 * same setters right after construction, so a change to how a field is set here also changes what
 * that factory produces.
 */
package com.jalronex.vconsol.ui.home.profile.accountInfo;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.core.ProfileConfiguration;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class AccountInfoViewModel_MembersInjector implements MembersInjector<AccountInfoViewModel> {
  private final Provider<Boolean> isTabletProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<HomeApis> homeApisProvider;

  public AccountInfoViewModel_MembersInjector(Provider<Boolean> isTabletProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<HomeApis> homeApisProvider) {
    this.isTabletProvider = isTabletProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.homeApisProvider = homeApisProvider;
  }

  public static MembersInjector<AccountInfoViewModel> create(Provider<Boolean> isTabletProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<HomeApis> homeApisProvider) {
    return new AccountInfoViewModel_MembersInjector(isTabletProvider, profileConfigurationProvider, homeApisProvider);
  }

  @Override
  public void injectMembers(AccountInfoViewModel instance) {
    // Fields are set in the order isTablet, profile configuration, then API. If the isTablet
    // provider yields null, unboxing throws before either of the other fields is written.
    injectIsTablet(instance, isTabletProvider.get());
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
    injectHomeApis(instance, homeApisProvider.get());
  }

  /**
   * Marks the boolean as coming from the binding named isTablet.
   */
  @Named("isTablet")
  public static void injectIsTablet(AccountInfoViewModel instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }

  public static void injectProfileConfiguration(AccountInfoViewModel instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }

  public static void injectHomeApis(AccountInfoViewModel instance, HomeApis homeApis) {
    instance.homeApis = homeApis;
  }
}
