/*
 * Produces ready MeetingInfoV2ViewModel objects. get() builds one with the no-argument constructor
 * and then writes the base URL string and the BrandingConfiguration into it. It uses
 * MeetingInfoV2ViewModel_MembersInjector's static setters, drawing each value from the provider
 * passed to create() or the constructor.
 */
package com.jalronex.vconsol.ui.meetingv2.meetingInfov2;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeetingInfoV2ViewModel_Factory implements Factory<MeetingInfoV2ViewModel> {
  private final Provider<String> baseUrlProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public MeetingInfoV2ViewModel_Factory(Provider<String> baseUrlProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.baseUrlProvider = baseUrlProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  @Override
  public MeetingInfoV2ViewModel get() {
    MeetingInfoV2ViewModel instance = newInstance();
    // The URL is set before branding, and both come from separate provider calls made on every
    // get(), so this factory caches nothing.
    MeetingInfoV2ViewModel_MembersInjector.injectBaseUrl(instance, baseUrlProvider.get());
    MeetingInfoV2ViewModel_MembersInjector.injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    return instance;
  }

  public static MeetingInfoV2ViewModel_Factory create(Provider<String> baseUrlProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new MeetingInfoV2ViewModel_Factory(baseUrlProvider, brandingConfigurationProvider);
  }

  public static MeetingInfoV2ViewModel newInstance() {
    return new MeetingInfoV2ViewModel();
  }
}
