/*
 * Injects the theming configuration into the confirmation dialog. Each injectMembers call takes
 * one ThemingConfiguration from the provider and passes it to injectThemingConfiguration. That
 * method assigns it to the dialog's themingConfiguration field, which must be reachable from this
 * package. create and the constructor only wrap the provider.
 */
package com.jalronex.vconsol.ui.meetingv2.confirmationdialogv2;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmationDialogV2Fragment_MembersInjector implements MembersInjector<ConfirmationDialogV2Fragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public ConfirmationDialogV2Fragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ConfirmationDialogV2Fragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ConfirmationDialogV2Fragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(ConfirmationDialogV2Fragment instance) {
    // Calls get on every injection. Whether repeated calls return the same object depends on how
    // the provider is bound.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(ConfirmationDialogV2Fragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
