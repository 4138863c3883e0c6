/*
 * Fills the two dependency fields of an existing ConferenceFragment. injectMembers takes a theming
 * configuration and shared preferences from their providers and assigns them straight to the
 * fragment's fields, theming first.
 */
package com.jalronex.vconsol.ui.home.conference;

import android.content.SharedPreferences;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConferenceFragment_MembersInjector implements MembersInjector<ConferenceFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ConferenceFragment_MembersInjector(Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ConferenceFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ConferenceFragment_MembersInjector(themingConfigurationProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ConferenceFragment instance) {
    // Each call asks the providers again, so whether the fragment gets a shared or a new object
    // depends on how those providers are bound.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectThemingConfiguration(ConferenceFragment instance,
      ThemingConfiguration themingConfiguration) {
    // Direct field assignment needs these fragment fields to be visible within this package; no
    // null check is made.
    instance.themingConfiguration = themingConfiguration;
  }

  public static void injectSharedPreferences(ConferenceFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
