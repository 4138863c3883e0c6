/*
 * Holds the navigation arguments for the group info screen: a single required, non-null group name
 * stored in a map under the key group_name. Instances come from a Bundle, a SavedStateHandle or
 * the Builder, and each of these paths throws IllegalArgumentException when the name is missing or
 * null, so every instance carries a name. toBundle and toSavedStateHandle write the map back under
 * the same key. equals, hashCode and toString all read the name through getGroupName.
 */
package com.jalronex.vconsol.ui.home.contact.groupInfo;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

@SuppressWarnings("ALL")
public class GroupInfoFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; the getters cast its values back to String.
   */
  private final HashMap arguments = new HashMap();

  private GroupInfoFragmentArgs() {
  }

  private GroupInfoFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static GroupInfoFragmentArgs fromBundle(Bundle bundle) {
    GroupInfoFragmentArgs __result = new GroupInfoFragmentArgs();
    bundle.setClassLoader(GroupInfoFragmentArgs.class.getClassLoader());
    // Presence and null are checked separately, so a bundle that maps group_name to null still
    // fails, with the non-null message rather than the missing one.
    if (bundle.containsKey("group_name")) {
      String groupName;
      groupName = bundle.getString("group_name");
      if (groupName == null) {
        throw new IllegalArgumentException("Argument \"group_name\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("group_name", groupName);
    } else {
      throw new IllegalArgumentException("Required argument \"group_name\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public static GroupInfoFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    GroupInfoFragmentArgs __result = new GroupInfoFragmentArgs();
    if (savedStateHandle.contains("group_name")) {
      String groupName;
      groupName = savedStateHandle.get("group_name");
      if (groupName == null) {
        throw new IllegalArgumentException("Argument \"group_name\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("group_name", groupName);
    } else {
      throw new IllegalArgumentException("Required argument \"group_name\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getGroupName() {
    return (String) arguments.get("group_name");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Every instance made by this class holds the key, so the output bundle ends up with exactly
    // one entry.
    if (arguments.containsKey("group_name")) {
      String groupName = (String) arguments.get("group_name");
      __result.putString("group_name", groupName);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("group_name")) {
      String groupName = (String) arguments.get("group_name");
      __result.set("group_name", groupName);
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
    GroupInfoFragmentArgs that = (GroupInfoFragmentArgs) object;
    // Key presence is compared first, then the values, with two null names counting as equal.
    if (arguments.containsKey("group_name") != that.arguments.containsKey("group_name")) {
      return false;
    }
    if (getGroupName() != null ? !getGroupName().equals(that.getGroupName()) : that.getGroupName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Seeded with 1 and multiplied by 31, so equal names give equal hashes and a null name
    // contributes 0, which keeps the hash in line with equals.
    result = 31 * result + (getGroupName() != null ? getGroupName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "GroupInfoFragmentArgs{"
        + "groupName=" + getGroupName()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's map, so setGroupName on this builder does not change the original
     * instance.
     */
    public Builder(GroupInfoFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(String groupName) {
      if (groupName == null) {
        throw new IllegalArgumentException("Argument \"group_name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("group_name", groupName);
    }

    /**
     * The new instance copies the builder's map, so later setter calls do not change args already
     * built.
     */
    public GroupInfoFragmentArgs build() {
      GroupInfoFragmentArgs result = new GroupInfoFragmentArgs(arguments);
      return result;
    }

    /**
     * Uses the same null check as the constructor, so a builder can never hold a null name.
     */
    public Builder setGroupName(String groupName) {
      if (groupName == null) {
        throw new IllegalArgumentException("Argument \"group_name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("group_name", groupName);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getGroupName() {
      return (String) arguments.get("group_name");
    }
  }
}
