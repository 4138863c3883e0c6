/*
 * Builds ScheduleInviteesBaseViewModel instances. get() constructs one with the no-argument
 * constructor, then sets its branding configuration through the view model's members injector, so
 * each returned view model has that field filled. The constructor and create only store the
 * provider; nothing is built until get() runs.
 */
package com.jalronex.vconsol.ui.home.schedule.invite.showinvitees;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleInviteesBaseViewModel_Factory implements Factory<ScheduleInviteesBaseViewModel> {
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public ScheduleInviteesBaseViewModel_Factory(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  @Override
  public ScheduleInviteesBaseViewModel get() {
    ScheduleInviteesBaseViewModel instance = newInstance();
    // The field is assigned after the constructor has returned, so the constructor itself cannot
    // see the branding configuration.
    ScheduleInviteesBaseViewModel_MembersInjector.injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    return instance;
  }

  public static ScheduleInviteesBaseViewModel_Factory create(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new ScheduleInviteesBaseViewModel_Factory(brandingConfigurationProvider);
  }

  public static ScheduleInviteesBaseViewModel newInstance() {
    return new ScheduleInviteesBaseViewModel();
  }
}
