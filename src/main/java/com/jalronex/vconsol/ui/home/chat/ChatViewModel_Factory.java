/*
 * Produces ChatViewModel instances by calling the no-argument constructor and then filling three
 * fields through ChatViewModel_MembersInjector's static setters. Each get call pulls values from
 * the three providers again, so whether instances share a ChatApis or ProfileConfiguration depends
 * on how those providers are scoped. newInstance returns a bare object with nothing injected.
 */
package com.jalronex.vconsol.ui.home.chat;

import com.jalronex.vconsol.api.ChatApis;
import com.jalronex.vconsol.core.ProfileConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  private final Provider<Boolean> isTabletProvider;

  private final Provider<ChatApis> chatApisProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  public ChatViewModel_Factory(Provider<Boolean> isTabletProvider,
      Provider<ChatApis> chatApisProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    this.isTabletProvider = isTabletProvider;
    this.chatApisProvider = chatApisProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
  }

  @Override
  public ChatViewModel get() {
    // The fields are set only after construction, so the ChatViewModel constructor cannot rely on
    // them.
    ChatViewModel instance = newInstance();
    // The provider's Boolean is unboxed into the setter's boolean parameter, so a null from the
    // provider throws NullPointerException here.
    ChatViewModel_MembersInjector.injectIsTablet(instance, isTabletProvider.get());
    ChatViewModel_MembersInjector.injectChatApis(instance, chatApisProvider.get());
    ChatViewModel_MembersInjector.injectProfileConfiguration(instance, profileConfigurationProvider.get());
    return instance;
  }

  public static ChatViewModel_Factory create(Provider<Boolean> isTabletProvider,
      Provider<ChatApis> chatApisProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    return new ChatViewModel_Factory(isTabletProvider, chatApisProvider, profileConfigurationProvider);
  }

  public static ChatViewModel newInstance() {
    return new ChatViewModel();
  }
}
