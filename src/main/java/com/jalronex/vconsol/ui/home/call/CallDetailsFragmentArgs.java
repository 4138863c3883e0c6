/*
 * Carries the single required conversationId string into the call details screen. Values come in
 * through fromBundle, fromSavedStateHandle or the Builder, each of which rejects a missing or null
 * id, and are kept in a raw map. toBundle and toSavedStateHandle write them back out under the
 * same key, so a round trip gives an equal object.
 */
package com.jalronex.vconsol.ui.home.call;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CallDetailsFragmentArgs implements NavArgs {
  /**
   * Holds the argument under the key "conversationId", and every reader and writer in this class
   * uses that exact key.
   */
  private final HashMap arguments = new HashMap();

  private CallDetailsFragmentArgs() {
  }

  /**
   * Copies the map, so later changes to a Builder do not alter an object that was already built.
   */
  private CallDetailsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Throws IllegalArgumentException when the key is absent or maps to null, because the id has no
   * default. For example, a bundle holding conversationId "abc" yields args whose
   * getConversationId() returns "abc".
   */
  @SuppressWarnings("unchecked")
  public static CallDetailsFragmentArgs fromBundle(Bundle bundle) {
    CallDetailsFragmentArgs __result = new CallDetailsFragmentArgs();
    // Sets this app's class loader on the bundle before any values are read, so unparcelling can
    // find the app's classes.
    bundle.setClassLoader(CallDetailsFragmentArgs.class.getClassLoader());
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

  /**
   * Makes the same checks as fromBundle but reads from a SavedStateHandle. Its get() is unchecked,
   * so a stored value that is not a String fails with ClassCastException when it is assigned.
   */
  @SuppressWarnings("unchecked")
  public static CallDetailsFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    CallDetailsFragmentArgs __result = new CallDetailsFragmentArgs();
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
  public String getConversationId() {
    return (String) arguments.get("conversationId");
  }

  /**
   * Writes the id only if it is present. Every way of building this object stores one, so the key
   * is always written.
   */
  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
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

  /**
   * Equal when both hold or both lack the id, and the ids match by String.equals.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CallDetailsFragmentArgs that = (CallDetailsFragmentArgs) object;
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
    result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CallDetailsFragmentArgs{"
        + "conversationId=" + getConversationId()
        + "}";
  }

  /**
   * Builds args in code rather than from a bundle. Either constructor guarantees that an id is
   * present, and setConversationId can replace it but never with null.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(CallDetailsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(String conversationId) {
      if (conversationId == null) {
        throw new IllegalArgumentException("Argument \"conversationId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("conversationId", conversationId);
    }

    public CallDetailsFragmentArgs build() {
      CallDetailsFragmentArgs result = new CallDetailsFragmentArgs(arguments);
      return result;
    }

    public Builder setConversationId(String conversationId) {
      if (conversationId == null) {
        throw new IllegalArgumentException("Argument \"conversationId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("conversationId", conversationId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getConversationId() {
      return (String) arguments.get("conversationId");
    }
  }
}
