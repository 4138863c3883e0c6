/*
 * Supplies the navigation actions that lead out of the profile screen, each as a NavDirections
 * object a NavController can navigate with. Every method except the last wraps a fixed action id
 * in an ActionOnlyNavDirections, which carries no arguments. The profile-picture options action is
 * its own class: setters store conversationId and isGroup in a map, getArguments turns the map
 * into a Bundle with defaults, and equals, hashCode and toString are built from the same getters.
 */
package com.jalronex.vconsol.ui.home.profile;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;

import java.util.HashMap;

public class ProfileFragmentDirections {
  /**
   * The private constructor stops instantiation; only the static factory methods are meant to be
   * used.
   */
  private ProfileFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionProfileFragmentToLoginFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_loginFragment);
  }

  @NonNull
  public static NavDirections actionProfileFragmentToWelcomeFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_welcomeFragment);
  }

  @NonNull
  public static NavDirections actionProfileFragmentToEditProfileFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_editProfileFragment);
  }

  @NonNull
  public static NavDirections actionProfileFragmentToResetPasswordFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_resetPasswordFragment);
  }

  @NonNull
  public static NavDirections actionProfileFragmentToAccountInfoFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_accountInfoFragment);
  }

  @NonNull
  public static NavDirections actionProfileFragmentToAboutFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_aboutFragment);
  }

  @NonNull
  public static NavDirections actionProfileFragmentToPrivacyPolicyFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_privacyPolicyFragment);
  }

  @NonNull
  public static NavDirections actionProfileFragmentToTermsFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_termsFragment);
  }

  @NonNull
  public static NavDirections actionProfileFragmentToPreferencesFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_preferencesFragment);
  }

  @NonNull
  public static ActionProfileFragmentToProfilePicutreOptionsBottomSheet actionProfileFragmentToProfilePicutreOptionsBottomSheet(
      ) {
    return new ActionProfileFragmentToProfilePicutreOptionsBottomSheet();
  }

  public static class ActionProfileFragmentToProfilePicutreOptionsBottomSheet implements NavDirections {
    /**
     * Holds only the arguments a caller has set; getArguments and equals check whether a key is
     * present, not only its value.
     */
    private final HashMap arguments = new HashMap();

    private ActionProfileFragmentToProfilePicutreOptionsBottomSheet() {
    }

    @NonNull
    public ActionProfileFragmentToProfilePicutreOptionsBottomSheet setConversationId(
        String conversationId) {
      this.arguments.put("conversationId", conversationId);
      return this;
    }

    @NonNull
    public ActionProfileFragmentToProfilePicutreOptionsBottomSheet setIsGroup(boolean isGroup) {
      this.arguments.put("isGroup", isGroup);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // An unset conversationId falls back to an empty string and an unset isGroup to false, so
      // the destination always receives both keys.
      if (arguments.containsKey("conversationId")) {
        String conversationId = (String) arguments.get("conversationId");
        __outBundle.putString("conversationId", conversationId);
      } else {
        __outBundle.putString("conversationId", "");
      }
      if (arguments.containsKey("isGroup")) {
        boolean isGroup = (boolean) arguments.get("isGroup");
        __outBundle.putBoolean("isGroup", isGroup);
      } else {
        __outBundle.putBoolean("isGroup", false);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_profileFragment_to_profilePicutreOptionsBottomSheet;
    }

    @SuppressWarnings("unchecked")
    public String getConversationId() {
      // Unlike getArguments, this returns null rather than an empty string when conversationId was
      // never set.
      return (String) arguments.get("conversationId");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsGroup() {
      // The short-circuit keeps the unboxing cast from running on a missing key, so an unset
      // isGroup reads as false.
      return arguments.containsKey("isGroup") && (boolean) arguments.get("isGroup");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionProfileFragmentToProfilePicutreOptionsBottomSheet that = (ActionProfileFragmentToProfilePicutreOptionsBottomSheet) object;
      // Presence is compared before value, so an unset conversationId differs from one set to null
      // even though both getters return null; the same holds for isGroup unset versus set to
      // false.
      if (arguments.containsKey("conversationId") != that.arguments.containsKey("conversationId")) {
        return false;
      }
      if (getConversationId() != null ? !getConversationId().equals(that.getConversationId()) : that.getConversationId() != null) {
        return false;
      }
      if (arguments.containsKey("isGroup") != that.arguments.containsKey("isGroup")) {
        return false;
      }
      if (getIsGroup() != that.getIsGroup()) {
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
      // Example with no arguments set: 31*1+0 = 31, then 31*31+0 = 961, then 31*961+actionId =
      // 29791+actionId. Key presence is not hashed, which is allowed because equal objects still
      // share a hash.
      result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
      result = 31 * result + (getIsGroup() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionProfileFragmentToProfilePicutreOptionsBottomSheet(actionId=" + getActionId() + "){"
          + "conversationId=" + getConversationId()
          + ", isGroup=" + getIsGroup()
          + "}";
    }
  }
}
