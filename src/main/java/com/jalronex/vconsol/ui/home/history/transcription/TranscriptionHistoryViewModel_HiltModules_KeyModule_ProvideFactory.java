/*
 * Supplies the string contributed by KeyModule.provide, failing with a null-pointer error if that
 * method ever returns null. One shared instance is created lazily by the holder class when create
 * first runs.
 */
package com.jalronex.vconsol.ui.home.history.transcription;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TranscriptionHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TranscriptionHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TranscriptionHistoryViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested class is initialised only on first access, which makes creating the single instance
   * lazy and thread-safe through class loading.
   */
  private static final class InstanceHolder {
    private static final TranscriptionHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TranscriptionHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
