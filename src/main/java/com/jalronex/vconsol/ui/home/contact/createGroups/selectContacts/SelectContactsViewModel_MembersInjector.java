/*
 * Sets the isTablet flag on a SelectContactsViewModel from a provider. injectMembers reads the
 * provider once per call and hands the value to the static injectIsTablet, which writes the field
 * directly.
 */
package com.jalronex.vconsol.ui.home.contact.createGroups.selectContacts;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class SelectContactsViewModel_MembersInjector implements MembersInjector<SelectContactsViewModel> {
  private final Provider<Boolean> isTabletProvider;

  public SelectContactsViewModel_MembersInjector(Provider<Boolean> isTabletProvider) {
    this.isTabletProvider = isTabletProvider;
  }

  public static MembersInjector<SelectContactsViewModel> create(Provider<Boolean> isTabletProvider) {
    return new SelectContactsViewModel_MembersInjector(isTabletProvider);
  }

  @Override
  public void injectMembers(SelectContactsViewModel instance) {
    injectIsTablet(instance, isTabletProvider.get());
  }

  /**
   * The named qualifier ties this setter to the boolean bound as isTablet, not to any other
   * boolean.
   */
  @Named("isTablet")
  public static void injectIsTablet(SelectContactsViewModel instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }
}
