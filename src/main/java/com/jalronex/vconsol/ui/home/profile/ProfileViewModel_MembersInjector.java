/*
 * Fills the dependency fields of an existing ProfileViewModel. The six providers are captured
 * once, at construction or through create, and each injectMembers call pulls one value from every
 * provider and writes it straight into the matching field. The static inject methods do only that
 * single assignment, so other code can set one field without holding providers. Because the view
 * model's fields are assigned directly from this package, they cannot be private.
 */
package com.jalronex.vconsol.ui.home.profile;

import android.content.SharedPreferences;

import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class ProfileViewModel_MembersInjector implements MembersInjector<ProfileViewModel> {
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  private final Provider<HomeApis> homeApisProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<PersistentCookieStore> persistentCookieStoreProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  /**
   * Boolean provider for the value qualified as isTablet; its result is unboxed when passed to
   * injectIsTablet.
   */
  private final Provider<Boolean> isTabletProvider;

  public ProfileViewModel_MembersInjector(
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<HomeApis> homeApisProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<Boolean> isTabletProvider) {
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.homeApisProvider = homeApisProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.persistentCookieStoreProvider = persistentCookieStoreProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.isTabletProvider = isTabletProvider;
  }

  /**
   * Static entry point equivalent to the constructor, returning the injector typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<ProfileViewModel> create(
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<HomeApis> homeApisProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<Boolean> isTabletProvider) {
    return new ProfileViewModel_MembersInjector(brandingConfigurationProvider, homeApisProvider, sharedPreferencesProvider, persistentCookieStoreProvider, profileConfigurationProvider, isTabletProvider);
  }

  @Override
  public void injectMembers(ProfileViewModel instance) {
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    injectHomeApis(instance, homeApisProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectPersistentCookieStore(instance, persistentCookieStoreProvider.get());
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
    // The Boolean from the provider is unboxed into the primitive parameter, so a provider
    // returning null throws NullPointerException here, after the earlier five fields have already
    // been set.
    injectIsTablet(instance, isTabletProvider.get());
  }

  public static void injectBrandingConfiguration(ProfileViewModel instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }

  public static void injectHomeApis(ProfileViewModel instance, HomeApis homeApis) {
    instance.homeApis = homeApis;
  }

  public static void injectSharedPreferences(ProfileViewModel instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectPersistentCookieStore(ProfileViewModel instance,
      PersistentCookieStore persistentCookieStore) {
    instance.persistentCookieStore = persistentCookieStore;
  }

  public static void injectProfileConfiguration(ProfileViewModel instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }

  /**
   * The qualifier annotation records that the boolean comes from the binding named isTablet rather
   * than from any unqualified Boolean.
   */
  @Named("isTablet")
  public static void injectIsTablet(ProfileViewModel instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }
}
