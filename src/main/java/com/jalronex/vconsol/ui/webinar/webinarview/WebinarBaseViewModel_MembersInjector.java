/*
 * Assigns seven dependencies to an existing WebinarBaseViewModel. injectMembers takes one value
 * from each provider in a fixed order and passes it to the matching static setter. The same static
 * setters are used by WebinarBaseViewModel_Factory after it constructs a view model, so both paths
 * fill the fields in the same way. Each setter writes the field directly, so those fields must be
 * visible to this package rather than private.
 */
package com.jalronex.vconsol.ui.webinar.webinarview;

import android.content.SharedPreferences;

import com.jalronex.vconsol.api.AuthApiServices;
import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class WebinarBaseViewModel_MembersInjector implements MembersInjector<WebinarBaseViewModel> {
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  private final Provider<PersistentCookieStore> persistentCookieStoreProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  /**
   * Provider for the string qualified as "baseUrl".
   */
  private final Provider<String> baseUrlProvider;

  /**
   * Boxed so it can be held in a Provider; it is unboxed when passed to injectIsTablet.
   */
  private final Provider<Boolean> isTabletProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AuthApiServices> apiServicesProvider;

  public WebinarBaseViewModel_MembersInjector(
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<String> baseUrlProvider, Provider<Boolean> isTabletProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthApiServices> apiServicesProvider) {
    this.brandingConfigurationProvider = brandingConfigurationProvider;
    this.persistentCookieStoreProvider = persistentCookieStoreProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.isTabletProvider = isTabletProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.apiServicesProvider = apiServicesProvider;
  }

  public static MembersInjector<WebinarBaseViewModel> create(
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<String> baseUrlProvider, Provider<Boolean> isTabletProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthApiServices> apiServicesProvider) {
    return new WebinarBaseViewModel_MembersInjector(brandingConfigurationProvider, persistentCookieStoreProvider, profileConfigurationProvider, baseUrlProvider, isTabletProvider, sharedPreferencesProvider, apiServicesProvider);
  }

  /**
   * Each call takes fresh values from every provider, so running it twice on one instance can
   * replace fields with new objects if the providers are unscoped.
   */
  @Override
  public void injectMembers(WebinarBaseViewModel instance) {
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    injectPersistentCookieStore(instance, persistentCookieStoreProvider.get());
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
    injectBaseUrl(instance, baseUrlProvider.get());
    // Unboxing happens here; a null Boolean from the provider would throw NullPointerException,
    // and the remaining two fields would then stay unset.
    injectIsTablet(instance, isTabletProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectApiServices(instance, apiServicesProvider.get());
  }

  public static void injectBrandingConfiguration(WebinarBaseViewModel instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }

  public static void injectPersistentCookieStore(WebinarBaseViewModel instance,
      PersistentCookieStore persistentCookieStore) {
    instance.persistentCookieStore = persistentCookieStore;
  }

  public static void injectProfileConfiguration(WebinarBaseViewModel instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }

  /**
   * The qualifier names the binding this value must come from; the module that supplies the string
   * has to use the same "baseUrl" name, or a different string could be bound.
   */
  @Named("baseUrl")
  public static void injectBaseUrl(WebinarBaseViewModel instance, String baseUrl) {
    instance.baseUrl = baseUrl;
  }

  /**
   * Bound under "isTablet"; the primitive parameter means the setter itself can never store null.
   */
  @Named("isTablet")
  public static void injectIsTablet(WebinarBaseViewModel instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }

  public static void injectSharedPreferences(WebinarBaseViewModel instance,
      SharedPreferences sharedPreferences) {
    // Plain assignment with no check; a null from the caller is stored as is.
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectApiServices(WebinarBaseViewModel instance, AuthApiServices apiServices) {
    // Same direct assignment as the other setters; the field must be reachable from this package.
    instance.apiServices = apiServices;
  }
}
