/*
 * Gives a MuteAllParticipantsDialogFragmentV2 its ThemingConfiguration by taking one from the
 * stored Provider and writing it straight into the fragment's field. injectMembers passes the work
 * to the static setter, so a caller that already holds a configuration can assign it without a
 * provider.
 */
package com.jalronex.vconsol.ui.meetingv2.participantsv2.muteallparticipantsv2;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MuteAllParticipantsDialogFragmentV2_MembersInjector implements MembersInjector<MuteAllParticipantsDialogFragmentV2> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public MuteAllParticipantsDialogFragmentV2_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<MuteAllParticipantsDialogFragmentV2> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new MuteAllParticipantsDialogFragmentV2_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(MuteAllParticipantsDialogFragmentV2 instance) {
    // The provider is asked on every call, so each injected fragment gets whatever the provider
    // returns at that moment and nothing is cached here.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(MuteAllParticipantsDialogFragmentV2 instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
