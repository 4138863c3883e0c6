/*
 * Fills the tablet flag and the theming configuration of the base invitee-selection fragment from
 * providers supplied by the dependency graph. injectMembers pulls one value from each provider and
 * passes it to a static setter that writes the field directly.
 */
package com.jalronex.vconsol.ui.home.schedule.invite.selectinvitees;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

public final class ScheduleSelectInviteesBaseFragment_MembersInjector implements MembersInjector<ScheduleSelectInviteesBaseFragment> {
  private final Provider<Boolean> isTabletProvider;

  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public ScheduleSelectInviteesBaseFragment_MembersInjector(Provider<Boolean> isTabletProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.isTabletProvider = isTabletProvider;
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<ScheduleSelectInviteesBaseFragment> create(
      Provider<Boolean> isTabletProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ScheduleSelectInviteesBaseFragment_MembersInjector(isTabletProvider, themingConfigurationProvider);
  }

  @Override
  public void injectMembers(ScheduleSelectInviteesBaseFragment instance) {
    // Values are fetched at injection time, tablet flag first. The Boolean from the tablet
    // provider is unboxed, so a null from it would throw.
    injectIsTablet(instance, isTabletProvider.get());
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  /**
   * The Named qualifier ties this field to the binding named isTablet rather than to any other
   * Boolean.
   */
  @InjectedFieldSignature("com.jalronex.vconsol.ui.home.schedule.invite.selectinvitees.ScheduleSelectInviteesBaseFragment.isTablet")
  @Named("isTablet")
  public static void injectIsTablet(ScheduleSelectInviteesBaseFragment instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }

  @InjectedFieldSignature("com.jalronex.vconsol.ui.home.schedule.invite.selectinvitees.ScheduleSelectInviteesBaseFragment.themingConfiguration")
  public static void injectThemingConfiguration(ScheduleSelectInviteesBaseFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
