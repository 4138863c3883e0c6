/*
 * Sets the eleven dependency fields of an ApplicationActivityViewModel that already exists.
 * injectMembers pulls one value from each stored provider, in a fixed order, and passes it to a
 * public static setter that assigns the field directly. ApplicationActivityViewModel_Factory.get()
 * calls the same setters after it creates a view model. Because the setters write fields on the
 * instance, those fields have to be reachable from this package rather than private.
 */
package com.jalronex.vconsol;

import android.content.SharedPreferences;

import com.jalronex.vconsol.api.AuthApiServices;
import com.jalronex.vconsol.api.ChatApis;
import com.jalronex.vconsol.api.ConfigurationApis;
import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector contract, which works on objects built elsewhere; this class
 * never creates a view model itself.
 */
public final class ApplicationActivityViewModel_MembersInjector implements MembersInjector<ApplicationActivityViewModel> {
  /**
   * Each provider pairs with one setter below. The field list and its order match the factory's,
   * so a new view model dependency has to appear in both classes for both paths to set it.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<HomeApis> homeApisProvider;

  private final Provider<ChatApis> chatApisProvider;

  private final Provider<ConfigurationApis> configurationApisProvider;

  private final Provider<AuthApiServices> authApiServicesProvider;

  private final Provider<PersistentCookieStore> persistentCookieStoreProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<String> baseUrlProvider;

  private final Provider<Boolean> isTabletProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  /**
   * Keeps the providers without calling them, so no dependency is resolved until injectMembers
   * runs.
   */
  public ApplicationActivityViewModel_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<HomeApis> homeApisProvider,
      Provider<ChatApis> chatApisProvider, Provider<ConfigurationApis> configurationApisProvider,
      Provider<AuthApiServices> authApiServicesProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<String> baseUrlProvider, Provider<Boolean> isTabletProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.homeApisProvider = homeApisProvider;
    this.chatApisProvider = chatApisProvider;
    this.configurationApisProvider = configurationApisProvider;
    this.authApiServicesProvider = authApiServicesProvider;
    this.persistentCookieStoreProvider = persistentCookieStoreProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.isTabletProvider = isTabletProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  /**
   * Behaves like the constructor but returns the injector typed as the MembersInjector interface.
   */
  public static MembersInjector<ApplicationActivityViewModel> create(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<HomeApis> homeApisProvider,
      Provider<ChatApis> chatApisProvider, Provider<ConfigurationApis> configurationApisProvider,
      Provider<AuthApiServices> authApiServicesProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<String> baseUrlProvider, Provider<Boolean> isTabletProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new ApplicationActivityViewModel_MembersInjector(sharedPreferencesProvider, homeApisProvider, chatApisProvider, configurationApisProvider, authApiServicesProvider, persistentCookieStoreProvider, profileConfigurationProvider, baseUrlProvider, isTabletProvider, brandingConfigurationProvider, themingConfigurationProvider);
  }

  /**
   * Running this twice on one instance fetches fresh provider values and overwrites every field;
   * no field is checked for an earlier value.
   */
  @Override
  public void injectMembers(ApplicationActivityViewModel instance) {
    // Fields are written one after another. If a provider throws, the fields before it are already
    // replaced and those after it keep their old values.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectHomeApis(instance, homeApisProvider.get());
    injectChatApis(instance, chatApisProvider.get());
    injectConfigurationApis(instance, configurationApisProvider.get());
    injectAuthApiServices(instance, authApiServicesProvider.get());
    injectPersistentCookieStore(instance, persistentCookieStoreProvider.get());
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
    injectBaseUrl(instance, baseUrlProvider.get());
    // The Provider<Boolean> result is auto-unboxed for the boolean parameter, so a null value
    // throws NullPointerException at this step.
    injectIsTablet(instance, isTabletProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  /**
   * Public and static so the factory can set fields without an injector instance. It only assigns
   * and does no null check, so a null argument leaves the field null.
   */
  public static void injectSharedPreferences(ApplicationActivityViewModel instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectHomeApis(ApplicationActivityViewModel instance, HomeApis homeApis) {
    instance.homeApis = homeApis;
  }

  public static void injectChatApis(ApplicationActivityViewModel instance, ChatApis chatApis) {
    instance.chatApis = chatApis;
  }

  public static void injectConfigurationApis(ApplicationActivityViewModel instance,
      ConfigurationApis configurationApis) {
    instance.configurationApis = configurationApis;
  }

  public static void injectAuthApiServices(ApplicationActivityViewModel instance,
      AuthApiServices authApiServices) {
    instance.authApiServices = authApiServices;
  }

  public static void injectPersistentCookieStore(ApplicationActivityViewModel instance,
      PersistentCookieStore persistentCookieStore) {
    instance.persistentCookieStore = persistentCookieStore;
  }

  public static void injectProfileConfiguration(ApplicationActivityViewModel instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }

  @Named("baseUrl")
  public static void injectBaseUrl(ApplicationActivityViewModel instance, String baseUrl) {
    instance.baseUrl = baseUrl;
  }

  /**
   * The "isTablet" name selects the qualified Boolean binding. Because the parameter is primitive,
   * callers holding a boxed value unbox it at the call site.
   */
  @Named("isTablet")
  public static void injectIsTablet(ApplicationActivityViewModel instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }

  public static void injectBrandingConfiguration(ApplicationActivityViewModel instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }

  /**
   * Last setter in the fixed order shared by injectMembers and the factory's get().
   */
  public static void injectThemingConfiguration(ApplicationActivityViewModel instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
