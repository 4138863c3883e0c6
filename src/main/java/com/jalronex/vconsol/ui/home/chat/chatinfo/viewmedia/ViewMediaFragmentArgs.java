/*
 * Holds the required conversationId argument of the media list screen in a raw map keyed by
 * argument name. fromBundle and fromSavedStateHandle build it when the screen opens and reject a
 * missing key. toBundle and toSavedStateHandle write it back out, and Builder creates or copies
 * instances. A null id is kept and copied as null.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ViewMediaFragmentArgs implements NavArgs {
  /**
   * Every accessor reads this map by the literal key "conversationId", so that spelling must agree
   * everywhere.
   */
  private final HashMap arguments = new HashMap();

  private ViewMediaFragmentArgs() {
  }

  /**
   * Copies the builder's entries, so the built args stay fixed when the builder is changed
   * afterwards.
   */
  private ViewMediaFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static ViewMediaFragmentArgs fromBundle(Bundle bundle) {
    ViewMediaFragmentArgs __result = new ViewMediaFragmentArgs();
    // Sets the bundle's loader before any value is read from it.
    bundle.setClassLoader(ViewMediaFragmentArgs.class.getClassLoader());
    // A missing key throws IllegalArgumentException. A key holding null, or holding a value that
    // is not a String, produces args with a null id instead.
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
  public static ViewMediaFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    ViewMediaFragmentArgs __result = new ViewMediaFragmentArgs();
    if (savedStateHandle.contains("conversationId")) {
      String conversationId;
      // The assignment casts the generic result to String, so a value of another type under this
      // key throws ClassCastException.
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
    // Always true for instances built by this class, so the output Bundle carries the key even
    // when its value is null.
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
    ViewMediaFragmentArgs that = (ViewMediaFragmentArgs) object;
    // A difference in key presence alone makes the objects unequal. After that, ids are compared
    // with null treated as equal to null.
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
    // A null id gives 31. An id whose hash is h gives 31 + h.
    result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ViewMediaFragmentArgs{"
        + "conversationId=" + getConversationId()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of the original's map, so setters here do not affect the original.
     */
    public Builder(ViewMediaFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(String conversationId) {
      this.arguments.put("conversationId", conversationId);
    }

    @SuppressWarnings("unchecked")
    public ViewMediaFragmentArgs build() {
      ViewMediaFragmentArgs result = new ViewMediaFragmentArgs(arguments);
      return result;
    }

    /**
     * Replaces the id and returns this so calls can be chained.
     */
    public Builder setConversationId(String conversationId) {
      arguments.put("conversationId", conversationId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getConversationId() {
      return (String) arguments.get("conversationId");
    }
  }
}
