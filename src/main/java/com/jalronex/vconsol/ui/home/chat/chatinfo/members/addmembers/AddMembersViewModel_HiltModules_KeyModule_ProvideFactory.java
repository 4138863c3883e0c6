/*
 * Exposes the add-members view model's key string as an injectable String. The shared singleton's
 * get delegates to provide, which calls KeyModule.provide and checks the result for null.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.members.addmembers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddMembersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddMembersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null. That cannot happen here,
    // since it returns a string literal.
    return Preconditions.checkNotNullFromProvides(AddMembersViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazily initialised singleton holder, created on the first call to create.
   */
  private static final class InstanceHolder {
    private static final AddMembersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddMembersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
