/*
 * Fills two fields of an existing WhiteBoardDialogFragment: its theming configuration and a tablet
 * flag. Both Providers are held from construction. injectMembers reads each Provider once per call
 * and passes the values to the matching static setters. The setters can also be called on their
 * own.
 */
package com.jalronex.vconsol.ui.meetingv2.whiteboard;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class WhiteBoardDialogFragment_MembersInjector implements MembersInjector<WhiteBoardDialogFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<Boolean> isTabletProvider;

  public WhiteBoardDialogFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<Boolean> isTabletProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.isTabletProvider = isTabletProvider;
  }

  public static MembersInjector<WhiteBoardDialogFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<Boolean> isTabletProvider) {
    return new WhiteBoardDialogFragment_MembersInjector(themingConfigurationProvider, isTabletProvider);
  }

  @Override
  public void injectMembers(WhiteBoardDialogFragment instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    // isTabletProvider yields a Boolean that is unboxed to boolean for this call, so a null from
    // the Provider throws a NullPointerException here, after the theming field has already been
    // set.
    injectIsTablet(instance, isTabletProvider.get());
  }

  public static void injectThemingConfiguration(WhiteBoardDialogFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }

  /**
   * The "isTablet" qualifier marks which Boolean binding this setter expects, so it is not
   * confused with other Boolean bindings.
   */
  @Named("isTablet")
  public static void injectIsTablet(WhiteBoardDialogFragment instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }
}
