/*
 * Fills seven fields on an ApplicationActivity that already exists. injectMembers reads each
 * stored provider once, in the order listed, and hands the value to a public static setter that
 * assigns the field. Android creates an activity itself through its no-argument constructor, so
 * its dependencies can only be set after construction, as done here. Unlike the view model, the
 * activity receives a single ApiService and no base URL.
 */
package com.jalronex.vconsol;

import android.content.SharedPreferences;

import com.jalronex.vconsol.api.ApiService;
import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.ui.theming.ThemingConfiguration;
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class ApplicationActivity_MembersInjector implements MembersInjector<ApplicationActivity> {
  /**
   * The only network dependency the activity gets; its value is written to the field apiServices.
   */
  private final Provider<ApiService> apiServicesProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  private final Provider<PersistentCookieStore> persistentCookieStoreProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Boolean> isTabletProvider;

  /**
   * Saves the providers without calling them; dependencies are fetched only when injectMembers
   * runs.
   */
  public ApplicationActivity_MembersInjector(Provider<ApiService> apiServicesProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Boolean> isTabletProvider) {
    this.apiServicesProvider = apiServicesProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.themingConfigurationProvider = themingConfigurationProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.persistentCookieStoreProvider = persistentCookieStoreProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.isTabletProvider = isTabletProvider;
  }

  /**
   * Static wrapper with the same effect as the constructor, returned as the MembersInjector
   * interface.
   */
  public static MembersInjector<ApplicationActivity> create(
      Provider<ApiService> apiServicesProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Boolean> isTabletProvider) {
    return new ApplicationActivity_MembersInjector(apiServicesProvider, profileConfigurationProvider, themingConfigurationProvider, brandingConfigurationProvider, persistentCookieStoreProvider, sharedPreferencesProvider, isTabletProvider);
  }

  /**
   * Calling this again re-fetches every provider and overwrites all seven fields; nothing checks
   * whether a field was set before.
   */
  @Override
  public void injectMembers(ApplicationActivity instance) {
    injectApiServices(instance, apiServicesProvider.get());
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    injectPersistentCookieStore(instance, persistentCookieStoreProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    // The provider's Boolean is unboxed for injectIsTablet's boolean parameter. A null value
    // throws NullPointerException here, after the other six fields are already set.
    injectIsTablet(instance, isTabletProvider.get());
  }

  /**
   * Assigns without a null check, so the field takes whatever value is passed, including null.
   */
  public static void injectApiServices(ApplicationActivity instance, ApiService apiServices) {
    instance.apiServices = apiServices;
  }

  public static void injectProfileConfiguration(ApplicationActivity instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }

  public static void injectThemingConfiguration(ApplicationActivity instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }

  public static void injectBrandingConfiguration(ApplicationActivity instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }

  public static void injectPersistentCookieStore(ApplicationActivity instance,
      PersistentCookieStore persistentCookieStore) {
    instance.persistentCookieStore = persistentCookieStore;
  }

  public static void injectSharedPreferences(ApplicationActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * The "isTablet" qualifier selects the named Boolean binding rather than any other Boolean.
   */
  @Named("isTablet")
  public static void injectIsTablet(ApplicationActivity instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }
}
