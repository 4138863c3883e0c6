/*
 * Fills the homeApis and isTablet fields of an ImportContactsViewModel. injectMembers takes one
 * value from each Provider, in that order, and passes them to the static setters. The factory also
 * calls those setters directly after constructing the view model, so both paths set the same
 * fields.
 */
package com.jalronex.vconsol.ui.home.contact.importContacts;

import com.jalronex.vconsol.api.HomeApis;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class ImportContactsViewModel_MembersInjector implements MembersInjector<ImportContactsViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  private final Provider<Boolean> isTabletProvider;

  public ImportContactsViewModel_MembersInjector(Provider<HomeApis> homeApisProvider,
      Provider<Boolean> isTabletProvider) {
    this.homeApisProvider = homeApisProvider;
    this.isTabletProvider = isTabletProvider;
  }

  public static MembersInjector<ImportContactsViewModel> create(
      Provider<HomeApis> homeApisProvider, Provider<Boolean> isTabletProvider) {
    return new ImportContactsViewModel_MembersInjector(homeApisProvider, isTabletProvider);
  }

  @Override
  public void injectMembers(ImportContactsViewModel instance) {
    injectHomeApis(instance, homeApisProvider.get());
    injectIsTablet(instance, isTabletProvider.get());
  }

  public static void injectHomeApis(ImportContactsViewModel instance, HomeApis homeApis) {
    instance.homeApis = homeApis;
  }

  @Named("isTablet")
  public static void injectIsTablet(ImportContactsViewModel instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }
}
