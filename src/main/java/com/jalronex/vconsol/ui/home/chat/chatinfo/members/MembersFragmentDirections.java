/*
 * Builds the two navigation actions that leave the members screen, one back to chat info and one
 * to adding members. Each action carries a conversationId. A caller gets an action from the static
 * factory method, optionally changes the id with setConversationId, and hands it to navigation.
 * Navigation then reads getActionId for the destination and getArguments for the Bundle. Both
 * action classes share the same single-key map layout and differ only in the resource id they
 * return.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.members;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;

import java.util.HashMap;

public class MembersFragmentDirections {
  /**
   * Private so the class serves only as a holder for the static factory methods.
   */
  private MembersFragmentDirections() {
  }

  /**
   * Creates the action back to the chat info screen. The id is stored as given, including null.
   */
  public static ActionMembersFragmentToChatInfoFragment actionMembersFragmentToChatInfoFragment(
      String conversationId) {
    return new ActionMembersFragmentToChatInfoFragment(conversationId);
  }

  /**
   * Creates the action to the add-members screen with the given conversation id.
   */
  public static ActionMembersFragmentToAddMembersFragment actionMembersFragmentToAddMembersFragment(
      String conversationId) {
    return new ActionMembersFragmentToAddMembersFragment(conversationId);
  }

  /**
   * Navigation action whose arguments map always holds "conversationId", because the only
   * constructor puts it.
   */
  public static class ActionMembersFragmentToChatInfoFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionMembersFragmentToChatInfoFragment(String conversationId) {
      this.arguments.put("conversationId", conversationId);
    }

    /**
     * Mutates this object and returns it for chaining. No copy is made, so any holder of this
     * reference sees the new id.
     */
    @SuppressWarnings("unchecked")
    public ActionMembersFragmentToChatInfoFragment setConversationId(
        String conversationId) {
      this.arguments.put("conversationId", conversationId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // Builds a fresh Bundle on each call, so changes the caller makes to it do not flow back
      // into this action.
      Bundle __result = new Bundle();
      if (arguments.containsKey("conversationId")) {
        String conversationId = (String) arguments.get("conversationId");
        __result.putString("conversationId", conversationId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action that the navigation graph resolves to the chat info
      // destination.
      return R.id.action_membersFragment_to_chatInfoFragment;
    }

    @SuppressWarnings("unchecked")
    public String getConversationId() {
      return (String) arguments.get("conversationId");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMembersFragmentToChatInfoFragment that = (ActionMembersFragmentToChatInfoFragment) object;
      if (arguments.containsKey("conversationId") != that.arguments.containsKey("conversationId")) {
        return false;
      }
      if (getConversationId() != null ? !getConversationId().equals(that.getConversationId()) : that.getConversationId() != null) {
        return false;
      }
      // The action id is compared too, although every instance of this class returns the same
      // constant.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
      // Folds the action id in after the id hash. For an id with hash h and action id r, the
      // result is 31*(31+h)+r.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMembersFragmentToChatInfoFragment(actionId=" + getActionId() + "){"
          + "conversationId=" + getConversationId()
          + "}";
    }
  }

  /**
   * Mirrors the chat-info action in every method, but reports the add-members action id.
   */
  public static class ActionMembersFragmentToAddMembersFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionMembersFragmentToAddMembersFragment(String conversationId) {
      // Always puts the key, so the containsKey checks below hold for every instance of this
      // class.
      this.arguments.put("conversationId", conversationId);
    }

    @SuppressWarnings("unchecked")
    public ActionMembersFragmentToAddMembersFragment setConversationId(
        String conversationId) {
      // Changes this action in place and returns the same object.
      this.arguments.put("conversationId", conversationId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Writes the id under "conversationId", the key that AddMembersFragmentArgs.fromBundle
      // requires on the receiving side.
      if (arguments.containsKey("conversationId")) {
        String conversationId = (String) arguments.get("conversationId");
        __result.putString("conversationId", conversationId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Navigation resolves this resource id to the add-members destination.
      return R.id.action_membersFragment_to_addMembersFragment;
    }

    @SuppressWarnings("unchecked")
    public String getConversationId() {
      return (String) arguments.get("conversationId");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMembersFragmentToAddMembersFragment that = (ActionMembersFragmentToAddMembersFragment) object;
      if (arguments.containsKey("conversationId") != that.arguments.containsKey("conversationId")) {
        return false;
      }
      if (getConversationId() != null ? !getConversationId().equals(that.getConversationId()) : that.getConversationId() != null) {
        return false;
      }
      // Action id check kept alongside the id check, mirroring the sibling class.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
      // Same formula as the sibling class. The two classes' hashes differ only through their
      // action ids.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMembersFragmentToAddMembersFragment(actionId=" + getActionId() + "){"
          + "conversationId=" + getConversationId()
          + "}";
    }
  }
}
