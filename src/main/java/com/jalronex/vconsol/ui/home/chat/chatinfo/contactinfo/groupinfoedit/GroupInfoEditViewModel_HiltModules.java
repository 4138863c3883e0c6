/*
 * Registers the ViewModel for Hilt's ViewModel lookup. KeyModule adds its fully qualified class
 * name to a key set, and BindsModule puts the ViewModel into a map under the same string. Both
 * strings must stay identical to each other and to the class's fully qualified name.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo.groupinfoedit;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GroupInfoEditViewModel_HiltModules {
  private GroupInfoEditViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo.groupinfoedit.GroupInfoEditViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo.groupinfoedit.GroupInfoEditViewModel")
    public abstract ViewModel binds(GroupInfoEditViewModel vm);
  }
}
