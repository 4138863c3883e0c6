/*
 * Sets three fields on a HistoryDetailsFragment: the isTablet flag, a ThemingConfiguration and a
 * ProfileConfiguration. The constructor and create only store the providers, and nothing is
 * fetched until injectMembers runs. injectMembers calls get() on each provider once per call, in
 * that order, and writes the results straight into the fragment's fields. Each static inject
 * method can also be called alone to set one field.
 */
package com.jalronex.vconsol.ui.home.history.historydetails;

import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

@SuppressWarnings({
    "StoreInputParameterInSelf",
    "cast"
})
public final class HistoryDetailsFragment_MembersInjector implements MembersInjector<HistoryDetailsFragment> {
  // The Boolean from this provider is unboxed when passed to injectIsTablet, so a null value would
  // throw NullPointerException there.
  private final Provider<Boolean> isTabletProvider;

  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  public HistoryDetailsFragment_MembersInjector(Provider<Boolean> isTabletProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    this.isTabletProvider = isTabletProvider;
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
  }

  public static MembersInjector<HistoryDetailsFragment> create(
      Provider<Boolean> isTabletProvider, Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    return new HistoryDetailsFragment_MembersInjector(isTabletProvider, themingConfigurationProvider, profileConfigurationProvider);
  }

  @Override
  public void injectMembers(HistoryDetailsFragment instance) {
    // get() is called again on every injection, so whether two fragments share an object depends
    // on the provider's scope.
    injectIsTablet(instance, isTabletProvider.get());
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
  }

  // @Named selects the isTablet boolean binding. The field is assigned directly from this package,
  // so it cannot be private.
  @InjectedFieldSignature("com.jalronex.vconsol.ui.home.history.historydetails.HistoryDetailsFragment.isTablet")
  @Named("isTablet")
  public static void injectIsTablet(HistoryDetailsFragment instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }

  // Assigns the configuration as given, with no null check.
  @InjectedFieldSignature("com.jalronex.vconsol.ui.home.history.historydetails.HistoryDetailsFragment.themingConfiguration")
  public static void injectThemingConfiguration(HistoryDetailsFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }

  @InjectedFieldSignature("com.jalronex.vconsol.ui.home.history.historydetails.HistoryDetailsFragment.profileConfiguration")
  public static void injectProfileConfiguration(HistoryDetailsFragment instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }
}
