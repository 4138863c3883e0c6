/*
 * Holds the single required "conversationId" argument for the chat screen and converts it between
 * a Bundle, a SavedStateHandle and a typed getter. fromBundle, fromSavedStateHandle and the
 * Builder are the only ways to get an instance. Each either stores a non-null id or throws
 * IllegalArgumentException. As a result, every instance built through them returns a non-null id.
 * toBundle and toSavedStateHandle write the same key back, so reading an instance's own output
 * reproduces an equal instance.
 */
package com.jalronex.vconsol.ui.home.chat;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ChatFragmentArgs implements NavArgs {
  /**
   * Every path that creates an instance writes this "conversationId" key, and every read looks it
   * up under the same key.
   */
  private final HashMap arguments = new HashMap();

  private ChatFragmentArgs() {
  }

  /**
   * Copies the builder's map rather than sharing it, so later calls to Builder.setConversationId
   * do not change args that were already built.
   */
  private ChatFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static ChatFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ChatFragmentArgs __result = new ChatFragmentArgs();
    // Sets the class loader before the Bundle is read, so that values stored in it can be unpacked
    // with this app's classes.
    bundle.setClassLoader(ChatFragmentArgs.class.getClassLoader());
    // A missing key and a key holding null both throw, with different messages, so a caller can
    // tell "never passed" from "passed as null".
    if (bundle.containsKey("conversationId")) {
      String conversationId;
      conversationId = bundle.getString("conversationId");
      if (conversationId == null) {
        throw new IllegalArgumentException("Argument \"conversationId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("conversationId", conversationId);
    } else {
      throw new IllegalArgumentException("Required argument \"conversationId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public static ChatFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ChatFragmentArgs __result = new ChatFragmentArgs();
    // Same rules as fromBundle, but read from a SavedStateHandle, which has no class loader to
    // set.
    if (savedStateHandle.contains("conversationId")) {
      String conversationId;
      conversationId = savedStateHandle.get("conversationId");
      if (conversationId == null) {
        throw new IllegalArgumentException("Argument \"conversationId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("conversationId", conversationId);
    } else {
      throw new IllegalArgumentException("Required argument \"conversationId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getConversationId() {
    // Never null for instances from the static readers or the Builder, since each of them rejects
    // a null id.
    return (String) arguments.get("conversationId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The key is always present in practice, so the returned Bundle always carries
    // "conversationId"; passing it to fromBundle gives back an equal object.
    if (arguments.containsKey("conversationId")) {
      String conversationId = (String) arguments.get("conversationId");
      __result.putString("conversationId", conversationId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // A new handle is filled each time, so changes to it do not reach this object.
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
    ChatFragmentArgs that = (ChatFragmentArgs) object;
    // With no action id involved, two args are equal exactly when both hold the same id string.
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
    int result = 1;
    // For an id whose hashCode is 5, the result is 31 * 1 + 5 = 36. Equal ids always give equal
    // hashes, which keeps equals and hashCode consistent.
    result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ChatFragmentArgs{"
        + "conversationId=" + getConversationId()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of the original's map, so editing the builder leaves the original
     * unchanged.
     */
    public Builder(@NonNull ChatFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Rejects null at the start, so a builder never holds a null id and build() never yields one.
     */
    public Builder(@NonNull String conversationId) {
      if (conversationId == null) {
        throw new IllegalArgumentException("Argument \"conversationId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("conversationId", conversationId);
    }

    @NonNull
    public ChatFragmentArgs build() {
      // Each build() call makes an independent copy, so one builder can produce several args
      // objects that differ only by the setter calls made in between.
      ChatFragmentArgs result = new ChatFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setConversationId(@NonNull String conversationId) {
      if (conversationId == null) {
        throw new IllegalArgumentException("Argument \"conversationId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("conversationId", conversationId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getConversationId() {
      return (String) arguments.get("conversationId");
    }
  }
}
