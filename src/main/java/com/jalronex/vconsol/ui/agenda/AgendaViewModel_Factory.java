/*
 * Builds AgendaViewModel instances. get creates the view model with its no-argument constructor.
 * It then sets the shared preferences, the API services and the cookie store, in that order,
 * through the static methods of AgendaViewModel_MembersInjector, drawing a fresh value from each
 * provider on each call. create only wraps the constructor, and newInstance returns a view model
 * with none of those fields set.
 */
package com.jalronex.vconsol.ui.agenda;

import android.content.SharedPreferences;

import com.jalronex.vconsol.api.AuthApiServices;
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgendaViewModel_Factory implements Factory<AgendaViewModel> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AuthApiServices> apiServicesProvider;

  private final Provider<PersistentCookieStore> persistentCookieStoreProvider;

  public AgendaViewModel_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthApiServices> apiServicesProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.apiServicesProvider = apiServicesProvider;
    this.persistentCookieStoreProvider = persistentCookieStoreProvider;
  }

  @Override
  public AgendaViewModel get() {
    // The fields are set after construction, so the AgendaViewModel constructor runs before any of
    // the three dependencies is assigned.
    AgendaViewModel instance = newInstance();
    AgendaViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    AgendaViewModel_MembersInjector.injectApiServices(instance, apiServicesProvider.get());
    // Each get call draws new values from all three providers; nothing is cached in this factory.
    AgendaViewModel_MembersInjector.injectPersistentCookieStore(instance, persistentCookieStoreProvider.get());
    return instance;
  }

  public static AgendaViewModel_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthApiServices> apiServicesProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider) {
    return new AgendaViewModel_Factory(sharedPreferencesProvider, apiServicesProvider, persistentCookieStoreProvider);
  }

  public static AgendaViewModel newInstance() {
    // No fields are injected here, so a caller using newInstance alone must set all three
    // dependencies itself.
    return new AgendaViewModel();
  }
}
