/*
 * Builds the navigation request from the reconnection screen to the SFU meeting screen, carrying
 * an optional ConferanceData "params" and an int "meetingRating". The static factory returns an
 * empty action. The fluent setters fill a HashMap, and getArguments turns it into a Bundle for the
 * action id given by getActionId. Both keys always appear in that Bundle, with null and 0 written
 * for unset values.
 */
package com.jalronex.vconsol.ui.meetingv2.reconnectionv2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData;

import java.io.Serializable;
import java.util.HashMap;

public class ReconnectionV2FragmentDirections {
  private ReconnectionV2FragmentDirections() {
  }

  @NonNull
  public static ActionReconnectionV2FragmentToSfuMeetingFragment actionReconnectionV2FragmentToSfuMeetingFragment(
      ) {
    return new ActionReconnectionV2FragmentToSfuMeetingFragment();
  }

  public static class ActionReconnectionV2FragmentToSfuMeetingFragment implements NavDirections {
    /**
     * A key is present only after its setter runs; getArguments, getMeetingRating and equals all
     * read that presence.
     */
    private final HashMap arguments = new HashMap();

    private ActionReconnectionV2FragmentToSfuMeetingFragment() {
    }

    @NonNull
    public ActionReconnectionV2FragmentToSfuMeetingFragment setParams(
        @Nullable ConferanceData params) {
      this.arguments.put("params", params);
      return this;
    }

    @NonNull
    public ActionReconnectionV2FragmentToSfuMeetingFragment setMeetingRating(int meetingRating) {
      // The int is boxed into the raw map and unboxed again by the (int) casts in getArguments and
      // getMeetingRating.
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
        // An explicit null from setParams is written with putParcelable, since Class.cast(null)
        // returns null; a non-null value uses the Serializable branch only when ConferanceData is
        // not Parcelable.
        if (Parcelable.class.isAssignableFrom(ConferanceData.class) || params == null) {
          __result.putParcelable("params", (Parcelable) Parcelable.class.cast(params));
        } else if (Serializable.class.isAssignableFrom(ConferanceData.class)) {
          __result.putSerializable("params", (Serializable) Serializable.class.cast(params));
        } else {
          throw new UnsupportedOperationException(ConferanceData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("params", null);
      }
      if (arguments.containsKey("meetingRating")) {
        int meetingRating = (int) arguments.get("meetingRating");
        __result.putInt("meetingRating", meetingRating);
      } else {
        // Without setMeetingRating the Bundle still gets meetingRating = 0, matching
        // getMeetingRating; for example, setParams(data) alone yields params = data and
        // meetingRating = 0.
        __result.putInt("meetingRating", 0);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_reconnectionV2Fragment_to_sfuMeetingFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ConferanceData getParams() {
      return (ConferanceData) arguments.get("params");
    }

    @SuppressWarnings("unchecked")
    public int getMeetingRating() {
      return arguments.containsKey("meetingRating") ? (int) arguments.get("meetingRating") : 0;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionReconnectionV2FragmentToSfuMeetingFragment that = (ActionReconnectionV2FragmentToSfuMeetingFragment) object;
      if (arguments.containsKey("params") != that.arguments.containsKey("params")) {
        return false;
      }
      if (getParams() != null ? !getParams().equals(that.getParams()) : that.getParams() != null) {
        return false;
      }
      // An action with meetingRating explicitly set to 0 is unequal to one that never called
      // setMeetingRating, even though both report 0.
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
      // Three steps, each weighted by 31: with null params and rating 3, result = 31 * (31 * (31 +
      // 0) + 3) + actionId = 29884 + actionId.
      int result = 1;
      result = 31 * result + (getParams() != null ? getParams().hashCode() : 0);
      result = 31 * result + getMeetingRating();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionReconnectionV2FragmentToSfuMeetingFragment(actionId=" + getActionId() + "){"
          + "params=" + getParams()
          + ", meetingRating=" + getMeetingRating()
          + "}";
    }
  }
}
