/*
 * Describes the one navigation action that leads from the contact info screen to the group info
 * edit screen, carrying a conversation id. The static factory creates the action object, which
 * keeps the id in a HashMap. getArguments turns that map into a Bundle for the navigation library,
 * and getActionId names the target through a resource id. Two actions are equal when the id's
 * presence, the id's value and the action id all match.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;

import java.util.HashMap;

public class ChatContactInfoFragmentDirections {
  /**
   * Private, so only the static factory method is used.
   */
  private ChatContactInfoFragmentDirections() {
  }

  public static ActionChatContactInfoFragmentToGroupInfoEditFragment actionChatContactInfoFragmentToGroupInfoEditFragment(
      String conversationId) {
    return new ActionChatContactInfoFragmentToGroupInfoEditFragment(conversationId);
  }

  public static class ActionChatContactInfoFragmentToGroupInfoEditFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionChatContactInfoFragmentToGroupInfoEditFragment(String conversationId) {
      this.arguments.put("conversationId", conversationId);
    }

    @SuppressWarnings("unchecked")
    public ActionChatContactInfoFragmentToGroupInfoEditFragment setConversationId(
        String conversationId) {
      // Replaces the previous id and returns this so calls can be chained.
      this.arguments.put("conversationId", conversationId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always sets the key, so this branch always runs and a null id is written
      // as a null string.
      if (arguments.containsKey("conversationId")) {
        String conversationId = (String) arguments.get("conversationId");
        __result.putString("conversationId", conversationId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_chatContactInfoFragment_to_groupInfoEditFragment;
    }

    @SuppressWarnings("unchecked")
    public String getConversationId() {
      return (String) arguments.get("conversationId");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionChatContactInfoFragmentToGroupInfoEditFragment that = (ActionChatContactInfoFragmentToGroupInfoEditFragment) object;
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
    @SuppressWarnings("unchecked")
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
      // Example: a null id with action id A gives 31 * (31 * 1 + 0) + A = 961 + A.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
      return "ActionChatContactInfoFragmentToGroupInfoEditFragment(actionId=" + getActionId() + "){"
          + "conversationId=" + getConversationId()
          + "}";
    }
  }
}
