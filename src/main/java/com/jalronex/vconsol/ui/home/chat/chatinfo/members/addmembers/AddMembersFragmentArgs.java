/*
 * Carries the one required conversationId argument for the add-members screen. It converts between
 * a navigation Bundle or SavedStateHandle and a typed getter. Reading methods throw when the key
 * is missing; writing methods emit it whenever it is present. Builder lets a caller copy an
 * instance or start from an id, change the id, and build a fresh instance. All state sits in one
 * HashMap under the literal "conversationId", which the sender's action must also use.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.members.addmembers;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AddMembersFragmentArgs implements NavArgs {
  /**
   * Name-to-value map with at most the one "conversationId" entry, whose value may be null.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private AddMembersFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private AddMembersFragmentArgs(HashMap argumentsMap) {
    // Copies the Builder's entries so the built object does not share a map with the Builder.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static AddMembersFragmentArgs fromBundle(Bundle bundle) {
    AddMembersFragmentArgs __result = new AddMembersFragmentArgs();
    // Installs this class's loader on the Bundle before reading, so any parcelled value resolves
    // app classes.
    bundle.setClassLoader(AddMembersFragmentArgs.class.getClassLoader());
    // Presence alone satisfies the check. A stored null passes and becomes a null id.
    if (bundle.containsKey("conversationId")) {
      String conversationId;
      conversationId = bundle.getString("conversationId");
      __result.arguments.put("conversationId", conversationId);
    } else {
      // Thrown when the caller navigated here without supplying the id.
      throw new IllegalArgumentException("Required argument \"conversationId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static AddMembersFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    AddMembersFragmentArgs __result = new AddMembersFragmentArgs();
    // Mirrors fromBundle for a SavedStateHandle: present keys pass even with null values.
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
    // The cast holds because every writer of this key in this class stores a String. A null value
    // returns null.
    return (String) arguments.get("conversationId");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // True for any instance produced by the readers or by Builder(String), so in practice the id
    // is always written, even when null.
    if (arguments.containsKey("conversationId")) {
      String conversationId = (String) arguments.get("conversationId");
      __result.putString("conversationId", conversationId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    // Writes into a new SavedStateHandle, leaving this instance unchanged.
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
    AddMembersFragmentArgs that = (AddMembersFragmentArgs) object;
    // An absent key and a null-valued key make two instances unequal.
    if (arguments.containsKey("conversationId") != that.arguments.containsKey("conversationId")) {
      return false;
    }
    // Null-safe id comparison: both null counts as equal.
    if (getConversationId() != null ? !getConversationId().equals(that.getConversationId()) : that.getConversationId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: an id whose String hash is 5 gives 31*1+5 = 36. A null id gives 31.
    result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AddMembersFragmentArgs{"
        + "conversationId=" + getConversationId()
        + "}";
  }

  /**
   * Staging copy of the arguments. It can be edited freely before build and does not affect
   * earlier results.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(AddMembersFragmentArgs original) {
      // Takes a copy of the original's entries, so the original stays as it was.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(String conversationId) {
      this.arguments.put("conversationId", conversationId);
    }

    /**
     * Each call returns a new instance with its own copy of the current entries.
     */
    public AddMembersFragmentArgs build() {
      AddMembersFragmentArgs result = new AddMembersFragmentArgs(arguments);
      return result;
    }

    public Builder setConversationId(String conversationId) {
      this.arguments.put("conversationId", conversationId);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public String getConversationId() {
      return (String) arguments.get("conversationId");
    }
  }
}
