/*
 * Turns the required "conference_id" navigation argument of the chat history screen into a typed
 * object and back. fromBundle, fromSavedStateHandle, the Builder's String constructor and its
 * setter each throw IllegalArgumentException when the id is absent or null, so every instance they
 * produce holds a non-null id. The id is stored in a private HashMap under the argument name.
 * toBundle and toSavedStateHandle write it under the same key, so reading either output back gives
 * an equal object.
 */
package com.jalronex.vconsol.ui.home.history.chat;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HistoryChatFragmentArgs implements NavArgs {
  /**
   * Every method uses the literal key "conference_id", so the key string must stay the same in all
   * of them.
   */
  private final HashMap arguments = new HashMap();

  private HistoryChatFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private HistoryChatFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static HistoryChatFragmentArgs fromBundle(@NonNull Bundle bundle) {
    HistoryChatFragmentArgs __result = new HistoryChatFragmentArgs();
    // Set before any read, so parcelled values in the bundle are loaded with this class's loader.
    bundle.setClassLoader(HistoryChatFragmentArgs.class.getClassLoader());
    // Two distinct errors: a bundle with no key gives the "missing" message, and a key bound to
    // null gives the "non-null" message.
    if (bundle.containsKey("conference_id")) {
      String conferenceId;
      conferenceId = bundle.getString("conference_id");
      if (conferenceId == null) {
        throw new IllegalArgumentException("Argument \"conference_id\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("conference_id", conferenceId);
    } else {
      throw new IllegalArgumentException("Required argument \"conference_id\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static HistoryChatFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    HistoryChatFragmentArgs __result = new HistoryChatFragmentArgs();
    // Mirrors fromBundle against a SavedStateHandle, with the same two failure cases.
    if (savedStateHandle.contains("conference_id")) {
      String conferenceId;
      // A value of another type is cast to String here and throws ClassCastException instead of
      // reaching the null check.
      conferenceId = savedStateHandle.get("conference_id");
      if (conferenceId == null) {
        throw new IllegalArgumentException("Argument \"conference_id\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("conference_id", conferenceId);
    } else {
      throw new IllegalArgumentException("Required argument \"conference_id\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getConferenceId() {
    // Non-null for instances from the factories or the Builder, since each rejects null before
    // storing.
    return (String) arguments.get("conference_id");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Without the key nothing is written, so an empty args object yields an empty bundle rather
    // than a null entry.
    if (arguments.containsKey("conference_id")) {
      String conferenceId = (String) arguments.get("conference_id");
      __result.putString("conference_id", conferenceId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("conference_id")) {
      String conferenceId = (String) arguments.get("conference_id");
      __result.set("conference_id", conferenceId);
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
    HistoryChatFragmentArgs that = (HistoryChatFragmentArgs) object;
    // Key presence is checked before the values because getConferenceId returns null both for a
    // missing key and for a null entry.
    if (arguments.containsKey("conference_id") != that.arguments.containsKey("conference_id")) {
      return false;
    }
    if (getConferenceId() != null ? !getConferenceId().equals(that.getConferenceId()) : that.getConferenceId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Derived from the id alone, consistent with equals. An args object with no id hashes to 31.
    result = 31 * result + (getConferenceId() != null ? getConferenceId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "HistoryChatFragmentArgs{"
        + "conferenceId=" + getConferenceId()
        + "}";
  }

  /**
   * Assembles an args object from a required id or from a copy of another args object. build
   * copies the current map into each new instance.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull HistoryChatFragmentArgs original) {
      // Copying the original's map keeps later setters from changing the original.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String conferenceId) {
      if (conferenceId == null) {
        throw new IllegalArgumentException("Argument \"conference_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("conference_id", conferenceId);
    }

    @NonNull
    public HistoryChatFragmentArgs build() {
      HistoryChatFragmentArgs result = new HistoryChatFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setConferenceId(@NonNull String conferenceId) {
      if (conferenceId == null) {
        throw new IllegalArgumentException("Argument \"conference_id\" is marked as non-null but was passed a null value.");
      }
      // Replaces any earlier id and returns the same builder for chaining.
      this.arguments.put("conference_id", conferenceId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getConferenceId() {
      return (String) arguments.get("conference_id");
    }
  }
}
