/*
 * Fills three fields of a HistoryParticipantFragment from Dagger providers: the isTablet flag, the
 * theming configuration and the branding configuration. injectMembers asks each provider for a
 * value in that order and passes it to a static setter that writes the field directly. Each static
 * setter can also be called alone to set just one field.
 */
package com.jalronex.vconsol.ui.home.history.participants;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class HistoryParticipantFragment_MembersInjector implements MembersInjector<HistoryParticipantFragment> {
  /**
   * Yields a boxed Boolean that is unboxed when passed to injectIsTablet, so a null from this
   * provider throws a NullPointerException.
   */
  private final Provider<Boolean> isTabletProvider;

  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public HistoryParticipantFragment_MembersInjector(Provider<Boolean> isTabletProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.isTabletProvider = isTabletProvider;
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  public static MembersInjector<HistoryParticipantFragment> create(
      Provider<Boolean> isTabletProvider, Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new HistoryParticipantFragment_MembersInjector(isTabletProvider, themingConfigurationProvider, brandingConfigurationProvider);
  }

  /**
   * Nothing is cached between calls, so two injections may receive different objects if the
   * providers create new ones.
   */
  @Override
  public void injectMembers(HistoryParticipantFragment instance) {
    injectIsTablet(instance, isTabletProvider.get());
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  /**
   * The isTablet name qualifier selects which Boolean binding feeds this field.
   */
  @Named("isTablet")
  public static void injectIsTablet(HistoryParticipantFragment instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }

  public static void injectThemingConfiguration(HistoryParticipantFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }

  public static void injectBrandingConfiguration(HistoryParticipantFragment instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }
}
