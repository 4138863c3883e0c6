/*
 * Fills the two configuration fields of a ChatInfoViewModel after it has been constructed.
 * injectMembers asks each provider for one value per call and hands it to the matching static
 * method, profile first and branding second. Code that already holds the values can call the
 * static methods directly and skip the providers.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo;

import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ChatInfoViewModel_MembersInjector implements MembersInjector<ChatInfoViewModel> {
  // Queried on every injectMembers call, so each injection gets whatever this provider returns at
  // that moment, whether that is a shared instance or a new one.
  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public ChatInfoViewModel_MembersInjector(
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  public static MembersInjector<ChatInfoViewModel> create(
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new ChatInfoViewModel_MembersInjector(profileConfigurationProvider, brandingConfigurationProvider);
  }

  @Override
  public void injectMembers(ChatInfoViewModel instance) {
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  public static void injectProfileConfiguration(ChatInfoViewModel instance,
      ProfileConfiguration profileConfiguration) {
    // The assignment is a direct field write, so both fields must stay visible from this package.
    // A later call overwrites the earlier value, and a null argument is stored as is.
    instance.profileConfiguration = profileConfiguration;
  }

  public static void injectBrandingConfiguration(ChatInfoViewModel instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }
}
