/*
 * Fills a ConferenceOptionsBottomSheet's injected fields from Dagger providers. The three
 * providers are stored at construction. injectMembers pulls one value from each and hands it to a
 * static setter that writes the matching field directly, so those fields must be visible within
 * this package. The static setters can also be called on their own with values already in hand.
 */
package com.jalronex.vconsol.ui.home.conference.conferenceoptions;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConferenceOptionsBottomSheet_MembersInjector implements MembersInjector<ConferenceOptionsBottomSheet> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  // Supplies the value bound under the name isTablet; the Boolean is unboxed when it is passed to
  // injectIsTablet, so the provider must not yield null.
  private final Provider<Boolean> isTabletProvider;

  public ConferenceOptionsBottomSheet_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider, Provider<Boolean> isTabletProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.isTabletProvider = isTabletProvider;
  }

  public static MembersInjector<ConferenceOptionsBottomSheet> create(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<Boolean> isTabletProvider) {
    return new ConferenceOptionsBottomSheet_MembersInjector(themingConfigurationProvider, brandingConfigurationProvider, isTabletProvider);
  }

  // Each provider's get() is called afresh on every injection, in the order theming, branding,
  // isTablet, so whether instances are shared depends on how the providers are scoped.
  @Override
  public void injectMembers(ConferenceOptionsBottomSheet instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    injectIsTablet(instance, isTabletProvider.get());
  }

  public static void injectThemingConfiguration(ConferenceOptionsBottomSheet instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }

  public static void injectBrandingConfiguration(ConferenceOptionsBottomSheet instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }

  @Named("isTablet")
  public static void injectIsTablet(ConferenceOptionsBottomSheet instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }
}
