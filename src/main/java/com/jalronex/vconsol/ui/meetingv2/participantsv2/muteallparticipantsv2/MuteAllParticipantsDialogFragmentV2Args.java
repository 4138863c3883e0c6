/*
 * Carries the one required argument of the mute-all dialog, the string "type", between navigation
 * and the dialog. fromBundle and fromSavedStateHandle read it and reject a missing or null value.
 * toBundle and toSavedStateHandle write it back under the same key. Builder makes a new set from a
 * type or from an existing set. Every conversion shares the literal key "type", so changing it in
 * only one place breaks the round trip.
 */
package com.jalronex.vconsol.ui.meetingv2.participantsv2.muteallparticipantsv2;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

@SuppressWarnings("unused")
public class MuteAllParticipantsDialogFragmentV2Args implements NavArgs {
  /**
   * Raw map holding at most the single entry "type", so getType casts on read. Every public way of
   * making an instance stores a non-null type here.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private MuteAllParticipantsDialogFragmentV2Args() {
  }

  @SuppressWarnings("unchecked")
  private MuteAllParticipantsDialogFragmentV2Args(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static MuteAllParticipantsDialogFragmentV2Args fromBundle(Bundle bundle) {
    MuteAllParticipantsDialogFragmentV2Args __result = new MuteAllParticipantsDialogFragmentV2Args();
    bundle.setClassLoader(MuteAllParticipantsDialogFragmentV2Args.class.getClassLoader());
    if (bundle.containsKey("type")) {
      String type;
      type = bundle.getString("type");
      // A key that is present but null is refused just like a missing key, so getType never
      // returns null on an instance parsed here.
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("type", type);
    } else {
      throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static MuteAllParticipantsDialogFragmentV2Args fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    MuteAllParticipantsDialogFragmentV2Args __result = new MuteAllParticipantsDialogFragmentV2Args();
    String type;
    if (savedStateHandle.contains("type")) {
      type = savedStateHandle.get("type");
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("type", type);
    } else {
      throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getType() {
    return (String) arguments.get("type");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    // Writes under the same key fromBundle reads, so toBundle followed by fromBundle gives an
    // instance equal to this one.
    if (arguments.containsKey("type")) {
      String type = (String) arguments.get("type");
      __outBundle.putString("type", type);
    }
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("type")) {
      String type = (String) arguments.get("type");
      __outSavedStateHandle.set("type", type);
    }
    return __outSavedStateHandle;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    MuteAllParticipantsDialogFragmentV2Args that = (MuteAllParticipantsDialogFragmentV2Args) object;
    // Two sets are equal only if both have the key or both lack it, and then only if the values
    // match. For example, two instances with type "x" are equal.
    if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
      return false;
    }
    if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Uses only the type's hash, so equal instances hash alike: 31 * 1 + hash of type, or 31 when
    // type is null.
    result = 31 * result + (getType() != null ? getType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MuteAllParticipantsDialogFragmentV2Args{"
        + "type=" + getType()
        + "}";
  }

  /**
   * Works on its own copy of the map, so setType on a builder never changes the instance it was
   * started from, and build copies the map again.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(MuteAllParticipantsDialogFragmentV2Args original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(String type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
    }

    public MuteAllParticipantsDialogFragmentV2Args build() {
      MuteAllParticipantsDialogFragmentV2Args result = new MuteAllParticipantsDialogFragmentV2Args(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    public Builder setType(String type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public String getType() {
      return (String) arguments.get("type");
    }
  }
}
