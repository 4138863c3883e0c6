/*
 * Builds ChatBaseViewModel instances for Hilt. It holds seven providers, one for each field that
 * the view model needs filled. get() first creates the object through its no-argument constructor.
 * It then writes the fields one at a time through the static setters of
 * ChatBaseViewModel_MembersInjector, so this factory and that injector must stay in step whenever
 * a field is added or renamed. create is the static entry point and only stores the providers.
 */
package com.jalronex.vconsol.ui.home.chat;

import android.content.SharedPreferences;

import com.jalronex.vconsol.api.AuthApiServices;
import com.jalronex.vconsol.api.ChatApis;
import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatBaseViewModel_Factory implements Factory<ChatBaseViewModel> {
  // Supplies the boxed tablet flag, which is unboxed when it is injected, so a null from this
  // provider fails with NullPointerException.
  private final Provider<Boolean> isTabletProvider;

  private final Provider<ChatApis> chatApisProvider;

  private final Provider<AuthApiServices> authApiServicesProvider;

  private final Provider<PersistentCookieStore> persistentCookieStoreProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public ChatBaseViewModel_Factory(Provider<Boolean> isTabletProvider,
      Provider<ChatApis> chatApisProvider, Provider<AuthApiServices> authApiServicesProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.isTabletProvider = isTabletProvider;
    this.chatApisProvider = chatApisProvider;
    this.authApiServicesProvider = authApiServicesProvider;
    this.persistentCookieStoreProvider = persistentCookieStoreProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  @Override
  public ChatBaseViewModel get() {
    // Construction and field writes are separate steps. Until the last setter returns, the
    // instance has some fields unset, so the constructor must not read any of them.
    ChatBaseViewModel instance = newInstance();
    // The fields are written in the same order as ChatBaseViewModel_MembersInjector.injectMembers.
    // Each provider is read once per get() call, so each call yields a new view model filled with
    // whatever the providers currently return.
    ChatBaseViewModel_MembersInjector.injectIsTablet(instance, isTabletProvider.get());
    ChatBaseViewModel_MembersInjector.injectChatApis(instance, chatApisProvider.get());
    ChatBaseViewModel_MembersInjector.injectAuthApiServices(instance, authApiServicesProvider.get());
    ChatBaseViewModel_MembersInjector.injectPersistentCookieStore(instance, persistentCookieStoreProvider.get());
    ChatBaseViewModel_MembersInjector.injectProfileConfiguration(instance, profileConfigurationProvider.get());
    ChatBaseViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    ChatBaseViewModel_MembersInjector.injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    return instance;
  }

  public static ChatBaseViewModel_Factory create(Provider<Boolean> isTabletProvider,
      Provider<ChatApis> chatApisProvider, Provider<AuthApiServices> authApiServicesProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    // Only stores the providers; no provider is read until get() is called.
    return new ChatBaseViewModel_Factory(isTabletProvider, chatApisProvider, authApiServicesProvider, persistentCookieStoreProvider, profileConfigurationProvider, sharedPreferencesProvider, brandingConfigurationProvider);
  }

  // Returns an object with every injected field still unset. Callers that skip the setters get a
  // view model with null references and isTablet false.
  public static ChatBaseViewModel newInstance() {
    return new ChatBaseViewModel();
  }
}
