/*
 * Gives a ScheduleInviteesOptions instance its theming configuration. injectMembers asks the
 * provider for a value each time it runs and hands it to the static setter, which assigns the
 * field directly, so the field can also be filled without a provider.
 */
package com.jalronex.vconsol.ui.home.schedule.invite.showinvitees;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleInviteesOptions_MembersInjector implements MembersInjector<ScheduleInviteesOptions> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public ScheduleInviteesOptions_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ScheduleInviteesOptions> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ScheduleInviteesOptions_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(ScheduleInviteesOptions instance) {
    // A fresh get() on each call means each injected instance receives whatever the provider's
    // binding yields at that moment.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(ScheduleInviteesOptions instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
