/*
 * Builds ChatContactInfoViewModel instances. get creates one through the no-argument constructor,
 * then sets its branding configuration through the members injector's static method and returns
 * it. Each get call makes a new view model and asks the provider again.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ChatContactInfoViewModel_Factory implements Factory<ChatContactInfoViewModel> {
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public ChatContactInfoViewModel_Factory(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  @Override
  public ChatContactInfoViewModel get() {
    ChatContactInfoViewModel instance = newInstance();
    // Injection can only follow construction, so the view model's constructor runs before
    // brandingConfiguration is set.
    ChatContactInfoViewModel_MembersInjector.injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    return instance;
  }

  public static ChatContactInfoViewModel_Factory create(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new ChatContactInfoViewModel_Factory(brandingConfigurationProvider);
  }

  // Creates the bare instance; a caller that uses this alone must set the branding configuration
  // itself.
  public static ChatContactInfoViewModel newInstance() {
    return new ChatContactInfoViewModel();
  }
}
