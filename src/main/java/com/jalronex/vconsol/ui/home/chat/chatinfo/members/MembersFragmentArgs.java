/*
 * Carries the one required conversationId argument for the members screen, converting it between a
 * navigation Bundle or SavedStateHandle and typed code. The fromBundle and fromSavedStateHandle
 * methods read the key and throw if it is absent. The toBundle and toSavedStateHandle methods
 * write it back out. Builder either copies an existing instance or starts from a given id, and
 * build wraps a copy of its map. All state sits in one HashMap keyed by the literal
 * "conversationId", so every reader and writer here must use that exact string.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.members;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MembersFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value. It holds at most the single "conversationId" entry, and
   * that value may be null.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private MembersFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private MembersFragmentArgs(HashMap argumentsMap) {
    // Copies the entries into this instance's own map, so later setConversationId calls on the
    // Builder do not change an instance that was already built.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static MembersFragmentArgs fromBundle(Bundle bundle) {
    MembersFragmentArgs __result = new MembersFragmentArgs();
    // Sets the class loader before any read so that parcelled values unmarshal with this app's
    // classes. A plain String reads the same either way.
    bundle.setClassLoader(MembersFragmentArgs.class.getClassLoader());
    // Only the key's presence is checked. A key that is present with a null value is accepted and
    // stored as null.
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
  public static MembersFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    MembersFragmentArgs __result = new MembersFragmentArgs();
    // Same rule as fromBundle: the key must be present, but its value may be null.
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
    // Returns null when the stored value is null. The cast holds because every path that stores
    // this key stores a String.
    return (String) arguments.get("conversationId");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Instances built through fromBundle, fromSavedStateHandle or Builder(String) always have the
    // key. A null value is still written as a null String entry.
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
    MembersFragmentArgs that = (MembersFragmentArgs) object;
    // Treats "key absent" and "key present with null" as different, so two instances are equal
    // only if they agree on presence first.
    if (arguments.containsKey("conversationId") != that.arguments.containsKey("conversationId")) {
      return false;
    }
    // Compares the ids null-safely: two nulls count as equal, and one null against a non-null does
    // not.
    if (getConversationId() != null ? !getConversationId().equals(that.getConversationId()) : that.getConversationId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: the id "a" has String hash 97, so the result is 31*1+97 = 128. A null id gives 31.
    result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MembersFragmentArgs{"
        + "conversationId=" + getConversationId()
        + "}";
  }

  /**
   * Mutable staging map that build copies from. Changing the Builder after build leaves earlier
   * results untouched.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(MembersFragmentArgs original) {
      // Copies the original's entries, so edits made here never reach the original instance.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(String conversationId) {
      this.arguments.put("conversationId", conversationId);
    }

    public MembersFragmentArgs build() {
      MembersFragmentArgs result = new MembersFragmentArgs(arguments);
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
