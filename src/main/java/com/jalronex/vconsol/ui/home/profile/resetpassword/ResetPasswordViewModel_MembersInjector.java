/*
 * Sets the three dependencies of ResetPasswordViewModel (homeApis, isTablet and sharedPreferences)
 * by direct field assignment. injectMembers pulls one value from each provider in that order.
 * ResetPasswordViewModel_Factory calls the same static setters right after construction instead of
 * creating an instance of this class. The fields must be visible within the package for these
 * assignments to compile.
 */
package com.jalronex.vconsol.ui.home.profile.resetpassword;

import android.content.SharedPreferences;

import com.jalronex.vconsol.api.HomeApis;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ResetPasswordViewModel_MembersInjector implements MembersInjector<ResetPasswordViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  private final Provider<Boolean> isTabletProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ResetPasswordViewModel_MembersInjector(Provider<HomeApis> homeApisProvider,
      Provider<Boolean> isTabletProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.homeApisProvider = homeApisProvider;
    this.isTabletProvider = isTabletProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ResetPasswordViewModel> create(Provider<HomeApis> homeApisProvider,
      Provider<Boolean> isTabletProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ResetPasswordViewModel_MembersInjector(homeApisProvider, isTabletProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ResetPasswordViewModel instance) {
    injectHomeApis(instance, homeApisProvider.get());
    // The Boolean from the provider is unboxed for injectIsTablet, so a null value throws
    // NullPointerException here.
    injectIsTablet(instance, isTabletProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectHomeApis(ResetPasswordViewModel instance, HomeApis homeApis) {
    instance.homeApis = homeApis;
  }

  // The qualifier ties this flag to the Boolean binding named "isTablet" rather than to any other
  // Boolean in the graph.
  @Named("isTablet")
  public static void injectIsTablet(ResetPasswordViewModel instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }

  public static void injectSharedPreferences(ResetPasswordViewModel instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
