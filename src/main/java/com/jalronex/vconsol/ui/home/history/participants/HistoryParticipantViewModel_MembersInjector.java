/*
 * Sets the brandingConfiguration field of a HistoryParticipantViewModel. The value comes either
 * from a provider in injectMembers or from the caller in the static injectBrandingConfiguration.
 * HistoryParticipantViewModel_Factory uses the static method right after construction.
 */
package com.jalronex.vconsol.ui.home.history.participants;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryParticipantViewModel_MembersInjector implements MembersInjector<HistoryParticipantViewModel> {
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public HistoryParticipantViewModel_MembersInjector(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  public static MembersInjector<HistoryParticipantViewModel> create(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new HistoryParticipantViewModel_MembersInjector(brandingConfigurationProvider);
  }

  @Override
  public void injectMembers(HistoryParticipantViewModel instance) {
    // Asks the provider again on each call, so this injector never caches the value.
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  public static void injectBrandingConfiguration(HistoryParticipantViewModel instance,
      BrandingConfiguration brandingConfiguration) {
    // Writes the field directly, so the field has to be visible to this package.
    instance.brandingConfiguration = brandingConfiguration;
  }
}
