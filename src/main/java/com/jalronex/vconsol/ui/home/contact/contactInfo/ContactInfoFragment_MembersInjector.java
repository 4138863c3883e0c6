/*
 * Supplies ContactInfoFragment with its ThemingConfiguration. injectMembers reads one value from
 * the provider and assigns it to the fragment's field through the static
 * injectThemingConfiguration. It works on an instance that already exists, so the field stays
 * unset until injectMembers or the static setter runs.
 */
package com.jalronex.vconsol.ui.home.contact.contactInfo;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactInfoFragment_MembersInjector implements MembersInjector<ContactInfoFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public ContactInfoFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ContactInfoFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ContactInfoFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(ContactInfoFragment instance) {
    // The provider is read on every call, so whether fragments share one ThemingConfiguration
    // depends on the provider's scoping.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(ContactInfoFragment instance,
      ThemingConfiguration themingConfiguration) {
    // Direct assignment, so themingConfiguration must be visible from this package rather than
    // private.
    instance.themingConfiguration = themingConfiguration;
  }
}
