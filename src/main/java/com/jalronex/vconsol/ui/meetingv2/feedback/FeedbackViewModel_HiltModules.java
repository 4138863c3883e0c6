/*
 * Registers FeedbackViewModel with Hilt's ViewModel lookup through two Dagger modules that use the
 * same string, the class's fully qualified name. BindsModule adds the instance to a ViewModel map
 * under that key, and KeyModule adds the key to a string set.
 */
package com.jalronex.vconsol.ui.meetingv2.feedback;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FeedbackViewModel_HiltModules {
  private FeedbackViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.jalronex.vconsol.ui.meetingv2.feedback.FeedbackViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(FeedbackViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the StringKey on BindsModule.binds exactly, or the set entry and the map entry
      // will not refer to each other.
      return "com.jalronex.vconsol.ui.meetingv2.feedback.FeedbackViewModel";
    }
  }
}
