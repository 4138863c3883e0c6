/*
 * Registers AddInviteesViewModel with Hilt's view model lookup. BindsModule, installed in the view
 * model component, puts the view model into a map keyed by its full class name. KeyModule,
 * installed in the activity-retained component, adds the same name to a key set. The two strings
 * must match exactly for a lookup by that key to reach the binding.
 */
package com.jalronex.vconsol.ui.home.conference.addMoreParticipants;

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

public final class AddInviteesViewModel_HiltModules {
  private AddInviteesViewModel_HiltModules() {}

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.jalronex.vconsol.ui.home.conference.addMoreParticipants.AddInviteesViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AddInviteesViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.jalronex.vconsol.ui.home.conference.addMoreParticipants.AddInviteesViewModel";
    }
  }
}
