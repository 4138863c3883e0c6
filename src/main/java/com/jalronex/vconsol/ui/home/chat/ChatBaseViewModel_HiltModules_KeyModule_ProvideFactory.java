/*
 * Supplies the ChatBaseViewModel key string to Dagger through one shared instance. Both get() and
 * the static provide() delegate to KeyModule.provide.
 */
package com.jalronex.vconsol.ui.home.chat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatBaseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChatBaseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder class is loaded only on first access, so the single instance is created
    // lazily, and the JVM's class-initialization rules make that creation happen once across
    // threads.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // If KeyModule.provide returned null, this throws instead of passing the null on to the key
    // set.
    return Preconditions.checkNotNullFromProvides(ChatBaseViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ChatBaseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChatBaseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
