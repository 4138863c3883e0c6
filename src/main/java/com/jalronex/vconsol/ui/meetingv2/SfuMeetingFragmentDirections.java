/*
 * Builds the navigation actions that lead away from the SFU meeting screen. Each action is a
 * NavDirections object that pairs an action resource id with an argument Bundle for the Jetpack
 * Navigation NavController. Actions without arguments use ActionOnlyNavDirections directly. The
 * five actions that carry arguments get nested builder classes: setters store values in a private
 * HashMap, and getArguments turns them into a Bundle only when it is called. Callers take an
 * object from a static factory, chain any setters, then pass it to navigate, which reads
 * getActionId and getArguments; unset optional arguments are written with defaults (null, false or
 * 0), so the destination finds each key even when no setter ran.
 */
package com.jalronex.vconsol.ui.meetingv2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds static factories only; the private constructor keeps it from being instantiated.
 */
public class SfuMeetingFragmentDirections {
  private SfuMeetingFragmentDirections() {
  }

  /**
   * Returns an empty builder; params stays unset until setParams is called, and getArguments then
   * writes a null params entry.
   */
  @NonNull
  public static ActionSfuMeetingFragmentToReconnectionV2Fragment actionSfuMeetingFragmentToReconnectionV2Fragment() {
    return new ActionSfuMeetingFragmentToReconnectionV2Fragment();
  }

  @NonNull
  public static ActionSfuMeetingFragmentToCohostReconnectionV2Fragment actionSfuMeetingFragmentToCohostReconnectionV2Fragment() {
    return new ActionSfuMeetingFragmentToCohostReconnectionV2Fragment();
  }

  /**
   * Argument-free actions wrap only the action id, so the destination receives an empty Bundle
   * from this route and must not expect arguments from it.
   */
  @NonNull
  public static NavDirections actionSfuMeetingFragmentToCowatchPdfViewerFragmentV2() {
    return new ActionOnlyNavDirections(R.id.action_sfuMeetingFragment_to_cowatchPdfViewerFragmentV2);
  }

  @NonNull
  public static NavDirections actionSfuMeetingFragmentToKickoutDialogFragmentV2() {
    return new ActionOnlyNavDirections(R.id.action_sfuMeetingFragment_to_kickoutDialogFragmentV2);
  }

  @NonNull
  public static NavDirections actionSfuMeetingFragmentToContentPermissionDialogFragmentV2() {
    return new ActionOnlyNavDirections(R.id.action_sfuMeetingFragment_to_contentPermissionDialogFragmentV2);
  }

  @NonNull
  public static NavDirections actionSfuMeetingFragmentToCowatchAudioViewerFragmentV2() {
    return new ActionOnlyNavDirections(R.id.action_sfuMeetingFragment_to_cowatchAudioViewerFragmentV2);
  }

  /**
   * Ids are spelled exactly as in the navigation resource, including the sfuMeetingFragment2
   * prefix on this and the next two actions; renaming one side without the other breaks the R.id
   * reference at compile time.
   */
  @NonNull
  public static NavDirections actionSfuMeetingFragment2ToMeetingMoreOptionsV2Fragment2() {
    return new ActionOnlyNavDirections(R.id.action_sfuMeetingFragment2_to_meetingMoreOptionsV2Fragment2);
  }

  @NonNull
  public static NavDirections actionSfuMeetingFragment2ToExitDialogFragmentV2() {
    return new ActionOnlyNavDirections(R.id.action_sfuMeetingFragment2_to_exitDialogFragmentV2);
  }

  /**
   * Unlike the other sfuMeetingFragment2 actions, this one carries the moveToWaiting flag, so it
   * returns the typed builder instead of NavDirections.
   */
  @NonNull
  public static ActionSfuMeetingFragment2ToParticipantsV2Fragment2 actionSfuMeetingFragment2ToParticipantsV2Fragment2() {
    return new ActionSfuMeetingFragment2ToParticipantsV2Fragment2();
  }

  @NonNull
  public static NavDirections actionSfuMeetingFragmentToCowatchVideoViewerFragmentV2() {
    return new ActionOnlyNavDirections(R.id.action_sfuMeetingFragment_to_cowatchVideoViewerFragmentV2);
  }

  @NonNull
  public static NavDirections actionSfuMeetingFragmentToCowatchImageViewerFragmentV2() {
    return new ActionOnlyNavDirections(R.id.action_sfuMeetingFragment_to_cowatchImageViewerFragmentV2);
  }

  @NonNull
  public static NavDirections actionSfuMeetingFragmentToCowatchShareBaseFragmentV2() {
    return new ActionOnlyNavDirections(R.id.action_sfuMeetingFragment_to_cowatchShareBaseFragmentV2);
  }

  @NonNull
  public static NavDirections actionSfuMeetingFragmentToCowatchImageShareFragmentV2() {
    return new ActionOnlyNavDirections(R.id.action_sfuMeetingFragment_to_cowatchImageShareFragmentV2);
  }

  @NonNull
  public static NavDirections actionSfuMeetingFragmentToCowatchPdfShareFragmentV2() {
    return new ActionOnlyNavDirections(R.id.action_sfuMeetingFragment_to_cowatchPdfShareFragmentV2);
  }

  @NonNull
  public static NavDirections actionSfuMeetingFragmentToVideoOptionsBottomsheet() {
    return new ActionOnlyNavDirections(R.id.action_sfuMeetingFragment_to_videoOptionsBottomsheet);
  }

  @NonNull
  public static NavDirections actionSfuMeetingFragmentToChatsV2Fragment() {
    return new ActionOnlyNavDirections(R.id.action_sfuMeetingFragment_to_chatsV2Fragment);
  }

  @NonNull
  public static NavDirections actionSfuMeetingFragmentToExitOnNewMeetingBottomSheetV2() {
    return new ActionOnlyNavDirections(R.id.action_sfuMeetingFragment_to_exitOnNewMeetingBottomSheetV2);
  }

  @NonNull
  public static ActionSfuMeetingFragmentToRejoinV2Fragment actionSfuMeetingFragmentToRejoinV2Fragment() {
    return new ActionSfuMeetingFragmentToRejoinV2Fragment();
  }

  /**
   * type is the one required argument in this file: the factory takes it and the constructor
   * stores it, so the builder never exists without it.
   */
  @NonNull
  public static ActionSfuMeetingFragmentToConfirmationDialogV2Fragment actionSfuMeetingFragmentToConfirmationDialogV2Fragment(
      int type) {
    return new ActionSfuMeetingFragmentToConfirmationDialogV2Fragment(type);
  }

  @NonNull
  public static NavDirections actionSfuMeetingFragmentToBroadcastDialogFragmentV2() {
    return new ActionOnlyNavDirections(R.id.action_sfuMeetingFragment_to_broadcastDialogFragmentV2);
  }

  /**
   * Builder for the reconnection route, carrying one optional ConferanceData argument under the
   * key params.
   */
  public static class ActionSfuMeetingFragmentToReconnectionV2Fragment implements NavDirections {
    /**
     * Maps each Bundle key to a boxed value; a key is present only once its setter ran, which lets
     * equals tell an explicit null apart from an unset value.
     */
    private final HashMap arguments = new HashMap();

    private ActionSfuMeetingFragmentToReconnectionV2Fragment() {
    }

    @NonNull
    public ActionSfuMeetingFragmentToReconnectionV2Fragment setParams(@Nullable ConferanceData params) {
      // Storing null still adds the key, so after setParams(null) the builder is not equal to a
      // fresh one, even though both produce a null params entry in the Bundle.
      this.arguments.put("params", params);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Picks the Bundle method from the declared type: Parcelable if ConferanceData implements
      // it, otherwise Serializable, otherwise the call fails when navigation reads the arguments.
      if (arguments.containsKey("params")) {
        ConferanceData params = (ConferanceData) arguments.get("params");
        // A null value takes the Parcelable branch whatever the type, because casting null always
        // succeeds and the Bundle simply holds null under the key.
        if (Parcelable.class.isAssignableFrom(ConferanceData.class) || params == null) {
          __result.putParcelable("params", Parcelable.class.cast(params));
        } else if (Serializable.class.isAssignableFrom(ConferanceData.class)) {
          __result.putSerializable("params", Serializable.class.cast(params));
        } else {
          // Reached only when ConferanceData is neither Parcelable nor Serializable and the stored
          // value is non-null.
          throw new UnsupportedOperationException(ConferanceData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset params is still written as a null entry, so the destination can read the key
        // without checking whether it is missing.
        __result.putSerializable("params", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_sfuMeetingFragment_to_reconnectionV2Fragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ConferanceData getParams() {
      // Returns null both when the key was never set and when it was set to null.
      return (ConferanceData) arguments.get("params");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSfuMeetingFragmentToReconnectionV2Fragment that = (ActionSfuMeetingFragmentToReconnectionV2Fragment) object;
      // Presence is compared before value, so an unset builder and one set to null are unequal
      // even though getParams returns null for both.
      if (arguments.containsKey("params") != that.arguments.containsKey("params")) {
        return false;
      }
      // Null-aware comparison that delegates to ConferanceData.equals when this side holds a
      // value.
      if (getParams() != null ? !getParams().equals(that.getParams()) : that.getParams() != null) {
        return false;
      }
      // Within one class this always matches, because getActionId returns a constant.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds with multiplier 31, first the params hash (0 for null) and then the action id;
      // presence is not hashed, which still keeps equal objects hashing alike.
      result = 31 * result + (getParams() != null ? getParams().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // For an unset builder this prints params=null after the action id.
      return "ActionSfuMeetingFragmentToReconnectionV2Fragment(actionId=" + getActionId() + "){"
          + "params=" + getParams()
          + "}";
    }
  }

  /**
   * Same structure as the reconnection builder and differs only in the action id it reports, so a
   * change to one usually belongs in both.
   */
  public static class ActionSfuMeetingFragmentToCohostReconnectionV2Fragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionSfuMeetingFragmentToCohostReconnectionV2Fragment() {
    }

    @NonNull
    public ActionSfuMeetingFragmentToCohostReconnectionV2Fragment setParams(@Nullable ConferanceData params) {
      this.arguments.put("params", params);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("params")) {
        ConferanceData params = (ConferanceData) arguments.get("params");
        // As in the reconnection builder, null goes through putParcelable regardless of the
        // declared type.
        if (Parcelable.class.isAssignableFrom(ConferanceData.class) || params == null) {
          __result.putParcelable("params", Parcelable.class.cast(params));
        } else if (Serializable.class.isAssignableFrom(ConferanceData.class)) {
          __result.putSerializable("params", Serializable.class.cast(params));
        } else {
          throw new UnsupportedOperationException(ConferanceData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("params", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // This id is the only thing that distinguishes this route from the plain reconnection route.
      return R.id.action_sfuMeetingFragment_to_cohostReconnectionV2Fragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ConferanceData getParams() {
      return (ConferanceData) arguments.get("params");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSfuMeetingFragmentToCohostReconnectionV2Fragment that = (ActionSfuMeetingFragmentToCohostReconnectionV2Fragment) object;
      if (arguments.containsKey("params") != that.arguments.containsKey("params")) {
        return false;
      }
      if (getParams() != null ? !getParams().equals(that.getParams()) : that.getParams() != null) {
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
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSfuMeetingFragmentToCohostReconnectionV2Fragment(actionId=" + getActionId() + "){"
          + "params=" + getParams()
          + "}";
    }
  }

  /**
   * Builder for the participants route, carrying one optional boolean under the key moveToWaiting.
   */
  public static class ActionSfuMeetingFragment2ToParticipantsV2Fragment2 implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionSfuMeetingFragment2ToParticipantsV2Fragment2() {
    }

    @NonNull
    public ActionSfuMeetingFragment2ToParticipantsV2Fragment2 setMoveToWaiting(boolean moveToWaiting) {
      // The boolean is boxed into the map; getArguments and the getter unbox it again.
      this.arguments.put("moveToWaiting", moveToWaiting);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // An unset flag falls back to false in the Bundle.
      if (arguments.containsKey("moveToWaiting")) {
        boolean moveToWaiting = (boolean) arguments.get("moveToWaiting");
        __result.putBoolean("moveToWaiting", moveToWaiting);
      } else {
        __result.putBoolean("moveToWaiting", false);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_sfuMeetingFragment2_to_participantsV2Fragment2;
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
      ActionSfuMeetingFragment2ToParticipantsV2Fragment2 that = (ActionSfuMeetingFragment2ToParticipantsV2Fragment2) object;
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
      // true hashes as 1 and false as 0; for example, moveToWaiting=true gives
      // 31*(31*1+1)+actionId = 992+actionId.
      result = 31 * result + (getMoveToWaiting() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSfuMeetingFragment2ToParticipantsV2Fragment2(actionId=" + getActionId() + "){"
          + "moveToWaiting=" + getMoveToWaiting()
          + "}";
    }
  }

  /**
   * Builder for the rejoin route, with five optional arguments: params plus three flags and a
   * rating.
   */
  public static class ActionSfuMeetingFragmentToRejoinV2Fragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionSfuMeetingFragmentToRejoinV2Fragment() {
    }

    @NonNull
    public ActionSfuMeetingFragmentToRejoinV2Fragment setParams(@Nullable ConferanceData params) {
      this.arguments.put("params", params);
      return this;
    }

    @NonNull
    public ActionSfuMeetingFragmentToRejoinV2Fragment setIsMeetingStarted(boolean isMeetingStarted) {
      this.arguments.put("isMeetingStarted", isMeetingStarted);
      return this;
    }

    @NonNull
    public ActionSfuMeetingFragmentToRejoinV2Fragment setIsMeetingExit(boolean isMeetingExit) {
      this.arguments.put("isMeetingExit", isMeetingExit);
      return this;
    }

    @NonNull
    public ActionSfuMeetingFragmentToRejoinV2Fragment setIsMeetingDeleted(boolean isMeetingDeleted) {
      this.arguments.put("isMeetingDeleted", isMeetingDeleted);
      return this;
    }

    @NonNull
    public ActionSfuMeetingFragmentToRejoinV2Fragment setMeetingRating(int meetingRating) {
      // Stored as a boxed Integer, and no range is enforced here, so any int reaches the
      // destination unchanged.
      this.arguments.put("meetingRating", meetingRating);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Each of the five keys is handled in turn with its own default: null for params, false for
      // the three flags and 0 for meetingRating.
      if (arguments.containsKey("params")) {
        ConferanceData params = (ConferanceData) arguments.get("params");
        if (Parcelable.class.isAssignableFrom(ConferanceData.class) || params == null) {
          __result.putParcelable("params", Parcelable.class.cast(params));
        } else if (Serializable.class.isAssignableFrom(ConferanceData.class)) {
          __result.putSerializable("params", Serializable.class.cast(params));
        } else {
          throw new UnsupportedOperationException(ConferanceData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("params", null);
      }
      if (arguments.containsKey("isMeetingStarted")) {
        boolean isMeetingStarted = (boolean) arguments.get("isMeetingStarted");
        __result.putBoolean("isMeetingStarted", isMeetingStarted);
      } else {
        __result.putBoolean("isMeetingStarted", false);
      }
      if (arguments.containsKey("isMeetingExit")) {
        boolean isMeetingExit = (boolean) arguments.get("isMeetingExit");
        __result.putBoolean("isMeetingExit", isMeetingExit);
      } else {
        __result.putBoolean("isMeetingExit", false);
      }
      if (arguments.containsKey("isMeetingDeleted")) {
        boolean isMeetingDeleted = (boolean) arguments.get("isMeetingDeleted");
        __result.putBoolean("isMeetingDeleted", isMeetingDeleted);
      } else {
        __result.putBoolean("isMeetingDeleted", false);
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
    public int getActionId() {
      return R.id.action_sfuMeetingFragment_to_rejoinV2Fragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ConferanceData getParams() {
      return (ConferanceData) arguments.get("params");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsMeetingStarted() {
      // Short-circuits to false when unset, which matches the default that getArguments writes, so
      // the getter and the Bundle agree.
      return arguments.containsKey("isMeetingStarted") && (boolean) arguments.get("isMeetingStarted");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsMeetingExit() {
      return arguments.containsKey("isMeetingExit") && (boolean) arguments.get("isMeetingExit");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsMeetingDeleted() {
      return arguments.containsKey("isMeetingDeleted") && (boolean) arguments.get("isMeetingDeleted");
    }

    @SuppressWarnings("unchecked")
    public int getMeetingRating() {
      // Returns 0 when unset, the same default the Bundle receives.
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
      ActionSfuMeetingFragmentToRejoinV2Fragment that = (ActionSfuMeetingFragmentToRejoinV2Fragment) object;
      // Each key is checked for presence before value, so explicitly setting a flag to false makes
      // the builder unequal to one where the flag was never set.
      if (arguments.containsKey("params") != that.arguments.containsKey("params")) {
        return false;
      }
      if (getParams() != null ? !getParams().equals(that.getParams()) : that.getParams() != null) {
        return false;
      }
      if (arguments.containsKey("isMeetingStarted") != that.arguments.containsKey("isMeetingStarted")) {
        return false;
      }
      if (getIsMeetingStarted() != that.getIsMeetingStarted()) {
        return false;
      }
      if (arguments.containsKey("isMeetingExit") != that.arguments.containsKey("isMeetingExit")) {
        return false;
      }
      if (getIsMeetingExit() != that.getIsMeetingExit()) {
        return false;
      }
      if (arguments.containsKey("isMeetingDeleted") != that.arguments.containsKey("isMeetingDeleted")) {
        return false;
      }
      if (getIsMeetingDeleted() != that.getIsMeetingDeleted()) {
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
      int result = 1;
      // With every argument unset, the fold gives 31, 961, 29791, 923521 and 28629151, and the
      // final step yields 887503681+actionId; the int arithmetic wraps silently on overflow.
      result = 31 * result + (getParams() != null ? getParams().hashCode() : 0);
      result = 31 * result + (getIsMeetingStarted() ? 1 : 0);
      result = 31 * result + (getIsMeetingExit() ? 1 : 0);
      result = 31 * result + (getIsMeetingDeleted() ? 1 : 0);
      result = 31 * result + getMeetingRating();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists all five arguments through their getters, so unset values show as their defaults.
      return "ActionSfuMeetingFragmentToRejoinV2Fragment(actionId=" + getActionId() + "){"
          + "params=" + getParams()
          + ", isMeetingStarted=" + getIsMeetingStarted()
          + ", isMeetingExit=" + getIsMeetingExit()
          + ", isMeetingDeleted=" + getIsMeetingDeleted()
          + ", meetingRating=" + getMeetingRating()
          + "}";
    }
  }

  /**
   * Builder for the confirmation dialog route, carrying a required int under the key type.
   */
  public static class ActionSfuMeetingFragmentToConfirmationDialogV2Fragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Puts type at construction, so unlike the other builders its key is present from creation.
     */
    private ActionSfuMeetingFragmentToConfirmationDialogV2Fragment(int type) {
      this.arguments.put("type", type);
    }

    @NonNull
    public ActionSfuMeetingFragmentToConfirmationDialogV2Fragment setType(int type) {
      // Overwrites the value that was passed to the factory.
      this.arguments.put("type", type);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Always true given the constructor, so no default branch follows and type is written as an
      // int.
      if (arguments.containsKey("type")) {
        int type = (int) arguments.get("type");
        __result.putInt("type", type);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_sfuMeetingFragment_to_confirmationDialogV2Fragment;
    }

    @SuppressWarnings("unchecked")
    public int getType() {
      // Unboxes without a presence check; the constructor guarantees the key exists.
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
      ActionSfuMeetingFragmentToConfirmationDialogV2Fragment that = (ActionSfuMeetingFragmentToConfirmationDialogV2Fragment) object;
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
      // For example, type 2 gives 31*(31*1+2)+actionId = 1023+actionId.
      result = 31 * result + getType();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSfuMeetingFragmentToConfirmationDialogV2Fragment(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + "}";
    }
  }
}
