/*
 * Builds navigation requests that leave ChatBaseFragment for the chat screen or for the chat
 * options bottom sheet. Each static factory returns a NavDirections object that pairs a fixed
 * action id from R with a map of arguments. Navigation code reads that map back through
 * getArguments as a Bundle. The two request types differ only in null handling: the chat screen
 * rejects a null conversationId, while the bottom sheet stores a null id as is.
 */
package com.jalronex.vconsol.ui.home.chat;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;

import java.util.HashMap;

public class ChatBaseFragmentDirections {
  private ChatBaseFragmentDirections() {
  }

  /**
   * The id is required here and is checked for null in the private constructor.
   */
  public static ActionChatBaseFragmentToChatFragment actionChatBaseFragmentToChatFragment(
      @NonNull String conversationId) {
    return new ActionChatBaseFragmentToChatFragment(conversationId);
  }

  /**
   * Unlike the chat-screen action, this accepts null, and the null is kept in the arguments.
   */
  public static ActionChatBaseFragmentToChatOptionsBottomSheet actionChatBaseFragmentToChatOptionsBottomSheet(
      String conversationId) {
    return new ActionChatBaseFragmentToChatOptionsBottomSheet(conversationId);
  }

  public static class ActionChatBaseFragmentToChatFragment implements NavDirections {
    /**
     * Holds the arguments under string keys, so getArguments and getConversationId must use the
     * same "conversationId" key that the constructor and setter write.
     */
    private final HashMap arguments = new HashMap();

    private ActionChatBaseFragmentToChatFragment(@NonNull String conversationId) {
      // The @NonNull annotation is not enforced at runtime, so this check is the only guard; a
      // null here throws IllegalArgumentException before the object exists.
      if (conversationId == null) {
        throw new IllegalArgumentException("Argument \"conversationId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("conversationId", conversationId);
    }

    @NonNull
    public ActionChatBaseFragmentToChatFragment setConversationId(@NonNull String conversationId) {
      if (conversationId == null) {
        throw new IllegalArgumentException("Argument \"conversationId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("conversationId", conversationId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A fresh Bundle is built on each call, so changing the returned Bundle does not change this
      // action. The constructor always writes the key, so the Bundle always contains it.
      Bundle __result = new Bundle();
      if (arguments.containsKey("conversationId")) {
        String conversationId = (String) arguments.get("conversationId");
        __result.putString("conversationId", conversationId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_chatBaseFragment_to_chatFragment;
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
      ActionChatBaseFragmentToChatFragment that = (ActionChatBaseFragmentToChatFragment) object;
      // Key presence is compared first, so an action missing the key never equals one that holds a
      // null id.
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
      // The hash combines the id hash and the action id. With a null id, the result is 31 * (31 *
      // 1 + 0) + actionId = 961 + actionId.
      result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionChatBaseFragmentToChatFragment(actionId=" + getActionId() + "){"
          + "conversationId=" + getConversationId()
          + "}";
    }
  }

  public static class ActionChatBaseFragmentToChatOptionsBottomSheet implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * No null check, so the key is always present even when its value is null.
     */
    private ActionChatBaseFragmentToChatOptionsBottomSheet(String conversationId) {
      this.arguments.put("conversationId", conversationId);
    }

    @NonNull
    public ActionChatBaseFragmentToChatOptionsBottomSheet setConversationId(
        @Nullable String conversationId) {
      // A null value overwrites the key rather than removing it, so getArguments still emits
      // "conversationId" with a null string.
      this.arguments.put("conversationId", conversationId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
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
      return R.id.action_chatBaseFragment_to_chatOptionsBottomSheet;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getConversationId() {
      // Returns null when the action was built or updated with a null id.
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
      ActionChatBaseFragmentToChatOptionsBottomSheet that = (ActionChatBaseFragmentToChatOptionsBottomSheet) object;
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
      return "ActionChatBaseFragmentToChatOptionsBottomSheet(actionId=" + getActionId() + "){"
          + "conversationId=" + getConversationId()
          + "}";
    }
  }
}
