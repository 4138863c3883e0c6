/*
 * Creates CallingViewModel instances. get calls the no-argument constructor, then injects shared
 * preferences and a branding configuration through the members injector, in that order. Because
 * injection comes after construction, neither value is available inside the constructor. create
 * wraps the two providers, and newInstance builds a bare view model with nothing injected.
 */
package com.jalronex.vconsol.ui.home.chat;

import android.content.SharedPreferences;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallingViewModel_Factory implements Factory<CallingViewModel> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public CallingViewModel_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  @Override
  public CallingViewModel get() {
    CallingViewModel instance = newInstance();
    // Each get call asks both providers for a value, so every view model receives whatever the
    // bindings return at that moment.
    CallingViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    CallingViewModel_MembersInjector.injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    return instance;
  }

  public static CallingViewModel_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new CallingViewModel_Factory(sharedPreferencesProvider, brandingConfigurationProvider);
  }

  public static CallingViewModel newInstance() {
    return new CallingViewModel();
  }
}
