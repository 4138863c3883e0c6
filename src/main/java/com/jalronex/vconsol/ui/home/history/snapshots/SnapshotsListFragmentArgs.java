/*
 * Holds the single required History argument for the snapshots list destination and moves it
 * between a Bundle, a SavedStateHandle and this object under the key "history". Every public way
 * to get an instance stores a non-null History or throws: fromBundle, fromSavedStateHandle and the
 * Builder all do. That keeps the @NonNull on getHistory true. When writing out, Parcelable storage
 * is tried before Serializable. Equality and hashing look only at this entry.
 */
package com.jalronex.vconsol.ui.home.history.snapshots;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.jalronex.vconsol.ui.home.history.entity.History;

import java.io.Serializable;
import java.util.HashMap;

public class SnapshotsListFragmentArgs implements NavArgs {
  /**
   * Untyped map keyed by argument name; "history" is its only key.
   */
  private final HashMap arguments = new HashMap();

  private SnapshotsListFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SnapshotsListFragmentArgs(HashMap argumentsMap) {
    // Copies into this object's own map, so the Builder that passed it can keep changing without
    // affecting the result.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SnapshotsListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SnapshotsListFragmentArgs __result = new SnapshotsListFragmentArgs();
    // Gives the bundle this class's loader so the History value can be unmarshalled with the app's
    // classes.
    bundle.setClassLoader(SnapshotsListFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("history")) {
      // Checks the declared History type, not the value, so the branch taken is fixed by how
      // History is declared.
      if (Parcelable.class.isAssignableFrom(History.class) || Serializable.class.isAssignableFrom(History.class)) {
        History history = (History) bundle.get("history");
        // A key that is present but holds null is rejected just like a missing key, only with a
        // different message.
        if (history == null) {
          throw new IllegalArgumentException("Argument \"history\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("history", history);
      } else {
        throw new UnsupportedOperationException(History.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"history\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SnapshotsListFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SnapshotsListFragmentArgs __result = new SnapshotsListFragmentArgs();
    // Unlike fromBundle, no interface check or class loader is needed here; the value is read back
    // as it was stored.
    if (savedStateHandle.contains("history")) {
      History history = savedStateHandle.get("history");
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
      // A History implementing both interfaces is stored as Parcelable. A null history also goes
      // this way and is stored as a null Parcelable entry.
      if (Parcelable.class.isAssignableFrom(History.class) || history == null) {
        __result.putParcelable("history", Parcelable.class.cast(history));
      } else if (Serializable.class.isAssignableFrom(History.class)) {
        __result.putSerializable("history", Serializable.class.cast(history));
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
        __result.set("history", Parcelable.class.cast(history));
      } else if (Serializable.class.isAssignableFrom(History.class)) {
        __result.set("history", Serializable.class.cast(history));
      } else {
        throw new UnsupportedOperationException(History.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SnapshotsListFragmentArgs that = (SnapshotsListFragmentArgs) object;
    // Two instances are equal only if both hold the key or both lack it, and their History values
    // are equal or both null.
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
    // For example, a History hash of 10 gives 31 * 1 + 10 = 41, and a null history gives 31.
    result = 31 * result + (getHistory() != null ? getHistory().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SnapshotsListFragmentArgs{"
        + "history=" + getHistory()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SnapshotsListFragmentArgs original) {
      // Copies the original's map entries. The History object is shared, but replacing it here
      // does not touch the original.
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
    public SnapshotsListFragmentArgs build() {
      // Each build makes a separate copy, so two builds from one Builder never share a map.
      SnapshotsListFragmentArgs result = new SnapshotsListFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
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
