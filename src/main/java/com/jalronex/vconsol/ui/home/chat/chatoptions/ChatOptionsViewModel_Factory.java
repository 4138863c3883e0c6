/*
 * Supplies ChatOptionsViewModel instances through Dagger's Factory interface. create always
 * returns one shared factory, while get and newInstance construct a new view model on every call.
 */
package com.jalronex.vconsol.ui.home.chat.chatoptions;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChatOptionsViewModel_Factory implements Factory<ChatOptionsViewModel> {
  @Override
  public ChatOptionsViewModel get() {
    return newInstance();
  }

  public static ChatOptionsViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChatOptionsViewModel newInstance() {
    return new ChatOptionsViewModel();
  }

  // Loaded only on the first create call, so the JVM's class initialization makes the single
  // instance lazy and thread-safe.
  private static final class InstanceHolder {
    private static final ChatOptionsViewModel_Factory INSTANCE = new ChatOptionsViewModel_Factory();
  }
}
