/*
 * Exposes KeyModule's class-name string as a Dagger Factory. get() and the static provide() both
 * return it, and create() hands out one shared instance from a lazily loaded holder class.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo.groupinfoedit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GroupInfoEditViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GroupInfoEditViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if the module method returns null; here it returns a non-null
    // literal.
    return Preconditions.checkNotNullFromProvides(GroupInfoEditViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GroupInfoEditViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupInfoEditViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
