/*
 * Builds the navigation request from the rejoin screen to the SFU meeting screen, pairing an
 * action id from R with an optional ConferanceData and an int rating. The static factory returns
 * an action with no arguments, and the chained setters fill its private map. Through the
 * NavDirections methods getActionId and getArguments, the action exposes that id and a Bundle in
 * which absent values appear as null and 0.
 */
package com.jalronex.vconsol.ui.meetingv2.rejoin;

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

public class RejoinV2FragmentDirections {
  /**
   * The private constructor means callers use only the static factory.
   */
  private RejoinV2FragmentDirections() {
  }

  @NonNull
  public static ActionRejoinV2FragmentToSfuMeetingFragment actionRejoinV2FragmentToSfuMeetingFragment(
      ) {
    // Each call returns a new action with no arguments set, so the setters have to be chained on
    // that instance.
    return new ActionRejoinV2FragmentToSfuMeetingFragment();
  }

  public static class ActionRejoinV2FragmentToSfuMeetingFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionRejoinV2FragmentToSfuMeetingFragment() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionRejoinV2FragmentToSfuMeetingFragment setParams(@Nullable ConferanceData params) {
      this.arguments.put("params", params);
      return this;
    }

    @NonNull
    public ActionRejoinV2FragmentToSfuMeetingFragment setMeetingRating(int meetingRating) {
      this.arguments.put("meetingRating", meetingRating);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Always writes both keys: a missing params becomes a null entry and a missing rating
      // becomes 0. For example, an action with only setParams(p) yields params=p and
      // meetingRating=0.
      Bundle __result = new Bundle();
      if (arguments.containsKey("params")) {
        ConferanceData params = (ConferanceData) arguments.get("params");
        // A null value, or any value when ConferanceData is Parcelable, goes through
        // putParcelable. Otherwise a Serializable ConferanceData goes through putSerializable.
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
        __result.putInt("meetingRating", 0);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_rejoinV2Fragment_to_sfuMeetingFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ConferanceData getParams() {
      return (ConferanceData) arguments.get("params");
    }

    @SuppressWarnings("unchecked")
    public int getMeetingRating() {
      // Checks for the key first, so an unset rating reads as 0, the same value getArguments
      // writes for it.
      return arguments.containsKey("meetingRating") ? (int) arguments.get("meetingRating") : 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      // Also compares getActionId. An action whose rating was set to 0 differs from one whose
      // rating was never set, because key presence is compared before the values.
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionRejoinV2FragmentToSfuMeetingFragment that = (ActionRejoinV2FragmentToSfuMeetingFragment) object;
      if (arguments.containsKey("params") != that.arguments.containsKey("params")) {
        return false;
      }
      if (getParams() != null ? !getParams().equals(that.getParams()) : that.getParams() != null) {
        return false;
      }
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
      // Combines params, rating and action id in that order with the 31 multiplier, over the same
      // values that equals compares.
      int result = 1;
      result = 31 * result + (getParams() != null ? getParams().hashCode() : 0);
      result = 31 * result + getMeetingRating();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionRejoinV2FragmentToSfuMeetingFragment(actionId=" + getActionId() + "){"
          + "params=" + getParams()
          + ", meetingRating=" + getMeetingRating()
          + "}";
    }
  }
}
