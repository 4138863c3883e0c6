/*
 * Builds the navigation request that goes from the broadcast dialog to the confirmation dialog,
 * carrying one int argument named "type". The static factory is the only way to create the action,
 * so "type" is always stored. getArguments copies it into a Bundle and getActionId names the
 * route. equals, hashCode and toString work from the type and the action id.
 */
package com.jalronex.vconsol.ui.meetingv2.broadcastv2;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;

import java.util.HashMap;

public class BroadcastDialogFragmentV2Directions {
  private BroadcastDialogFragmentV2Directions() {
  }

  public static ActionBroadcastDialogFragmentV2ToConfirmationDialogV2Fragment actionBroadcastDialogFragmentV2ToConfirmationDialogV2Fragment(
      int type) {
    return new ActionBroadcastDialogFragmentV2ToConfirmationDialogV2Fragment(type);
  }

  public static class ActionBroadcastDialogFragmentV2ToConfirmationDialogV2Fragment implements NavDirections {
    /**
     * A raw map keyed by argument name, so values are boxed and each read has to cast back to int.
     */
    private final HashMap arguments = new HashMap();

    private ActionBroadcastDialogFragmentV2ToConfirmationDialogV2Fragment(int type) {
      this.arguments.put("type", type);
    }

    /**
     * Overwrites the stored type and returns this, so calls can chain: factory(1).setType(3)
     * yields a Bundle holding type 3.
     */
    public ActionBroadcastDialogFragmentV2ToConfirmationDialogV2Fragment setType(int type) {
      this.arguments.put("type", type);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key check keeps the Bundle empty if "type" were ever absent, but the constructor
      // always stores it.
      if (this.arguments.containsKey("type")) {
        int type = (int) this.arguments.get("type");
        __result.putInt("type", type);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_broadcastDialogFragmentV2_to_confirmationDialogV2Fragment;
    }

    public int getType() {
      // The unboxing cast relies on the constructor having stored "type"; a missing key would
      // throw NullPointerException.
      return (int) this.arguments.get("type");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionBroadcastDialogFragmentV2ToConfirmationDialogV2Fragment that = (ActionBroadcastDialogFragmentV2ToConfirmationDialogV2Fragment) object;
      // Presence of the key is compared first, so the getType calls below only unbox values that
      // both sides hold.
      if (this.arguments.containsKey("type") != that.arguments.containsKey("type")) {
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
      // Uses the fields equals compares, with the usual multiplier of 31: for type 2, the result
      // is (31 + 2) * 31 + actionId, which is 1023 + actionId.
      result = 31 * result + getType();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionBroadcastDialogFragmentV2ToConfirmationDialogV2Fragment(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + "}";
    }
  }
}
