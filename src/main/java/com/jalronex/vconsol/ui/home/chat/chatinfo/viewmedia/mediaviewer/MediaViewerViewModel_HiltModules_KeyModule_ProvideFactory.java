/*
 * Exposes KeyModule.provide's class-name string as a Dagger Factory. create always returns one
 * shared instance from a holder class. Both get and the static provide delegate to
 * KeyModule.provide and pass its result through checkNotNullFromProvides, which rejects a null
 * return from a Provides method.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia.mediaviewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MediaViewerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MediaViewerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The null check wraps the module call, so a null key fails here, at the call.
    return Preconditions.checkNotNullFromProvides(MediaViewerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MediaViewerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MediaViewerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
