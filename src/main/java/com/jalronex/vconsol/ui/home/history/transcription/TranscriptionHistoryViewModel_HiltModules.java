/*
 * Registers TranscriptionHistoryViewModel with Hilt's view model support through two Dagger
 * modules that share one string key, the class's full name. KeyModule adds the key to the set Hilt
 * uses to know which view models it can inject, and BindsModule maps the same key to the view
 * model, so the two strings must stay identical.
 */
package com.jalronex.vconsol.ui.home.history.transcription;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TranscriptionHistoryViewModel_HiltModules {
  private TranscriptionHistoryViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.jalronex.vconsol.ui.home.history.transcription.TranscriptionHistoryViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds rather than provides, so Dagger builds the view model through its own factory and
     * exposes it as a ViewModel under the key.
     */
    @Binds
    @IntoMap
    @StringKey("com.jalronex.vconsol.ui.home.history.transcription.TranscriptionHistoryViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(TranscriptionHistoryViewModel vm);
  }
}
