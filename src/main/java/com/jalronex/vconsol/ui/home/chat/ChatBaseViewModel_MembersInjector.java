/*
 * Injects the seven fields of a ChatBaseViewModel from providers stored at construction.
 * injectMembers reads each provider once and hands the value to a static setter.
 * ChatBaseViewModel_Factory calls the same static setters directly after creating the instance, so
 * these setters are the only place where the fields are written. The setters assign fields without
 * checks, so any null a provider returns is stored as is, except for isTablet, which has no null
 * form.
 */
package com.jalronex.vconsol.ui.home.chat;

import android.content.SharedPreferences;

import com.jalronex.vconsol.api.AuthApiServices;
import com.jalronex.vconsol.api.ChatApis;
import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatBaseViewModel_MembersInjector implements MembersInjector<ChatBaseViewModel> {
  // Supplies the "isTablet" Boolean. It is unboxed into a primitive parameter, so a null here
  // throws NullPointerException during injection.
  private final Provider<Boolean> isTabletProvider;

  private final Provider<ChatApis> chatApisProvider;

  private final Provider<AuthApiServices> authApiServicesProvider;

  private final Provider<PersistentCookieStore> persistentCookieStoreProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  // The last provider in order. Its value is written after all others, so a field it depends on is
  // already set by then.
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public ChatBaseViewModel_MembersInjector(Provider<Boolean> isTabletProvider,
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

  public static MembersInjector<ChatBaseViewModel> create(Provider<Boolean> isTabletProvider,
      Provider<ChatApis> chatApisProvider, Provider<AuthApiServices> authApiServicesProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    // Stores the providers only; no provider is read until injectMembers runs.
    return new ChatBaseViewModel_MembersInjector(isTabletProvider, chatApisProvider, authApiServicesProvider, persistentCookieStoreProvider, profileConfigurationProvider, sharedPreferencesProvider, brandingConfigurationProvider);
  }

  @Override
  public void injectMembers(ChatBaseViewModel instance) {
    // The order is fixed and matches ChatBaseViewModel_Factory.get. A provider that throws stops
    // injection partway, leaving the earlier fields set and the later ones untouched.
    injectIsTablet(instance, isTabletProvider.get());
    injectChatApis(instance, chatApisProvider.get());
    injectAuthApiServices(instance, authApiServicesProvider.get());
    injectPersistentCookieStore(instance, persistentCookieStoreProvider.get());
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  // The qualifier tells Dagger which Boolean binding to use; the method itself just stores the
  // primitive value.
  @Named("isTablet")
  public static void injectIsTablet(ChatBaseViewModel instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }

  // Stores the reference without copying, so the view model shares whatever object the provider
  // returned.
  public static void injectChatApis(ChatBaseViewModel instance, ChatApis chatApis) {
    instance.chatApis = chatApis;
  }

  public static void injectAuthApiServices(ChatBaseViewModel instance,
      AuthApiServices authApiServices) {
    instance.authApiServices = authApiServices;
  }

  // The cookie store is assigned here, like every other field, with no validation.
  public static void injectPersistentCookieStore(ChatBaseViewModel instance,
      PersistentCookieStore persistentCookieStore) {
    instance.persistentCookieStore = persistentCookieStore;
  }

  public static void injectProfileConfiguration(ChatBaseViewModel instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }

  public static void injectSharedPreferences(ChatBaseViewModel instance,
      SharedPreferences sharedPreferences) {
    // Writes the shared preferences field; a null argument is stored as null.
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectBrandingConfiguration(ChatBaseViewModel instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }
}
