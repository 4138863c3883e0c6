/*
 * Holds the single string argument a chat options screen is opened with, conversationId, in a
 * private map, and converts it to and from a Bundle or a SavedStateHandle. fromBundle and
 * fromSavedStateHandle throw IllegalArgumentException when the key is absent, but accept a null
 * value. The nested Builder fills its own map, which the private constructor copies, so later
 * Builder changes never reach a built instance.
 */
package com.jalronex.vconsol.ui.home.chat.chatoptions;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ChatOptionsFragmentArgs implements NavArgs {
  /**
   * Raw map, so the getter casts back to String. An absent key and a key mapped to null differ for
   * equals and the to* methods.
   */
  private final HashMap arguments = new HashMap();

  private ChatOptionsFragmentArgs() {
  }

  private ChatOptionsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static ChatOptionsFragmentArgs fromBundle(Bundle bundle) {
    ChatOptionsFragmentArgs __result = new ChatOptionsFragmentArgs();
    // The class loader is set before reading, because Bundle needs it to unparcel values.
    bundle.setClassLoader(ChatOptionsFragmentArgs.class.getClassLoader());
    // Only the key's presence is tested, so a key mapped to null is accepted and stores null.
    if (bundle.containsKey("conversationId")) {
      String conversationId;
      conversationId = bundle.getString("conversationId");
      __result.arguments.put("conversationId", conversationId);
    } else {
      throw new IllegalArgumentException("Required argument \"conversationId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static ChatOptionsFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    ChatOptionsFragmentArgs __result = new ChatOptionsFragmentArgs();
    if (savedStateHandle.contains("conversationId")) {
      String conversationId;
      conversationId = savedStateHandle.get("conversationId");
      // The generic get is inferred as String, so a value of another type fails with
      // ClassCastException at this assignment.
      __result.arguments.put("conversationId", conversationId);
    } else {
      throw new IllegalArgumentException("Required argument \"conversationId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getConversationId() {
    return (String) arguments.get("conversationId");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // An absent key is skipped. A null value is still written, and fromBundle later accepts it.
    if (arguments.containsKey("conversationId")) {
      String conversationId = (String) arguments.get("conversationId");
      __result.putString("conversationId", conversationId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("conversationId")) {
      String conversationId = (String) arguments.get("conversationId");
      __result.set("conversationId", conversationId);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ChatOptionsFragmentArgs that = (ChatOptionsFragmentArgs) object;
    // Presence is compared first, because the getter returns null for both an absent key and a
    // null value.
    if (arguments.containsKey("conversationId") != that.arguments.containsKey("conversationId")) {
      return false;
    }
    if (getConversationId() != null ? !getConversationId().equals(that.getConversationId()) : that.getConversationId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Only the value is hashed. For example, a null value gives 31 * 1 + 0 = 31, the same as an
    // absent key, which stays consistent with the stricter equals.
    int result = 1;
    result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ChatOptionsFragmentArgs{"
        + "conversationId=" + getConversationId()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies an existing instance's map, so its value can be changed and a new instance built.
     */
    public Builder(ChatOptionsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(String conversationId) {
      this.arguments.put("conversationId", conversationId);
    }

    /**
     * Each call returns an independent instance, so the Builder can be reused.
     */
    public ChatOptionsFragmentArgs build() {
      ChatOptionsFragmentArgs result = new ChatOptionsFragmentArgs(arguments);
      return result;
    }

    /**
     * Overwrites the value and returns this, so calls can be chained.
     */
    public Builder setConversationId(String conversationId) {
      this.arguments.put("conversationId", conversationId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getConversationId() {
      return (String) arguments.get("conversationId");
    }
  }
}
