/*
 * Puts a theming configuration, a branding configuration and a tablet flag into the notification
 * bottom-sheet fragment's fields, each drawn from its own Dagger Provider. The constructor or the
 * static create method stores the three providers. injectMembers then asks each provider for a
 * value at injection time and hands it to a matching static setter. The setters write straight
 * into the fragment's fields, so those fields cannot be private, and they can also be called alone
 * to set one field.
 */
package com.jalronex.vconsol.ui.home.homescreencustomnotification;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class HomeScreenCustomNotificationBottomSheetFragment_MembersInjector implements MembersInjector<HomeScreenCustomNotificationBottomSheetFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  /**
   * Supplies the value bound under the isTablet name; get() returns a boxed Boolean that is
   * unboxed when passed to injectIsTablet, so this provider must not yield null.
   */
  private final Provider<Boolean> isTabletProvider;

  public HomeScreenCustomNotificationBottomSheetFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<Boolean> isTabletProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.isTabletProvider = isTabletProvider;
  }

  public static MembersInjector<HomeScreenCustomNotificationBottomSheetFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<Boolean> isTabletProvider) {
    return new HomeScreenCustomNotificationBottomSheetFragment_MembersInjector(themingConfigurationProvider, brandingConfigurationProvider, isTabletProvider);
  }

  @Override
  public void injectMembers(HomeScreenCustomNotificationBottomSheetFragment instance) {
    // Each provider is queried once per call, so a provider without a scope may hand out a fresh
    // object on every injection.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    injectIsTablet(instance, isTabletProvider.get());
  }

  public static void injectThemingConfiguration(
      HomeScreenCustomNotificationBottomSheetFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }

  public static void injectBrandingConfiguration(
      HomeScreenCustomNotificationBottomSheetFragment instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }

  /**
   * The qualifier annotation records which named Boolean binding feeds this setter; it does not
   * change what the method does at run time.
   */
  @Named("isTablet")
  public static void injectIsTablet(HomeScreenCustomNotificationBottomSheetFragment instance,
      boolean isTablet) {
    instance.isTablet = isTablet;
  }
}
