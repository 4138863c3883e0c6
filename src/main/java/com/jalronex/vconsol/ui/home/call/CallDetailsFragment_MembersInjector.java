/*
 * Supplies the ThemingConfiguration field of a CallDetailsFragment that already exists.
 * injectMembers obtains one value from the provider and passes it to the static setter, which
 * other injection code can also call with a value it already holds.
 */
package com.jalronex.vconsol.ui.home.call;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CallDetailsFragment_MembersInjector implements MembersInjector<CallDetailsFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public CallDetailsFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<CallDetailsFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new CallDetailsFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(CallDetailsFragment instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  // A direct field write with no null check, so the fragment's field must be reachable from this
  // package.
  public static void injectThemingConfiguration(CallDetailsFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
