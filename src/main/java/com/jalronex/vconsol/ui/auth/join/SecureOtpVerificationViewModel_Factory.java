/*
 * Creates the OTP verification view model with its no-argument constructor and then fills its
 * shared preferences, API services and cookie store fields. get builds a new instance on every
 * call and hands each assignment to the view model's members injector, taking one value from each
 * provider in a fixed order. newInstance alone returns an object whose injected fields are still
 * unset, so a caller using it directly must inject them afterwards.
 */
package com.jalronex.vconsol.ui.auth.join;

import android.content.SharedPreferences;

import com.jalronex.vconsol.api.AuthApiServices;
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecureOtpVerificationViewModel_Factory implements Factory<SecureOtpVerificationViewModel> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AuthApiServices> apiServicesProvider;

  private final Provider<PersistentCookieStore> persistentCookieStoreProvider;

  public SecureOtpVerificationViewModel_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthApiServices> apiServicesProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.apiServicesProvider = apiServicesProvider;
    this.persistentCookieStoreProvider = persistentCookieStoreProvider;
  }

  @Override
  public SecureOtpVerificationViewModel get() {
    // Injection happens after construction, so nothing the view model's constructor does can see
    // these fields yet.
    SecureOtpVerificationViewModel instance = newInstance();
    SecureOtpVerificationViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    SecureOtpVerificationViewModel_MembersInjector.injectApiServices(instance, apiServicesProvider.get());
    SecureOtpVerificationViewModel_MembersInjector.injectPersistentCookieStore(instance, persistentCookieStoreProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; nothing is requested from them until get runs.
   */
  public static SecureOtpVerificationViewModel_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthApiServices> apiServicesProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider) {
    return new SecureOtpVerificationViewModel_Factory(sharedPreferencesProvider, apiServicesProvider, persistentCookieStoreProvider);
  }

  public static SecureOtpVerificationViewModel newInstance() {
    return new SecureOtpVerificationViewModel();
  }
}
