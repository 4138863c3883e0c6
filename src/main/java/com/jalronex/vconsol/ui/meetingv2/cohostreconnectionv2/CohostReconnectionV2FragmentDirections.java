/*
 * Describes the one navigation action from the reconnection screen to the meeting screen. The
 * factory method returns an action object whose setters record "params" and "meetingRating" in a
 * map and return the same object for chaining. The navigation controller reads the destination
 * from getActionId and the destination's arguments from getArguments. Values that were never set
 * are filled in when the bundle is made: params as null and meetingRating as 0.
 */
package com.jalronex.vconsol.ui.meetingv2.cohostreconnectionv2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData;

import java.io.Serializable;
import java.util.HashMap;

public class CohostReconnectionV2FragmentDirections {
  /**
   * Private constructor: the class serves only as a holder for the static factory.
   */
  private CohostReconnectionV2FragmentDirections() {
  }

  @NonNull
  public static ActionCohostReconnectionV2FragmentToSfuMeetingFragment actionCohostReconnectionV2FragmentToSfuMeetingFragment(
      ) {
    // Each call returns a fresh action with an empty map, so neither key is present until a setter
    // runs.
    return new ActionCohostReconnectionV2FragmentToSfuMeetingFragment();
  }

  public static class ActionCohostReconnectionV2FragmentToSfuMeetingFragment implements NavDirections {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    private ActionCohostReconnectionV2FragmentToSfuMeetingFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionCohostReconnectionV2FragmentToSfuMeetingFragment setParams(
        @Nullable ConferanceData params) {
      this.arguments.put("params", params);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionCohostReconnectionV2FragmentToSfuMeetingFragment setMeetingRating(
        int meetingRating) {
      // Stored boxed as an Integer. getArguments and getMeetingRating unbox it again.
      this.arguments.put("meetingRating", meetingRating);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("params")) {
        ConferanceData params = (ConferanceData) arguments.get("params");
        // A null value takes the putParcelable branch whatever the class. The destination then
        // reads "params" as null.
        if (Parcelable.class.isAssignableFrom(ConferanceData.class) || params == null) {
          __result.putParcelable("params", (Parcelable) Parcelable.class.cast(params));
        } else if (Serializable.class.isAssignableFrom(ConferanceData.class)) {
          __result.putSerializable("params", (Serializable) Serializable.class.cast(params));
        } else {
          throw new UnsupportedOperationException(ConferanceData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // No setParams call was made, so the key is written with a null value.
        __result.putSerializable("params", null);
      }
      if (arguments.containsKey("meetingRating")) {
        int meetingRating = (Integer) arguments.get("meetingRating");
        __result.putInt("meetingRating", meetingRating);
      } else {
        // Default of 0 when the rating was never set. getMeetingRating returns the same default,
        // so the bundle and the getter agree.
        __result.putInt("meetingRating", 0);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // The resource id of this action in the navigation graph. The controller uses it to find the
      // destination.
      return R.id.action_cohostReconnectionV2Fragment_to_sfuMeetingFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ConferanceData getParams() {
      return (ConferanceData) arguments.get("params");
    }

    @SuppressWarnings("unchecked")
    public int getMeetingRating() {
      // Returns 0 when unset, matching the value getArguments writes.
      return arguments.containsKey("meetingRating") ? (Integer) arguments.get("meetingRating") : 0;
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
      ActionCohostReconnectionV2FragmentToSfuMeetingFragment that = (ActionCohostReconnectionV2FragmentToSfuMeetingFragment) object;
      if (arguments.containsKey("params") != that.arguments.containsKey("params")) {
        return false;
      }
      if (getParams() != null ? !getParams().equals(that.getParams()) : that.getParams() != null) {
        return false;
      }
      // Presence is checked before the value. An action whose rating was set to 0 therefore does
      // not equal one where it was never set, although both report 0.
      if (arguments.containsKey("meetingRating") != that.arguments.containsKey("meetingRating")) {
        return false;
      }
      if (getMeetingRating() != that.getMeetingRating()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getParams() != null ? getParams().hashCode() : 0);
      // Example: with null params and rating 5, result becomes 31 * (31 * 1 + 0) + 5 = 966, before
      // the action id is folded in.
      result = 31 * result + getMeetingRating();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCohostReconnectionV2FragmentToSfuMeetingFragment(actionId=" + getActionId() + "){"
          + "params=" + getParams()
          + ", meetingRating=" + getMeetingRating()
          + "}";
    }
  }
}
