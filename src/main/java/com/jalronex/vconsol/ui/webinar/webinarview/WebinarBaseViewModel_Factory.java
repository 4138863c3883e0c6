/*
 * Creates WebinarBaseViewModel instances for Dagger. get() calls the no-argument constructor, then
 * fills seven fields through the static setters of WebinarBaseViewModel_MembersInjector, taking
 * each value from its own Provider. The view model therefore gets its dependencies only after
 * construction, and those fields stay unset until get() has finished. create only wraps the
 * providers in a new factory; nothing is fetched until get() is called.
 */
package com.jalronex.vconsol.ui.webinar.webinarview;

import android.content.SharedPreferences;

import com.jalronex.vconsol.api.AuthApiServices;
import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebinarBaseViewModel_Factory implements Factory<WebinarBaseViewModel> {
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  private final Provider<PersistentCookieStore> persistentCookieStoreProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  /**
   * Supplies the string the injector binds under the name "baseUrl".
   */
  private final Provider<String> baseUrlProvider;

  /**
   * Boxed Boolean, while the setter takes a primitive boolean; a null from this provider would
   * throw NullPointerException when unboxed in get().
   */
  private final Provider<Boolean> isTabletProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AuthApiServices> apiServicesProvider;

  public WebinarBaseViewModel_Factory(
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

  @Override
  public WebinarBaseViewModel get() {
    // The instance is created before any provider is asked, so a provider failing partway leaves
    // no half-filled object in use, since the exception ends get().
    WebinarBaseViewModel instance = newInstance();
    // Each provider is asked once per get() call, in this fixed order; whether successive view
    // models share these objects depends on how each provider is scoped.
    WebinarBaseViewModel_MembersInjector.injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    WebinarBaseViewModel_MembersInjector.injectPersistentCookieStore(instance, persistentCookieStoreProvider.get());
    WebinarBaseViewModel_MembersInjector.injectProfileConfiguration(instance, profileConfigurationProvider.get());
    WebinarBaseViewModel_MembersInjector.injectBaseUrl(instance, baseUrlProvider.get());
    WebinarBaseViewModel_MembersInjector.injectIsTablet(instance, isTabletProvider.get());
    WebinarBaseViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    WebinarBaseViewModel_MembersInjector.injectApiServices(instance, apiServicesProvider.get());
    return instance;
  }

  public static WebinarBaseViewModel_Factory create(
      Provider<BrandingConfiguration> brandingConfigurationProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<String> baseUrlProvider, Provider<Boolean> isTabletProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthApiServices> apiServicesProvider) {
    return new WebinarBaseViewModel_Factory(brandingConfigurationProvider, persistentCookieStoreProvider, profileConfigurationProvider, baseUrlProvider, isTabletProvider, sharedPreferencesProvider, apiServicesProvider);
  }

  /**
   * Plain construction with no dependencies set; callers must run the injector setters themselves
   * before using the result.
   */
  public static WebinarBaseViewModel newInstance() {
    return new WebinarBaseViewModel();
  }
}
