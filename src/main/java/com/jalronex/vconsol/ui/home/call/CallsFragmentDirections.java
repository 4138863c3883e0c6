/*
 * Builds the navigation request that moves from the calls screen to the call details screen,
 * carrying one required conversation ID. The static factory creates an action object that keeps
 * the ID in a map. The Navigation library then reads the action's resource ID and its Bundle of
 * arguments to make the move. The ID is checked for null both at creation and when it is replaced,
 * so the map holds a non-null string under that key.
 */
package com.jalronex.vconsol.ui.home.call;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;

import java.util.HashMap;

public class CallsFragmentDirections {
  /**
   * The private constructor leaves this class as a holder for the static factory and the nested
   * action type.
   */
  private CallsFragmentDirections() {
  }

  @NonNull
  public static ActionCallsFragmentToCallDetailsFragment actionCallsFragmentToCallDetailsFragment(
      @NonNull String conversationId) {
    return new ActionCallsFragmentToCallDetailsFragment(conversationId);
  }

  public static class ActionCallsFragmentToCallDetailsFragment implements NavDirections {
    /**
     * Raw map from argument name to value. getArguments copies each entry into a Bundle under the
     * same key, so keys here must match the names the destination reads.
     */
    private final HashMap arguments = new HashMap();

    private ActionCallsFragmentToCallDetailsFragment(@NonNull String conversationId) {
      // The annotation alone does not stop a null at runtime, so a null is rejected here before it
      // can reach the map or the Bundle.
      if (conversationId == null) {
        throw new IllegalArgumentException("Argument \"conversationId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("conversationId", conversationId);
    }

    @NonNull
    public ActionCallsFragmentToCallDetailsFragment setConversationId(
        @NonNull String conversationId) {
      if (conversationId == null) {
        throw new IllegalArgumentException("Argument \"conversationId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("conversationId", conversationId);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always sets this key and setConversationId can only replace it, so this
      // check passes for every instance.
      if (arguments.containsKey("conversationId")) {
        String conversationId = (String) arguments.get("conversationId");
        __result.putString("conversationId", conversationId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_callsFragment_to_callDetailsFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getConversationId() {
      return (String) arguments.get("conversationId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCallsFragmentToCallDetailsFragment that = (ActionCallsFragmentToCallDetailsFragment) object;
      if (arguments.containsKey("conversationId") != that.arguments.containsKey("conversationId")) {
        return false;
      }
      if (getConversationId() != null ? !getConversationId().equals(that.getConversationId()) : that.getConversationId() != null) {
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
      // The hash uses a 31-multiplier over the same two values that equals compares. With
      // conversation hash h it comes to 961 + 31h + actionId, and int overflow wraps silently.
      result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCallsFragmentToCallDetailsFragment(actionId=" + getActionId() + "){"
          + "conversationId=" + getConversationId()
          + "}";
    }
  }
}
