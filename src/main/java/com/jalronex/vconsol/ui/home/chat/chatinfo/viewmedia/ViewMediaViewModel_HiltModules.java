/*
 * Makes ViewMediaViewModel discoverable by Hilt's ViewModel lookup under its fully qualified class
 * name. BindsModule adds the instance binding to the ViewModel map under that key, and KeyModule
 * contributes the same name to the key set.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ViewMediaViewModel_HiltModules {
  private ViewMediaViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia.ViewMediaViewModel")
    public abstract ViewModel binds(ViewMediaViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Has to equal the @StringKey string in BindsModule.
      return "com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia.ViewMediaViewModel";
    }
  }
}
