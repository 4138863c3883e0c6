/*
 * Sets the branding configuration field of a ScheduleInviteesBaseViewModel. injectMembers pulls a
 * value from the stored provider on each call and passes it to the static
 * injectBrandingConfiguration. The view model factory also calls that static method directly after
 * constructing an instance, so both paths write the field the same way.
 */
package com.jalronex.vconsol.ui.home.schedule.invite.showinvitees;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleInviteesBaseViewModel_MembersInjector implements MembersInjector<ScheduleInviteesBaseViewModel> {
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public ScheduleInviteesBaseViewModel_MembersInjector(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  public static MembersInjector<ScheduleInviteesBaseViewModel> create(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new ScheduleInviteesBaseViewModel_MembersInjector(brandingConfigurationProvider);
  }

  @Override
  public void injectMembers(ScheduleInviteesBaseViewModel instance) {
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  public static void injectBrandingConfiguration(ScheduleInviteesBaseViewModel instance,
      BrandingConfiguration brandingConfiguration) {
    // Overwrites whatever the field held, so injecting twice keeps only the later value.
    instance.brandingConfiguration = brandingConfiguration;
  }
}
