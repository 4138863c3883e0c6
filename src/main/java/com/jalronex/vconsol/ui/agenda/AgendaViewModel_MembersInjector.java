/*
 * Writes the three dependencies of an AgendaViewModel straight into its fields. In the instance
 * form, it holds one provider per dependency, and injectMembers draws a value from each in the
 * order shared preferences, API services, cookie store. The static inject methods do the actual
 * assignment. AgendaViewModel_Factory calls them directly after creating the view model, so the
 * view model can be filled without an instance of this class.
 */
package com.jalronex.vconsol.ui.agenda;

import android.content.SharedPreferences;

import com.jalronex.vconsol.api.AuthApiServices;
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgendaViewModel_MembersInjector implements MembersInjector<AgendaViewModel> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AuthApiServices> apiServicesProvider;

  private final Provider<PersistentCookieStore> persistentCookieStoreProvider;

  public AgendaViewModel_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthApiServices> apiServicesProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.apiServicesProvider = apiServicesProvider;
    this.persistentCookieStoreProvider = persistentCookieStoreProvider;
  }

  public static MembersInjector<AgendaViewModel> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthApiServices> apiServicesProvider,
      Provider<PersistentCookieStore> persistentCookieStoreProvider) {
    // Only wraps the constructor with the same three providers.
    return new AgendaViewModel_MembersInjector(sharedPreferencesProvider, apiServicesProvider, persistentCookieStoreProvider);
  }

  @Override
  public void injectMembers(AgendaViewModel instance) {
    // Each provider is queried on every injectMembers call, so injecting twice can assign
    // different objects if the provider returns new ones.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectApiServices(instance, apiServicesProvider.get());
    injectPersistentCookieStore(instance, persistentCookieStoreProvider.get());
  }

  public static void injectSharedPreferences(AgendaViewModel instance,
      SharedPreferences sharedPreferences) {
    // A plain field assignment with no null check; a null from the provider is stored as null and
    // replaces any earlier value.
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectApiServices(AgendaViewModel instance, AuthApiServices apiServices) {
    // The same direct assignment, for the API services field.
    instance.apiServices = apiServices;
  }

  public static void injectPersistentCookieStore(AgendaViewModel instance,
      PersistentCookieStore persistentCookieStore) {
    // The same direct assignment, for the cookie store field. It is the last of the three, both
    // here and in the factory's get.
    instance.persistentCookieStore = persistentCookieStore;
  }
}
