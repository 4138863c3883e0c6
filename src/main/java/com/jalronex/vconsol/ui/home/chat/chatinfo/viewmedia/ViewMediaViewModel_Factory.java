/*
 * Creates ViewMediaViewModel instances. get builds one with the no-argument constructor, then sets
 * isTablet from the provider through the members injector, so the field is filled only after
 * construction. Each call to get returns a new instance.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewMediaViewModel_Factory implements Factory<ViewMediaViewModel> {
  private final Provider<Boolean> isTabletProvider;

  public ViewMediaViewModel_Factory(Provider<Boolean> isTabletProvider) {
    this.isTabletProvider = isTabletProvider;
  }

  @Override
  public ViewMediaViewModel get() {
    ViewMediaViewModel instance = newInstance();
    // A null from the provider throws NullPointerException when it is unboxed for the setter.
    ViewMediaViewModel_MembersInjector.injectIsTablet(instance, isTabletProvider.get());
    return instance;
  }

  public static ViewMediaViewModel_Factory create(Provider<Boolean> isTabletProvider) {
    return new ViewMediaViewModel_Factory(isTabletProvider);
  }

  public static ViewMediaViewModel newInstance() {
    return new ViewMediaViewModel();
  }
}
