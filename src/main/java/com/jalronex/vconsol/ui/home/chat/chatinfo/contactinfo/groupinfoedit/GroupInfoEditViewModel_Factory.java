/*
 * Supplies GroupInfoEditViewModel objects, which need no dependencies: get() builds a new one on
 * every call, while create() always returns the same factory.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo.groupinfoedit;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GroupInfoEditViewModel_Factory implements Factory<GroupInfoEditViewModel> {
  @Override
  public GroupInfoEditViewModel get() {
    return newInstance();
  }

  public static GroupInfoEditViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GroupInfoEditViewModel newInstance() {
    return new GroupInfoEditViewModel();
  }

  // The holder class delays building the shared factory until create() first runs, and class
  // initialization makes that one-time step thread-safe.
  private static final class InstanceHolder {
    private static final GroupInfoEditViewModel_Factory INSTANCE = new GroupInfoEditViewModel_Factory();
  }
}
