/*
 * Declares the single method a component implements to field-inject a
 * TranscriptionHistoryFragment.
 */
package com.jalronex.vconsol.ui.home.history.transcription;

public interface TranscriptionHistoryFragment_GeneratedInjector {
  void injectTranscriptionHistoryFragment(
      TranscriptionHistoryFragment transcriptionHistoryFragment);
}
