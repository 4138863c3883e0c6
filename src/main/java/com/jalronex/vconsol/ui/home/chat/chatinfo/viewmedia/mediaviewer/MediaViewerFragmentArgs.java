/*
 * Holds the two string arguments a media viewer screen is opened with, conversationId and
 * messageId, in a private map keyed by those names, and converts them to and from a Bundle or a
 * SavedStateHandle. fromBundle and fromSavedStateHandle read both keys and throw
 * IllegalArgumentException if either is absent, so an instance they return always holds both keys,
 * though either value may be null. toBundle and toSavedStateHandle write back only the keys
 * present in the map. The nested Builder fills its own map and passes it to the private
 * constructor, which copies it, so later Builder changes never reach an instance already built.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia.mediaviewer;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MediaViewerFragmentArgs implements NavArgs {
  /**
   * Raw map, so the getters cast each value back to String. A key that maps to null is different
   * from an absent key for equals, toBundle and toSavedStateHandle.
   */
  private final HashMap arguments = new HashMap();

  private MediaViewerFragmentArgs() {
  }

  /**
   * Copies the entries, so the Builder's map and this instance's map stay separate.
   */
  private MediaViewerFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static MediaViewerFragmentArgs fromBundle(Bundle bundle) {
    MediaViewerFragmentArgs __result = new MediaViewerFragmentArgs();
    // Bundle needs a class loader before it unparcels values, so this is set before any key is
    // read.
    bundle.setClassLoader(MediaViewerFragmentArgs.class.getClassLoader());
    // Only the key's presence is checked, not its value: a key mapped to null passes and stores
    // null.
    if (bundle.containsKey("conversationId")) {
      String conversationId;
      conversationId = bundle.getString("conversationId");
      __result.arguments.put("conversationId", conversationId);
    } else {
      throw new IllegalArgumentException("Required argument \"conversationId\" is missing and does not have an android:defaultValue");
    }
    // Checked after conversationId, so when both keys are missing the exception names
    // conversationId.
    if (bundle.containsKey("messageId")) {
      String messageId;
      messageId = bundle.getString("messageId");
      __result.arguments.put("messageId", messageId);
    } else {
      throw new IllegalArgumentException("Required argument \"messageId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static MediaViewerFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    MediaViewerFragmentArgs __result = new MediaViewerFragmentArgs();
    if (savedStateHandle.contains("conversationId")) {
      String conversationId;
      // The generic get is inferred as String, so a stored value of another type fails with
      // ClassCastException at this assignment, not later in a getter.
      conversationId = savedStateHandle.get("conversationId");
      __result.arguments.put("conversationId", conversationId);
    } else {
      throw new IllegalArgumentException("Required argument \"conversationId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("messageId")) {
      String messageId;
      messageId = savedStateHandle.get("messageId");
      __result.arguments.put("messageId", messageId);
    } else {
      throw new IllegalArgumentException("Required argument \"messageId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getConversationId() {
    // Returns null both when the key is absent and when it is present with a null value.
    return (String) arguments.get("conversationId");
  }

  @SuppressWarnings("unchecked")
  public String getMessageId() {
    return (String) arguments.get("messageId");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Absent keys are skipped rather than written as null. A key holding null is written as a null
    // string, which fromBundle accepts again because it checks only presence.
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

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("conversationId")) {
      String conversationId = (String) arguments.get("conversationId");
      __result.set("conversationId", conversationId);
    }
    if (arguments.containsKey("messageId")) {
      String messageId = (String) arguments.get("messageId");
      __result.set("messageId", messageId);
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
    MediaViewerFragmentArgs that = (MediaViewerFragmentArgs) object;
    // Presence is compared before values, because the getters return null for both an absent key
    // and a null value and cannot tell them apart.
    if (arguments.containsKey("conversationId") != that.arguments.containsKey("conversationId")) {
      return false;
    }
    // Null-safe comparison: two null values are equal, and a null value never equals a non-null
    // one.
    if (getConversationId() != null ? !getConversationId().equals(that.getConversationId()) : that.getConversationId() != null) {
      return false;
    }
    if (arguments.containsKey("messageId") != that.arguments.containsKey("messageId")) {
      return false;
    }
    if (getMessageId() != null ? !getMessageId().equals(that.getMessageId()) : that.getMessageId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Only the values feed the hash, so an absent key and a null value hash alike. This stays
    // consistent with equals, which is stricter. For example, with both values null the result is
    // 31 * (31 * 1 + 0) + 0 = 961.
    int result = 1;
    result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
    result = 31 * result + (getMessageId() != null ? getMessageId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MediaViewerFragmentArgs{"
        + "conversationId=" + getConversationId()
        + ", messageId=" + getMessageId()
        + "}";
  }

  /**
   * Mutable holder with its own map. build can be called more than once, and each call returns an
   * independent instance.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of an existing instance, so one argument can be changed without
     * rebuilding the other.
     */
    public Builder(MediaViewerFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Both values are needed up front. Null is accepted and stored as a present key.
     */
    public Builder(String conversationId, String messageId) {
      this.arguments.put("conversationId", conversationId);
      this.arguments.put("messageId", messageId);
    }

    public MediaViewerFragmentArgs build() {
      MediaViewerFragmentArgs result = new MediaViewerFragmentArgs(arguments);
      return result;
    }

    /**
     * Overwrites any earlier value and returns this, so calls can be chained before build.
     */
    public Builder setConversationId(String conversationId) {
      this.arguments.put("conversationId", conversationId);
      return this;
    }

    public Builder setMessageId(String messageId) {
      this.arguments.put("messageId", messageId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getConversationId() {
      return (String) arguments.get("conversationId");
    }

    @SuppressWarnings("unchecked")
    public String getMessageId() {
      return (String) arguments.get("messageId");
    }
  }
}
