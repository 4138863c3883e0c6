/*
 * Builds a JoinViewModel with its no-argument constructor and then fills five fields through the
 * static setters of JoinViewModel_MembersInjector. Those fields are auth API services, profile
 * configuration, shared preferences, a persistent cookie store and branding configuration. The
 * five providers are fixed at construction. Each get() builds a new view model and asks every
 * provider once, in the same order the fields are declared.
 */
package com.jalronex.vconsol.ui.auth.join;

import android.content.SharedPreferences;

import com.jalronex.vconsol.api.AuthApiServices;
import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JoinViewModel_Factory implements Factory<JoinViewModel> {
  // Supplies the view model's apiServices field, which is typed AuthApiServices.
  private final Provider<AuthApiServices> apiServicesProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<PersistentCookieStore> persistentCookieStoreProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public JoinViewModel_Factory(Provider<AuthApiServices> apiServicesProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.apiServicesProvider = apiServicesProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.persistentCookieStoreProvider = persistentCookieStoreProvider;
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  @Override
  public JoinViewModel get() {
    // All five fields are set only after the constructor returns, so JoinViewModel's constructor
    // cannot rely on any of them.
    JoinViewModel instance = newInstance();
    // Injection order matches JoinViewModel_MembersInjector.injectMembers: API services, profile,
    // shared preferences, cookie store, branding.
    JoinViewModel_MembersInjector.injectApiServices(instance, apiServicesProvider.get());
    JoinViewModel_MembersInjector.injectProfileConfiguration(instance, profileConfigurationProvider.get());
    JoinViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    JoinViewModel_MembersInjector.injectPersistentCookieStore(instance, persistentCookieStoreProvider.get());
    JoinViewModel_MembersInjector.injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    return instance;
  }

  // Arguments go to the constructor in the same order; all five provider types differ, so a
  // misordered call does not compile.
  public static JoinViewModel_Factory create(Provider<AuthApiServices> apiServicesProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new JoinViewModel_Factory(apiServicesProvider, profileConfigurationProvider, sharedPreferencesProvider, persistentCookieStoreProvider, brandingConfigurationProvider);
  }

  // Returns a view model with none of the five fields set.
  public static JoinViewModel newInstance() {
    return new JoinViewModel();
  }
}
