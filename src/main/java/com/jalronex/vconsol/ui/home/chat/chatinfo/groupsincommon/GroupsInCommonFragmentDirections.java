/*
 * Builds the navigation action that carries a conversationId to the destination named by the
 * action's resource id. The static factory creates the action object, which keeps the id in a raw
 * HashMap and lets it be replaced through a chained setter. The action then hands the id to the
 * navigation library as a fresh Bundle, together with the resource id. Equality and hashing cover
 * both the conversation id and the action id.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.groupsincommon;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;

import java.util.HashMap;

public class GroupsInCommonFragmentDirections {
    private GroupsInCommonFragmentDirections() {
    }

    public static ActionGroupsInCommonFragmentToChatFragment actionGroupsInCommonFragmentToChatFragment(
            String conversationId) {
        return new ActionGroupsInCommonFragmentToChatFragment(conversationId);
    }

    public static class ActionGroupsInCommonFragmentToChatFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionGroupsInCommonFragmentToChatFragment(String conversationId) {
            this.arguments.put("conversationId", conversationId);
        }

        @SuppressWarnings("unchecked")
        public ActionGroupsInCommonFragmentToChatFragment setConversationId(
                String conversationId) {
            // Overwrites the id given to the factory method and returns this action so calls can
            // be chained; null is stored as given.
            this.arguments.put("conversationId", conversationId);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            // A new Bundle is built on every call, so edits to the returned bundle never reach the
            // stored id.
            Bundle __result = new Bundle();
            if (arguments.containsKey("conversationId")) {
                String conversationId = (String) arguments.get("conversationId");
                __result.putString("conversationId", conversationId);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_groupsInCommonFragment_to_chatFragment;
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
            ActionGroupsInCommonFragmentToChatFragment that = (ActionGroupsInCommonFragmentToChatFragment) object;
            if (arguments.containsKey("conversationId") != that.arguments.containsKey("conversationId")) {
                return false;
            }
            if (getConversationId() != null ? !getConversationId().equals(that.getConversationId()) : that.getConversationId() != null) {
                return false;
            }
            // Two actions with equal ids but different action resources are not equal.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
            // With a null id this gives 31*(31*1+0) + actionId = 961 + actionId.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionGroupsInCommonFragmentToChatFragment(actionId=" + getActionId() + "){"
                    + "conversationId=" + getConversationId()
                    +"}";
        }
    }
}
