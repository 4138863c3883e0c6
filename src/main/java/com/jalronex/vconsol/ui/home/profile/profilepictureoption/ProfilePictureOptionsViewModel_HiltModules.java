/*
 * Registers ProfilePictureOptionsViewModel with Hilt's view model lookup. BindsModule binds the
 * class into a map keyed by its fully qualified name. KeyModule adds that same name to the Hilt
 * view model key set.
 */
package com.jalronex.vconsol.ui.home.profile.profilepictureoption;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProfilePictureOptionsViewModel_HiltModules {
  private ProfilePictureOptionsViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * This key string is identical to the one KeyModule.provide() returns, so the map entry and
     * the key-set entry refer to the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.jalronex.vconsol.ui.home.profile.profilepictureoption.ProfilePictureOptionsViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ProfilePictureOptionsViewModel viewmodel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.jalronex.vconsol.ui.home.profile.profilepictureoption.ProfilePictureOptionsViewModel";
    }
  }
}
