/*
 * Wires ConferenceViewModel into Hilt's view-model factory in two halves. BindsModule maps the
 * class name to the instance Dagger builds in each view-model component, and KeyModule contributes
 * that name to the activity-retained key set. A lookup needs both, so renaming or moving the class
 * means changing both strings together.
 */
package com.jalronex.vconsol.ui.home.conference;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Registers ConferenceViewModel in the view-model map and the key set under its fully qualified class name.
 */
public final class ConferenceViewModel_HiltModules {
  private ConferenceViewModel_HiltModules() {}

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.jalronex.vconsol.ui.home.conference.ConferenceViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ConferenceViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.jalronex.vconsol.ui.home.conference.ConferenceViewModel";
    }
  }
}
