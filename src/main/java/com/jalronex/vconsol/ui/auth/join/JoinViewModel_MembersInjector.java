/*
 * Fills the five injected fields of an existing JoinViewModel. The fields are auth API services,
 * profile configuration, shared preferences, a persistent cookie store and branding configuration.
 * injectMembers asks each stored provider once, in that order, and passes each value to a static
 * setter that assigns the field directly. JoinViewModel_Factory skips injectMembers and calls
 * these static setters itself, in the same order, right after constructing the instance. Any field
 * added to JoinViewModel for injection therefore needs a setter here and a matching call in the
 * factory.
 */
package com.jalronex.vconsol.ui.auth.join;

import android.content.SharedPreferences;

import com.jalronex.vconsol.api.AuthApiServices;
import com.jalronex.vconsol.core.ProfileConfiguration;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JoinViewModel_MembersInjector implements MembersInjector<JoinViewModel> {
  // Providers are stored once in the constructor; none is asked for a value until injectMembers
  // runs.
  private final Provider<AuthApiServices> apiServicesProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<PersistentCookieStore> persistentCookieStoreProvider;

  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public JoinViewModel_MembersInjector(Provider<AuthApiServices> apiServicesProvider,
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

  // Returns the injector typed as the MembersInjector interface without calling any provider.
  public static MembersInjector<JoinViewModel> create(
      Provider<AuthApiServices> apiServicesProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new JoinViewModel_MembersInjector(apiServicesProvider, profileConfigurationProvider, sharedPreferencesProvider, persistentCookieStoreProvider, brandingConfigurationProvider);
  }

  // Each call asks all five providers again, so repeated injection of one instance replaces every
  // field with the providers' current values.
  @Override
  public void injectMembers(JoinViewModel instance) {
    injectApiServices(instance, apiServicesProvider.get());
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectPersistentCookieStore(instance, persistentCookieStoreProvider.get());
    injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
  }

  // Writes apiServices directly on the instance, so that field must be accessible from this
  // package; the value is stored with no null check.
  public static void injectApiServices(JoinViewModel instance, AuthApiServices apiServices) {
    instance.apiServices = apiServices;
  }

  public static void injectProfileConfiguration(JoinViewModel instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }

  // The SharedPreferences value is stored as the provider returns it; which preferences file it
  // points to is decided where that provider is bound.
  public static void injectSharedPreferences(JoinViewModel instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  // Stores the cookie store reference on the view model; the view model and any other holder of
  // the same provider value share it when the provider returns one object.
  public static void injectPersistentCookieStore(JoinViewModel instance,
      PersistentCookieStore persistentCookieStore) {
    instance.persistentCookieStore = persistentCookieStore;
  }

  // Branding is written last, after the other four fields.
  public static void injectBrandingConfiguration(JoinViewModel instance,
      BrandingConfiguration brandingConfiguration) {
    instance.brandingConfiguration = brandingConfiguration;
  }
}
