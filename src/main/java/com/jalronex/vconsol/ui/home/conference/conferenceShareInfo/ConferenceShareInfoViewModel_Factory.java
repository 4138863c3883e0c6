/*
 * Creates a ConferenceShareInfoViewModel and fills its base URL, branding and profile fields in
 * one step. It does this by calling the no-argument constructor and then the static setters of
 * ConferenceShareInfoViewModel_MembersInjector. Each get() call builds a new object and asks every
 * provider for a value again.
 */
package com.jalronex.vconsol.ui.home.conference.conferenceShareInfo;

import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConferenceShareInfoViewModel_Factory implements Factory<ConferenceShareInfoViewModel> {
  // String provider for the base URL; it is resolved on every get() call.
  private final Provider<String> baseUrlProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  public ConferenceShareInfoViewModel_Factory(Provider<String> baseUrlProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    this.baseUrlProvider = baseUrlProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
  }

  // The object is built first and injected afterwards, so its constructor runs while all three
  // fields are still unset.
  @Override
  public ConferenceShareInfoViewModel get() {
    ConferenceShareInfoViewModel instance = newInstance();
    // The order matches ConferenceShareInfoViewModel_MembersInjector.injectMembers: base URL,
    // branding, then profile.
    ConferenceShareInfoViewModel_MembersInjector.injectBaseUrl(instance, baseUrlProvider.get());
    ConferenceShareInfoViewModel_MembersInjector.injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    ConferenceShareInfoViewModel_MembersInjector.injectProfileConfiguration(instance, profileConfigurationProvider.get());
    return instance;
  }

  public static ConferenceShareInfoViewModel_Factory create(Provider<String> baseUrlProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    return new ConferenceShareInfoViewModel_Factory(baseUrlProvider, brandingConfigurationProvider, profileConfigurationProvider);
  }

  // Returns an instance with no dependencies set; callers that use this directly must inject the
  // fields themselves.
  public static ConferenceShareInfoViewModel newInstance() {
    return new ConferenceShareInfoViewModel();
  }
}
