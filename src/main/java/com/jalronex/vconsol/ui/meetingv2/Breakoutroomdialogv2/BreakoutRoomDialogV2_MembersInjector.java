/*
 * Dagger members injector for BreakoutRoomDialogV2 that puts a ThemingConfiguration into the
 * dialog's field. injectMembers takes a value from the provider on every call and passes it to the
 * static injectThemingConfiguration, which callers can also use directly with a value they already
 * have.
 */
package com.jalronex.vconsol.ui.meetingv2.Breakoutroomdialogv2;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BreakoutRoomDialogV2_MembersInjector implements MembersInjector<BreakoutRoomDialogV2> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public BreakoutRoomDialogV2_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<BreakoutRoomDialogV2> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new BreakoutRoomDialogV2_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(BreakoutRoomDialogV2 instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(BreakoutRoomDialogV2 instance,
      ThemingConfiguration themingConfiguration) {
    // Assigns the field directly, so the field cannot be private and must be reachable from this
    // package.
    instance.themingConfiguration = themingConfiguration;
  }
}
