/*
 * Fills the three injected fields of a SplashFragment: shared preferences, profile configuration
 * and theming configuration. The constructor or create() stores one Provider per dependency.
 * injectMembers then calls get() on each provider and passes the value to the matching static
 * setter, which writes straight into the fragment's field.
 */
package com.jalronex.vconsol.ui.auth.splash;

import android.content.SharedPreferences;

import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashFragment_MembersInjector implements MembersInjector<SplashFragment> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public SplashFragment_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order.
   */
  public static MembersInjector<SplashFragment> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new SplashFragment_MembersInjector(sharedPreferencesProvider, profileConfigurationProvider, themingConfigurationProvider);
  }

  /**
   * Calls get() on every provider each time it runs, in the order preferences, profile, theming.
   * The setters assign the fields directly, so SplashFragment must declare these fields with at
   * least package access.
   */
  @Override
  public void injectMembers(SplashFragment instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectSharedPreferences(SplashFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectProfileConfiguration(SplashFragment instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }

  public static void injectThemingConfiguration(SplashFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
