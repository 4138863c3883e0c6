/*
 * Creates view models for the contact screens. get() builds one with the no-argument constructor,
 * then fills the homeApis and isTablet fields through the members injector's static methods. Each
 * call therefore returns a new, fully injected instance.
 */
package com.jalronex.vconsol.ui.home.contact;

import com.jalronex.vconsol.api.HomeApis;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsBaseViewModel_Factory implements Factory<ContactsBaseViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  private final Provider<Boolean> isTabletProvider;

  public ContactsBaseViewModel_Factory(Provider<HomeApis> homeApisProvider,
      Provider<Boolean> isTabletProvider) {
    this.homeApisProvider = homeApisProvider;
    this.isTabletProvider = isTabletProvider;
  }

  @Override
  public ContactsBaseViewModel get() {
    ContactsBaseViewModel instance = newInstance();
    ContactsBaseViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    // The provider's Boolean is unboxed into a primitive parameter, so a null from that provider
    // throws NullPointerException here.
    ContactsBaseViewModel_MembersInjector.injectIsTablet(instance, isTabletProvider.get());
    return instance;
  }

  public static ContactsBaseViewModel_Factory create(Provider<HomeApis> homeApisProvider,
      Provider<Boolean> isTabletProvider) {
    return new ContactsBaseViewModel_Factory(homeApisProvider, isTabletProvider);
  }

  /**
   * Bare construction with no fields set; code calling this directly must inject homeApis and
   * isTablet afterwards.
   */
  public static ContactsBaseViewModel newInstance() {
    return new ContactsBaseViewModel();
  }
}
