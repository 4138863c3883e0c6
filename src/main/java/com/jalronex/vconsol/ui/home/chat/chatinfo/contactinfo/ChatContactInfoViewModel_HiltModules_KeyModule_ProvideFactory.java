/*
 * Supplies the key string for ChatContactInfoViewModel from KeyModule. create returns one shared
 * instance kept in a holder class. Both get and provide call KeyModule.provide and check that the
 * result is not null.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ChatContactInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChatContactInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ChatContactInfoViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The holder class is initialized on first access, so the single instance is created once,
     * under the JVM's class initialization guarantees.
     */
    private static final ChatContactInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChatContactInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
