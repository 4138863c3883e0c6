/*
 * Builds EditContactViewModel instances for Dagger. get() calls the no-argument constructor, then
 * writes a HomeApis and a tablet flag into the new object through the static setters of
 * EditContactViewModel_MembersInjector. Each get() asks both providers again, so whether values
 * are shared depends on how those providers are scoped.
 */
package com.jalronex.vconsol.ui.home.contact.addContact.editContact;

import com.jalronex.vconsol.api.HomeApis;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditContactViewModel_Factory implements Factory<EditContactViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  private final Provider<Boolean> isTabletProvider;

  public EditContactViewModel_Factory(Provider<HomeApis> homeApisProvider,
      Provider<Boolean> isTabletProvider) {
    this.homeApisProvider = homeApisProvider;
    this.isTabletProvider = isTabletProvider;
  }

  @Override
  public EditContactViewModel get() {
    // The fields are assigned after construction, so the view model's constructor cannot read
    // homeApis or isTablet yet.
    EditContactViewModel instance = newInstance();
    EditContactViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    // The provider's Boolean is unboxed into the setter's boolean parameter, so a null from the
    // provider would throw a NullPointerException here.
    EditContactViewModel_MembersInjector.injectIsTablet(instance, isTabletProvider.get());
    return instance;
  }

  public static EditContactViewModel_Factory create(Provider<HomeApis> homeApisProvider,
      Provider<Boolean> isTabletProvider) {
    return new EditContactViewModel_Factory(homeApisProvider, isTabletProvider);
  }

  public static EditContactViewModel newInstance() {
    return new EditContactViewModel();
  }
}
