/*
 * Builds the two navigation actions that leave the participants options sheet, each keeping its
 * arguments in a private map. The invite action carries a boolean named active, and the mute-all
 * action carries a required String named type. Setters update the map and return the same object
 * for chaining. getArguments copies the keys that are present into a fresh Bundle, and equality
 * and hashing use the argument values together with the action id.
 */
package com.jalronex.vconsol.ui.meetingv2.participantsv2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;

import java.util.HashMap;

public class ParticipantsOptionsBottomSheeetV2Directions {
  private ParticipantsOptionsBottomSheeetV2Directions() {
  }

  @NonNull
  public static ActionParticipantsOptionsBottomSheeetV2ToMeetingInviteFragmentV2 actionParticipantsOptionsBottomSheeetV2ToMeetingInviteFragmentV2(
      boolean active) {
    return new ActionParticipantsOptionsBottomSheeetV2ToMeetingInviteFragmentV2(active);
  }

  @NonNull
  public static ActionParticipantsOptionsBottomSheeetV2ToMuteAllParticipantsDialogFragmentV2 actionParticipantsOptionsBottomSheeetV2ToMuteAllParticipantsDialogFragmentV2(
      @NonNull String type) {
    return new ActionParticipantsOptionsBottomSheeetV2ToMuteAllParticipantsDialogFragmentV2(type);
  }

  public static class ActionParticipantsOptionsBottomSheeetV2ToMeetingInviteFragmentV2 implements NavDirections {
    /**
     * Raw map keyed by argument name; the constructor always stores active, so the key is present
     * in every instance.
     */
    private final HashMap arguments = new HashMap();

    private ActionParticipantsOptionsBottomSheeetV2ToMeetingInviteFragmentV2(boolean active) {
      this.arguments.put("active", active);
    }

    @NonNull
    public ActionParticipantsOptionsBottomSheeetV2ToMeetingInviteFragmentV2 setActive(boolean active) {
      this.arguments.put("active", active);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (this.arguments.containsKey("active")) {
        // The cast unboxes the stored Boolean, which holds because only boolean values are ever
        // put under this key.
        boolean active = (boolean) this.arguments.get("active");
        __result.putBoolean("active", active);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_participantsOptionsBottomSheeetV2_to_meetingInviteFragmentV2;
    }

    @SuppressWarnings("unchecked")
    public boolean getActive() {
      // Unboxes the stored value; the constructor always puts active in, so this never meets a
      // missing key.
      return (boolean) this.arguments.get("active");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionParticipantsOptionsBottomSheeetV2ToMeetingInviteFragmentV2 that = (ActionParticipantsOptionsBottomSheeetV2ToMeetingInviteFragmentV2) object;
      if (this.arguments.containsKey("active") != that.arguments.containsKey("active")) {
        return false;
      }
      // Two invite actions are equal when they carry the same active flag and the same action id,
      // for example two built with active=true.
      if (getActive() != that.getActive()) {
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
      // With active=true the result is 31*(31*1+1)+actionId = 992+actionId, and with false it is
      // 961+actionId, so equal instances hash equally.
      result = 31 * result + (getActive() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionParticipantsOptionsBottomSheeetV2ToMeetingInviteFragmentV2(actionId=" + getActionId() + "){"
          + "active=" + getActive()
          + "}";
    }
  }

  public static class ActionParticipantsOptionsBottomSheeetV2ToMuteAllParticipantsDialogFragmentV2 implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionParticipantsOptionsBottomSheeetV2ToMuteAllParticipantsDialogFragmentV2(String type) {
      // Rejects null at run time, because Java callers can ignore the NonNull annotation; setType
      // repeats the same check.
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
    }

    @NonNull
    public ActionParticipantsOptionsBottomSheeetV2ToMuteAllParticipantsDialogFragmentV2 setType(String type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (this.arguments.containsKey("type")) {
        // Only a String is ever stored under this key, so the cast holds, and putString copies the
        // value into the Bundle under the same name.
        String type = (String) this.arguments.get("type");
        __result.putString("type", type);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_participantsOptionsBottomSheeetV2_to_muteAllParticipantsDialogFragmentV2;
    }

    @SuppressWarnings("unchecked")
    public String getType() {
      return (String) this.arguments.get("type");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionParticipantsOptionsBottomSheeetV2ToMuteAllParticipantsDialogFragmentV2 that = (ActionParticipantsOptionsBottomSheeetV2ToMuteAllParticipantsDialogFragmentV2) object;
      if (this.arguments.containsKey("type") != that.arguments.containsKey("type")) {
        return false;
      }
      // Compares by content, not identity; type cannot be null after construction, but the
      // null-aware form also treats two null values as equal.
      if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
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
      // Same scheme as the invite action, with the String's hash in place of the flag; a null type
      // would add 0.
      result = 31 * result + (getType() != null ? getType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionParticipantsOptionsBottomSheeetV2ToMuteAllParticipantsDialogFragmentV2(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + "}";
    }
  }
}
