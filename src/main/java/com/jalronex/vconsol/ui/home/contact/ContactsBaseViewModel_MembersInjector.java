/*
 * Fills an existing view model's homeApis and isTablet fields from their providers, asking each
 * provider once per injectMembers call, homeApis first. The static inject methods are also used by
 * the view-model factory on an instance it has just created.
 */
package com.jalronex.vconsol.ui.home.contact;

import com.jalronex.vconsol.api.HomeApis;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class ContactsBaseViewModel_MembersInjector implements MembersInjector<ContactsBaseViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  private final Provider<Boolean> isTabletProvider;

  public ContactsBaseViewModel_MembersInjector(Provider<HomeApis> homeApisProvider,
      Provider<Boolean> isTabletProvider) {
    this.homeApisProvider = homeApisProvider;
    this.isTabletProvider = isTabletProvider;
  }

  public static MembersInjector<ContactsBaseViewModel> create(Provider<HomeApis> homeApisProvider,
      Provider<Boolean> isTabletProvider) {
    return new ContactsBaseViewModel_MembersInjector(homeApisProvider, isTabletProvider);
  }

  @Override
  public void injectMembers(ContactsBaseViewModel instance) {
    injectHomeApis(instance, homeApisProvider.get());
    injectIsTablet(instance, isTabletProvider.get());
  }

  public static void injectHomeApis(ContactsBaseViewModel instance, HomeApis homeApis) {
    instance.homeApis = homeApis;
  }

  /**
   * The isTablet qualifier tells Dagger which Boolean binding supplies this value.
   */
  @Named("isTablet")
  public static void injectIsTablet(ContactsBaseViewModel instance, boolean isTablet) {
    // Takes a primitive, so the Boolean from the provider is unboxed first, and a null value
    // throws NullPointerException before this assignment runs.
    instance.isTablet = isTablet;
  }
}
