/*
 * Writes the base URL, branding and profile configuration fields of a
 * ConferenceShareInfoViewModel. injectMembers resolves the three providers held since construction
 * and passes each value to a static setter. The static setters are also called by
 * ConferenceShareInfoViewModel_Factory right after it creates an instance, so both paths assign
 * the fields the same way.
 */
package com.jalronex.vconsol.ui.home.conference.conferenceShareInfo;

import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConferenceShareInfoViewModel_MembersInjector implements MembersInjector<ConferenceShareInfoViewModel> {
  // Supplies the base URL string; it is resolved each time injectMembers runs.
  private final Provider<String> baseUrlProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  public ConferenceShareInfoViewModel_MembersInjector(Provider<String> baseUrlProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    this.baseUrlProvider = baseUrlProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
  }

  public static MembersInjector<ConferenceShareInfoViewModel> create(
      Provider<String> baseUrlProvider, Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    return new ConferenceShareInfoViewModel_MembersInjector(baseUrlProvider, brandingConfigurationProvider, profileConfigurationProvider);
  }

  // Each call asks all three providers for new values; a provider that throws stops injection and
  // leaves the later fields unset.
  @Override
  public void injectMembers(ConferenceShareInfoViewModel instance) {
    injectBaseUrl(instance, baseUrlProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
  }

  // The qualifier picks which String binding feeds this field, since more than one String value
  // may be bound.
  @Named("baseUrl")
  public static void injectBaseUrl(ConferenceShareInfoViewModel instance, String baseUrl) {
    // Stores the string as given; a null or empty value is not checked here.
    instance.baseUrl = baseUrl;
  }

  public static void injectBrandingConfiguration(ConferenceShareInfoViewModel instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }

  public static void injectProfileConfiguration(ConferenceShareInfoViewModel instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }
}
