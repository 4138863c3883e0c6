/*
 * Builds the navigation request from the schedule advanced-options screen to the secure
 * authentication screen. A caller gets a fresh action from the static factory, may set an AuthType
 * on it, and hands it to the navigation controller. The controller reads the destination from
 * getActionId and the arguments from getArguments. The chosen AuthType stays in a per-instance map
 * until getArguments copies it into a new Bundle, using SECURE when nothing was set.
 */
package com.jalronex.vconsol.ui.home.schedule.advancedoptions;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;

import java.io.Serializable;
import java.util.HashMap;

public class ScheduleAdvancedOptionsFragmentDirections {
  private ScheduleAdvancedOptionsFragmentDirections() {
  }

  @NonNull
  public static ActionScheduleAdvancedOptionsFragmentToSecureAuthenticationFragment actionScheduleAdvancedOptionsFragmentToSecureAuthenticationFragment(
      ) {
    // Each call returns a new action with an empty argument map, so a setting never carries over
    // to another navigation.
    return new ActionScheduleAdvancedOptionsFragmentToSecureAuthenticationFragment();
  }

  public static class ActionScheduleAdvancedOptionsFragmentToSecureAuthenticationFragment implements NavDirections {
    /**
     * Holds only the arguments that were set explicitly; a missing key is what makes getArguments
     * apply its default.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionScheduleAdvancedOptionsFragmentToSecureAuthenticationFragment setAuthType(
        @NonNull AuthType AuthType) {
      // Rejects null at call time; returning this lets the setter be chained onto the factory
      // call.
      if (AuthType == null) {
        throw new IllegalArgumentException("Argument \"AuthType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("AuthType", AuthType);
      return this;
    }

    private ActionScheduleAdvancedOptionsFragmentToSecureAuthenticationFragment() {
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("AuthType")) {
        AuthType AuthType = (AuthType) arguments.get("AuthType");
        // The branch is picked from the AuthType class rather than from the value, so every call
        // takes the same branch.
        if (Parcelable.class.isAssignableFrom(AuthType.class) || AuthType == null) {
          __result.putParcelable("AuthType", Parcelable.class.cast(AuthType));
        } else if (Serializable.class.isAssignableFrom(AuthType.class)) {
          __result.putSerializable("AuthType", Serializable.class.cast(AuthType));
        } else {
          throw new UnsupportedOperationException(AuthType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // Nothing was set, so the destination receives SECURE as the default.
        __result.putSerializable("AuthType", (Serializable) AuthType.SECURE);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_scheduleAdvancedOptionsFragment_to_secureAuthenticationFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AuthType getAuthType() {
      // Reads only the map, so it returns null when setAuthType was never called, even though
      // getArguments supplies SECURE.
      return (AuthType) arguments.get("AuthType");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionScheduleAdvancedOptionsFragmentToSecureAuthenticationFragment that = (ActionScheduleAdvancedOptionsFragmentToSecureAuthenticationFragment) object;
      // An action with AuthType set and one without it are unequal even before their values are
      // compared.
      if (arguments.containsKey("AuthType") != that.arguments.containsKey("AuthType")) {
        return false;
      }
      if (getAuthType() != null ? !getAuthType().equals(that.getAuthType()) : that.getAuthType() != null) {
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
      result = 31 * result + (getAuthType() != null ? getAuthType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionScheduleAdvancedOptionsFragmentToSecureAuthenticationFragment(actionId=" + getActionId() + "){"
          + "AuthType=" + getAuthType()
          + "}";
    }
  }
}
