/*
 * Writes a ThemingConfiguration and a ProfileConfiguration into an existing AccountInfoFragment.
 * injectMembers takes one value from each stored provider and hands it to the matching static
 * setter, which assigns the fragment's field directly. The setters can also be called on their own
 * to set a single field.
 */
package com.jalronex.vconsol.ui.home.profile.accountInfo;

import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountInfoFragment_MembersInjector implements MembersInjector<AccountInfoFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  public AccountInfoFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
  }

  public static MembersInjector<AccountInfoFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    return new AccountInfoFragment_MembersInjector(themingConfigurationProvider, profileConfigurationProvider);
  }

  @Override
  public void injectMembers(AccountInfoFragment instance) {
    // The theming field is set before the profile field, and each setter is a plain assignment, so
    // neither reads the other. An exception from the second provider leaves the theming field
    // already set.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(AccountInfoFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }

  public static void injectProfileConfiguration(AccountInfoFragment instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }
}
