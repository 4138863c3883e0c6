/*
 * Sets the ThemingConfiguration field of an ImportContactsFragment through Dagger's
 * MembersInjector interface. injectMembers takes a value from the Provider on each call and passes
 * it to the static injectThemingConfiguration, which other code can also call directly with a
 * value it already holds.
 */
package com.jalronex.vconsol.ui.home.contact.importContacts;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImportContactsFragment_MembersInjector implements MembersInjector<ImportContactsFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public ImportContactsFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ImportContactsFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ImportContactsFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(ImportContactsFragment instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(ImportContactsFragment instance,
      ThemingConfiguration themingConfiguration) {
    // This is a plain field write from another class in the same package, so the fragment's field
    // cannot be private.
    instance.themingConfiguration = themingConfiguration;
  }
}
