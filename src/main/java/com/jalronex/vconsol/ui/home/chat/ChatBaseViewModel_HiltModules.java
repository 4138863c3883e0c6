/*
 * Registers ChatBaseViewModel with Hilt's view-model map. BindsModule puts the instance into a map
 * keyed by the class's full name, and KeyModule adds that same name to a key set. Both strings
 * must match exactly for the entry to be found.
 */
package com.jalronex.vconsol.ui.home.chat;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChatBaseViewModel_HiltModules {
  private ChatBaseViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model as a ViewModel under the string key, so a lookup by that name
     * yields a ChatBaseViewModel.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel")
    public abstract ViewModel binds(ChatBaseViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    @SuppressWarnings("unchecked")
    public static String provide() {
      // Must equal the @StringKey value above, character for character.
      return "com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel";
    }
  }
}
