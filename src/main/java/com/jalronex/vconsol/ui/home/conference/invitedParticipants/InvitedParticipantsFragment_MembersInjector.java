/*
 * Writes an InvitedParticipantsFragment's injected fields from two Dagger providers. injectMembers
 * asks each provider for a fresh value, isTablet first and theming second. It passes each value to
 * a static setter that assigns the field directly, so the fields must be reachable from this
 * package.
 */
package com.jalronex.vconsol.ui.home.conference.invitedParticipants;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InvitedParticipantsFragment_MembersInjector implements MembersInjector<InvitedParticipantsFragment> {
  // Bound under the name isTablet; its Boolean is unboxed when handed to injectIsTablet, so the
  // provider must not yield null.
  private final Provider<Boolean> isTabletProvider;

  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public InvitedParticipantsFragment_MembersInjector(Provider<Boolean> isTabletProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.isTabletProvider = isTabletProvider;
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  // Static factory that does the same as the constructor.
  public static MembersInjector<InvitedParticipantsFragment> create(
      Provider<Boolean> isTabletProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new InvitedParticipantsFragment_MembersInjector(isTabletProvider, themingConfigurationProvider);
  }

  @Override
  public void injectMembers(InvitedParticipantsFragment instance) {
    injectIsTablet(instance, isTabletProvider.get());
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  @Named("isTablet")
  public static void injectIsTablet(InvitedParticipantsFragment instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }

  public static void injectThemingConfiguration(InvitedParticipantsFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
