/*
 * Sets the isTablet field of a ViewMediaViewModel from a Provider of Boolean qualified by the name
 * "isTablet". injectMembers reads the provider once per call. The static setter is also what the
 * factory calls after construction.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class ViewMediaViewModel_MembersInjector implements MembersInjector<ViewMediaViewModel> {
  private final Provider<Boolean> isTabletProvider;

  public ViewMediaViewModel_MembersInjector(Provider<Boolean> isTabletProvider) {
    this.isTabletProvider = isTabletProvider;
  }

  public static MembersInjector<ViewMediaViewModel> create(Provider<Boolean> isTabletProvider) {
    return new ViewMediaViewModel_MembersInjector(isTabletProvider);
  }

  @Override
  public void injectMembers(ViewMediaViewModel instance) {
    injectIsTablet(instance, isTabletProvider.get());
  }

  @Named("isTablet")
  public static void injectIsTablet(ViewMediaViewModel instance, boolean isTablet) {
    instance.isTablet = isTablet;
  }
}
