/*
 * Builds EditProfileViewModel instances: get() creates the view model with its no-argument
 * constructor, then sets its profile configuration and home APIs fields through the members
 * injector's static setters. The constructor and create store the two providers, and each get()
 * call queries both again, so every returned view model receives whatever the providers hand out
 * at that moment.
 */
package com.jalronex.vconsol.ui.home.profile;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.core.ProfileConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditProfileViewModel_Factory implements Factory<EditProfileViewModel> {
  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<HomeApis> homeApisProvider;

  public EditProfileViewModel_Factory(Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<HomeApis> homeApisProvider) {
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.homeApisProvider = homeApisProvider;
  }

  @Override
  public EditProfileViewModel get() {
    EditProfileViewModel instance = newInstance();
    EditProfileViewModel_MembersInjector.injectProfileConfiguration(instance, profileConfigurationProvider.get());
    EditProfileViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    return instance;
  }

  public static EditProfileViewModel_Factory create(
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<HomeApis> homeApisProvider) {
    return new EditProfileViewModel_Factory(profileConfigurationProvider, homeApisProvider);
  }

  /**
   * Returns a view model with both fields unset; a caller other than get() must inject them
   * itself.
   */
  public static EditProfileViewModel newInstance() {
    return new EditProfileViewModel();
  }
}
