/*
 * Fills the dependencies of an existing EditContactViewModel by direct field assignment.
 * injectMembers pulls a HomeApis and a tablet flag from its two providers and passes them to the
 * static injectHomeApis and injectIsTablet. EditContactViewModel_Factory also calls these two
 * setters directly. Because the setters assign fields, those fields must be visible from this
 * package.
 */
package com.jalronex.vconsol.ui.home.contact.addContact.editContact;

import com.jalronex.vconsol.api.HomeApis;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class EditContactViewModel_MembersInjector implements MembersInjector<EditContactViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  private final Provider<Boolean> isTabletProvider;

  public EditContactViewModel_MembersInjector(Provider<HomeApis> homeApisProvider,
      Provider<Boolean> isTabletProvider) {
    this.homeApisProvider = homeApisProvider;
    this.isTabletProvider = isTabletProvider;
  }

  public static MembersInjector<EditContactViewModel> create(Provider<HomeApis> homeApisProvider,
      Provider<Boolean> isTabletProvider) {
    return new EditContactViewModel_MembersInjector(homeApisProvider, isTabletProvider);
  }

  @Override
  public void injectMembers(EditContactViewModel instance) {
    // Each call reads both providers again, so injecting the same instance twice may store new
    // values.
    injectHomeApis(instance, homeApisProvider.get());
    injectIsTablet(instance, isTabletProvider.get());
  }

  public static void injectHomeApis(EditContactViewModel instance, HomeApis homeApis) {
    instance.homeApis = homeApis;
  }

  /**
   * The "isTablet" qualifier ties this field to the Boolean binding registered under that name
   * rather than to any unnamed Boolean.
   */
  @Named("isTablet")
  public static void injectIsTablet(EditContactViewModel instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }
}
