/*
 * Fills three injected fields of a CallingFragment: a theming configuration, shared preferences
 * and a tablet flag. injectMembers pulls one value from each provider in the order theming,
 * preferences, tablet, and writes each one through its static setter. The setters assign the
 * fragment's fields directly, so those fields must be visible within this package.
 */
package com.jalronex.vconsol.ui.home.chat;

import android.content.SharedPreferences;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class CallingFragment_MembersInjector implements MembersInjector<CallingFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Boolean> isTabletProvider;

  public CallingFragment_MembersInjector(Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Boolean> isTabletProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.isTabletProvider = isTabletProvider;
  }

  public static MembersInjector<CallingFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Boolean> isTabletProvider) {
    return new CallingFragment_MembersInjector(themingConfigurationProvider, sharedPreferencesProvider, isTabletProvider);
  }

  @Override
  public void injectMembers(CallingFragment instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    // The Boolean from the provider is unboxed into the setter's boolean parameter, so the
    // provider must not yield null.
    injectIsTablet(instance, isTabletProvider.get());
  }

  public static void injectThemingConfiguration(CallingFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }

  public static void injectSharedPreferences(CallingFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * The qualifier names which Boolean binding supplies this flag, keeping it apart from any other
   * Boolean binding in the graph.
   */
  @Named("isTablet")
  public static void injectIsTablet(CallingFragment instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }
}
