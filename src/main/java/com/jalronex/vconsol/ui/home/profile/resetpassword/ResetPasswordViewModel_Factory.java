/*
 * Builds ResetPasswordViewModel instances for the graph. get() calls the no-argument constructor
 * and then sets the API client, the tablet flag and the shared preferences through
 * ResetPasswordViewModel_MembersInjector's static methods, in that order. The view model takes no
 * constructor dependencies, so its fields stay unset only between newInstance() and the end of
 * get(). Every get() call creates a new view model and queries all three providers again.
 */
package com.jalronex.vconsol.ui.home.profile.resetpassword;

import android.content.SharedPreferences;

import com.jalronex.vconsol.api.HomeApis;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ResetPasswordViewModel_Factory implements Factory<ResetPasswordViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  // Its Boolean result is unboxed when passed to injectIsTablet, so a null from this provider
  // would throw NullPointerException.
  private final Provider<Boolean> isTabletProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ResetPasswordViewModel_Factory(Provider<HomeApis> homeApisProvider,
      Provider<Boolean> isTabletProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.homeApisProvider = homeApisProvider;
    this.isTabletProvider = isTabletProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ResetPasswordViewModel get() {
    ResetPasswordViewModel instance = newInstance();
    ResetPasswordViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    ResetPasswordViewModel_MembersInjector.injectIsTablet(instance, isTabletProvider.get());
    ResetPasswordViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    return instance;
  }

  public static ResetPasswordViewModel_Factory create(Provider<HomeApis> homeApisProvider,
      Provider<Boolean> isTabletProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ResetPasswordViewModel_Factory(homeApisProvider, isTabletProvider, sharedPreferencesProvider);
  }

  // Skips field injection; a caller of newInstance() must set homeApis, isTablet and
  // sharedPreferences itself.
  public static ResetPasswordViewModel newInstance() {
    return new ResetPasswordViewModel();
  }
}
