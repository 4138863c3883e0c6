/*
 * Builds an ImportContactsViewModel for Dagger. get() creates the instance with the no-argument
 * constructor, then sets its homeApis and isTablet fields through the static setters of
 * ImportContactsViewModel_MembersInjector, taking a new value from each Provider per call. create
 * builds the factory from two providers; newInstance constructs without any injection.
 */
package com.jalronex.vconsol.ui.home.contact.importContacts;

import com.jalronex.vconsol.api.HomeApis;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImportContactsViewModel_Factory implements Factory<ImportContactsViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  private final Provider<Boolean> isTabletProvider;

  public ImportContactsViewModel_Factory(Provider<HomeApis> homeApisProvider,
      Provider<Boolean> isTabletProvider) {
    this.homeApisProvider = homeApisProvider;
    this.isTabletProvider = isTabletProvider;
  }

  @Override
  public ImportContactsViewModel get() {
    ImportContactsViewModel instance = newInstance();
    ImportContactsViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    // The Provider yields a boxed Boolean, which is unboxed into the setter's boolean parameter.
    ImportContactsViewModel_MembersInjector.injectIsTablet(instance, isTabletProvider.get());
    return instance;
  }

  public static ImportContactsViewModel_Factory create(Provider<HomeApis> homeApisProvider,
      Provider<Boolean> isTabletProvider) {
    return new ImportContactsViewModel_Factory(homeApisProvider, isTabletProvider);
  }

  public static ImportContactsViewModel newInstance() {
    return new ImportContactsViewModel();
  }
}
