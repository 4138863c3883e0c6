/*
 * Builds the navigation requests that leave the meeting more-options screen: each static factory
 * returns a NavDirections that pairs one R.id action with the arguments its destination reads. Six
 * routes take no arguments and return a plain ActionOnlyNavDirections. The participants,
 * confirmation-dialog and agenda routes return nested builder classes that keep values in a
 * private HashMap until getArguments copies them into a Bundle. Required values go in through the
 * factory and constructor, and optional ones are added afterwards with chained setters. The nested
 * classes compare and hash by their stored arguments plus the action id.
 */
package com.jalronex.vconsol.ui.meetingv2.moreoptionsv2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;
import com.jalronex.vconsol.ui.agenda.entity.AgendaFiles;

import java.io.Serializable;
import java.util.HashMap;

public class MeetingMoreOptionsV2FragmentDirections {
  /**
   * Private so the class is never instantiated; callers only use its static factories.
   */
  private MeetingMoreOptionsV2FragmentDirections() {
  }

  /**
   * Takes no arguments because moveToWaiting is optional: chain setMoveToWaiting on the result, or
   * leave it unset and getArguments sends false.
   */
  @NonNull
  public static ActionMeetingMoreOptionsV2FragmentToParticipantsV2Fragment actionMeetingMoreOptionsV2FragmentToParticipantsV2Fragment(
      ) {
    return new ActionMeetingMoreOptionsV2FragmentToParticipantsV2Fragment();
  }

  @NonNull
  public static NavDirections actionMeetingMoreOptionsV2FragmentToChatsV2Fragment() {
    return new ActionOnlyNavDirections(R.id.action_meetingMoreOptionsV2Fragment_to_chatsV2Fragment);
  }

  @NonNull
  public static NavDirections actionMeetingMoreOptionsV2FragmentToMeetingInfoV2DialogFragment() {
    return new ActionOnlyNavDirections(R.id.action_meetingMoreOptionsV2Fragment_to_meetingInfoV2DialogFragment);
  }

  @NonNull
  public static NavDirections actionMeetingMoreOptionsV2FragmentToMoreSettingsV2Fragment() {
    return new ActionOnlyNavDirections(R.id.action_meetingMoreOptionsV2Fragment_to_moreSettingsV2Fragment);
  }

  /**
   * The type is required, so it is taken here and stored by the constructor before any setter can
   * run.
   */
  @NonNull
  public static ActionMeetingMoreOptionsV2FragmentToConfirmationDialogV2Fragment actionMeetingMoreOptionsV2FragmentToConfirmationDialogV2Fragment(
      int type) {
    return new ActionMeetingMoreOptionsV2FragmentToConfirmationDialogV2Fragment(type);
  }

  @NonNull
  public static NavDirections actionMeetingMoreOptionsV2FragmentToChangeLayoutDialogFragmentV2() {
    return new ActionOnlyNavDirections(R.id.action_meetingMoreOptionsV2Fragment_to_changeLayoutDialogFragmentV2);
  }

  /**
   * Only the view-only flag is required; agenda files are optional and added with setAgendaFiles
   * on the returned object.
   */
  @NonNull
  public static ActionMeetingMoreOptionsV2FragmentToAgendaFragmentV2 actionMeetingMoreOptionsV2FragmentToAgendaFragmentV2(
      boolean agendaViewOnly) {
    return new ActionMeetingMoreOptionsV2FragmentToAgendaFragmentV2(agendaViewOnly);
  }

  @NonNull
  public static NavDirections actionMeetingMoreOptionsV2FragmentToWhiteBoardDialogFragment() {
    return new ActionOnlyNavDirections(R.id.action_meetingMoreOptionsV2Fragment_to_whiteBoardDialogFragment);
  }

  @NonNull
  public static NavDirections actionMeetingMoreOptionsV2FragmentToChangeAudioOutputDeviceFragmentV2(
      ) {
    return new ActionOnlyNavDirections(R.id.action_meetingMoreOptionsV2Fragment_to_changeAudioOutputDeviceFragmentV2);
  }

  /**
   * Navigation request for the participants screen whose single optional argument is held until
   * getArguments builds the Bundle.
   */
  public static class ActionMeetingMoreOptionsV2FragmentToParticipantsV2Fragment implements NavDirections {
    /**
     * Raw map keyed by the Bundle key strings with boxed values; whether a key is present, not its
     * value, records whether the argument was set.
     */
    private final HashMap arguments = new HashMap();

    private ActionMeetingMoreOptionsV2FragmentToParticipantsV2Fragment() {
    }

    @NonNull
    public ActionMeetingMoreOptionsV2FragmentToParticipantsV2Fragment setMoveToWaiting(
        boolean moveToWaiting) {
      // The boolean is autoboxed into the map, and returning this allows chaining such as
      // factory().setMoveToWaiting(true).
      this.arguments.put("moveToWaiting", moveToWaiting);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so setter calls made afterwards do not change a
      // Bundle already handed to navigation.
      Bundle __result = new Bundle();
      if (arguments.containsKey("moveToWaiting")) {
        boolean moveToWaiting = (boolean) arguments.get("moveToWaiting");
        __result.putBoolean("moveToWaiting", moveToWaiting);
      } else {
        // Writing the default keeps the "moveToWaiting" key present in every Bundle this class
        // produces.
        __result.putBoolean("moveToWaiting", false);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_meetingMoreOptionsV2Fragment_to_participantsV2Fragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getMoveToWaiting() {
      return (boolean) arguments.get("moveToWaiting");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMeetingMoreOptionsV2FragmentToParticipantsV2Fragment that = (ActionMeetingMoreOptionsV2FragmentToParticipantsV2Fragment) object;
      // Key presence is compared before the values, so an object that had the argument set is
      // never equal to one that did not.
      if (arguments.containsKey("moveToWaiting") != that.arguments.containsKey("moveToWaiting")) {
        return false;
      }
      if (getMoveToWaiting() != that.getMoveToWaiting()) {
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
      // Worked example: with moveToWaiting true, result becomes 31 * 1 + 1 = 32, and the next line
      // gives 31 * 32 + actionId = 992 + actionId.
      result = 31 * result + (getMoveToWaiting() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMeetingMoreOptionsV2FragmentToParticipantsV2Fragment(actionId=" + getActionId() + "){"
          + "moveToWaiting=" + getMoveToWaiting()
          + "}";
    }
  }

  /**
   * Navigation request for the confirmation dialog that carries one required int under the key
   * "type".
   */
  public static class ActionMeetingMoreOptionsV2FragmentToConfirmationDialogV2Fragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * The value is stored at construction, so every instance from the factory already holds the
     * "type" key.
     */
    private ActionMeetingMoreOptionsV2FragmentToConfirmationDialogV2Fragment(int type) {
      this.arguments.put("type", type);
    }

    @NonNull
    public ActionMeetingMoreOptionsV2FragmentToConfirmationDialogV2Fragment setType(int type) {
      this.arguments.put("type", type);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // There is no else branch with a default, because the constructor has already put the key.
      if (arguments.containsKey("type")) {
        int type = (int) arguments.get("type");
        __result.putInt("type", type);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_meetingMoreOptionsV2Fragment_to_confirmationDialogV2Fragment;
    }

    @SuppressWarnings("unchecked")
    public int getType() {
      return (int) arguments.get("type");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMeetingMoreOptionsV2FragmentToConfirmationDialogV2Fragment that = (ActionMeetingMoreOptionsV2FragmentToConfirmationDialogV2Fragment) object;
      if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
        return false;
      }
      if (getType() != that.getType()) {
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
      // The int feeds the hash directly: for type 2, result is 31 + 2 = 33, then 33 * 31 +
      // actionId = 1023 + actionId.
      result = 31 * result + getType();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMeetingMoreOptionsV2FragmentToConfirmationDialogV2Fragment(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + "}";
    }
  }

  /**
   * Navigation request for the agenda screen, carrying a required view-only flag and optional
   * agenda files under snake_case keys that the destination must read by the same names.
   */
  public static class ActionMeetingMoreOptionsV2FragmentToAgendaFragmentV2 implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionMeetingMoreOptionsV2FragmentToAgendaFragmentV2(boolean agendaViewOnly) {
      this.arguments.put("agenda_view_only", agendaViewOnly);
    }

    @NonNull
    public ActionMeetingMoreOptionsV2FragmentToAgendaFragmentV2 setAgendaFiles(
        @Nullable AgendaFiles agendaFiles) {
      // Null is accepted and stored, so the key counts as set even when the value is null.
      this.arguments.put("agenda_files", agendaFiles);
      return this;
    }

    @NonNull
    public ActionMeetingMoreOptionsV2FragmentToAgendaFragmentV2 setAgendaViewOnly(
        boolean agendaViewOnly) {
      this.arguments.put("agenda_view_only", agendaViewOnly);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Chooses how to write the files by checking at runtime which interface AgendaFiles
      // implements.
      if (arguments.containsKey("agenda_files")) {
        AgendaFiles agendaFiles = (AgendaFiles) arguments.get("agenda_files");
        // A null value takes the putParcelable path whatever the class, because a null needs no
        // Parcelable or Serializable form.
        if (Parcelable.class.isAssignableFrom(AgendaFiles.class) || agendaFiles == null) {
          __result.putParcelable("agenda_files", Parcelable.class.cast(agendaFiles));
        } else if (Serializable.class.isAssignableFrom(AgendaFiles.class)) {
          __result.putSerializable("agenda_files", Serializable.class.cast(agendaFiles));
        } else {
          // Reached only for a non-null value whose class implements neither interface, so
          // navigation fails at argument-building time rather than later.
          throw new UnsupportedOperationException(AgendaFiles.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // When setAgendaFiles was never called, the key is still written with a null value, so the
        // destination finds "agenda_files" present and null.
        __result.putSerializable("agenda_files", null);
      }
      // The view-only flag is written only when present in the map, which the constructor
      // guarantees for instances from the factory.
      if (arguments.containsKey("agenda_view_only")) {
        boolean agendaViewOnly = (boolean) arguments.get("agenda_view_only");
        __result.putBoolean("agenda_view_only", agendaViewOnly);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_meetingMoreOptionsV2Fragment_to_agendaFragmentV2;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public AgendaFiles getAgendaFiles() {
      return (AgendaFiles) arguments.get("agenda_files");
    }

    @SuppressWarnings("unchecked")
    public boolean getAgendaViewOnly() {
      return (boolean) arguments.get("agenda_view_only");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMeetingMoreOptionsV2FragmentToAgendaFragmentV2 that = (ActionMeetingMoreOptionsV2FragmentToAgendaFragmentV2) object;
      if (arguments.containsKey("agenda_files") != that.arguments.containsKey("agenda_files")) {
        return false;
      }
      // Null-safe comparison: two null file values are equal, and otherwise the comparison
      // delegates to AgendaFiles.equals.
      if (getAgendaFiles() != null ? !getAgendaFiles().equals(that.getAgendaFiles()) : that.getAgendaFiles() != null) {
        return false;
      }
      if (arguments.containsKey("agenda_view_only") != that.arguments.containsKey("agenda_view_only")) {
        return false;
      }
      if (getAgendaViewOnly() != that.getAgendaViewOnly()) {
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
      // A null files value contributes 0, so hashing never calls hashCode on null.
      result = 31 * result + (getAgendaFiles() != null ? getAgendaFiles().hashCode() : 0);
      result = 31 * result + (getAgendaViewOnly() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMeetingMoreOptionsV2FragmentToAgendaFragmentV2(actionId=" + getActionId() + "){"
          + "agendaFiles=" + getAgendaFiles()
          + ", agendaViewOnly=" + getAgendaViewOnly()
          + "}";
    }
  }
}
