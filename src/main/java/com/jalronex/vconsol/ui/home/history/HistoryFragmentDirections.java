/*
 * Describes the navigation action from the history screen to the history details screen, carrying
 * one required string argument, conference_id. The static factory method creates the action
 * object, which stores the id in a map and rejects a null id both at construction and in
 * setConferenceId. On navigation it supplies R.id.action_historyFragment_to_historyDetailsFragment
 * and a Bundle holding the id under "conference_id". equals and hashCode combine the id with the
 * action id.
 */
package com.jalronex.vconsol.ui.home.history;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;

import java.util.HashMap;

public class HistoryFragmentDirections {
  private HistoryFragmentDirections() {
  }

  @NonNull
  public static ActionHistoryFragmentToHistoryDetailsFragment actionHistoryFragmentToHistoryDetailsFragment(
      @NonNull String conferenceId) {
    return new ActionHistoryFragmentToHistoryDetailsFragment(conferenceId);
  }

  public static class ActionHistoryFragmentToHistoryDetailsFragment implements NavDirections {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    private ActionHistoryFragmentToHistoryDetailsFragment(@NonNull String conferenceId) {
      // @NonNull is only an annotation, so this runtime check is what stops a null id from being
      // stored.
      if (conferenceId == null) {
        throw new IllegalArgumentException("Argument \"conference_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("conference_id", conferenceId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionHistoryFragmentToHistoryDetailsFragment setConferenceId(
        @NonNull String conferenceId) {
      if (conferenceId == null) {
        throw new IllegalArgumentException("Argument \"conference_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("conference_id", conferenceId);
      // Changes this object in place and returns it for chaining, so every reference to the action
      // sees the new id.
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Both the constructor and setConferenceId put the key, so for any instance this branch runs
      // and the Bundle carries the id.
      if (arguments.containsKey("conference_id")) {
        String conferenceId = (String) arguments.get("conference_id");
        __outBundle.putString("conference_id", conferenceId);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_historyFragment_to_historyDetailsFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getConferenceId() {
      return (String) arguments.get("conference_id");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionHistoryFragmentToHistoryDetailsFragment that = (ActionHistoryFragmentToHistoryDetailsFragment) object;
      if (arguments.containsKey("conference_id") != that.arguments.containsKey("conference_id")) {
        return false;
      }
      if (getConferenceId() != null ? !getConferenceId().equals(that.getConferenceId()) : that.getConferenceId() != null) {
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
      result = 31 * result + (getConferenceId() != null ? getConferenceId().hashCode() : 0);
      // Combines the two values as 31 * (31 + idHash) + actionId. For an id whose hash is 5, that
      // gives 1116 + actionId.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHistoryFragmentToHistoryDetailsFragment(actionId=" + getActionId() + "){"
          + "conferenceId=" + getConferenceId()
          + "}";
    }
  }
}
