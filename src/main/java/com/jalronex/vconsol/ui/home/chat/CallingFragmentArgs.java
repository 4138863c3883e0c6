/*
 * Holds the three arguments the calling screen needs: a conversation ID, an invite message and an
 * incoming-call flag. They are read from a Bundle or a SavedStateHandle, which must contain all
 * three keys, and are written back to either form under the same keys. The values sit in a raw map
 * keyed by argument name, which the getters, equals, hashCode and toString all read. The nested
 * Builder copies or fills such a map and wraps it in a new instance. Both strings are rejected
 * when null, so instances made through these paths always hold non-null strings.
 */
package com.jalronex.vconsol.ui.home.chat;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CallingFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value. The flag is stored as a boxed Boolean, and each accessor
   * casts entries back to their own type.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Creates an empty instance that the two parsing methods fill before returning it.
   */
  private CallingFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private CallingFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CallingFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CallingFragmentArgs __result = new CallingFragmentArgs();
    // Sets this class's loader on the Bundle before any key is checked or read.
    bundle.setClassLoader(CallingFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("conversationId")) {
      String conversationId;
      // getString returns null both for a stored null and for a non-string value under this key,
      // and the check below rejects either case.
      conversationId = bundle.getString("conversationId");
      if (conversationId == null) {
        throw new IllegalArgumentException("Argument \"conversationId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("conversationId", conversationId);
    } else {
      // Every argument is required: a missing key fails the whole parse instead of falling back to
      // a default.
      throw new IllegalArgumentException("Required argument \"conversationId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("inviteMessage")) {
      String inviteMessage;
      inviteMessage = bundle.getString("inviteMessage");
      if (inviteMessage == null) {
        throw new IllegalArgumentException("Argument \"inviteMessage\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("inviteMessage", inviteMessage);
    } else {
      throw new IllegalArgumentException("Required argument \"inviteMessage\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("incomingCall")) {
      boolean incomingCall;
      // No null check is needed here, because getBoolean returns a primitive and yields false when
      // the stored value is not a boolean.
      incomingCall = bundle.getBoolean("incomingCall");
      __result.arguments.put("incomingCall", incomingCall);
    } else {
      throw new IllegalArgumentException("Required argument \"incomingCall\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CallingFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    CallingFragmentArgs __result = new CallingFragmentArgs();
    if (savedStateHandle.contains("conversationId")) {
      String conversationId;
      // SavedStateHandle.get is generic, so the cast to String happens on assignment. A value of
      // another type fails with ClassCastException instead of turning into null.
      conversationId = savedStateHandle.get("conversationId");
      if (conversationId == null) {
        throw new IllegalArgumentException("Argument \"conversationId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("conversationId", conversationId);
    } else {
      throw new IllegalArgumentException("Required argument \"conversationId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("inviteMessage")) {
      String inviteMessage;
      inviteMessage = savedStateHandle.get("inviteMessage");
      if (inviteMessage == null) {
        throw new IllegalArgumentException("Argument \"inviteMessage\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("inviteMessage", inviteMessage);
    } else {
      throw new IllegalArgumentException("Required argument \"inviteMessage\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("incomingCall")) {
      boolean incomingCall;
      // Assigning to a primitive unboxes the stored value, so a null under this key throws
      // NullPointerException instead of the IllegalArgumentException used for the strings.
      incomingCall = savedStateHandle.get("incomingCall");
      __result.arguments.put("incomingCall", incomingCall);
    } else {
      throw new IllegalArgumentException("Required argument \"incomingCall\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getConversationId() {
    return (String) arguments.get("conversationId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getInviteMessage() {
    return (String) arguments.get("inviteMessage");
  }

  @SuppressWarnings("unchecked")
  public boolean getIncomingCall() {
    // Unboxes the stored Boolean; each construction path shown puts this key in the map.
    return (boolean) arguments.get("incomingCall");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes the same keys that fromBundle requires, so passing the result back through fromBundle
    // gives args that compare equal to these.
    if (arguments.containsKey("conversationId")) {
      String conversationId = (String) arguments.get("conversationId");
      __result.putString("conversationId", conversationId);
    }
    if (arguments.containsKey("inviteMessage")) {
      String inviteMessage = (String) arguments.get("inviteMessage");
      __result.putString("inviteMessage", inviteMessage);
    }
    if (arguments.containsKey("incomingCall")) {
      boolean incomingCall = (Boolean) arguments.get("incomingCall");
      __result.putBoolean("incomingCall", incomingCall);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Uses the same keys as toBundle, so fromSavedStateHandle can parse the result again.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("conversationId")) {
      String conversationId = (String) arguments.get("conversationId");
      __result.set("conversationId", conversationId);
    }
    if (arguments.containsKey("inviteMessage")) {
      String inviteMessage = (String) arguments.get("inviteMessage");
      __result.set("inviteMessage", inviteMessage);
    }
    if (arguments.containsKey("incomingCall")) {
      boolean incomingCall = (boolean) arguments.get("incomingCall");
      __result.set("incomingCall", incomingCall);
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
    CallingFragmentArgs that = (CallingFragmentArgs) object;
    // Each argument is compared first by whether its key is present, and only then by its value.
    if (arguments.containsKey("conversationId") != that.arguments.containsKey("conversationId")) {
      return false;
    }
    if (getConversationId() != null ? !getConversationId().equals(that.getConversationId()) : that.getConversationId() != null) {
      return false;
    }
    if (arguments.containsKey("inviteMessage") != that.arguments.containsKey("inviteMessage")) {
      return false;
    }
    if (getInviteMessage() != null ? !getInviteMessage().equals(that.getInviteMessage()) : that.getInviteMessage() != null) {
      return false;
    }
    if (arguments.containsKey("incomingCall") != that.arguments.containsKey("incomingCall")) {
      return false;
    }
    if (getIncomingCall() != that.getIncomingCall()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash uses a 31-multiplier over the three values in order. With conversation hash a,
    // invite hash b and the flag true, it is 29792 + 961a + 31b, and int overflow wraps.
    result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
    result = 31 * result + (getInviteMessage() != null ? getInviteMessage().hashCode() : 0);
    result = 31 * result + (getIncomingCall() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CallingFragmentArgs{"
        + "conversationId=" + getConversationId()
        + ", inviteMessage=" + getInviteMessage()
        + ", incomingCall=" + getIncomingCall()
        + "}";
  }

  /**
   * Mutable builder over its own map. Start from existing args or from all three values, change
   * fields with the chained setters, then call build, which copies the map into a new args
   * instance.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull CallingFragmentArgs original) {
      // Copies the entries, so setter calls on this builder leave the original args unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String conversationId, @NonNull String inviteMessage,
        boolean incomingCall) {
      if (conversationId == null) {
        throw new IllegalArgumentException("Argument \"conversationId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("conversationId", conversationId);
      if (inviteMessage == null) {
        throw new IllegalArgumentException("Argument \"inviteMessage\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("inviteMessage", inviteMessage);
      this.arguments.put("incomingCall", incomingCall);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CallingFragmentArgs build() {
      // The constructor copies the map, so build can be called again after more setter calls and
      // each call yields an independent instance.
      CallingFragmentArgs result = new CallingFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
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
    public Builder setInviteMessage(@NonNull String inviteMessage) {
      if (inviteMessage == null) {
        throw new IllegalArgumentException("Argument \"inviteMessage\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("inviteMessage", inviteMessage);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setIncomingCall(boolean incomingCall) {
      // A primitive cannot be null, so there is no check here; autoboxing stores the value as a
      // Boolean.
      this.arguments.put("incomingCall", incomingCall);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getConversationId() {
      return (String) arguments.get("conversationId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getInviteMessage() {
      return (String) arguments.get("inviteMessage");
    }

    @SuppressWarnings("unchecked")
    public boolean getIncomingCall() {
      // Unboxes the stored flag; both Builder constructors make sure the key is present.
      return (boolean) arguments.get("incomingCall");
    }
  }
}
