/*
 * Assigns the ContactInitialFragment's themingConfiguration field for Dagger member injection.
 * injectMembers asks the provider for one value per call and hands it to the static setter. That
 * setter writes the field directly and can also be called with a ready value. The fragment must be
 * injected before it first reads the field.
 */
package com.jalronex.vconsol.ui.home.contact.contactInitialTablet;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactInitialFragment_MembersInjector implements MembersInjector<ContactInitialFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public ContactInitialFragment_MembersInjector(Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ContactInitialFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ContactInitialFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(ContactInitialFragment instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(ContactInitialFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
