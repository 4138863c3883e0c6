/*
 * Builds the navigation requests that leave the conference screen: each static method returns a
 * NavDirections holding one action id and, for two of the actions, the arguments that travel with
 * it. Argument-free actions reuse ActionOnlyNavDirections, whose argument bundle is empty. The
 * info and reschedule actions are nested classes that keep their values in a HashMap keyed by
 * argument name. A caller gets an instance from a factory method and may change values through the
 * chained setters; navigation then reads getActionId and getArguments, which copies the map into a
 * Bundle under the same keys.
 */
package com.jalronex.vconsol.ui.home.conference;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;
import com.jalronex.vconsol.ui.home.conference.entity.ActiveConference;
import com.jalronex.vconsol.ui.home.conference.entity.Conference;

import java.io.Serializable;
import java.util.HashMap;

public class ConferenceFragmentDirections {
  /**
   * Private so the class is reached only through its static factory methods.
   */
  private ConferenceFragmentDirections() {
  }

  /**
   * Each argument-free action only wraps a resource action id, so the destination receives no
   * values from it.
   */
  public static NavDirections actionConferenceFragmentToScheduleFragment() {
    return new ActionOnlyNavDirections(R.id.action_conferenceFragment_to_scheduleFragment);
  }

  public static NavDirections actionConferenceFragmentToJoinFragment() {
    return new ActionOnlyNavDirections(R.id.action_conferenceFragment_to_joinFragment);
  }

  public static NavDirections actionConferenceFragmentToWebinarJoinFragment() {
    return new ActionOnlyNavDirections(R.id.action_conferenceFragment_to_webinarJoinFragment);
  }

  /**
   * Both arguments may be null here, since nothing checks them; nulls are stored and later written
   * to the bundle as null parcelables.
   */
  public static ActionConferenceFragmentToConferenceInfoFragment actionConferenceFragmentToConferenceInfoFragment(
          Conference conference, ActiveConference activeConference) {
    return new ActionConferenceFragmentToConferenceInfoFragment(conference, activeConference);
  }

  /**
   * Fails fast with IllegalArgumentException when conference is null, before any navigation
   * happens.
   */
  public static ActionConferenceFragmentToRescheduleFragment actionConferenceFragmentToRescheduleFragment(
          @NonNull Conference conference) {
    return new ActionConferenceFragmentToRescheduleFragment(conference);
  }

  public static NavDirections actionConferenceInfoFragmentToJoinDirectDialog() {
    return new ActionOnlyNavDirections(R.id.action_conferenceInfoFragment_to_JoinDirectDialog);
  }

  public static class ActionConferenceFragmentToRescheduleFragment implements NavDirections {
      /**
       * Argument values by key name; the constructor always puts the conference key, so the
       * presence checks below find it for every instance.
       */
      private final HashMap arguments = new HashMap();

      private ActionConferenceFragmentToRescheduleFragment(@NonNull Conference conference) {
          if (conference == null) {
              throw new IllegalArgumentException(
                      "Argument \"conference\" is marked as non-null but was passed a null value.");
          }
          this.arguments.put("conference", conference);
      }

      /**
       * Replaces the conference and returns this instance so calls can be chained; null is
       * rejected with the same check as the constructor.
       */
      @NonNull
      public ConferenceFragmentDirections.ActionConferenceFragmentToRescheduleFragment setConference(
              @NonNull Conference conference) {
          if (conference == null) {
              throw new IllegalArgumentException(
                      "Argument \"conference\" is marked as non-null but was passed a null value.");
          }
          this.arguments.put("conference", conference);
          return this;
      }

      @NonNull
      @Override
      public Bundle getArguments() {
          // A fresh Bundle is built on each call, so values changed through the setters show up
          // the next time the arguments are read.
          Bundle __result = new Bundle();
          if (arguments.containsKey("conference")) {
              Conference conference = (Conference) arguments.get("conference");
              // The branch is chosen from the declared Conference type, not from the runtime
              // object. If that type implements Parcelable, or the value is null, it is stored as
              // a parcelable; otherwise Serializable is tried; a type that is neither makes every
              // call throw UnsupportedOperationException.
              if (Parcelable.class.isAssignableFrom(Conference.class) || conference == null) {
                  __result.putParcelable("conference", Parcelable.class.cast(conference));
              } else if (Serializable.class.isAssignableFrom(Conference.class)) {
                  __result.putSerializable("conference", Serializable.class.cast(conference));
              } else {
                  throw new UnsupportedOperationException(
                          Conference.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
              }
          }
          return __result;
      }

      @Override
      public int getActionId() {
          return R.id.action_conferenceFragment_to_rescheduleFragment;
      }

      @NonNull
      public Conference getConference() {
          // Never null, because the constructor and the setter both reject null.
          return (Conference) arguments.get("conference");
      }

      @Override
      public boolean equals(Object object) {
          if (this == object) {
              return true;
          }
          if (object == null || getClass() != object.getClass()) {
              return false;
          }
          ConferenceFragmentDirections.ActionConferenceFragmentToRescheduleFragment that = (ConferenceFragmentDirections.ActionConferenceFragmentToRescheduleFragment) object;
          // Two instances are equal only when they agree on whether the key is present, on the
          // conference by its own equals, and on the action id.
          if (arguments.containsKey("conference") != that.arguments.containsKey("conference")) {
              return false;
          }
          if (getConference() != null ? !getConference().equals(that.getConference()) : that.getConference() != null) {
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
          // Uses the same fields as equals, so equal instances hash alike. Worked example: with
          // conference hash h and action id a, the result is 31*(31*1+h)+a, which is 961+31h+a.
          result = 31 * result + (getConference() != null ? getConference().hashCode() : 0);
          result = 31 * result + getActionId();
          return result;
      }

      @Override
      public String toString() {
          return "ActionConferenceFragmentToRescheduleFragment(actionId=" + getActionId() + "){"
                  + "conference=" + getConference()
                  + "}";
      }
  }

  public static class ActionConferenceFragmentToConferenceInfoFragment implements NavDirections {
    /**
     * Both keys are present from construction onward, because the constructor puts them even when
     * the values are null.
     */
    private final HashMap arguments = new HashMap();

    private ActionConferenceFragmentToConferenceInfoFragment(Conference conference, ActiveConference activeConference) {
      arguments.put("conference", conference);
      arguments.put("active_conference", activeConference);
    }

    @NonNull
    public ActionConferenceFragmentToConferenceInfoFragment setConference(Conference conference) {
      // Unlike the reschedule action, these setters accept null; they return this for chaining.
      this.arguments.put("conference", conference);
      return this;
    }

    @NonNull
    public ActionConferenceFragmentToConferenceInfoFragment setActiveConference(ActiveConference activeConference) {
      this.arguments.put("active_conference", activeConference);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("conference")) {
        Conference conference = (Conference) arguments.get("conference");
        if (Parcelable.class.isAssignableFrom(Conference.class) || conference == null) {
          __result.putParcelable("conference", Parcelable.class.cast(conference));
        } else if (Serializable.class.isAssignableFrom(Conference.class)) {
          __result.putSerializable("conference", Serializable.class.cast(conference));
        } else {
          throw new UnsupportedOperationException(Conference.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Follows the same declared-type rule as conference: a null active conference goes through
      // putParcelable, and a type that is neither Parcelable nor Serializable throws.
      if (arguments.containsKey("active_conference")) {
        ActiveConference activeConference = (ActiveConference) arguments.get("active_conference");
        if (Parcelable.class.isAssignableFrom(ActiveConference.class) || activeConference == null) {
          __result.putParcelable("active_conference", Parcelable.class.cast(activeConference));
        } else if (Serializable.class.isAssignableFrom(ActiveConference.class)) {
          __result.putSerializable("active_conference", Serializable.class.cast(activeConference));
        } else {
          throw new UnsupportedOperationException(ActiveConference.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_conferenceFragment_to_conferenceInfoFragment;
    }

    /**
     * Returns whatever was stored, which may be null because neither the constructor nor the
     * setters check.
     */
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
      ConferenceFragmentDirections.ActionConferenceFragmentToConferenceInfoFragment that = (ConferenceFragmentDirections.ActionConferenceFragmentToConferenceInfoFragment) object;
      // Checks presence and then value for each key in turn, then the action id; values are
      // compared with their own equals, and two nulls count as equal.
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
      // Each non-null value folds in as 31*result plus its hash, and a null adds 0. With both
      // values null the result is 31*(31*31)+a, that is 29791+a for action id a.
      result = 31 * result + (getConference() != null ? getConference().hashCode() : 0);
      result = 31 * result + (getActiveConference() != null ? getActiveConference().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionConferenceFragmentToConferenceInfoFragment(actionId=" + getActionId() + "){"
          + "conference=" + getConference()
          + ", activeConference=" + getActiveConference()
          + "}";
    }
  }
}
