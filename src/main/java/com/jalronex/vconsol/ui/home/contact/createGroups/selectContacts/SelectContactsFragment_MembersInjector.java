/*
 * Fills SelectContactsFragment's themingConfiguration field after the fragment exists.
 * injectMembers takes one value from the provider and passes it to the static setter, which
 * assigns the field directly. The field is therefore reachable from this package and stays unset
 * until injection runs.
 */
package com.jalronex.vconsol.ui.home.contact.createGroups.selectContacts;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectContactsFragment_MembersInjector implements MembersInjector<SelectContactsFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public SelectContactsFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<SelectContactsFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new SelectContactsFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(SelectContactsFragment instance) {
    // Asks the provider on every injection, so a fragment injected twice gets whatever the
    // provider returns each time.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(SelectContactsFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
