/*
 * Carries one required string argument, permissionName, to the permission dialog through Android
 * navigation. Values enter through fromBundle, fromSavedStateHandle or the Builder, and each of
 * these rejects a missing or null name with IllegalArgumentException. Values leave through
 * toBundle or toSavedStateHandle under the same "permissionName" key. All state lives in a private
 * map keyed by argument name, and equals, hashCode and toString read the name back from it.
 */
package com.jalronex.vconsol.ui.auth.join;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

@SuppressWarnings("unused")
public class PermissionCustomDialogArgs implements NavArgs {
  /**
   * Raw map from argument name to value; the only key ever put is "permissionName".
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private PermissionCustomDialogArgs() {
  }

  /**
   * Copies the builder's entries into this object's own map, so later Builder calls do not change
   * an already built instance.
   */
  @SuppressWarnings("unchecked")
  private PermissionCustomDialogArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static PermissionCustomDialogArgs fromBundle(Bundle bundle) {
    PermissionCustomDialogArgs __result = new PermissionCustomDialogArgs();
    // Uses this class's loader to read values out of the bundle.
    bundle.setClassLoader(PermissionCustomDialogArgs.class.getClassLoader());
    // A missing key and a key mapped to null both throw, each with its own message, so the result
    // always holds a non-null name.
    if (bundle.containsKey("permissionName")) {
      String permissionName;
      permissionName = bundle.getString("permissionName");
      if (permissionName == null) {
        throw new IllegalArgumentException("Argument \"permissionName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("permissionName", permissionName);
    } else {
      throw new IllegalArgumentException("Required argument \"permissionName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static PermissionCustomDialogArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    PermissionCustomDialogArgs __result = new PermissionCustomDialogArgs();
    String permissionName;
    // Applies the same checks as fromBundle, reading from a SavedStateHandle instead of a Bundle.
    if (savedStateHandle.contains("permissionName")) {
      permissionName = savedStateHandle.get("permissionName");
      if (permissionName == null) {
        throw new IllegalArgumentException("Argument \"permissionName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("permissionName", permissionName);
    } else {
      throw new IllegalArgumentException("Required argument \"permissionName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getPermissionName() {
    // Every creation path here either stores a non-null name or throws, so this returns a non-null
    // string.
    return (String) arguments.get("permissionName");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    // The containsKey guard means an instance without the key would yield an empty bundle rather
    // than a null entry.
    if (arguments.containsKey("permissionName")) {
      String permissionName = (String) arguments.get("permissionName");
      __outBundle.putString("permissionName", permissionName);
    }
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("permissionName")) {
      String permissionName = (String) arguments.get("permissionName");
      __outSavedStateHandle.set("permissionName", permissionName);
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
    PermissionCustomDialogArgs that = (PermissionCustomDialogArgs) object;
    // Key presence is compared first, so an absent key and a key holding null are not equal; after
    // that the names are compared as strings.
    if (arguments.containsKey("permissionName") != that.arguments.containsKey("permissionName")) {
      return false;
    }
    // For example, two instances both holding "a" are equal, while "a" and "b" are not.
    if (getPermissionName() != null ? !getPermissionName().equals(that.getPermissionName()) : that.getPermissionName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts at 1 and folds in the name's hash: for the name "a" (hash 97) the result is 31*1+97 =
    // 128, and a null name would give 31.
    result = 31 * result + (getPermissionName() != null ? getPermissionName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PermissionCustomDialogArgs{"
        + "permissionName=" + getPermissionName()
        + "}";
  }

  /**
   * Starts either from an existing args object or from a name, then allows the name to be replaced
   * before build() copies the map.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(PermissionCustomDialogArgs original) {
      // Copies the original's map, so changes made through the builder leave the original
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(String permissionName) {
      // Rejects null up front so a Builder can never produce args without a valid name.
      if (permissionName == null) {
        throw new IllegalArgumentException("Argument \"permissionName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("permissionName", permissionName);
    }

    public PermissionCustomDialogArgs build() {
      PermissionCustomDialogArgs result = new PermissionCustomDialogArgs(arguments);
      return result;
    }

    /**
     * Replaces the stored name and returns this builder for chaining; null throws just as in the
     * constructor.
     */
    @SuppressWarnings("unchecked")
    public Builder setPermissionName(String permissionName) {
      if (permissionName == null) {
        throw new IllegalArgumentException("Argument \"permissionName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("permissionName", permissionName);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public String getPermissionName() {
      return (String) arguments.get("permissionName");
    }
  }
}
