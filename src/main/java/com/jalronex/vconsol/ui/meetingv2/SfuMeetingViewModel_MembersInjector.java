/*
 * Dagger members injector for SfuMeetingViewModel. It holds six providers, and injectMembers draws
 * one value from each and writes the fields in a fixed order through the static per-field methods.
 * SfuMeetingViewModel_Factory.get calls the same static methods, so the factory path and the
 * injection path set the fields identically. A change to a field's name, type or visibility on the
 * view model has to stay in step with the assignments here.
 */
package com.jalronex.vconsol.ui.meetingv2;

import android.content.SharedPreferences;

import com.jalronex.vconsol.api.MeetingApis;
import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class SfuMeetingViewModel_MembersInjector implements MembersInjector<SfuMeetingViewModel> {
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<MeetingApis> meetingApisProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  /**
   * Provides the value bound under the "isTablet" qualifier named on injectIsTablet's parameter,
   * not an unqualified boolean binding.
   */
  private final Provider<Boolean> isTabletProvider;

  public SfuMeetingViewModel_MembersInjector(
      Provider<BrandingConfiguration> brandingConfigurationProvider,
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

  public static MembersInjector<SfuMeetingViewModel> create(
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<MeetingApis> meetingApisProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<Boolean> isTabletProvider) {
    return new SfuMeetingViewModel_MembersInjector(brandingConfigurationProvider, themingConfigurationProvider, meetingApisProvider, sharedPreferencesProvider, profileConfigurationProvider, isTabletProvider);
  }

  /**
   * Each call asks every provider again. Whether the same objects come back depends on how each
   * binding is scoped.
   */
  @Override
  public void injectMembers(SfuMeetingViewModel instance) {
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    injectMeetingApis(instance, meetingApisProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
    injectIsTablet(instance, isTabletProvider.get());
  }

  public static void injectBrandingConfiguration(SfuMeetingViewModel instance,
      BrandingConfiguration brandingConfiguration) {
    // This and the other static inject methods assign package-visible fields directly, with no
    // null check, so a null from a provider is stored as null.
    instance.brandingConfiguration = brandingConfiguration;
  }

  public static void injectThemingConfiguration(SfuMeetingViewModel instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }

  public static void injectMeetingApis(SfuMeetingViewModel instance, MeetingApis meetingApis) {
    instance.meetingApis = meetingApis;
  }

  public static void injectSharedPreferences(SfuMeetingViewModel instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectProfileConfiguration(SfuMeetingViewModel instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }

  /**
   * The primitive parameter means the Boolean from isTabletProvider is auto-unboxed at the call in
   * injectMembers, and a null value throws NullPointerException there.
   */
  public static void injectIsTablet(SfuMeetingViewModel instance, @Named("isTablet") boolean isTablet) {
    instance.isTablet = isTablet;
  }
}
