/*
 * Sets four dependencies on a ProfileFragment: a profile configuration, theming and branding
 * configurations, and SharedPreferences, each obtained from its own Dagger Provider. The providers
 * are fixed when the injector is built, through the constructor or create. injectMembers queries
 * each of them on every call and passes the results to per-field static setters. Those setters
 * write directly into the fragment's fields, so the fields cannot be private, and each setter can
 * be called alone to set a single field.
 */
package com.jalronex.vconsol.ui.home.profile;

import android.content.SharedPreferences;

import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ProfileFragment_MembersInjector(
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ProfileFragment_MembersInjector(profileConfigurationProvider, themingConfigurationProvider, brandingConfigurationProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // Fields are set in this order; a provider that throws leaves the later fields unset, since
    // nothing here catches the exception.
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectProfileConfiguration(ProfileFragment instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }

  public static void injectThemingConfiguration(ProfileFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }

  public static void injectBrandingConfiguration(ProfileFragment instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }

  /**
   * Replaces any value already in the field, and no null check is made, so a null from the
   * provider is stored as is.
   */
  public static void injectSharedPreferences(ProfileFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
