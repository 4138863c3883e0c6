/*
 * Fills the two injectable fields of a CallingViewModel, its SharedPreferences and its
 * BrandingConfiguration. The constructor and the static create method only store the two
 * providers, and nothing is fetched from them until injectMembers runs. Each injectMembers call
 * asks each provider for a value and hands it to the matching static setter. Those setters can
 * also be called on their own to write one field directly, with no provider involved.
 */
package com.jalronex.vconsol.ui.home.chat;

import android.content.SharedPreferences;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CallingViewModel_MembersInjector implements MembersInjector<CallingViewModel> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public CallingViewModel_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  public static MembersInjector<CallingViewModel> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new CallingViewModel_MembersInjector(sharedPreferencesProvider, brandingConfigurationProvider);
  }

  @Override
  public void injectMembers(CallingViewModel instance) {
    // Preferences are written before branding, and each call takes whatever the providers return
    // at that moment, so injecting twice reads both providers again.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  public static void injectSharedPreferences(CallingViewModel instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  // Assigns the field directly with no null check, so a null argument leaves the field null.
  public static void injectBrandingConfiguration(CallingViewModel instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }
}
