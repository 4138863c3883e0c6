/*
 * Supplies AddMembersViewModel instances. Because the view model needs no constructor arguments, a
 * single shared factory is reused and every get call builds a new view model.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.members.addmembers;

import dagger.internal.Factory;

public final class AddMembersViewModel_Factory implements Factory<AddMembersViewModel> {
  @Override
  public AddMembersViewModel get() {
    return newInstance();
  }

  public static AddMembersViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AddMembersViewModel newInstance() {
    return new AddMembersViewModel();
  }

  /**
   * Lazy holder: the nested class, and with it INSTANCE, is initialised only when create first
   * runs. That initialisation is thread-safe under class-loading rules.
   */
  private static final class InstanceHolder {
    private static final AddMembersViewModel_Factory INSTANCE = new AddMembersViewModel_Factory();
  }
}
