/*
 * Supplies the navigation actions that leave the welcome screen. Four destinations take no
 * arguments and are returned as ActionOnlyNavDirections that wrap a fixed action id. The SSO login
 * action has its own class, which collects an optional SsoLoginResponseDataList and writes it into
 * a Bundle when the navigation library asks for the arguments.
 */
package com.jalronex.vconsol.ui.auth.welcome;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;
import com.jalronex.vconsol.ui.auth.welcome.entity.SsoLoginResponseDataList;

import java.io.Serializable;
import java.util.HashMap;

public class WelcomeScreenFragmentDirections {
  private WelcomeScreenFragmentDirections() {
  }

  /**
   * Starts with no ssotypelist set. Call setSsotypelist before navigating to pass one; otherwise
   * the bundle carries a null entry.
   */
  public static ActionWelcomeScreenFragmentToSsoLoginFragment actionWelcomeScreenFragmentToSsoLoginFragment(
      ) {
    return new ActionWelcomeScreenFragmentToSsoLoginFragment();
  }

  public static NavDirections actionWelcomeFragmentToLoginFragment() {
    return new ActionOnlyNavDirections(R.id.action_welcomeFragment_to_loginFragment);
  }

  public static NavDirections actionWelcomeFragmentToWebinarJoinFragment() {
    return new ActionOnlyNavDirections(R.id.action_welcomeFragment_to_webinarJoinFragment);
  }

  public static NavDirections actionWelcomeFragmentToJoinFragment() {
    return new ActionOnlyNavDirections(R.id.action_welcomeFragment_to_joinFragment);
  }

  public static NavDirections actionWelcomeScreenFragmentToAboutFragment() {
    return new ActionOnlyNavDirections(R.id.action_welcomeScreenFragment_to_aboutFragment);
  }

  public static class ActionWelcomeScreenFragmentToSsoLoginFragment implements NavDirections {
    /**
     * A raw map keyed by argument name. Both getArguments and equals depend on whether the key is
     * present, not only on its value.
     */
    private final HashMap arguments = new HashMap();

    private ActionWelcomeScreenFragmentToSsoLoginFragment() {
    }

    /**
     * Stores the value even when it is null, and returns this so calls can be chained.
     */
    public ActionWelcomeScreenFragmentToSsoLoginFragment setSsotypelist(
        SsoLoginResponseDataList ssotypelist) {
      this.arguments.put("ssotypelist", ssotypelist);
      return this;
    }

    /**
     * Chooses how to store the list from its class. A Parcelable type, or a null value, goes
     * through putParcelable; otherwise Serializable is tried; any other type throws
     * UnsupportedOperationException when navigation happens.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("ssotypelist")) {
        SsoLoginResponseDataList ssotypelist = (SsoLoginResponseDataList) arguments.get("ssotypelist");
        if (Parcelable.class.isAssignableFrom(SsoLoginResponseDataList.class) || ssotypelist == null) {
          __result.putParcelable("ssotypelist", Parcelable.class.cast(ssotypelist));
        } else if (Serializable.class.isAssignableFrom(SsoLoginResponseDataList.class)) {
          __result.putSerializable("ssotypelist", Serializable.class.cast(ssotypelist));
        } else {
          throw new UnsupportedOperationException(SsoLoginResponseDataList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // When the list was never set, the key is still written with a null value, so the
        // destination sees the argument as present but null.
        __result.putSerializable("ssotypelist", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_welcomeScreenFragment_to_ssoLoginFragment;
    }

    @SuppressWarnings("unchecked")
    public SsoLoginResponseDataList getSsotypelist() {
      return (SsoLoginResponseDataList) arguments.get("ssotypelist");
    }

    /**
     * Two actions are equal only if both have or both lack the argument, their values match by
     * equals, and their action ids agree.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionWelcomeScreenFragmentToSsoLoginFragment that = (ActionWelcomeScreenFragmentToSsoLoginFragment) object;
      if (arguments.containsKey("ssotypelist") != that.arguments.containsKey("ssotypelist")) {
        return false;
      }
      if (getSsotypelist() != null ? !getSsotypelist().equals(that.getSsotypelist()) : that.getSsotypelist() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Combines the list's hash (0 for null) and the action id using the usual multiplier of 31,
     * which matches what equals compares.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getSsotypelist() != null ? getSsotypelist().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionWelcomeScreenFragmentToSsoLoginFragment(actionId=" + getActionId() + "){"
          + "ssotypelist=" + getSsotypelist()
          + "}";
    }
  }
}
