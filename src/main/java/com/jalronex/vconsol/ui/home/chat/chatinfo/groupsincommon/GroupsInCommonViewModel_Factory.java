/*
 * Supplies GroupsInCommonViewModel objects, which need no dependencies: get() constructs a new one
 * on every call, while create() always returns the same factory.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.groupsincommon;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GroupsInCommonViewModel_Factory implements Factory<GroupsInCommonViewModel> {
  @Override
  public GroupsInCommonViewModel get() {
    return newInstance();
  }

  public static GroupsInCommonViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GroupsInCommonViewModel newInstance() {
    return new GroupsInCommonViewModel();
  }

  // The holder class delays creating the shared factory until create() first runs, and class
  // initialization makes that one-time step thread-safe.
  private static final class InstanceHolder {
    private static final GroupsInCommonViewModel_Factory INSTANCE = new GroupsInCommonViewModel_Factory();
  }
}
