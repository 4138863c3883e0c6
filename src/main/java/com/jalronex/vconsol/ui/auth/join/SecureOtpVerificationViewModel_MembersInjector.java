/*
 * Assigns the three injectable fields of the OTP verification view model: shared preferences, API
 * services and persistent cookie store. An instance made by create keeps the providers, and on
 * injectMembers it pulls one value from each and passes it to the matching static method. The
 * static methods write the field directly. They are also called by the view model factory, which
 * constructs the view model and injects it itself, so both paths set the same fields in the same
 * order.
 */
package com.jalronex.vconsol.ui.auth.join;

import android.content.SharedPreferences;

import com.jalronex.vconsol.api.AuthApiServices;
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecureOtpVerificationViewModel_MembersInjector implements MembersInjector<SecureOtpVerificationViewModel> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AuthApiServices> apiServicesProvider;

  private final Provider<PersistentCookieStore> persistentCookieStoreProvider;

  public SecureOtpVerificationViewModel_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthApiServices> apiServicesProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.apiServicesProvider = apiServicesProvider;
    this.persistentCookieStoreProvider = persistentCookieStoreProvider;
  }

  public static MembersInjector<SecureOtpVerificationViewModel> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthApiServices> apiServicesProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider) {
    return new SecureOtpVerificationViewModel_MembersInjector(sharedPreferencesProvider, apiServicesProvider, persistentCookieStoreProvider);
  }

  @Override
  public void injectMembers(SecureOtpVerificationViewModel instance) {
    // Preferences, then API services, then cookie store: the same order the factory uses, so
    // providers are consulted identically on either path.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectApiServices(instance, apiServicesProvider.get());
    injectPersistentCookieStore(instance, persistentCookieStoreProvider.get());
  }

  public static void injectSharedPreferences(SecureOtpVerificationViewModel instance,
      SharedPreferences sharedPreferences) {
    // Assigns without any null check, so a null from the provider leaves the field null.
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectApiServices(SecureOtpVerificationViewModel instance,
      AuthApiServices apiServices) {
    instance.apiServices = apiServices;
  }

  public static void injectPersistentCookieStore(SecureOtpVerificationViewModel instance,
      PersistentCookieStore persistentCookieStore) {
    instance.persistentCookieStore = persistentCookieStore;
  }
}
