/*
 * Sets brandingConfiguration on a ChatContactInfoViewModel. injectMembers asks the provider on
 * each call and passes the value to the static method. ChatContactInfoViewModel_Factory calls that
 * static method directly after it constructs the view model, so that path never uses an instance
 * of this class.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo;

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
public final class ChatContactInfoViewModel_MembersInjector implements MembersInjector<ChatContactInfoViewModel> {
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public ChatContactInfoViewModel_MembersInjector(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    // The provider is only stored; no value is fetched until injectMembers runs.
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  public static MembersInjector<ChatContactInfoViewModel> create(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new ChatContactInfoViewModel_MembersInjector(brandingConfigurationProvider);
  }

  @Override
  public void injectMembers(ChatContactInfoViewModel instance) {
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  public static void injectBrandingConfiguration(ChatContactInfoViewModel instance,
      BrandingConfiguration brandingConfiguration) {
    // A plain field write with no null check; any earlier value is overwritten.
    instance.brandingConfiguration = brandingConfiguration;
  }
}
