/*
 * Registers ChatContactInfoViewModel in Hilt's view model map. BindsModule maps the class's fully
 * qualified name to the view model binding, and KeyModule adds the same name to the key set. Both
 * modules must use identical strings for the entry and its key to line up.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChatContactInfoViewModel_HiltModules {
  private ChatContactInfoViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    /**
     * Private, because the module is used only through its abstract binding method.
     */
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo.ChatContactInfoViewModel")
    public abstract ViewModel binds(ChatContactInfoViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo.ChatContactInfoViewModel";
    }
  }
}
