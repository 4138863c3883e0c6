/*
 * Registers WhiteBoardViewModel with Hilt's view model lookup, using two nested Dagger modules.
 * BindsModule puts the view model into a map keyed by its class name. KeyModule adds the same name
 * to a set of keys. Both modules have private constructors and are never instantiated.
 */
package com.jalronex.vconsol.ui.meetingv2.whiteboard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WhiteBoardViewModel_HiltModules {
  private WhiteBoardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the key string to the WhiteBoardViewModel binding, so the view model can be found by
     * its class name.
     */
    @Binds
    @IntoMap
    @StringKey("com.jalronex.vconsol.ui.meetingv2.whiteboard.WhiteBoardViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(WhiteBoardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This must match the @StringKey value above character for character, or the key set and the
      // map will not line up.
      return "com.jalronex.vconsol.ui.meetingv2.whiteboard.WhiteBoardViewModel";
    }
  }
}
