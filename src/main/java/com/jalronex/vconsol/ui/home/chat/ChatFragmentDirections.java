/*
 * Builds the navigation requests that leave the chat screen, one to a chat-info destination and
 * one to another chat destination, each carrying a conversation id. The two action classes have
 * private constructors, so the static factory methods are the only way to create them. A caller
 * may replace the id with setConversationId, and the navigation framework then reads getActionId
 * and getArguments to perform the move. Only the chat-to-chat action rejects a null id.
 */
package com.jalronex.vconsol.ui.home.chat;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;

import java.util.HashMap;

public class ChatFragmentDirections {
  /**
   * Private, so the class is only a holder for the static factory methods.
   */
  private ChatFragmentDirections() {
  }

  /**
   * A null id is accepted here and is later written into the bundle as a null string.
   */
  public static ActionChatFragmentToChatInfoFragment actionChatFragmentToChatInfoFragment(
      String conversationId) {
    return new ActionChatFragmentToChatInfoFragment(conversationId);
  }

  /**
   * Passing null here throws IllegalArgumentException from the constructor.
   */
  public static ActionChatFragmentToChatFragment actionChatFragmentToChatFragment(
      String conversationId) {
    return new ActionChatFragmentToChatFragment(conversationId);
  }

  public static class ActionChatFragmentToChatInfoFragment implements NavDirections {
    /**
     * Raw map keyed by argument name that holds at most one entry, "conversationId", which the
     * constructor always puts.
     */
    private final HashMap arguments = new HashMap();

    private ActionChatFragmentToChatInfoFragment(String conversationId) {
      this.arguments.put("conversationId", conversationId);
    }

    public ActionChatFragmentToChatInfoFragment setConversationId(String conversationId) {
      this.arguments.put("conversationId", conversationId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is present after construction, but its value may be null in this class, in which
      // case putString stores a null entry under the key.
      if (arguments.containsKey("conversationId")) {
        String conversationId = (String) arguments.get("conversationId");
        __result.putString("conversationId", conversationId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Navigation resource id of this action; equals and hashCode include it alongside the id.
      return R.id.action_chatFragment_to_chatInfoFragment;
    }

    @SuppressWarnings("unchecked")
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
      ActionChatFragmentToChatInfoFragment that = (ActionChatFragmentToChatInfoFragment) object;
      // Key presence is compared first, so an absent key and a key mapped to null count as
      // different even though getConversationId returns null for both.
      if (arguments.containsKey("conversationId") != that.arguments.containsKey("conversationId")) {
        return false;
      }
      // Null-safe comparison: two null ids match, while one null and one non-null id do not.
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
      // The 31-multiplier fold uses the same fields as equals, which keeps the two consistent;
      // with a null id, result is 31*1+0 = 31, and the next line gives 961 + actionId.
      result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Debug text of the form
      // ActionChatFragmentToChatInfoFragment(actionId=N){conversationId=abc}.
      return "ActionChatFragmentToChatInfoFragment(actionId=" + getActionId() + "){"
          + "conversationId=" + getConversationId()
          + "}";
    }
  }

  public static class ActionChatFragmentToChatFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionChatFragmentToChatFragment(String conversationId) {
      // The check here and in the setter means getConversationId never returns null for this
      // class.
      if (conversationId == null) {
        throw new IllegalArgumentException("Argument \"conversationId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("conversationId", conversationId);
    }

    /**
     * Repeats the constructor's null check to keep the non-null rule, and returns this so calls
     * can be chained.
     */
    public ActionChatFragmentToChatFragment setConversationId(String conversationId) {
      if (conversationId == null) {
        throw new IllegalArgumentException("Argument \"conversationId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("conversationId", conversationId);
      return this;
    }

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
      // A different resource id from the chat-info action; equals also rejects mixing the two
      // classes through its getClass check.
      return R.id.action_chatFragment_to_chatFragment;
    }

    @SuppressWarnings("unchecked")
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
      ActionChatFragmentToChatFragment that = (ActionChatFragmentToChatFragment) object;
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
      result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionChatFragmentToChatFragment(actionId=" + getActionId() + "){"
          + "conversationId=" + getConversationId()
          + "}";
    }
  }
}
