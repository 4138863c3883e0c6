/*
 * Fills an existing EditProfileViewModel's profileConfiguration and homeApis fields from two
 * Dagger providers. The static setters are shared with EditProfileViewModel_Factory, which calls
 * them right after construction, while injectMembers serves an instance created elsewhere and
 * queries both providers on every call.
 */
package com.jalronex.vconsol.ui.home.profile;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.core.ProfileConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProfileViewModel_MembersInjector implements MembersInjector<EditProfileViewModel> {
  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<HomeApis> homeApisProvider;

  public EditProfileViewModel_MembersInjector(
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<HomeApis> homeApisProvider) {
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.homeApisProvider = homeApisProvider;
  }

  public static MembersInjector<EditProfileViewModel> create(
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<HomeApis> homeApisProvider) {
    return new EditProfileViewModel_MembersInjector(profileConfigurationProvider, homeApisProvider);
  }

  @Override
  public void injectMembers(EditProfileViewModel instance) {
    // Profile configuration is set before home APIs, the same order the factory uses; neither
    // setter reads the other field.
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
    injectHomeApis(instance, homeApisProvider.get());
  }

  public static void injectProfileConfiguration(EditProfileViewModel instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }

  public static void injectHomeApis(EditProfileViewModel instance, HomeApis homeApis) {
    instance.homeApis = homeApis;
  }
}
