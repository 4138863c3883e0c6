/*
 * Builds the navigation action from the webinar join screen to the webinar base screen. It carries
 * one required WebinarJoinResponse under the key "webinar_data". Callers get the action from the
 * static factory method and may replace the data with setWebinarData. Navigation reads getActionId
 * and getArguments. getArguments packs the stored value into a Bundle as Parcelable or
 * Serializable, depending on which of these WebinarJoinResponse implements.
 */
package com.jalronex.vconsol.ui.webinar.webinarjoin;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;
import com.jalronex.vconsol.ui.webinar.webinarjoin.entity.WebinarJoinResponse;

import java.io.Serializable;
import java.util.HashMap;

public class WebinarJoinFragmentDirections {
  private WebinarJoinFragmentDirections() {
  }

  public static ActionWebinarJoinFragmentToWebinarBaseFragment actionWebinarJoinFragmentToWebinarBaseFragment(
      WebinarJoinResponse webinarData) {
    return new ActionWebinarJoinFragmentToWebinarBaseFragment(webinarData);
  }

  public static class ActionWebinarJoinFragmentToWebinarBaseFragment implements NavDirections {
    /**
     * Holds the arguments under string keys. Only "webinar_data" is ever put into it, and both the
     * constructor and the setter reject null.
     */
    private final HashMap arguments = new HashMap();

    private ActionWebinarJoinFragmentToWebinarBaseFragment(WebinarJoinResponse webinarData) {
      // Rejects null at creation, so every action starts with the "webinar_data" key present.
      if (webinarData == null) {
        throw new IllegalArgumentException("Argument \"webinar_data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("webinar_data", webinarData);
    }

    /**
     * Returns this so calls can be chained. Like the constructor, it throws on null.
     */
    public ActionWebinarJoinFragmentToWebinarBaseFragment setWebinarData(
        WebinarJoinResponse webinarData) {
      if (webinarData == null) {
        throw new IllegalArgumentException("Argument \"webinar_data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("webinar_data", webinarData);
      return this;
    }

    @Override
    public Bundle getArguments() {
      // Starts with an empty Bundle. It stays empty only if "webinar_data" were missing, which the
      // constructor prevents.
      Bundle __result = new Bundle();
      if (arguments.containsKey("webinar_data")) {
        WebinarJoinResponse webinarData = (WebinarJoinResponse) arguments.get("webinar_data");
        // The check is on the declared class, not the runtime object, so one branch is chosen for
        // all values. A null value also goes down the Parcelable branch and is stored as a null
        // parcelable.
        if (Parcelable.class.isAssignableFrom(WebinarJoinResponse.class) || webinarData == null) {
          __result.putParcelable("webinar_data", Parcelable.class.cast(webinarData));
        } else if (Serializable.class.isAssignableFrom(WebinarJoinResponse.class)) {
          __result.putSerializable("webinar_data", Serializable.class.cast(webinarData));
        } else {
          // Reached only if WebinarJoinResponse implements neither interface. The failure then
          // happens here, when the arguments are read, not when the action is created.
          throw new UnsupportedOperationException(WebinarJoinResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_webinarJoinFragment_to_webinarBaseFragment;
    }

    public WebinarJoinResponse getWebinarData() {
      return (WebinarJoinResponse) arguments.get("webinar_data");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionWebinarJoinFragmentToWebinarBaseFragment that = (ActionWebinarJoinFragmentToWebinarBaseFragment) object;
      // Compares whether the key is present first. The value check that follows cannot tell an
      // absent key from a null value.
      if (arguments.containsKey("webinar_data") != that.arguments.containsKey("webinar_data")) {
        return false;
      }
      // Null-safe comparison: two null values count as equal. Otherwise WebinarJoinResponse.equals
      // decides.
      if (getWebinarData() != null ? !getWebinarData().equals(that.getWebinarData()) : that.getWebinarData() != null) {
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
      // Combines the values with the usual multiply-by-31 pattern. Example with null data: 31*1+0
      // = 31, then 31*31 + actionId = 961 + actionId.
      result = 31 * result + (getWebinarData() != null ? getWebinarData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionWebinarJoinFragmentToWebinarBaseFragment(actionId=" + getActionId() + "){"
          + "webinarData=" + getWebinarData()
          + "}";
    }
  }
}
