/*
 * Fills three fields of a TranscriptionHistoryFragment from Dagger providers: a Boolean qualified
 * as "isTablet", a ThemingConfiguration and a BrandingConfiguration. create wraps the providers in
 * an injector whose injectMembers pulls one value from each provider per call and hands it to the
 * matching static setter. The static setters are also usable on their own and write the fields
 * directly, which needs those fields to be non-private and reachable from this package.
 */
package com.jalronex.vconsol.ui.home.history.transcription;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class TranscriptionHistoryFragment_MembersInjector implements MembersInjector<TranscriptionHistoryFragment> {
  private final Provider<Boolean> isTabletProvider;

  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public TranscriptionHistoryFragment_MembersInjector(Provider<Boolean> isTabletProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.isTabletProvider = isTabletProvider;
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  public static MembersInjector<TranscriptionHistoryFragment> create(
      Provider<Boolean> isTabletProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new TranscriptionHistoryFragment_MembersInjector(isTabletProvider, themingConfigurationProvider, brandingConfigurationProvider);
  }

  @Override
  public void injectMembers(TranscriptionHistoryFragment instance) {
    // Calls get on each provider at injection time, so a provider without scoping can yield a
    // fresh value for every fragment instance.
    injectIsTablet(instance, isTabletProvider.get());
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  /**
   * The qualifier ties this boolean to the "isTablet" binding rather than to any other Boolean in
   * the graph.
   */
  @Named("isTablet")
  public static void injectIsTablet(TranscriptionHistoryFragment instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }

  public static void injectThemingConfiguration(TranscriptionHistoryFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }

  public static void injectBrandingConfiguration(TranscriptionHistoryFragment instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }
}
