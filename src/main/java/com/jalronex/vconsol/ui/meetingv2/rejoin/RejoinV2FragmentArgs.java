/*
 * Carries the rejoin screen's five navigation arguments: a nullable ConferanceData under "params",
 * three boolean flags and an int rating. They sit in a private HashMap keyed by the same strings
 * used for Bundle and SavedStateHandle. fromBundle and fromSavedStateHandle read each key and
 * store a default (null, false or 0) when it is absent. The getters unbox from the map, and
 * toBundle and toSavedStateHandle write every key back out. The nested Builder keeps its own map
 * and copies it into a new instance on build, so an instance's map is not modified after it is
 * returned.
 */
package com.jalronex.vconsol.ui.meetingv2.rejoin;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData;

import java.io.Serializable;
import java.util.HashMap;

public class RejoinV2FragmentArgs implements NavArgs {
  /**
   * Raw map from argument key to boxed value. The keys must match the strings used in every read
   * and write below, because a mistyped key compiles fine and just reads back as null.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the two static factories, which put all five keys before returning.
   */
  private RejoinV2FragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private RejoinV2FragmentArgs(HashMap argumentsMap) {
    // Copies the Builder's map, so later setter calls on that Builder do not alter this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RejoinV2FragmentArgs fromBundle(@NonNull Bundle bundle) {
    RejoinV2FragmentArgs __result = new RejoinV2FragmentArgs();
    // The class loader is set before any read so that a Parcelable params value can be
    // unmarshalled with this app's classes.
    bundle.setClassLoader(RejoinV2FragmentArgs.class.getClassLoader());
    if (bundle.containsKey("params")) {
      // The check depends only on the declared class, not on the value, so a given build either
      // reads every params entry here or throws for every one.
      if (Parcelable.class.isAssignableFrom(ConferanceData.class) || Serializable.class.isAssignableFrom(ConferanceData.class)) {
        // bundle.get returns whatever object is stored under the key. A stored null passes through
        // the cast, while an object of another type makes the cast throw ClassCastException.
        ConferanceData params = (ConferanceData) bundle.get("params");
        __result.arguments.put("params", params);
      } else {
        throw new UnsupportedOperationException(ConferanceData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("params", null);
    }
    if (bundle.containsKey("isMeetingStarted")) {
      // This runs only when the key exists, so the false default for a missing flag comes from the
      // else branch, not from getBoolean.
      boolean isMeetingStarted = bundle.getBoolean("isMeetingStarted");
      __result.arguments.put("isMeetingStarted", isMeetingStarted);
    } else {
      __result.arguments.put("isMeetingStarted", false);
    }
    if (bundle.containsKey("isMeetingExit")) {
      boolean isMeetingExit = bundle.getBoolean("isMeetingExit");
      __result.arguments.put("isMeetingExit", isMeetingExit);
    } else {
      __result.arguments.put("isMeetingExit", false);
    }
    if (bundle.containsKey("isMeetingDeleted")) {
      boolean isMeetingDeleted = bundle.getBoolean("isMeetingDeleted");
      __result.arguments.put("isMeetingDeleted", isMeetingDeleted);
    } else {
      __result.arguments.put("isMeetingDeleted", false);
    }
    if (bundle.containsKey("meetingRating")) {
      int meetingRating = bundle.getInt("meetingRating");
      __result.arguments.put("meetingRating", meetingRating);
    } else {
      __result.arguments.put("meetingRating", 0);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RejoinV2FragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    // Applies the same defaults as fromBundle, but values come back as plain objects. The flags
    // and rating are therefore cast to Boolean or Integer and unboxed, and params gets no
    // Parcelable or Serializable check here.
    RejoinV2FragmentArgs __result = new RejoinV2FragmentArgs();
    if (savedStateHandle.contains("params")) {
      ConferanceData params = (ConferanceData) savedStateHandle.get("params");
      __result.arguments.put("params", params);
    } else {
      __result.arguments.put("params", null);
    }
    if (savedStateHandle.contains("isMeetingStarted")) {
      // Unboxing needs a non-null Boolean under this key; contains only proves that the key
      // exists.
      boolean isMeetingStarted = (Boolean) savedStateHandle.get("isMeetingStarted");
      __result.arguments.put("isMeetingStarted", isMeetingStarted);
    } else {
      __result.arguments.put("isMeetingStarted", false);
    }
    if (savedStateHandle.contains("isMeetingExit")) {
      boolean isMeetingExit = (Boolean) savedStateHandle.get("isMeetingExit");
      __result.arguments.put("isMeetingExit", isMeetingExit);
    } else {
      __result.arguments.put("isMeetingExit", false);
    }
    if (savedStateHandle.contains("isMeetingDeleted")) {
      boolean isMeetingDeleted = (Boolean) savedStateHandle.get("isMeetingDeleted");
      __result.arguments.put("isMeetingDeleted", isMeetingDeleted);
    } else {
      __result.arguments.put("isMeetingDeleted", false);
    }
    if (savedStateHandle.contains("meetingRating")) {
      int meetingRating = (Integer) savedStateHandle.get("meetingRating");
      __result.arguments.put("meetingRating", meetingRating);
    } else {
      __result.arguments.put("meetingRating", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public ConferanceData getParams() {
    // Returns null both when params was stored as null and when the key was never set.
    return (ConferanceData) arguments.get("params");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsMeetingStarted() {
    // Casting the stored Object to boolean unboxes it, so this key must hold a Boolean. Both
    // static factories always store one, whereas an instance built from a fresh Builder holds one
    // only if setIsMeetingStarted was called.
    return (boolean) arguments.get("isMeetingStarted");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsMeetingExit() {
    return (boolean) arguments.get("isMeetingExit");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsMeetingDeleted() {
    return (boolean) arguments.get("isMeetingDeleted");
  }

  @SuppressWarnings("unchecked")
  public int getMeetingRating() {
    // Same unboxing rule as the flag getters: the key must hold an Integer.
    return (int) arguments.get("meetingRating");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Writes every key, so passing the result back to fromBundle reproduces this instance's
    // values.
    Bundle __result = new Bundle();
    if (arguments.containsKey("params")) {
      ConferanceData params = (ConferanceData) arguments.get("params");
      // A null params goes through putParcelable even when ConferanceData is only Serializable,
      // which stores a null under the key. A non-null value uses the Parcelable or Serializable
      // putter chosen from the class's declared interfaces, with Parcelable taking priority if it
      // has both.
      if (Parcelable.class.isAssignableFrom(ConferanceData.class) || params == null) {
        __result.putParcelable("params", (Parcelable) Parcelable.class.cast(params));
      } else if (Serializable.class.isAssignableFrom(ConferanceData.class)) {
        __result.putSerializable("params", (Serializable) Serializable.class.cast(params));
      } else {
        throw new UnsupportedOperationException(ConferanceData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing key is still written, as a null value, so readers see params present but null.
      __result.putSerializable("params", null);
    }
    if (arguments.containsKey("isMeetingStarted")) {
      boolean isMeetingStarted = (boolean) arguments.get("isMeetingStarted");
      __result.putBoolean("isMeetingStarted", isMeetingStarted);
    } else {
      // A missing flag is written as false, matching the default in fromBundle.
      __result.putBoolean("isMeetingStarted", false);
    }
    if (arguments.containsKey("isMeetingExit")) {
      boolean isMeetingExit = (boolean) arguments.get("isMeetingExit");
      __result.putBoolean("isMeetingExit", isMeetingExit);
    } else {
      __result.putBoolean("isMeetingExit", false);
    }
    if (arguments.containsKey("isMeetingDeleted")) {
      boolean isMeetingDeleted = (boolean) arguments.get("isMeetingDeleted");
      __result.putBoolean("isMeetingDeleted", isMeetingDeleted);
    } else {
      __result.putBoolean("isMeetingDeleted", false);
    }
    if (arguments.containsKey("meetingRating")) {
      int meetingRating = (int) arguments.get("meetingRating");
      __result.putInt("meetingRating", meetingRating);
    } else {
      __result.putInt("meetingRating", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle key for key, with the same defaults, but stores into a new
    // SavedStateHandle.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("params")) {
      ConferanceData params = (ConferanceData) arguments.get("params");
      if (Parcelable.class.isAssignableFrom(ConferanceData.class) || params == null) {
        // The Parcelable or Serializable cast changes only the static type passed to set; the same
        // params reference is stored.
        __result.set("params", (Parcelable) Parcelable.class.cast(params));
      } else if (Serializable.class.isAssignableFrom(ConferanceData.class)) {
        __result.set("params", (Serializable) Serializable.class.cast(params));
      } else {
        throw new UnsupportedOperationException(ConferanceData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("params", null);
    }
    if (arguments.containsKey("isMeetingStarted")) {
      boolean isMeetingStarted = (boolean) arguments.get("isMeetingStarted");
      __result.set("isMeetingStarted", isMeetingStarted);
    } else {
      __result.set("isMeetingStarted", false);
    }
    if (arguments.containsKey("isMeetingExit")) {
      boolean isMeetingExit = (boolean) arguments.get("isMeetingExit");
      __result.set("isMeetingExit", isMeetingExit);
    } else {
      __result.set("isMeetingExit", false);
    }
    if (arguments.containsKey("isMeetingDeleted")) {
      boolean isMeetingDeleted = (boolean) arguments.get("isMeetingDeleted");
      __result.set("isMeetingDeleted", isMeetingDeleted);
    } else {
      __result.set("isMeetingDeleted", false);
    }
    if (arguments.containsKey("meetingRating")) {
      int meetingRating = (int) arguments.get("meetingRating");
      __result.set("meetingRating", meetingRating);
    } else {
      __result.set("meetingRating", 0);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    // Two instances are equal only when each key is present in both or absent in both and the
    // values agree. params is compared with ConferanceData.equals and the rest by value.
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    RejoinV2FragmentArgs that = (RejoinV2FragmentArgs) object;
    if (arguments.containsKey("params") != that.arguments.containsKey("params")) {
      return false;
    }
    if (getParams() != null ? !getParams().equals(that.getParams()) : that.getParams() != null) {
      return false;
    }
    if (arguments.containsKey("isMeetingStarted") != that.arguments.containsKey("isMeetingStarted")) {
      return false;
    }
    if (getIsMeetingStarted() != that.getIsMeetingStarted()) {
      return false;
    }
    if (arguments.containsKey("isMeetingExit") != that.arguments.containsKey("isMeetingExit")) {
      return false;
    }
    if (getIsMeetingExit() != that.getIsMeetingExit()) {
      return false;
    }
    if (arguments.containsKey("isMeetingDeleted") != that.arguments.containsKey("isMeetingDeleted")) {
      return false;
    }
    if (getIsMeetingDeleted() != that.getIsMeetingDeleted()) {
      return false;
    }
    if (arguments.containsKey("meetingRating") != that.arguments.containsKey("meetingRating")) {
      return false;
    }
    if (getMeetingRating() != that.getMeetingRating()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the five values in a fixed order with the 31 multiplier. With params null, all flags
    // false and rating 5, the result is 31^5 + 5 = 28629156. Equal instances always hash alike,
    // because equals compares the same five values.
    int result = 1;
    result = 31 * result + (getParams() != null ? getParams().hashCode() : 0);
    result = 31 * result + (getIsMeetingStarted() ? 1 : 0);
    result = 31 * result + (getIsMeetingExit() ? 1 : 0);
    result = 31 * result + (getIsMeetingDeleted() ? 1 : 0);
    result = 31 * result + getMeetingRating();
    return result;
  }

  @Override
  public String toString() {
    // Built from the getters, so params prints as null both when it is unset and when it is null.
    return "RejoinV2FragmentArgs{"
        + "params=" + getParams()
        + ", isMeetingStarted=" + getIsMeetingStarted()
        + ", isMeetingExit=" + getIsMeetingExit()
        + ", isMeetingDeleted=" + getIsMeetingDeleted()
        + ", meetingRating=" + getMeetingRating()
        + "}";
  }

  /**
   * Collects values in its own map with no defaults. Keys left unset stay absent from the built
   * instance, and toBundle then writes false, 0 or null for them.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull RejoinV2FragmentArgs original) {
      // Copies the original's entries, but the ConferanceData reference is shared, not cloned.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public RejoinV2FragmentArgs build() {
      // The constructor copies the current map, so one Builder can produce several independent
      // instances.
      RejoinV2FragmentArgs result = new RejoinV2FragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setParams(@Nullable ConferanceData params) {
      // Accepts null, which stores a null entry; equals and toBundle then treat the key as
      // present.
      this.arguments.put("params", params);
      return this;
    }

    @NonNull
    public Builder setIsMeetingStarted(boolean isMeetingStarted) {
      this.arguments.put("isMeetingStarted", isMeetingStarted);
      return this;
    }

    @NonNull
    public Builder setIsMeetingExit(boolean isMeetingExit) {
      this.arguments.put("isMeetingExit", isMeetingExit);
      return this;
    }

    @NonNull
    public Builder setIsMeetingDeleted(boolean isMeetingDeleted) {
      this.arguments.put("isMeetingDeleted", isMeetingDeleted);
      return this;
    }

    @NonNull
    public Builder setMeetingRating(int meetingRating) {
      this.arguments.put("meetingRating", meetingRating);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ConferanceData getParams() {
      return (ConferanceData) arguments.get("params");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsMeetingStarted() {
      // Unboxes the stored value, so the flag must have been set on this Builder or on the
      // instance it copied.
      return (boolean) arguments.get("isMeetingStarted");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsMeetingExit() {
      return (boolean) arguments.get("isMeetingExit");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsMeetingDeleted() {
      return (boolean) arguments.get("isMeetingDeleted");
    }

    @SuppressWarnings("unchecked")
    public int getMeetingRating() {
      return (int) arguments.get("meetingRating");
    }
  }
}
