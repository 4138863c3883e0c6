/*
 * Supplies the two navigation actions out of the recordings screen. One goes to the video view
 * with no arguments. The other goes to the history details screen and carries a required
 * "conference_id" string. That action keeps its value in a map, turns it into a Bundle in
 * getArguments, and includes its action id in equals, hashCode and toString.
 */
package com.jalronex.vconsol.ui.home.recordings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;

import java.util.HashMap;

public class RecordingFragmentDirections {
  private RecordingFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionRecordingFragmentToRecordingVideoViewFragment() {
    // ActionOnlyNavDirections yields an empty argument bundle, so this action passes nothing to
    // its destination.
    return new ActionOnlyNavDirections(R.id.action_recordingFragment_to_recordingVideoViewFragment);
  }

  @NonNull
  public static ActionRecordingFragmentToHistoryDetailsFragment actionRecordingFragmentToHistoryDetailsFragment(
      @NonNull String conferenceId) {
    return new ActionRecordingFragmentToHistoryDetailsFragment(conferenceId);
  }

  public static class ActionRecordingFragmentToHistoryDetailsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionRecordingFragmentToHistoryDetailsFragment(@NonNull String conferenceId) {
      // A null id is rejected here, so every instance holds a non-null "conference_id".
      if (conferenceId == null) {
        throw new IllegalArgumentException("Argument \"conference_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("conference_id", conferenceId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionRecordingFragmentToHistoryDetailsFragment setConferenceId(
        @NonNull String conferenceId) {
      if (conferenceId == null) {
        throw new IllegalArgumentException("Argument \"conference_id\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the id in place and returns this same object, so chained calls change one
      // shared instance.
      this.arguments.put("conference_id", conferenceId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always puts this key, so this branch runs for every instance and the id is
      // written as a String under "conference_id".
      if (arguments.containsKey("conference_id")) {
        String conferenceId = (String) arguments.get("conference_id");
        __result.putString("conference_id", conferenceId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_recordingFragment_to_historyDetailsFragment;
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
      ActionRecordingFragmentToHistoryDetailsFragment that = (ActionRecordingFragmentToHistoryDetailsFragment) object;
      if (arguments.containsKey("conference_id") != that.arguments.containsKey("conference_id")) {
        return false;
      }
      if (getConferenceId() != null ? !getConferenceId().equals(that.getConferenceId()) : that.getConferenceId() != null) {
        return false;
      }
      // The action id is compared as well as the argument, so two actions carrying the same
      // conference id but different action ids are not equal.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds in the id hash and then the action id: result = 31 * (31 + idHash) + actionId, with
      // idHash 0 when the id is null.
      result = 31 * result + (getConferenceId() != null ? getConferenceId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionRecordingFragmentToHistoryDetailsFragment(actionId=" + getActionId() + "){"
          + "conferenceId=" + getConferenceId()
          + "}";
    }
  }
}
