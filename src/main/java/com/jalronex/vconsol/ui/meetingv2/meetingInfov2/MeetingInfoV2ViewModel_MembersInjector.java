/*
 * Injects a base URL and a BrandingConfiguration into an existing MeetingInfoV2ViewModel.
 * injectMembers() reads each provider once and routes the values to two static setters. The view
 * model's factory calls the same two setters after constructing an instance.
 */
package com.jalronex.vconsol.ui.meetingv2.meetingInfov2;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class MeetingInfoV2ViewModel_MembersInjector implements MembersInjector<MeetingInfoV2ViewModel> {
  private final Provider<String> baseUrlProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public MeetingInfoV2ViewModel_MembersInjector(Provider<String> baseUrlProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.baseUrlProvider = baseUrlProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  public static MembersInjector<MeetingInfoV2ViewModel> create(Provider<String> baseUrlProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new MeetingInfoV2ViewModel_MembersInjector(baseUrlProvider, brandingConfigurationProvider);
  }

  @Override
  public void injectMembers(MeetingInfoV2ViewModel instance) {
    injectBaseUrl(instance, baseUrlProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  @Named("baseUrl")
  public static void injectBaseUrl(MeetingInfoV2ViewModel instance, String baseUrl) {
    instance.baseUrl = baseUrl;
  }

  public static void injectBrandingConfiguration(MeetingInfoV2ViewModel instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }
}
