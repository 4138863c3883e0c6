/*
 * Builds the two navigation actions that leave the media list screen: one to a full media viewer
 * and one to a dialog viewer, each carrying a conversationId and a messageId. The static factory
 * methods are the entry points. Each returns a mutable NavDirections whose setters can replace
 * either id before a NavController reads getActionId and getArguments. The two action classes
 * share one layout and differ only in the action id they return.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;

import java.util.HashMap;

public class ViewMediaFragmentDirections {
  private ViewMediaFragmentDirections() {
  }

  /**
   * Neither id is checked. A null is stored and later written as a null Bundle entry.
   */
  public static ActionViewMediaFragmentToMediaViewerFragment actionViewMediaFragmentToMediaViewerFragment(
      String conversationId, String messageId) {
    return new ActionViewMediaFragmentToMediaViewerFragment(conversationId, messageId);
  }

  public static ActionViewMediaFragmentToMediaViewerDialogFragment actionViewMediaFragmentToMediaViewerDialogFragment(
      String conversationId, String messageId) {
    return new ActionViewMediaFragmentToMediaViewerDialogFragment(conversationId, messageId);
  }

  public static class ActionViewMediaFragmentToMediaViewerFragment implements NavDirections {
    /**
     * The constructor always puts both keys, so getArguments always emits both entries.
     */
    private final HashMap arguments = new HashMap();

    private ActionViewMediaFragmentToMediaViewerFragment(String conversationId, String messageId) {
      this.arguments.put("conversationId", conversationId);
      this.arguments.put("messageId", messageId);
    }

    /**
     * Mutates this instance, which changes its equals and hashCode. An instance used as a hash key
     * must not be changed afterwards.
     */
    public ActionViewMediaFragmentToMediaViewerFragment setConversationId(String conversationId) {
      this.arguments.put("conversationId", conversationId);
      return this;
    }

    public ActionViewMediaFragmentToMediaViewerFragment setMessageId(String messageId) {
      this.arguments.put("messageId", messageId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // Builds a fresh Bundle on each call, so a setter call made later shows up only in the next
      // Bundle.
      Bundle __result = new Bundle();
      if (arguments.containsKey("conversationId")) {
        String conversationId = (String) arguments.get("conversationId");
        __result.putString("conversationId", conversationId);
      }
      if (arguments.containsKey("messageId")) {
        String messageId = (String) arguments.get("messageId");
        __result.putString("messageId", messageId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Must match an action in the navigation graph resource. Navigation picks the destination
      // from this id, not from the class.
      return R.id.action_viewMediaFragment_to_mediaViewerFragment;
    }

    @SuppressWarnings("unchecked")
    public String getConversationId() {
      return (String) arguments.get("conversationId");
    }

    @SuppressWarnings("unchecked")
    public String getMessageId() {
      return (String) arguments.get("messageId");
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
      ActionViewMediaFragmentToMediaViewerFragment that = (ActionViewMediaFragmentToMediaViewerFragment) object;
      // Compares conversationId presence, then its value, then the same two checks for messageId,
      // and finally the action id. The first mismatch returns false.
      if (arguments.containsKey("conversationId") != that.arguments.containsKey("conversationId")) {
        return false;
      }
      if (getConversationId() != null ? !getConversationId().equals(that.getConversationId()) : that.getConversationId() != null) {
        return false;
      }
      if (arguments.containsKey("messageId") != that.arguments.containsKey("messageId")) {
        return false;
      }
      if (getMessageId() != null ? !getMessageId().equals(that.getMessageId()) : that.getMessageId() != null) {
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
      // Folds each field into the running value. With both ids null: 31*(31*(31*1+0)+0) + actionId
      // = 29791 + actionId. The int arithmetic wraps on overflow.
      result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
      result = 31 * result + (getMessageId() != null ? getMessageId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Produces text such as
      // ActionViewMediaFragmentToMediaViewerFragment(actionId=N){conversationId=c, messageId=m},
      // with null printed as "null".
      return "ActionViewMediaFragmentToMediaViewerFragment(actionId=" + getActionId() + "){"
          + "conversationId=" + getConversationId()
          + ", messageId=" + getMessageId()
          + "}";
    }
  }

  /**
   * Has the same contract as the full-screen action. Because equals checks getClass, an instance
   * of this class never equals one of the other class, even with identical ids.
   */
  public static class ActionViewMediaFragmentToMediaViewerDialogFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionViewMediaFragmentToMediaViewerDialogFragment(String conversationId,
        String messageId) {
      // Both keys are always put, even when null, so getArguments never omits either one.
      this.arguments.put("conversationId", conversationId);
      this.arguments.put("messageId", messageId);
    }

    public ActionViewMediaFragmentToMediaViewerDialogFragment setConversationId(
        String conversationId) {
      // Overwrites the stored id and returns this for chaining. Equality and hash change with it.
      this.arguments.put("conversationId", conversationId);
      return this;
    }

    public ActionViewMediaFragmentToMediaViewerDialogFragment setMessageId(String messageId) {
      this.arguments.put("messageId", messageId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A new Bundle per call reflects the ids as they are at that moment.
      Bundle __result = new Bundle();
      if (arguments.containsKey("conversationId")) {
        String conversationId = (String) arguments.get("conversationId");
        __result.putString("conversationId", conversationId);
      }
      if (arguments.containsKey("messageId")) {
        String messageId = (String) arguments.get("messageId");
        __result.putString("messageId", messageId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The only behavioural difference from the full-screen action. It selects the dialog
      // destination in the navigation graph.
      return R.id.action_viewMediaFragment_to_mediaViewerDialogFragment;
    }

    @SuppressWarnings("unchecked")
    public String getConversationId() {
      return (String) arguments.get("conversationId");
    }

    @SuppressWarnings("unchecked")
    public String getMessageId() {
      return (String) arguments.get("messageId");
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
      ActionViewMediaFragmentToMediaViewerDialogFragment that = (ActionViewMediaFragmentToMediaViewerDialogFragment) object;
      // Compares key presence and value for each id in turn, then the action id.
      if (arguments.containsKey("conversationId") != that.arguments.containsKey("conversationId")) {
        return false;
      }
      if (getConversationId() != null ? !getConversationId().equals(that.getConversationId()) : that.getConversationId() != null) {
        return false;
      }
      if (arguments.containsKey("messageId") != that.arguments.containsKey("messageId")) {
        return false;
      }
      if (getMessageId() != null ? !getMessageId().equals(that.getMessageId()) : that.getMessageId() != null) {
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
      // Uses the same formula as the full-screen action. The results differ only through the
      // action id term.
      result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
      result = 31 * result + (getMessageId() != null ? getMessageId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionViewMediaFragmentToMediaViewerDialogFragment(actionId=" + getActionId() + "){"
          + "conversationId=" + getConversationId()
          + ", messageId=" + getMessageId()
          + "}";
    }
  }
}
