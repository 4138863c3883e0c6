/*
 * Creates a HistoryParticipantViewModel with its no-argument constructor and then sets its
 * branding configuration through HistoryParticipantViewModel_MembersInjector. Each get call
 * therefore yields a new, fully injected instance.
 */
package com.jalronex.vconsol.ui.home.history.participants;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryParticipantViewModel_Factory implements Factory<HistoryParticipantViewModel> {
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public HistoryParticipantViewModel_Factory(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    // The provider is kept and queried on every get, not once here.
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  @Override
  public HistoryParticipantViewModel get() {
    HistoryParticipantViewModel instance = newInstance();
    HistoryParticipantViewModel_MembersInjector.injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    return instance;
  }

  public static HistoryParticipantViewModel_Factory create(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new HistoryParticipantViewModel_Factory(brandingConfigurationProvider);
  }

  /**
   * Returns an instance whose brandingConfiguration is still unset; only get fills it.
   */
  public static HistoryParticipantViewModel newInstance() {
    return new HistoryParticipantViewModel();
  }
}
