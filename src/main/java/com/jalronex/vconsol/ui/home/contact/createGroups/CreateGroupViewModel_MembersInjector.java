/*
 * Sets the injected fields of an already created CreateGroupViewModel. injectMembers takes one
 * value from each provider and writes homeApis, then isTablet, straight onto the object's fields.
 * The static setters are also called by CreateGroupViewModel_Factory, so both paths assign the
 * fields in the same way.
 */
package com.jalronex.vconsol.ui.home.contact.createGroups;

import com.jalronex.vconsol.api.HomeApis;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreateGroupViewModel_MembersInjector implements MembersInjector<CreateGroupViewModel> {
  private final Provider<HomeApis> homeApisProvider;

  private final Provider<Boolean> isTabletProvider;

  public CreateGroupViewModel_MembersInjector(Provider<HomeApis> homeApisProvider,
      Provider<Boolean> isTabletProvider) {
    this.homeApisProvider = homeApisProvider;
    this.isTabletProvider = isTabletProvider;
  }

  public static MembersInjector<CreateGroupViewModel> create(Provider<HomeApis> homeApisProvider,
      Provider<Boolean> isTabletProvider) {
    return new CreateGroupViewModel_MembersInjector(homeApisProvider, isTabletProvider);
  }

  @Override
  public void injectMembers(CreateGroupViewModel instance) {
    // Each call asks the providers again, so injecting the same object twice overwrites both
    // fields with whatever the providers return then.
    injectHomeApis(instance, homeApisProvider.get());
    injectIsTablet(instance, isTabletProvider.get());
  }

  public static void injectHomeApis(CreateGroupViewModel instance, HomeApis homeApis) {
    instance.homeApis = homeApis;
  }

  // The isTablet qualifier tells Dagger which Boolean binding supplies this value.
  @Named("isTablet")
  public static void injectIsTablet(CreateGroupViewModel instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }
}
