/*
 * Carries the one required navigation argument, a non-null History, for the transcription history
 * screen, and converts it between a Bundle, a SavedStateHandle and this typed holder. fromBundle
 * and fromSavedStateHandle read the "history" key, reject a missing or null value with
 * IllegalArgumentException, and fill the private map that getHistory reads. toBundle and
 * toSavedStateHandle write the value back under the same key. The Builder keeps its own map and
 * build copies it, so later setHistory calls on a builder leave an already built instance
 * unchanged. Equality and hashing depend only on the History value.
 */
package com.jalronex.vconsol.ui.home.history.transcription;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.jalronex.vconsol.ui.home.history.entity.History;

import java.io.Serializable;
import java.util.HashMap;

public class TranscriptionHistoryFragmentArgs implements NavArgs {
  /**
   * Holds the argument under the key "history"; every reader and writer in this class uses that
   * exact string, so renaming it in one place breaks the round trip.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the two static readers, which then fill the map themselves.
   */
  private TranscriptionHistoryFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private TranscriptionHistoryFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TranscriptionHistoryFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TranscriptionHistoryFragmentArgs __result = new TranscriptionHistoryFragmentArgs();
    // Lets the Bundle unmarshal the app's History class with this class's loader rather than a
    // default loader that may not find it.
    bundle.setClassLoader(TranscriptionHistoryFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("history")) {
      History history;
      // Checked by reflection at run time, so a History that is neither Parcelable nor
      // Serializable fails here with UnsupportedOperationException instead of at the cast.
      if (Parcelable.class.isAssignableFrom(History.class) || Serializable.class.isAssignableFrom(History.class)) {
        history = (History) bundle.get("history");
      } else {
        throw new UnsupportedOperationException(History.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but mapped to null is rejected the same way as a missing key,
      // keeping getHistory non-null for readers.
      if (history == null) {
        throw new IllegalArgumentException("Argument \"history\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("history", history);
    } else {
      throw new IllegalArgumentException("Required argument \"history\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TranscriptionHistoryFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    TranscriptionHistoryFragmentArgs __result = new TranscriptionHistoryFragmentArgs();
    if (savedStateHandle.contains("history")) {
      History history;
      // SavedStateHandle.get is generic, so no cast or type check is needed before the null test.
      history = savedStateHandle.get("history");
      if (history == null) {
        throw new IllegalArgumentException("Argument \"history\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("history", history);
    } else {
      throw new IllegalArgumentException("Required argument \"history\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public History getHistory() {
    return (History) arguments.get("history");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("history")) {
      History history = (History) arguments.get("history");
      // The Parcelable path is tried first; a null value also takes it, since casting null
      // succeeds whatever the type.
      if (Parcelable.class.isAssignableFrom(History.class) || history == null) {
        __result.putParcelable("history", (Parcelable) Parcelable.class.cast(history));
      } else if (Serializable.class.isAssignableFrom(History.class)) {
        __result.putSerializable("history", (Serializable) Serializable.class.cast(history));
      } else {
        throw new UnsupportedOperationException(History.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("history")) {
      History history = (History) arguments.get("history");
      if (Parcelable.class.isAssignableFrom(History.class) || history == null) {
        __result.set("history", (Parcelable) Parcelable.class.cast(history));
      } else if (Serializable.class.isAssignableFrom(History.class)) {
        __result.set("history", (Serializable) Serializable.class.cast(history));
      } else {
        throw new UnsupportedOperationException(History.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    TranscriptionHistoryFragmentArgs that = (TranscriptionHistoryFragmentArgs) object;
    // Compares presence of the key first, so an instance without "history" never equals one that
    // has it, even though both would report a null getHistory.
    if (arguments.containsKey("history") != that.arguments.containsKey("history")) {
      return false;
    }
    if (getHistory() != null ? !getHistory().equals(that.getHistory()) : that.getHistory() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts from 1 and mixes in the History hash, e.g. a hash of 5 gives 31 * 1 + 5 = 36, and a
    // missing value gives 31.
    result = 31 * result + (getHistory() != null ? getHistory().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TranscriptionHistoryFragmentArgs{"
        + "history=" + getHistory()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(TranscriptionHistoryFragmentArgs original) {
      // Copies the map entries, so the builder shares the same History object as the original but
      // can replace it without touching the original.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull History history) {
      if (history == null) {
        throw new IllegalArgumentException("Argument \"history\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("history", history);
    }

    @NonNull
    public TranscriptionHistoryFragmentArgs build() {
      // The constructor copies this map, so the returned args do not see later changes made
      // through this builder.
      return new TranscriptionHistoryFragmentArgs(arguments);
    }

    @NonNull
    public Builder setHistory(@NonNull History history) {
      if (history == null) {
        throw new IllegalArgumentException("Argument \"history\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("history", history);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public History getHistory() {
      return (History) arguments.get("history");
    }
  }
}
