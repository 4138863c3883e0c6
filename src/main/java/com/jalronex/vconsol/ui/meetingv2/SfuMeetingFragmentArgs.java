/*
 * Carries two navigation arguments for the meeting screen, a nullable ConferanceData under
 * "params" and an int "meetingRating", and converts them between a Bundle, a SavedStateHandle and
 * this object. Both readers fill the instance's map, using null and 0 for absent keys, so
 * instances they build always hold both keys. A null "params" is accepted without error. The
 * Builder's map goes through the private constructor, which copies it, and the writers reverse the
 * reads, choosing parcelable or serializable storage from ConferanceData's runtime type.
 */
package com.jalronex.vconsol.ui.meetingv2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData;

import java.io.Serializable;
import java.util.HashMap;

public class SfuMeetingFragmentArgs implements NavArgs {
  /**
   * Keyed by "params" and "meetingRating"; the rating is stored as a boxed Integer.
   */
  private final HashMap arguments = new HashMap();

  private SfuMeetingFragmentArgs() {
  }

  private SfuMeetingFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static SfuMeetingFragmentArgs fromBundle(Bundle bundle) {
    SfuMeetingFragmentArgs __result = new SfuMeetingFragmentArgs();
    bundle.setClassLoader(SfuMeetingFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("params")) {
      // This tests the ConferanceData class, not the value; the else branch means the type is
      // neither Parcelable nor Serializable.
      if (Parcelable.class.isAssignableFrom(ConferanceData.class) || Serializable.class.isAssignableFrom(ConferanceData.class)) {
        // A key mapped to null yields null here, and it is stored as is, the same as the
        // absent-key default.
        ConferanceData params = (ConferanceData) bundle.get("params");
        __result.arguments.put("params", params);
      } else {
        throw new UnsupportedOperationException(ConferanceData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("params", null);
    }
    if (bundle.containsKey("meetingRating")) {
      // Bundle.getInt returns 0 if the stored value is not an int.
      int meetingRating = bundle.getInt("meetingRating");
      __result.arguments.put("meetingRating", meetingRating);
    } else {
      __result.arguments.put("meetingRating", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static SfuMeetingFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    SfuMeetingFragmentArgs __result = new SfuMeetingFragmentArgs();
    if (savedStateHandle.contains("params")) {
      ConferanceData params;
      params = savedStateHandle.get("params");
      __result.arguments.put("params", params);
    } else {
      __result.arguments.put("params", null);
    }
    if (savedStateHandle.contains("meetingRating")) {
      int meetingRating;
      // Assigning to an int unboxes the stored value, so a null saved under "meetingRating" throws
      // NullPointerException.
      meetingRating = savedStateHandle.get("meetingRating");
      __result.arguments.put("meetingRating", meetingRating);
    } else {
      __result.arguments.put("meetingRating", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public ConferanceData getParams() {
    return (ConferanceData) arguments.get("params");
  }

  @SuppressWarnings("unchecked")
  public int getMeetingRating() {
    // Requires the key to be present: both readers always put it, but a Builder-built instance
    // needs setMeetingRating first, because unboxing a missing value throws NullPointerException.
    return (int) arguments.get("meetingRating");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("params")) {
      ConferanceData params = (ConferanceData) arguments.get("params");
      // A null params goes through putParcelable, which stores a null mapping under the key.
      if (Parcelable.class.isAssignableFrom(ConferanceData.class) || params == null) {
        __result.putParcelable("params", (Parcelable) Parcelable.class.cast(params));
      } else if (Serializable.class.isAssignableFrom(ConferanceData.class)) {
        __result.putSerializable("params", (Serializable) Serializable.class.cast(params));
      } else {
        throw new UnsupportedOperationException(ConferanceData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Writes an explicit null so the key still exists, and reading it back yields params null.
      __result.putSerializable("params", null);
    }
    if (arguments.containsKey("meetingRating")) {
      __result.putInt("meetingRating", (int) arguments.get("meetingRating"));
    } else {
      __result.putInt("meetingRating", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("params")) {
      ConferanceData params = (ConferanceData) arguments.get("params");
      if (Parcelable.class.isAssignableFrom(ConferanceData.class) || params == null) {
        __result.set("params", (Parcelable) Parcelable.class.cast(params));
      } else if (Serializable.class.isAssignableFrom(ConferanceData.class)) {
        __result.set("params", (Serializable) Serializable.class.cast(params));
      } else {
        throw new UnsupportedOperationException(ConferanceData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("params", null);
    }
    if (arguments.containsKey("meetingRating")) {
      int meetingRating = (int) arguments.get("meetingRating");
      // set stores the boxed Integer, which fromSavedStateHandle unboxes on the way back.
      __result.set("meetingRating", meetingRating);
    } else {
      __result.set("meetingRating", 0);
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
    SfuMeetingFragmentArgs that = (SfuMeetingFragmentArgs) object;
    // Presence is compared first, so an instance without the key differs from one holding params
    // null.
    if (arguments.containsKey("params") != that.arguments.containsKey("params")) {
      return false;
    }
    if (getParams() != null ? !getParams().equals(that.getParams()) : that.getParams() != null) {
      return false;
    }
    if (arguments.containsKey("meetingRating") != that.arguments.containsKey("meetingRating")) {
      return false;
    }
    // The ratings are compared as ints, so both instances must hold the key, or getMeetingRating
    // throws.
    if (getMeetingRating() != that.getMeetingRating()) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getParams() != null ? getParams().hashCode() : 0);
    // Example: with params null and rating 4, the result is 31 * 1 + 0 = 31, then 31 * 31 + 4 =
    // 965.
    result = 31 * result + getMeetingRating();
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "SfuMeetingFragmentArgs{"
        + "params=" + getParams()
        + ", meetingRating=" + getMeetingRating()
        + "}";
  }

  /**
   * Starts empty or as a copy of an existing instance's map; build copies it again.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(SfuMeetingFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public SfuMeetingFragmentArgs build() {
      SfuMeetingFragmentArgs result = new SfuMeetingFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setParams(@Nullable ConferanceData params) {
      // There is no null check because params is nullable, unlike "AuthType" in the
      // secure-authentication arguments.
      this.arguments.put("params", params);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setMeetingRating(int meetingRating) {
      this.arguments.put("meetingRating", meetingRating);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @Nullable
    public ConferanceData getParams() {
      return (ConferanceData) arguments.get("params");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public int getMeetingRating() {
      // The same unboxing rule holds: call setMeetingRating or copy from a read instance first,
      // otherwise this throws NullPointerException.
      return (int) arguments.get("meetingRating");
    }
  }
}
