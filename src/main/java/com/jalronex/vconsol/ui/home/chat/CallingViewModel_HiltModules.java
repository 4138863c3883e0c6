/*
 * Registers CallingViewModel with Hilt's view-model lookup. BindsModule binds it into a map of
 * view models keyed by its fully qualified class name, and KeyModule adds that same name to a key
 * set. Changing one string without the other would break the match between them.
 */
package com.jalronex.vconsol.ui.home.chat;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CallingViewModel_HiltModules {
  private CallingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.jalronex.vconsol.ui.home.chat.CallingViewModel")
    public abstract ViewModel binds(CallingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.jalronex.vconsol.ui.home.chat.CallingViewModel";
    }
  }
}
