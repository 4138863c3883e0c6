/*
 * Builds ContactDetailsViewModel instances for Dagger. get() calls the no-argument constructor,
 * then sets a HomeApis and a tablet flag through the static setters of
 * ContactDetailsViewModel_MembersInjector. Both providers are read on every get(), so sharing of
 * values depends on their own scoping.
 */
package com.jalronex.vconsol.ui.home.contact.contactInfo;

import com.jalronex.vconsol.api.HomeApis;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactDetailsViewModel_Factory implements Factory<ContactDetailsViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  private final Provider<Boolean> isTabletProvider;

  public ContactDetailsViewModel_Factory(Provider<HomeApis> homeApisProvider,
      Provider<Boolean> isTabletProvider) {
    this.homeApisProvider = homeApisProvider;
    this.isTabletProvider = isTabletProvider;
  }

  @Override
  public ContactDetailsViewModel get() {
    // The dependencies arrive after construction, so the constructor of the view model sees
    // homeApis and isTablet unset.
    ContactDetailsViewModel instance = newInstance();
    ContactDetailsViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    // Unboxing the provider's Boolean into the boolean parameter would throw NullPointerException
    // if the provider returned null.
    ContactDetailsViewModel_MembersInjector.injectIsTablet(instance, isTabletProvider.get());
    return instance;
  }

  public static ContactDetailsViewModel_Factory create(Provider<HomeApis> homeApisProvider,
      Provider<Boolean> isTabletProvider) {
    return new ContactDetailsViewModel_Factory(homeApisProvider, isTabletProvider);
  }

  public static ContactDetailsViewModel newInstance() {
    return new ContactDetailsViewModel();
  }
}
