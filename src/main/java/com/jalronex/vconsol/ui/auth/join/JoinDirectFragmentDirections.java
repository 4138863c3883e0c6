/*
 * Builds the two navigation requests that can leave the direct join screen: one to a permission
 * dialog, which needs a permission name, and one into the meeting navigation graph, which takes
 * optional conference data. Each action keeps its values in a map until navigation calls
 * getArguments for a Bundle and getActionId for the target. The equals, hashCode and toString
 * methods read the same map.
 */
package com.jalronex.vconsol.ui.auth.join;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData;

import java.io.Serializable;
import java.util.HashMap;

public class JoinDirectFragmentDirections {
  private JoinDirectFragmentDirections() {
  }

  /**
   * A null name is rejected at once, because the constructor throws IllegalArgumentException.
   */
  public static ActionJoinDirectFragmentToPermissionCustomDialog actionJoinDirectFragmentToPermissionCustomDialog(
      @NonNull String permissionName) {
    return new ActionJoinDirectFragmentToPermissionCustomDialog(permissionName);
  }

  /**
   * Needs no arguments; conference data is attached afterwards with setParams.
   */
  public static ActionJoinDirectFragmentToSfuMeetingNavGraph actionJoinDirectFragmentToSfuMeetingNavGraph(
      ) {
    return new ActionJoinDirectFragmentToSfuMeetingNavGraph();
  }

  public static class ActionJoinDirectFragmentToPermissionCustomDialog implements NavDirections {
    /**
     * Always holds permissionName, since both the constructor and the setter refuse null.
     */
    private final HashMap arguments = new HashMap();

    private ActionJoinDirectFragmentToPermissionCustomDialog(@NonNull String permissionName) {
      if (permissionName == null) {
        throw new IllegalArgumentException("Argument \"permissionName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("permissionName", permissionName);
    }

    @NonNull
    public ActionJoinDirectFragmentToPermissionCustomDialog setPermissionName(
        @NonNull String permissionName) {
      if (permissionName == null) {
        throw new IllegalArgumentException("Argument \"permissionName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("permissionName", permissionName);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is always present, so the Bundle always carries a non-null permission name, and no
      // default branch is needed.
      if (arguments.containsKey("permissionName")) {
        String permissionName = (String) arguments.get("permissionName");
        __result.putString("permissionName", permissionName);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_joinDirectFragment_to_permissionCustomDialog;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPermissionName() {
      return (String) arguments.get("permissionName");
    }

    /**
     * The presence checks can never differ here, because the constructor always stores the name;
     * equality comes down to the name string and the action id.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionJoinDirectFragmentToPermissionCustomDialog that = (ActionJoinDirectFragmentToPermissionCustomDialog) object;
      if (arguments.containsKey("permissionName") != that.arguments.containsKey("permissionName")) {
        return false;
      }
      if (getPermissionName() != null ? !getPermissionName().equals(that.getPermissionName()) : that.getPermissionName() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Works out to 961 + 31 × the name's hash + the action id, with int overflow wrapping.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getPermissionName() != null ? getPermissionName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      StringBuilder result = new StringBuilder();
      result.append("ActionJoinDirectFragmentToPermissionCustomDialog(actionId=").append(getActionId()).append(")");
      result.append("{");
      result.append("permissionName=").append(getPermissionName());
      result.append("}");
      return result.toString();
    }
  }

  /**
   * Can navigate without params; the Bundle then still holds a params key with a null value.
   */
  public static class ActionJoinDirectFragmentToSfuMeetingNavGraph implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionJoinDirectFragmentToSfuMeetingNavGraph() {
    }

    /**
     * Null is stored as given, which makes the key present, so equals treats it as different from
     * never calling this setter.
     */
    @NonNull
    public ActionJoinDirectFragmentToSfuMeetingNavGraph setParams(ConferanceData params) {
      this.arguments.put("params", params);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A Parcelable class or a null value goes through putParcelable and a Serializable class
      // through putSerializable; any other class throws UnsupportedOperationException only when
      // the Bundle is built.
      Bundle __result = new Bundle();
      if (arguments.containsKey("params")) {
        ConferanceData params = (ConferanceData) arguments.get("params");
        if (Parcelable.class.isAssignableFrom(ConferanceData.class) || params == null) {
          __result.putParcelable("params", (Parcelable) Parcelable.class.cast(params));
        } else if (Serializable.class.isAssignableFrom(ConferanceData.class)) {
          __result.putSerializable("params", (Serializable) Serializable.class.cast(params));
        } else {
          throw new UnsupportedOperationException(ConferanceData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("params", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_joinDirectFragment_to_sfu_meeting_nav_graph;
    }

    /**
     * Returns null when setParams was never called, matching the null Bundle entry.
     */
    @SuppressWarnings("unchecked")
    public ConferanceData getParams() {
      return (ConferanceData) arguments.get("params");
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
      ActionJoinDirectFragmentToSfuMeetingNavGraph that = (ActionJoinDirectFragmentToSfuMeetingNavGraph) object;
      if (arguments.containsKey("params") != that.arguments.containsKey("params")) {
        return false;
      }
      if (getParams() != null ? !getParams().equals(that.getParams()) : that.getParams() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * With no params the result is 31 × 31 = 961 plus the action id; params with hash h add 31 ×
     * h.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getParams() != null ? getParams().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      StringBuilder result = new StringBuilder();
      result.append("ActionJoinDirectFragmentToSfuMeetingNavGraph(actionId=").append(getActionId()).append(")");
      result.append("{");
      result.append("params=").append(getParams());
      result.append("}");
      return result.toString();
    }
  }
}
