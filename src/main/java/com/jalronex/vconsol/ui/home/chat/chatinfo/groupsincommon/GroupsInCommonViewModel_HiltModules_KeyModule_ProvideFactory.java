/*
 * Exposes KeyModule's class-name string as a Dagger Factory. get() and the static provide() both
 * return it, and create() returns one shared instance from a lazily loaded holder class.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.groupsincommon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GroupsInCommonViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GroupsInCommonViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if the module method returns null; here it returns a non-null
    // literal.
    return Preconditions.checkNotNullFromProvides(GroupsInCommonViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GroupsInCommonViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupsInCommonViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
