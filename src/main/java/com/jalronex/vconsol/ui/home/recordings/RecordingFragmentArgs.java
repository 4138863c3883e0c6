/*
 * Carries the single required "recording" navigation argument, a RecordingList, in a string-keyed
 * map and converts it to and from a Bundle or a SavedStateHandle. Instances come from fromBundle,
 * fromSavedStateHandle or Builder.build, and each of these paths rejects a missing or null
 * recording with IllegalArgumentException, so an instance built this way holds the key.
 * getRecording reads the map, toBundle and toSavedStateHandle write it back under the same key,
 * and equals and hashCode compare only that one entry.
 */
package com.jalronex.vconsol.ui.home.recordings;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.jalronex.vconsol.ui.home.recordings.entity.RecordingList;

import java.io.Serializable;
import java.util.HashMap;

public class RecordingFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name. "recording" is the only key ever put here, so its spelling
   * must match across every reader and writer in this class.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Starts with an empty map, which the two factory methods then fill themselves.
   */
  private RecordingFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private RecordingFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RecordingFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RecordingFragmentArgs __result = new RecordingFragmentArgs();
    // The class loader is set before any read so the bundle can unparcel the app's RecordingList
    // class instead of failing to find it with the default loader.
    bundle.setClassLoader(RecordingFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("recording")) {
      // RecordingList must be Parcelable or Serializable to be read from a Bundle. Otherwise
      // UnsupportedOperationException is thrown, even when the key is present.
      if (Parcelable.class.isAssignableFrom(RecordingList.class) || Serializable.class.isAssignableFrom(RecordingList.class)) {
        RecordingList recording = (RecordingList) bundle.get("recording");
        // A key that is present but holds null is rejected here, with a different message from the
        // missing-key case below.
        if (recording == null) {
          throw new IllegalArgumentException("Argument \"recording\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("recording", recording);
      } else {
        throw new UnsupportedOperationException(RecordingList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"recording\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static RecordingFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    RecordingFragmentArgs __result = new RecordingFragmentArgs();
    // Unlike fromBundle, this path sets no class loader and makes no type check. The stored value
    // is cast directly, so a value of another type raises ClassCastException.
    if (savedStateHandle.contains("recording")) {
      RecordingList recording = (RecordingList) savedStateHandle.get("recording");
      if (recording == null) {
        throw new IllegalArgumentException("Argument \"recording\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("recording", recording);
    } else {
      throw new IllegalArgumentException("Required argument \"recording\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public RecordingList getRecording() {
    // Returns null only if the map lacks the key, which the factory methods and the
    // recording-taking Builder constructor do not allow.
    return (RecordingList) arguments.get("recording");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("recording")) {
      RecordingList recording = (RecordingList) arguments.get("recording");
      // Parcelable is tried first. For example, a RecordingList that is both Parcelable and
      // Serializable is stored with putParcelable. A null recording also takes this branch, so the
      // key is still written, with a null value, rather than dropped.
      if (Parcelable.class.isAssignableFrom(RecordingList.class)  || recording == null) {
        __result.putParcelable("recording", (Parcelable) Parcelable.class.cast(recording));
      } else if (Serializable.class.isAssignableFrom(RecordingList.class)) {
        __result.putSerializable("recording", (Serializable) Serializable.class.cast(recording));
      } else {
        throw new UnsupportedOperationException(RecordingList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("recording")) {
      RecordingList recording = (RecordingList) arguments.get("recording");
      // Uses the same branch order as toBundle, but stores the value in the handle under
      // "recording".
      if (Parcelable.class.isAssignableFrom(RecordingList.class)  || recording == null) {
        __result.set("recording", (Parcelable) Parcelable.class.cast(recording));
      } else if (Serializable.class.isAssignableFrom(RecordingList.class)) {
        __result.set("recording", (Serializable) Serializable.class.cast(recording));
      } else {
        throw new UnsupportedOperationException(RecordingList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    RecordingFragmentArgs that = (RecordingFragmentArgs) object;
    // Key presence is compared first, so an instance without the key is unequal to one that holds
    // a value.
    if (arguments.containsKey("recording") != that.arguments.containsKey("recording")) {
      return false;
    }
    if (getRecording() != null ? !getRecording().equals(that.getRecording()) : that.getRecording() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Hashes only the recording. With no recording the result is 31 * 1 + 0 = 31.
    result = 31 * result + (getRecording() != null ? getRecording().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RecordingFragmentArgs{"
        + "recording=" + getRecording()
        + "}";
  }

  /**
   * Mutable staging copy of the arguments. It starts from an existing instance or from a non-null
   * recording, and setRecording replaces the value and returns the builder for chaining.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(RecordingFragmentArgs original) {
      // Copies the original's entries as they are, without the null check the other constructor
      // makes.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull RecordingList recording) {
      if (recording == null) {
        throw new IllegalArgumentException("Argument \"recording\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("recording", recording);
    }

    @NonNull
    public RecordingFragmentArgs build() {
      RecordingFragmentArgs result = new RecordingFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setRecording(@NonNull RecordingList recording) {
      if (recording == null) {
        throw new IllegalArgumentException("Argument \"recording\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("recording", recording);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RecordingList getRecording() {
      return (RecordingList) arguments.get("recording");
    }
  }
}
