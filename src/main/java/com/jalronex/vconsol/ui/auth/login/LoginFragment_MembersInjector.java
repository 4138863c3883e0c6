/*
 * Fills the three injected fields of a LoginFragment: the cookie store, shared preferences and
 * theming configuration. injectMembers reads each stored provider once and hands the value to a
 * static setter. The static setters can also be called directly with ready values. The fields must
 * be reachable from this package, because the setters write them directly.
 */
package com.jalronex.vconsol.ui.auth.login;

import android.content.SharedPreferences;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  /**
   * Providers are stored unresolved, so no dependency is requested until injectMembers runs.
   */
  private final Provider<PersistentCookieStore> persistentCookieStoreProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public LoginFragment_MembersInjector(
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.persistentCookieStoreProvider = persistentCookieStoreProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  /**
   * Static equivalent of the constructor that returns the interface type. It queries no provider.
   */
  public static MembersInjector<LoginFragment> create(
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new LoginFragment_MembersInjector(persistentCookieStoreProvider,
        sharedPreferencesProvider, themingConfigurationProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // Every call asks each provider again. Whether fragments share instances therefore depends
    // entirely on what the providers return.
    injectPersistentCookieStore(instance, persistentCookieStoreProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectPersistentCookieStore(LoginFragment instance,
      PersistentCookieStore persistentCookieStore) {
    instance.persistentCookieStore = persistentCookieStore;
  }

  public static void injectSharedPreferences(LoginFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectThemingConfiguration(LoginFragment instance,
      ThemingConfiguration themingConfiguration) {
    instance.themingConfiguration = themingConfiguration;
  }
}
