/*
 * Sets the three dependencies of a ChatViewModel: a tablet flag, the chat API client and the
 * profile configuration. injectMembers reads each provider once per call and writes the values in
 * a fixed order through the static setters. ChatViewModel_Factory also calls these setters
 * directly after constructing the object. The setters assign fields without checks, so null
 * objects pass straight through.
 */
package com.jalronex.vconsol.ui.home.chat;

import com.jalronex.vconsol.api.ChatApis;
import com.jalronex.vconsol.core.ProfileConfiguration;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatViewModel_MembersInjector implements MembersInjector<ChatViewModel> {
  private final Provider<Boolean> isTabletProvider;

  private final Provider<ChatApis> chatApisProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  public ChatViewModel_MembersInjector(Provider<Boolean> isTabletProvider,
      Provider<ChatApis> chatApisProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    this.isTabletProvider = isTabletProvider;
    this.chatApisProvider = chatApisProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
  }

  public static MembersInjector<ChatViewModel> create(Provider<Boolean> isTabletProvider,
      Provider<ChatApis> chatApisProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    return new ChatViewModel_MembersInjector(isTabletProvider, chatApisProvider, profileConfigurationProvider);
  }

  @Override
  public void injectMembers(ChatViewModel instance) {
    // Unboxing the provider's Boolean throws NullPointerException if it yields null.
    injectIsTablet(instance, isTabletProvider.get());
    injectChatApis(instance, chatApisProvider.get());
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
  }

  // The qualifier selects the Boolean binding named "isTablet" as the source of this flag.
  @Named("isTablet")
  public static void injectIsTablet(ChatViewModel instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }

  public static void injectChatApis(ChatViewModel instance, ChatApis chatApis) {
    instance.chatApis = chatApis;
  }

  public static void injectProfileConfiguration(ChatViewModel instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }
}
