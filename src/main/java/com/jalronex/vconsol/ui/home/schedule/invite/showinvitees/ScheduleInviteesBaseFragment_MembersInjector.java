/*
 * Fills three fields of a ScheduleInviteesBaseFragment: a tablet flag, a theming configuration and
 * a branding configuration. injectMembers takes one value from each stored provider on every call
 * and hands it to the matching static setter, which writes it straight into the fragment's field.
 * The setters can also be called on their own with a value already in hand, without a provider.
 */
package com.jalronex.vconsol.ui.home.schedule.invite.showinvitees;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class ScheduleInviteesBaseFragment_MembersInjector implements MembersInjector<ScheduleInviteesBaseFragment> {
  /**
   * Source of the boolean tablet flag; the Named("isTablet") qualifier sits on injectIsTablet
   * rather than on this field.
   */
  private final Provider<Boolean> isTabletProvider;

  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public ScheduleInviteesBaseFragment_MembersInjector(Provider<Boolean> isTabletProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.isTabletProvider = isTabletProvider;
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  public static MembersInjector<ScheduleInviteesBaseFragment> create(
      Provider<Boolean> isTabletProvider, Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new ScheduleInviteesBaseFragment_MembersInjector(isTabletProvider, themingConfigurationProvider, brandingConfigurationProvider);
  }

  @Override
  public void injectMembers(ScheduleInviteesBaseFragment instance) {
    // Each provider's get() runs once per call, in the order tablet flag, theming, branding. The
    // Boolean is unboxed when passed to injectIsTablet, so the isTablet provider must not yield
    // null, or a NullPointerException is thrown here.
    injectIsTablet(instance, isTabletProvider.get());
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  @Named("isTablet")
  public static void injectIsTablet(ScheduleInviteesBaseFragment instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }

  public static void injectThemingConfiguration(ScheduleInviteesBaseFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }

  public static void injectBrandingConfiguration(ScheduleInviteesBaseFragment instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }
}
