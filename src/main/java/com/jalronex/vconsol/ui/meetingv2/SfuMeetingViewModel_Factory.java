/*
 * Dagger factory for SfuMeetingViewModel. get constructs the view model with its no-argument
 * constructor, then sets six fields through the static methods of
 * SfuMeetingViewModel_MembersInjector. The fields are set in this order: branding, theming,
 * meeting APIs, shared preferences, profile configuration and the tablet flag. Each get call draws
 * one value from every provider. create just wraps the providers in a new factory, and newInstance
 * gives a view model with none of the fields set.
 */
package com.jalronex.vconsol.ui.meetingv2;

import android.content.SharedPreferences;

import com.jalronex.vconsol.api.MeetingApis;
import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SfuMeetingViewModel_Factory implements Factory<SfuMeetingViewModel> {
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<MeetingApis> meetingApisProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  /**
   * Supplies a Boolean that is unboxed when passed to injectIsTablet, whose parameter is a
   * primitive, so a null from this provider throws NullPointerException in get.
   */
  private final Provider<Boolean> isTabletProvider;

  public SfuMeetingViewModel_Factory(Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<MeetingApis> meetingApisProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<Boolean> isTabletProvider) {
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.meetingApisProvider = meetingApisProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.isTabletProvider = isTabletProvider;
  }

  @Override
  public SfuMeetingViewModel get() {
    // Until the calls below run, every injected field keeps its default value, so constructor code
    // in the view model cannot rely on any of them.
    SfuMeetingViewModel instance = newInstance();
    SfuMeetingViewModel_MembersInjector.injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    SfuMeetingViewModel_MembersInjector.injectThemingConfiguration(instance, themingConfigurationProvider.get());
    SfuMeetingViewModel_MembersInjector.injectMeetingApis(instance, meetingApisProvider.get());
    SfuMeetingViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    SfuMeetingViewModel_MembersInjector.injectProfileConfiguration(instance, profileConfigurationProvider.get());
    SfuMeetingViewModel_MembersInjector.injectIsTablet(instance, isTabletProvider.get());
    return instance;
  }

  public static SfuMeetingViewModel_Factory create(
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<MeetingApis> meetingApisProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<Boolean> isTabletProvider) {
    // Returns a new factory on every call and does not cache one.
    return new SfuMeetingViewModel_Factory(brandingConfigurationProvider, themingConfigurationProvider, meetingApisProvider, sharedPreferencesProvider, profileConfigurationProvider, isTabletProvider);
  }

  public static SfuMeetingViewModel newInstance() {
    return new SfuMeetingViewModel();
  }
}
