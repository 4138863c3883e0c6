/*
 * Builds the navigation requests that leave the chat info screen. Each static factory returns a
 * NavDirections object holding a fixed action id from R.id and an arguments map with
 * conversationId, plus isGroup for the profile picture options sheet. A NavController reads
 * getActionId and getArguments, and getArguments copies the map into a fresh Bundle under the same
 * string keys. The setters change the same object and return it, so arguments can still be
 * replaced between the factory call and navigation. equals, hashCode and toString are all derived
 * from the map contents and the action id.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;

import java.util.HashMap;

/**
 * Holds only static factories for leaving the chat info screen and cannot be instantiated.
 */
public class ChatInfoFragmentDirections {
  /**
   * All nested action constructors are private too, so every action object starts from one of
   * these factories with all of its argument keys already in the map.
   */
  private ChatInfoFragmentDirections() {
  }

  /**
   * Both arguments are required up front. conversationId is stored as given, null included, and
   * isGroup is stored as a boxed Boolean in the arguments map.
   */
  public static ActionChatInfoFragmentToProfilePicutreOptionsBottomSheet actionChatInfoFragmentToProfilePicutreOptionsBottomSheet(
      String conversationId,
      boolean isGroup) {
    return new ActionChatInfoFragmentToProfilePicutreOptionsBottomSheet(conversationId, isGroup);
  }

  /**
   * Same pattern as the other single-argument factories: conversationId may be null and can still
   * be replaced through setConversationId before navigating.
   */
  public static ActionChatInfoFragmentToChatContactInfoFragment actionChatInfoFragmentToChatContactInfoFragment(
      String conversationId) {
    return new ActionChatInfoFragmentToChatContactInfoFragment(conversationId);
  }

  /**
   * The returned request carries action_chatInfoFragment_to_viewMediaFragment as its action id;
   * only the id and the map travel with it.
   */
  public static ActionChatInfoFragmentToViewMediaFragment actionChatInfoFragmentToViewMediaFragment(
      String conversationId) {
    return new ActionChatInfoFragmentToViewMediaFragment(conversationId);
  }

  public static ActionChatInfoFragmentToNotificationsFragment actionChatInfoFragmentToNotificationsFragment(
      String conversationId) {
    return new ActionChatInfoFragmentToNotificationsFragment(conversationId);
  }

  public static ActionChatInfoFragmentToMembersFragment actionChatInfoFragmentToMembersFragment(
      String conversationId) {
    return new ActionChatInfoFragmentToMembersFragment(conversationId);
  }

  public static ActionChatInfoFragmentToGroupsInCommonFragment actionChatInfoFragmentToGroupsInCommonFragment(
      String conversationId) {
    return new ActionChatInfoFragmentToGroupsInCommonFragment(conversationId);
  }

  /**
   * Unlike the other targets here, this one leads to the chat screen, but the request has the same
   * shape: one conversationId argument plus this class's fixed action id.
   */
  public static ActionChatInfoFragmentToChatFragment actionChatInfoFragmentToChatFragment(
      String conversationId) {
    return new ActionChatInfoFragmentToChatFragment(conversationId);
  }

  /**
   * Request for the profile picture options sheet, the only action here with two arguments. Its
   * whole state is the arguments map, so equality, hashing and the Bundle all come from that map
   * plus the constant action id.
   */
  public static class ActionChatInfoFragmentToProfilePicutreOptionsBottomSheet implements NavDirections {
    /**
     * A raw map keyed by argument name, holding a String that may be null and a boxed Boolean. The
     * getters cast back from Object, relying on the typed constructor and setters being the only
     * writers.
     */
    private final HashMap arguments = new HashMap();

    /**
     * The unchecked warnings come from writing into the raw map. The constructor puts both keys,
     * so containsKey is true for both from the start, and no method here removes a key.
     */
    @SuppressWarnings("unchecked")
    private ActionChatInfoFragmentToProfilePicutreOptionsBottomSheet(String conversationId, boolean isGroup) {
      this.arguments.put("conversationId", conversationId);
      this.arguments.put("isGroup", isGroup);
    }

    /**
     * Overwrites the conversationId entry in place and returns this, so calls chain, for example a
     * factory call followed by setConversationId(id).setIsGroup(true).
     */
    @SuppressWarnings("unchecked")
    public ActionChatInfoFragmentToProfilePicutreOptionsBottomSheet setConversationId(String conversationId) {
      this.arguments.put("conversationId", conversationId);
      return this;
    }

    /**
     * The boolean autoboxes into the map and replaces the earlier value for the same key.
     */
    @SuppressWarnings("unchecked")
    public ActionChatInfoFragmentToProfilePicutreOptionsBottomSheet setIsGroup(boolean isGroup) {
      this.arguments.put("isGroup", isGroup);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A new Bundle is built on every call, and the values are Strings and booleans, so changing
      // the returned Bundle does not alter this action's stored arguments.
      Bundle __result = new Bundle();
      // Key presence, not a non-null value, decides whether conversationId is written; a null id
      // is still put as a null String.
      if (arguments.containsKey("conversationId")) {
        String conversationId = (String) arguments.get("conversationId");
        __result.putString("conversationId", conversationId);
      }
      if (arguments.containsKey("isGroup")) {
        // Unboxing cast from the stored Boolean. It cannot meet null, because only primitive
        // booleans are ever put under this key.
        boolean isGroup = (boolean) arguments.get("isGroup");
        __result.putBoolean("isGroup", isGroup);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Constant per class: this id, not the arguments, tells the NavController which graph action
      // to follow. equals and hashCode fold it in as well.
      return R.id.action_chatInfoFragment_to_profilePicutreOptionsBottomSheet;
    }

    /**
     * Returns null when the id was set to null; equals tells that apart from a missing key only
     * through its separate containsKey check.
     */
    @SuppressWarnings("unchecked")
    public String getConversationId() {
      return (String) arguments.get("conversationId");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsGroup() {
      // Unboxes directly, so it depends on isGroup being present, which the constructor ensures
      // for every object built by the factory.
      return (boolean) arguments.get("isGroup");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Using getClass instead of instanceof means an instance never equals a different action
      // class or a subclass, even one holding the same conversationId.
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionChatInfoFragmentToProfilePicutreOptionsBottomSheet that = (ActionChatInfoFragmentToProfilePicutreOptionsBottomSheet) object;
      // Presence is compared before values, so a missing key and a key mapped to null count as
      // different states.
      if (arguments.containsKey("conversationId") != that.arguments.containsKey("conversationId")) {
        return false;
      }
      // Null-safe comparison: two null ids match, a null and a non-null id do not, and otherwise
      // String.equals decides, case-sensitively.
      if (getConversationId() != null ? !getConversationId().equals(that.getConversationId()) : that.getConversationId() != null) {
        return false;
      }
      if (arguments.containsKey("isGroup") != that.arguments.containsKey("isGroup")) {
        return false;
      }
      // isGroup is compared as primitives after unboxing, so two boxed Booleans with the same
      // value match whether or not they are the same object.
      if (getIsGroup() != that.getIsGroup()) {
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
      // Folds the same fields that equals compares with the multiplier 31, so equal objects hash
      // alike. With a null conversationId and isGroup true: 31*1+0 = 31, then 31*31+1 = 962, then
      // 31*962 + actionId = 29822 + actionId. Larger values wrap in int arithmetic.
      int result = 1;
      result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
      result = 31 * result + (getIsGroup() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
      // Example for a null id and isGroup false: the class name, then (actionId= followed by the
      // raw int id, then {conversationId=null, isGroup=false}.
      return "ActionChatInfoFragmentToProfilePicutreOptionsBottomSheet(actionId=" + getActionId() + "){"
          + "conversationId=" + getConversationId()
          + ", isGroup=" + getIsGroup()
          + "}";
    }
  }

  /**
   * Request for the contact info screen, carrying only conversationId. It has the same map-based
   * layout as the sheet action, minus isGroup.
   */
  public static class ActionChatInfoFragmentToChatContactInfoFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionChatInfoFragmentToChatContactInfoFragment(String conversationId) {
      // The key is stored even when the value is null, so getArguments always writes a
      // conversationId entry for objects from the factory.
      this.arguments.put("conversationId", conversationId);
    }

    @SuppressWarnings("unchecked")
    public ActionChatInfoFragmentToChatContactInfoFragment setConversationId(String conversationId) {
      this.arguments.put("conversationId", conversationId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // With a single key, the resulting Bundle holds exactly one entry, conversationId, whose
      // value may be null.
      if (arguments.containsKey("conversationId")) {
        String conversationId = (String) arguments.get("conversationId");
        __result.putString("conversationId", conversationId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_chatInfoFragment_to_chatContactInfoFragment;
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
      ActionChatInfoFragmentToChatContactInfoFragment that = (ActionChatInfoFragmentToChatContactInfoFragment) object;
      if (arguments.containsKey("conversationId") != that.arguments.containsKey("conversationId")) {
        return false;
      }
      // The same null-safe rule as the sheet action: both null is a match, and otherwise
      // String.equals decides.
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
      // Worked example: conversationId "a" (hashCode 97) gives 31*1+97 = 128, then 31*128 +
      // actionId = 3968 + actionId. A null id gives 31*31 + actionId = 961 + actionId.
      result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
      return "ActionChatInfoFragmentToChatContactInfoFragment(actionId=" + getActionId() + "){"
          + "conversationId=" + getConversationId()
          + "}";
    }
  }

  /**
   * Request for the conversation's media screen. Apart from its class and action id, it behaves
   * exactly like the other single-argument actions.
   */
  public static class ActionChatInfoFragmentToViewMediaFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionChatInfoFragmentToViewMediaFragment(String conversationId) {
      this.arguments.put("conversationId", conversationId);
    }

    @SuppressWarnings("unchecked")
    public ActionChatInfoFragmentToViewMediaFragment setConversationId(String conversationId) {
      // Replaces the stored id in place and returns this. Because the key already exists, this
      // never changes which keys getArguments writes.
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
      // Two single-argument requests with the same conversationId still differ through this id and
      // through the getClass check in equals.
      return R.id.action_chatInfoFragment_to_viewMediaFragment;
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
      ActionChatInfoFragmentToViewMediaFragment that = (ActionChatInfoFragmentToViewMediaFragment) object;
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
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
      // A null id prints as conversationId=null instead of being left out, because string
      // concatenation renders null as the text null.
      return "ActionChatInfoFragmentToViewMediaFragment(actionId=" + getActionId() + "){"
          + "conversationId=" + getConversationId()
          + "}";
    }
  }

  /**
   * Request for the conversation's notifications screen, keyed only by conversationId.
   */
  public static class ActionChatInfoFragmentToNotificationsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionChatInfoFragmentToNotificationsFragment(String conversationId) {
      this.arguments.put("conversationId", conversationId);
    }

    @SuppressWarnings("unchecked")
    public ActionChatInfoFragmentToNotificationsFragment setConversationId(String conversationId) {
      this.arguments.put("conversationId", conversationId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key was put by the constructor, so this branch runs for every object built through the
      // factory.
      if (arguments.containsKey("conversationId")) {
        String conversationId = (String) arguments.get("conversationId");
        __result.putString("conversationId", conversationId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_chatInfoFragment_to_notificationsFragment;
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
      ActionChatInfoFragmentToNotificationsFragment that = (ActionChatInfoFragmentToNotificationsFragment) object;
      if (arguments.containsKey("conversationId") != that.arguments.containsKey("conversationId")) {
        return false;
      }
      // Null-safe string comparison. Ids that differ only in letter case are not equal.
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
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
      return "ActionChatInfoFragmentToNotificationsFragment(actionId=" + getActionId() + "){"
          + "conversationId=" + getConversationId()
          + "}";
    }
  }

  /**
   * Request for the members screen of the conversation, carrying only conversationId.
   */
  public static class ActionChatInfoFragmentToMembersFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionChatInfoFragmentToMembersFragment(String conversationId) {
      this.arguments.put("conversationId", conversationId);
    }

    @SuppressWarnings("unchecked")
    public ActionChatInfoFragmentToMembersFragment setConversationId(String conversationId) {
      this.arguments.put("conversationId", conversationId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("conversationId")) {
        // This cast cannot fail for objects built here, since only the String-typed constructor
        // and setter write this key.
        String conversationId = (String) arguments.get("conversationId");
        __result.putString("conversationId", conversationId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_chatInfoFragment_to_membersFragment;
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
      ActionChatInfoFragmentToMembersFragment that = (ActionChatInfoFragmentToMembersFragment) object;
      if (arguments.containsKey("conversationId") != that.arguments.containsKey("conversationId")) {
        return false;
      }
      // Same comparison as the other actions: two null ids are equal, and otherwise String.equals
      // decides.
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
      // Equal conversationIds within this class give equal hashes, which keeps hashCode consistent
      // with equals.
      result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
      return "ActionChatInfoFragmentToMembersFragment(actionId=" + getActionId() + "){"
          + "conversationId=" + getConversationId()
          + "}";
    }
  }

  /**
   * Request for the groups-in-common screen, carrying only conversationId.
   */
  public static class ActionChatInfoFragmentToGroupsInCommonFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionChatInfoFragmentToGroupsInCommonFragment(String conversationId) {
      this.arguments.put("conversationId", conversationId);
    }

    @SuppressWarnings("unchecked")
    public ActionChatInfoFragmentToGroupsInCommonFragment setConversationId(String conversationId) {
      // A later call replaces the earlier id; only the last value reaches the Bundle.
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
      return R.id.action_chatInfoFragment_to_groupsInCommonFragment;
    }

    @SuppressWarnings("unchecked")
    public String getConversationId() {
      // Returns whatever was last put, which is null if the factory or the setter was given null.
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
      ActionChatInfoFragmentToGroupsInCommonFragment that = (ActionChatInfoFragmentToGroupsInCommonFragment) object;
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
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
      return "ActionChatInfoFragmentToGroupsInCommonFragment(actionId=" + getActionId() + "){"
          + "conversationId=" + getConversationId()
          + "}";
    }
  }

  /**
   * Request for the chat screen of the given conversation, carrying only conversationId.
   */
  public static class ActionChatInfoFragmentToChatFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionChatInfoFragmentToChatFragment(String conversationId) {
      this.arguments.put("conversationId", conversationId);
    }

    /**
     * Chainable like the other setters: it mutates this object and returns it, so anyone holding a
     * reference sees the new id.
     */
    @SuppressWarnings("unchecked")
    public ActionChatInfoFragmentToChatFragment setConversationId(String conversationId) {
      this.arguments.put("conversationId", conversationId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // For objects from the factory, the Bundle always contains the conversationId entry, because
      // the key is present from construction.
      Bundle __result = new Bundle();
      if (arguments.containsKey("conversationId")) {
        String conversationId = (String) arguments.get("conversationId");
        __result.putString("conversationId", conversationId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_chatInfoFragment_to_chatFragment;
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
      ActionChatInfoFragmentToChatFragment that = (ActionChatInfoFragmentToChatFragment) object;
      // The key-presence check sits before the value check so that an absent key and a null value
      // are never treated as the same.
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
      // Starts from 1 and folds in the id hash (0 for null) and then the action id, so a null id
      // gives 961 + actionId.
      int result = 1;
      result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
      // The output names the class and its action id, so log lines for the different chat info
      // actions can be told apart.
      return "ActionChatInfoFragmentToChatFragment(actionId=" + getActionId() + "){"
          + "conversationId=" + getConversationId()
          + "}";
    }
  }
}
