/*
 * Provides the navigation action from call details to chat, which must carry a conversationId. The
 * factory method builds an action whose constructor rejects null. The navigation library then
 * reads getActionId and getArguments to move to the chat destination with that id in its bundle.
 */
package com.jalronex.vconsol.ui.home.call;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;

import java.util.HashMap;

public class CallDetailsFragmentDirections {
  private CallDetailsFragmentDirections() {
  }

  /**
   * Throws IllegalArgumentException for a null id here, instead of leaving the failure until
   * navigation.
   */
  public static ActionCallDetailsFragmentToChatFragment actionCallDetailsFragmentToChatFragment(
      String conversationId) {
    return new ActionCallDetailsFragmentToChatFragment(conversationId);
  }

  public static class ActionCallDetailsFragmentToChatFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionCallDetailsFragmentToChatFragment(String conversationId) {
      if (conversationId == null) {
        throw new IllegalArgumentException("Argument \"conversationId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("conversationId", conversationId);
    }

    /**
     * Replaces the stored id and returns this for chaining; null is refused here, just as in the
     * constructor.
     */
    public ActionCallDetailsFragmentToChatFragment setConversationId(
        String conversationId) {
      if (conversationId == null) {
        throw new IllegalArgumentException("Argument \"conversationId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("conversationId", conversationId);
      return this;
    }

    /**
     * The key is always present because the constructor requires it, so the bundle always holds
     * the id as a string under "conversationId".
     */
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("conversationId")) {
        String conversationId = (String) arguments.get("conversationId");
        __result.putString("conversationId", conversationId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_callDetailsFragment_to_chatFragment;
    }

    @SuppressWarnings("unchecked")
    public String getConversationId() {
      return (String) arguments.get("conversationId");
    }

    /**
     * Compares whether the argument is present, the id by equals, and the action id. hashCode
     * mixes the same two values, so equal actions hash alike.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCallDetailsFragmentToChatFragment that = (ActionCallDetailsFragmentToChatFragment) object;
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

    /**
     * For example, result starts at 1, then becomes 31 plus the id's hash, then that sum times 31
     * plus the action id.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCallDetailsFragmentToChatFragment(actionId=" + getActionId() + "){"
          + "conversationId=" + getConversationId()
          + "}";
    }
  }
}
