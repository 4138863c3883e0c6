/*
 * Writes dependencies into an existing ContactDetailsViewModel by direct field assignment.
 * injectMembers takes a HomeApis and a tablet flag from its two providers and hands them to the
 * static injectHomeApis and injectIsTablet. ContactDetailsViewModel_Factory also calls these two
 * setters directly. The assigned fields must be visible from this package.
 */
package com.jalronex.vconsol.ui.home.contact.contactInfo;

import com.jalronex.vconsol.api.HomeApis;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class ContactDetailsViewModel_MembersInjector implements MembersInjector<ContactDetailsViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  private final Provider<Boolean> isTabletProvider;

  public ContactDetailsViewModel_MembersInjector(Provider<HomeApis> homeApisProvider,
      Provider<Boolean> isTabletProvider) {
    this.homeApisProvider = homeApisProvider;
    this.isTabletProvider = isTabletProvider;
  }

  public static MembersInjector<ContactDetailsViewModel> create(Provider<HomeApis> homeApisProvider,
      Provider<Boolean> isTabletProvider) {
    return new ContactDetailsViewModel_MembersInjector(homeApisProvider, isTabletProvider);
  }

  @Override
  public void injectMembers(ContactDetailsViewModel instance) {
    // The providers are consulted anew on each call, so a second injection can replace the stored
    // values.
    injectHomeApis(instance, homeApisProvider.get());
    injectIsTablet(instance, isTabletProvider.get());
  }

  public static void injectHomeApis(ContactDetailsViewModel instance, HomeApis homeApis) {
    instance.homeApis = homeApis;
  }

  /**
   * The "isTablet" qualifier selects the Boolean binding registered under that name for this
   * field.
   */
  @Named("isTablet")
  public static void injectIsTablet(ContactDetailsViewModel instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }
}
