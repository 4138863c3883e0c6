/*
 * Registers MediaViewerViewModel with Hilt's view model lookup in two parts. BindsModule puts the
 * view model into a map keyed by its fully qualified class name, and KeyModule adds the same name
 * to a key set. The two strings are identical, and keeping them identical ties the key-set entry
 * to the map entry.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia.mediaviewer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MediaViewerViewModel_HiltModules {
  /**
   * Private constructor: the outer class only groups the two modules.
   */
  private MediaViewerViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia.mediaviewer.MediaViewerViewModel")
    public abstract ViewModel binds(MediaViewerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia.mediaviewer.MediaViewerViewModel";
    }
  }
}
