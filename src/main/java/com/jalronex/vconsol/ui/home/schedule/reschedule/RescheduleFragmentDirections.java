/*
 * Provides the navigation actions that lead away from the reschedule screen. Two of them carry no
 * arguments and wrap only an action id. The third, to the conference info screen, holds a
 * conference and an active conference in a map and turns them into a Bundle when getArguments is
 * called. Its setters return the same object so calls can be chained, and its equality covers both
 * arguments plus the action id.
 */
package com.jalronex.vconsol.ui.home.schedule.reschedule;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;
import com.jalronex.vconsol.ui.home.conference.entity.ActiveConference;
import com.jalronex.vconsol.ui.home.conference.entity.Conference;

import java.io.Serializable;
import java.util.HashMap;

public class RescheduleFragmentDirections {
  /**
   * No instance is needed; callers use the static methods.
   */
  private RescheduleFragmentDirections() {
  }

  public static NavDirections actionRescheduleFragmentToScheduleWaitingRoomStatusFragment() {
    // The returned object carries no arguments, so its getArguments yields an empty Bundle.
    return new ActionOnlyNavDirections(R.id.action_rescheduleFragment_to_scheduleWaitingRoomStatusFragment);
  }

  public static NavDirections actionRescheduleFragmentToScheduleTimeZoneFragment() {
    return new ActionOnlyNavDirections(R.id.action_rescheduleFragment_to_scheduleTimeZoneFragment);
  }

  public static ActionReScheduleFragmentToConferenceInfoFragment actionReScheduleFragmentToConferenceInfoFragment(
      Conference conference, ActiveConference activeConference) {
    return new ActionReScheduleFragmentToConferenceInfoFragment(conference, activeConference);
  }

  public static class ActionReScheduleFragmentToConferenceInfoFragment implements NavDirections {
    /**
     * Map keyed by argument name; getArguments writes each entry to the Bundle under the same key.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionReScheduleFragmentToConferenceInfoFragment(Conference conference,
        ActiveConference activeConference) {
      // Unlike RescheduleFragmentArgs.Builder, no null check runs here or in the setters, so
      // either argument may be stored as null.
      this.arguments.put("conference", conference);
      this.arguments.put("active_conference", activeConference);
    }

    @SuppressWarnings("unchecked")
    public ActionReScheduleFragmentToConferenceInfoFragment setConference(
        Conference conference) {
      this.arguments.put("conference", conference);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionReScheduleFragmentToConferenceInfoFragment setActiveConference(
        ActiveConference activeConference) {
      this.arguments.put("active_conference", activeConference);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("conference")) {
        Conference conference = (Conference) arguments.get("conference");
        // A null value takes the Parcelable branch and is stored as a null Parcelable, so the key
        // is still present in the resulting Bundle.
        if (Parcelable.class.isAssignableFrom(Conference.class) || conference == null) {
          __result.putParcelable("conference", (Parcelable) Parcelable.class.cast(conference));
        } else if (Serializable.class.isAssignableFrom(Conference.class)) {
          __result.putSerializable("conference", (Serializable) Serializable.class.cast(conference));
        } else {
          throw new UnsupportedOperationException(Conference.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // The second argument goes through the same type check. Each value is written in the form
      // its class supports, with Parcelable tried first.
      if (arguments.containsKey("active_conference")) {
        ActiveConference activeConference = (ActiveConference) arguments.get("active_conference");
        if (Parcelable.class.isAssignableFrom(ActiveConference.class) || activeConference == null) {
          __result.putParcelable("active_conference", (Parcelable) Parcelable.class.cast(activeConference));
        } else if (Serializable.class.isAssignableFrom(ActiveConference.class)) {
          __result.putSerializable("active_conference", (Serializable) Serializable.class.cast(activeConference));
        } else {
          throw new UnsupportedOperationException(ActiveConference.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Every instance has this same fixed id, and equals and hashCode both include it.
      return R.id.action_reScheduleFragment_to_conferenceInfoFragment;
    }

    @SuppressWarnings("unchecked")
    public Conference getConference() {
      return (Conference) arguments.get("conference");
    }

    @SuppressWarnings("unchecked")
    public ActiveConference getActiveConference() {
      return (ActiveConference) arguments.get("active_conference");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionReScheduleFragmentToConferenceInfoFragment that = (ActionReScheduleFragmentToConferenceInfoFragment) object;
      // The constructor puts both keys and nothing removes them, so these presence checks agree
      // for any two instances; the value comparisons that follow decide the result.
      if (arguments.containsKey("conference") != that.arguments.containsKey("conference")) {
        return false;
      }
      if (getConference() != null ? !getConference().equals(that.getConference()) : that.getConference() != null) {
        return false;
      }
      if (arguments.containsKey("active_conference") != that.arguments.containsKey("active_conference")) {
        return false;
      }
      if (getActiveConference() != null ? !getActiveConference().equals(that.getActiveConference()) : that.getActiveConference() != null) {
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
      result = 31 * result + (getConference() != null ? getConference().hashCode() : 0);
      result = 31 * result + (getActiveConference() != null ? getActiveConference().hashCode() : 0);
      // With both arguments null the result is 31*(31*(31*1+0)+0)+actionId, which is 29791 plus
      // the action id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionReScheduleFragmentToConferenceInfoFragment(actionId=" + getActionId() + "){"
          + "conference=" + getConference()
          + ", activeConference=" + getActiveConference()
          + "}";
    }
  }
}
