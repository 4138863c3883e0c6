/*
 * Supplies the ViewMediaViewModel key string as a Dagger Factory. create returns one shared
 * instance held in a nested class that loads on first use. provide throws if the module method
 * returns null.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewMediaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ViewMediaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ViewMediaViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ViewMediaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ViewMediaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
