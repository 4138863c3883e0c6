/*
 * Registers NotificationsViewModel with Hilt's ViewModel lookup under its fully qualified class
 * name. BindsModule places the instance binding into the ViewModel map, and KeyModule adds the
 * same name to the key set.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.notifications;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NotificationsViewModel_HiltModules {
  private NotificationsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.jalronex.vconsol.ui.home.chat.chatinfo.notifications.NotificationsViewModel")
    public abstract ViewModel binds(NotificationsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must stay identical to the @StringKey in BindsModule, or the key and the binding no longer
      // pair up.
      return "com.jalronex.vconsol.ui.home.chat.chatinfo.notifications.NotificationsViewModel";
    }
  }
}
