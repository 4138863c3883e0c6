/*
 * Builds SelectContactsViewModel objects for Dagger. A no-argument constructor creates the object,
 * then SelectContactsViewModel_MembersInjector's static setter assigns isTablet from the provider
 * on each get() call.
 */
package com.jalronex.vconsol.ui.home.contact.createGroups.selectContacts;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SelectContactsViewModel_Factory implements Factory<SelectContactsViewModel> {
  private final Provider<Boolean> isTabletProvider;

  public SelectContactsViewModel_Factory(Provider<Boolean> isTabletProvider) {
    this.isTabletProvider = isTabletProvider;
  }

  @Override
  public SelectContactsViewModel get() {
    SelectContactsViewModel instance = newInstance();
    // The Boolean is unboxed for the setter, so a null from the provider throws
    // NullPointerException.
    SelectContactsViewModel_MembersInjector.injectIsTablet(instance, isTabletProvider.get());
    return instance;
  }

  public static SelectContactsViewModel_Factory create(Provider<Boolean> isTabletProvider) {
    return new SelectContactsViewModel_Factory(isTabletProvider);
  }

  public static SelectContactsViewModel newInstance() {
    return new SelectContactsViewModel();
  }
}
