/*
 * Completes an existing PreferencesFragment by writing four dependencies into its fields: profile
 * configuration, theming configuration, branding configuration and SharedPreferences. The
 * providers are fixed at construction, injectMembers reads one value from each in that order, and
 * each static setter performs a single direct field assignment. Since the assignments reach the
 * fields from this class, those fields in the fragment must be at least package-visible.
 */
package com.jalronex.vconsol.ui.home.profile.preferences;

import android.content.SharedPreferences;

import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreferencesFragment_MembersInjector implements MembersInjector<PreferencesFragment> {
  /**
   * The four provider fields are final, so one injector uses the same providers for every fragment
   * it fills.
   */
  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PreferencesFragment_MembersInjector(
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Returns a new injector on each call, passing the four providers through in the same order the
   * constructor declares.
   */
  public static MembersInjector<PreferencesFragment> create(
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PreferencesFragment_MembersInjector(profileConfigurationProvider, themingConfigurationProvider, brandingConfigurationProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(PreferencesFragment instance) {
    // Each value is fetched just before its own assignment rather than all up front, so a provider
    // that throws here leaves the later fields unset.
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectProfileConfiguration(PreferencesFragment instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }

  public static void injectThemingConfiguration(PreferencesFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }

  public static void injectBrandingConfiguration(PreferencesFragment instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }

  /**
   * Stores whatever SharedPreferences instance the provider returned; which preferences file it
   * points to is decided by that binding, not here.
   */
  public static void injectSharedPreferences(PreferencesFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
