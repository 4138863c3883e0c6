/*
 * Holds the required int "type" argument for the confirmation dialog in a map, and converts it to
 * and from a Bundle or a SavedStateHandle. A missing "type" is rejected on reading: both
 * fromBundle and fromSavedStateHandle throw IllegalArgumentException. The Builder demands a type
 * in its public constructor and copies it from an original. So every instance the shown code can
 * produce carries the key, and getType can unbox it directly.
 */
package com.jalronex.vconsol.ui.meetingv2.confirmationdialogv2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ConfirmationDialogV2FragmentArgs implements NavArgs {
  @SuppressWarnings("unchecked")
  private final HashMap arguments = new HashMap();

  private ConfirmationDialogV2FragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ConfirmationDialogV2FragmentArgs(HashMap argumentsMap) {
    arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ConfirmationDialogV2FragmentArgs fromBundle(@NonNull Bundle bundle) {
    ConfirmationDialogV2FragmentArgs __result = new ConfirmationDialogV2FragmentArgs();
    // Sets this class's loader on the bundle before any value is read from it.
    bundle.setClassLoader(ConfirmationDialogV2FragmentArgs.class.getClassLoader());
    if (bundle.containsKey("type")) {
      int type;
      // getInt returns the primitive, which is boxed into an Integer when it goes into the map.
      type = bundle.getInt("type");
      __result.arguments.put("type", type);
    } else {
      // No default exists for "type", so an absent key stops construction here instead of storing
      // a placeholder.
      throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ConfirmationDialogV2FragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ConfirmationDialogV2FragmentArgs __result = new ConfirmationDialogV2FragmentArgs();
    if (savedStateHandle.contains("type")) {
      int type;
      // The Object from get is unboxed into the int.
      type = savedStateHandle.get("type");
      __result.arguments.put("type", type);
    } else {
      throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getType() {
    // Unboxes the stored Integer. The key is present on every instance built by the shown code.
    return (int) arguments.get("type");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Always true for instances made by fromBundle, fromSavedStateHandle or the Builder, so the
    // bundle always gets "type".
    if (arguments.containsKey("type")) {
      int type = (int) arguments.get("type");
      __result.putInt("type", type);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("type")) {
      int type = (int) arguments.get("type");
      __result.set("type", type);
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
    ConfirmationDialogV2FragmentArgs that = (ConfirmationDialogV2FragmentArgs) object;
    // Presence is compared first, then the int values with !=.
    if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
      return false;
    }
    if (getType() != that.getType()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: type 2 gives 31 * 1 + 2 = 33.
    result = 31 * result + getType();
    return result;
  }

  @Override
  public String toString() {
    return "ConfirmationDialogV2FragmentArgs{"
        + "type=" + getType()
        + "}";
  }

  public static final class Builder {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    /**
     * The type is mandatory at construction, so build always yields an instance with the key set.
     */
    public Builder(int type) {
      this.arguments.put("type", type);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ConfirmationDialogV2FragmentArgs original) {
      // Copies the original's entry, which already includes "type".
      arguments.putAll(original.arguments);
    }

    @NonNull
    public ConfirmationDialogV2FragmentArgs build() {
      ConfirmationDialogV2FragmentArgs result = new ConfirmationDialogV2FragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setType(int type) {
      // Overwrites the existing value and returns this for chaining.
      this.arguments.put("type", type);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getType() {
      return (int) arguments.get("type");
    }
  }
}
