/*
 * Supplies the two navigation actions that leave the agenda screen. Each action is a NavDirections
 * object that pairs a fixed action id with a string-keyed argument map. The meeting action starts
 * without arguments and takes an optional ConferanceData through setParams. The permission-dialog
 * action requires a non-null permission name, which is checked both in the constructor and in the
 * setter. getArguments turns the map into the Bundle the navigator passes on, and equals and
 * hashCode combine the argument values with the action id.
 */
package com.jalronex.vconsol.ui.agenda;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData;

import java.io.Serializable;
import java.util.HashMap;

public class AgendaFragmentDirections {
  /**
   * Private, so instances of the actions come only from the two static factory methods.
   */
  private AgendaFragmentDirections() {
  }

  @NonNull
  public static ActionAgendaFragmentToSfuMeetingFragment actionAgendaFragmentToSfuMeetingFragment(
      ) {
    // The "params" key is absent until setParams is called.
    return new ActionAgendaFragmentToSfuMeetingFragment();
  }

  @NonNull
  public static ActionAgendaFragmentToPermissionCustomDialog actionAgendaFragmentToPermissionCustomDialog(
      @NonNull String permissionName) {
    return new ActionAgendaFragmentToPermissionCustomDialog(permissionName);
  }

  public static class ActionAgendaFragmentToSfuMeetingFragment implements NavDirections {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    private ActionAgendaFragmentToSfuMeetingFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public com.jalronex.vconsol.ui.agenda.AgendaFragmentDirections.ActionAgendaFragmentToSfuMeetingFragment setParams(
        @Nullable ConferanceData params) {
      // Null is allowed and is stored as an explicit entry. The setter returns this so calls can
      // be chained.
      this.arguments.put("params", params);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("params")) {
        ConferanceData params = (ConferanceData) arguments.get("params");
        // A null value takes the Parcelable branch whatever the class is; the type test itself is
        // on ConferanceData, not on the value.
        if (Parcelable.class.isAssignableFrom(ConferanceData.class) || params == null) {
          __result.putParcelable("params", (Parcelable) Parcelable.class.cast(params));
        } else if (Serializable.class.isAssignableFrom(ConferanceData.class)) {
          __result.putSerializable("params", (Serializable) Serializable.class.cast(params));
        } else {
          throw new UnsupportedOperationException(ConferanceData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // When setParams was never called, the Bundle still gets a "params" key holding null, so
        // the receiving side sees the key as present.
        __result.putSerializable("params", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // This id selects the action to follow in the navigation graph. It also takes part in equals
      // and hashCode.
      return R.id.action_agendaFragment_to_sfuMeetingFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ConferanceData getParams() {
      // Returns null when setParams was never called or was given null.
      return (ConferanceData) arguments.get("params");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAgendaFragmentToSfuMeetingFragment that = (ActionAgendaFragmentToSfuMeetingFragment) object;
      // Presence is compared first, so a never-set params differs from an explicitly set null.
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

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getParams() != null ? getParams().hashCode() : 0);
      // With params null and an action id A, the result is 31*(31*1+0)+A = 961+A.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAgendaFragmentToSfuMeetingFragment(actionId=" + getActionId() + "){"
          + "params=" + getParams()
          + "}";
    }
  }

  public static class ActionAgendaFragmentToPermissionCustomDialog implements NavDirections {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    private ActionAgendaFragmentToPermissionCustomDialog(@NonNull String permissionName) {
      // The runtime check backs the @NonNull annotation, which does not stop callers from passing
      // null.
      if (permissionName == null) {
          throw new IllegalArgumentException("Argument \"permissionName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("permissionName", permissionName);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public com.jalronex.vconsol.ui.agenda.AgendaFragmentDirections.ActionAgendaFragmentToPermissionCustomDialog setPermissionName(
        @NonNull String permissionName) {
      if (permissionName == null) {
          throw new IllegalArgumentException("Argument \"permissionName\" is marked as non-null but was passed a null value.");
      }
      // Replaces the name stored by the constructor under the same key.
      this.arguments.put("permissionName", permissionName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Always true, because the constructor and the setter are the only writers and both store
      // the key.
      if (arguments.containsKey("permissionName")) {
        String permissionName = (String) arguments.get("permissionName");
        __result.putString("permissionName", permissionName);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_agendaFragment_to_permissionCustomDialog;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPermissionName() {
      return (String) arguments.get("permissionName");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAgendaFragmentToPermissionCustomDialog that = (ActionAgendaFragmentToPermissionCustomDialog) object;
      // Both sides always contain the key, so in practice the comparison rests on the name string
      // and the action id.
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

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getPermissionName() != null ? getPermissionName().hashCode() : 0);
      // With name "x" and action id A, the result is 31*(31+"x".hashCode())+A.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAgendaFragmentToPermissionCustomDialog(actionId=" + getActionId() + "){"
          + "permissionName=" + getPermissionName()
          + "}";
    }
  }
}
