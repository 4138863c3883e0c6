/*
 * Carries one required History argument for a navigation destination and converts it to and from a
 * Bundle or a SavedStateHandle under the key "history". Instances come only from fromBundle,
 * fromSavedStateHandle or the Builder. Each of these paths either stores a non-null History or
 * throws, so getHistory can promise non-null. Both to-methods choose Parcelable storage first and
 * fall back to Serializable. equals and hashCode depend only on that one entry.
 */
package com.jalronex.vconsol.ui.home.history.participants;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.jalronex.vconsol.ui.home.history.entity.History;

import java.io.Serializable;
import java.util.HashMap;

public class HistoryParticipantFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value; the only key ever used is "history".
   */
  private final HashMap arguments = new HashMap();

  private HistoryParticipantFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private HistoryParticipantFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later changes to the Builder's map do not reach this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static HistoryParticipantFragmentArgs fromBundle(@NonNull Bundle bundle) {
    HistoryParticipantFragmentArgs __result = new HistoryParticipantFragmentArgs();
    // Setting the class loader lets the bundle unmarshal the History object with the app's classes
    // before bundle.get reads it.
    bundle.setClassLoader(HistoryParticipantFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("history")) {
      // This test looks only at the History class, not at the stored value, so for a given History
      // declaration it always takes the same branch.
      if (Parcelable.class.isAssignableFrom(History.class) || Serializable.class.isAssignableFrom(History.class)) {
        History history = (History) bundle.get("history");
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
  public static HistoryParticipantFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    HistoryParticipantFragmentArgs __result = new HistoryParticipantFragmentArgs();
    if (savedStateHandle.contains("history")) {
      // Unlike fromBundle, this path has no Parcelable or Serializable check. The stored value is
      // used as is and is rejected only when it is null or missing.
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
      // Parcelable wins when History implements both interfaces. A null history also lands here,
      // where casting null yields null and the bundle stores a null entry.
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
    HistoryParticipantFragmentArgs that = (HistoryParticipantFragmentArgs) object;
    // Presence of the key is compared first, so an instance holding a history and one without it
    // are unequal before any values are compared.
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
    // Starts from 1, so a history whose hash is 5 gives 31 * 1 + 5 = 36, and a null history gives
    // 31.
    result = 31 * result + (getHistory() != null ? getHistory().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "HistoryParticipantFragmentArgs{"
        + "history=" + getHistory()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull HistoryParticipantFragmentArgs original) {
      // Copies the original's entries into the builder's own map, so setHistory on the builder
      // leaves the original unchanged; the History object itself is shared.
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
    public HistoryParticipantFragmentArgs build() {
      // The private constructor copies the map again, so calling setHistory after build does not
      // alter instances already built.
      HistoryParticipantFragmentArgs result = new HistoryParticipantFragmentArgs(arguments);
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
