/*
 * Supplies MembersViewModel instances. The constructor takes no dependencies, so one shared
 * factory serves every request and each get returns a new view model.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.members;

import dagger.internal.Factory;

public final class MembersViewModel_Factory implements Factory<MembersViewModel> {
  @Override
  public MembersViewModel get() {
    return newInstance();
  }

  public static MembersViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MembersViewModel newInstance() {
    return new MembersViewModel();
  }

  /**
   * Holder-class idiom: INSTANCE is created only on the first call to create, and class
   * initialisation makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final MembersViewModel_Factory INSTANCE = new MembersViewModel_Factory();
  }
}
