/*
 * Registers AddMembersViewModel with Hilt's view-model lookup. BindsModule maps the fully
 * qualified class name to the view model as a ViewModel. KeyModule contributes the same name to a
 * key set. A lookup works only when both strings are identical.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.members.addmembers;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AddMembersViewModel_HiltModules {
  private AddMembersViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.jalronex.vconsol.ui.home.chat.chatinfo.members.addmembers.AddMembersViewModel")
    public abstract ViewModel binds(AddMembersViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the StringKey on BindsModule.binds exactly so that the key set and the map line
      // up.
      return "com.jalronex.vconsol.ui.home.chat.chatinfo.members.addmembers.AddMembersViewModel";
    }
  }
}
