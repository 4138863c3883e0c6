/*
 * Carries the two navigation arguments for the add-invitees screen, an InvitedParticipants value
 * and a conference id string, in a private map keyed by the argument names. A destination reads
 * them with fromBundle or fromSavedStateHandle, and both reject input that lacks either key. A
 * caller fills a Builder and then passes the result on through toBundle or toSavedStateHandle.
 * Every path uses the same two keys, so a bundle written by toBundle reads back through
 * fromBundle.
 */
package com.jalronex.vconsol.ui.home.conference.addMoreParticipants;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.jalronex.vconsol.ui.home.conference.entity.InvitedParticipants;

import java.io.Serializable;
import java.util.HashMap;

public class AddInviteesFragmentArgs implements NavArgs {
  /**
   * Both keys are present in every instance, because each reader either puts both keys or throws
   * and each Builder constructor starts with both keys. Only the values can be null.
   */
  private final HashMap arguments = new HashMap();

  private AddInviteesFragmentArgs() {
  }

  /**
   * Copies the builder's map, so later setter calls on that builder don't change this instance.
   */
  private AddInviteesFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AddInviteesFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AddInviteesFragmentArgs __result = new AddInviteesFragmentArgs();
    // Setting the class loader lets the bundle resolve the app's InvitedParticipants class when it
    // unparcels that entry; the framework's default loader may not find it.
    bundle.setClassLoader(AddInviteesFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("invitedParticipants")) {
      InvitedParticipants invitedParticipants;
      // The test looks only at the declared class, so the branch taken is the same on every call.
      // If InvitedParticipants is neither parcelable nor serializable, every read throws here.
      if (Parcelable.class.isAssignableFrom(InvitedParticipants.class) || Serializable.class.isAssignableFrom(InvitedParticipants.class)) {
        invitedParticipants = (InvitedParticipants) bundle.get("invitedParticipants");
      } else {
        throw new UnsupportedOperationException(InvitedParticipants.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("invitedParticipants", invitedParticipants);
    } else {
      // A missing key fails at once here rather than showing up later as a null from the getter.
      // conferenceId below follows the same rule.
      throw new IllegalArgumentException("Required argument \"invitedParticipants\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("conferenceId")) {
      String conferenceId;
      // getString yields null when the stored value is null or not a String, so a key that is
      // present with such a value passes and is stored as null.
      conferenceId = bundle.getString("conferenceId");
      __result.arguments.put("conferenceId", conferenceId);
    } else {
      throw new IllegalArgumentException("Required argument \"conferenceId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AddInviteesFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AddInviteesFragmentArgs __result = new AddInviteesFragmentArgs();
    // Requires the same two keys as fromBundle, but no class loader or type check is needed
    // because the handle holds the objects as they were set.
    if (savedStateHandle.contains("invitedParticipants")) {
      InvitedParticipants invitedParticipants;
      invitedParticipants = savedStateHandle.get("invitedParticipants");
      __result.arguments.put("invitedParticipants", invitedParticipants);
    } else {
      throw new IllegalArgumentException("Required argument \"invitedParticipants\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("conferenceId")) {
      String conferenceId;
      conferenceId = savedStateHandle.get("conferenceId");
      __result.arguments.put("conferenceId", conferenceId);
    } else {
      throw new IllegalArgumentException("Required argument \"conferenceId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public InvitedParticipants getInvitedParticipants() {
    // The key is always present, so this returns null only when a null value was stored.
    return (InvitedParticipants) arguments.get("invitedParticipants");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getConferenceId() {
    return (String) arguments.get("conferenceId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("invitedParticipants")) {
      InvitedParticipants invitedParticipants = (InvitedParticipants) arguments.get("invitedParticipants");
      // A null value takes the Parcelable branch. For a class that is both Parcelable and
      // Serializable, Parcelable wins.
      if (Parcelable.class.isAssignableFrom(InvitedParticipants.class) || invitedParticipants == null) {
        __result.putParcelable("invitedParticipants", (Parcelable) Parcelable.class.cast(invitedParticipants));
      } else if (Serializable.class.isAssignableFrom(InvitedParticipants.class)) {
        __result.putSerializable("invitedParticipants", (Serializable) Serializable.class.cast(invitedParticipants));
      } else {
        throw new UnsupportedOperationException(InvitedParticipants.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("conferenceId")) {
      String conferenceId = (String) arguments.get("conferenceId");
      __result.putString("conferenceId", conferenceId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("invitedParticipants")) {
      InvitedParticipants invitedParticipants = (InvitedParticipants) arguments.get("invitedParticipants");
      // Uses the same branch order as toBundle, so both outputs store the value as the same kind.
      if (Parcelable.class.isAssignableFrom(InvitedParticipants.class) || invitedParticipants == null) {
        __result.set("invitedParticipants", (Parcelable) Parcelable.class.cast(invitedParticipants));
      } else if (Serializable.class.isAssignableFrom(InvitedParticipants.class)) {
        __result.set("invitedParticipants", (Serializable) Serializable.class.cast(invitedParticipants));
      } else {
        throw new UnsupportedOperationException(InvitedParticipants.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("conferenceId")) {
      String conferenceId = (String) arguments.get("conferenceId");
      __result.set("conferenceId", conferenceId);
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
    AddInviteesFragmentArgs that = (AddInviteesFragmentArgs) object;
    // First compares key presence, then compares values with null equal only to null. conferenceId
    // below uses the same two steps.
    if (arguments.containsKey("invitedParticipants") != that.arguments.containsKey("invitedParticipants")) {
      return false;
    }
    if (getInvitedParticipants() != null ? !getInvitedParticipants().equals(that.getInvitedParticipants()) : that.getInvitedParticipants() != null) {
      return false;
    }
    if (arguments.containsKey("conferenceId") != that.arguments.containsKey("conferenceId")) {
      return false;
    }
    if (getConferenceId() != null ? !getConferenceId().equals(that.getConferenceId()) : that.getConferenceId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the two hashes with a multiplier of 31. With both values null: 31*1+0 = 31, then
    // 31*31+0 = 961.
    result = 31 * result + (getInvitedParticipants() != null ? getInvitedParticipants().hashCode() : 0);
    result = 31 * result + (getConferenceId() != null ? getConferenceId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AddInviteesFragmentArgs{"
        + "invitedParticipants=" + getInvitedParticipants()
        + ", conferenceId=" + getConferenceId()
        + "}";
  }

  /**
   * Holds its own mutable map. build() copies that map, so one builder can produce several
   * independent instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from an existing instance's values, so one field can be changed with a setter before
     * build().
     */
    public Builder(@NonNull AddInviteesFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull InvitedParticipants invitedParticipants,
        @NonNull String conferenceId) {
      this.arguments.put("invitedParticipants", invitedParticipants);
      this.arguments.put("conferenceId", conferenceId);
    }

    @NonNull
    public AddInviteesFragmentArgs build() {
      AddInviteesFragmentArgs result = new AddInviteesFragmentArgs(arguments);
      return result;
    }

    /**
     * Overwrites the previous value and returns this, so calls can be chained.
     */
    @NonNull
    public Builder setInvitedParticipants(@NonNull InvitedParticipants invitedParticipants) {
      this.arguments.put("invitedParticipants", invitedParticipants);
      return this;
    }

    @NonNull
    public Builder setConferenceId(@NonNull String conferenceId) {
      this.arguments.put("conferenceId", conferenceId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public InvitedParticipants getInvitedParticipants() {
      return (InvitedParticipants) arguments.get("invitedParticipants");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getConferenceId() {
      return (String) arguments.get("conferenceId");
    }
  }
}
