/*
 * Supplies a fragment's theming configuration by field injection. injectMembers asks the provider
 * for a ThemingConfiguration on every call and writes it straight into the fragment's
 * themingConfiguration field. That field must be accessible from this package for the direct
 * assignment to compile.
 */
package com.jalronex.vconsol.ui.home.contact;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactsBaseFragment_MembersInjector implements MembersInjector<ContactsBaseFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public ContactsBaseFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ContactsBaseFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ContactsBaseFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(ContactsBaseFragment instance) {
    // Calls get() once per injection, so whether fragments share one configuration depends on how
    // the provider's binding is scoped.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(ContactsBaseFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
