/*
 * Stores the conversationId argument in a map and converts it to and from a Bundle or a
 * SavedStateHandle. Both factory methods throw IllegalArgumentException when the key is absent.
 * Builder starts either from an existing instance or from an id, and its build copies the map.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Typed view over the chat info screen's navigation arguments. The only key is
 * "conversationId", and a present key may still map to null.
 */
public class ChatInfoFragmentArgs implements NavArgs {
  /**
   * The map is unparameterised, so every read casts its value to String.
   */
  private final HashMap arguments = new HashMap();

  private ChatInfoFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ChatInfoFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static ChatInfoFragmentArgs fromBundle(Bundle bundle) {
    ChatInfoFragmentArgs __result = new ChatInfoFragmentArgs();
    // The class loader is set before any read so the bundle can unparcel its values.
    bundle.setClassLoader(ChatInfoFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("conversationId")) {
      String conversationId;
      // Bundle.getString returns null for a value that isn't a String, so such a value gives a
      // null id rather than an error.
      conversationId = bundle.getString("conversationId");
      __result.arguments.put("conversationId", conversationId);
    } else {
      throw new IllegalArgumentException("Required argument \"conversationId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static ChatInfoFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    ChatInfoFragmentArgs __result = new ChatInfoFragmentArgs();
    if (savedStateHandle.contains("conversationId")) {
      String conversationId;
      conversationId = savedStateHandle.get("conversationId");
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
    // The key is written whenever it is present, even with a null value, so a null id survives a
    // round trip through toBundle and fromBundle.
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
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    ChatInfoFragmentArgs that = (ChatInfoFragmentArgs) object;
    // Presence is checked first because getConversationId returns null both for an absent key and
    // for a null value.
    if (arguments.containsKey("conversationId") != that.arguments.containsKey("conversationId")) {
      return false;
    }
    // Null-aware comparison: two null ids are equal, and a null id never equals a non-null one.
    if (getConversationId() != null ? !getConversationId().equals(that.getConversationId()) : that.getConversationId() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // A null id adds 0, so for example a null id hashes to 31 * 1 + 0 = 31.
    result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "ChatInfoFragmentArgs{"
        + "conversationId=" + getConversationId()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(ChatInfoFragmentArgs original) {
      // This copies the map, so setters on the builder leave original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(String conversationId) {
      this.arguments.put("conversationId", conversationId);
    }

    public ChatInfoFragmentArgs build() {
      // The constructor copies arguments, so calling setConversationId after build doesn't alter
      // instances already built.
      ChatInfoFragmentArgs result = new ChatInfoFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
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
