/*
 * Fills the bottom sheet's themingConfiguration field through Dagger member injection. The
 * Provider given at creation is queried on each injectMembers call, and its result is assigned
 * directly to the instance's field. The static injectThemingConfiguration does the same assignment
 * with a value the caller already has.
 */
package com.jalronex.vconsol.ui.home.contact.contactOptions;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContactOptionsBottomSheet_MembersInjector implements MembersInjector<ContactOptionsBottomSheet> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public ContactOptionsBottomSheet_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ContactOptionsBottomSheet> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ContactOptionsBottomSheet_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(ContactOptionsBottomSheet instance) {
    // Calls Provider.get for each instance injected, so whether instances share one
    // ThemingConfiguration depends on how the provider is bound.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(ContactOptionsBottomSheet instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
