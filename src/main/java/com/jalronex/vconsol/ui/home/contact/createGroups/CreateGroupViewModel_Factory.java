/*
 * Builds CreateGroupViewModel objects for Dagger. A no-argument constructor creates the object,
 * then the MembersInjector's static setters fill its homeApis and isTablet fields from the two
 * providers. Each get() call asks both providers again, so what each new object receives depends
 * on how those providers are scoped.
 */
package com.jalronex.vconsol.ui.home.contact.createGroups;

import com.jalronex.vconsol.api.HomeApis;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreateGroupViewModel_Factory implements Factory<CreateGroupViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  private final Provider<Boolean> isTabletProvider;

  public CreateGroupViewModel_Factory(Provider<HomeApis> homeApisProvider,
      Provider<Boolean> isTabletProvider) {
    this.homeApisProvider = homeApisProvider;
    this.isTabletProvider = isTabletProvider;
  }

  @Override
  public CreateGroupViewModel get() {
    // The fields are assigned only after construction finishes, so the constructor cannot rely on
    // homeApis or isTablet.
    CreateGroupViewModel instance = newInstance();
    CreateGroupViewModel_MembersInjector.injectHomeApis(instance, homeApisProvider.get());
    // The Boolean from the provider is unboxed for the boolean setter parameter, so a null from
    // the provider throws NullPointerException here.
    CreateGroupViewModel_MembersInjector.injectIsTablet(instance, isTabletProvider.get());
    return instance;
  }

  public static CreateGroupViewModel_Factory create(Provider<HomeApis> homeApisProvider,
      Provider<Boolean> isTabletProvider) {
    return new CreateGroupViewModel_Factory(homeApisProvider, isTabletProvider);
  }

  public static CreateGroupViewModel newInstance() {
    return new CreateGroupViewModel();
  }
}
