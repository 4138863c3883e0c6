/*
 * Holds one optional navigation argument, "params" of type ConferanceData, in a map and converts
 * it to and from a Bundle or a SavedStateHandle. fromBundle and fromSavedStateHandle always put
 * the key, storing null when it is absent, while Builder-made instances contain the key only after
 * setParams. toBundle and toSavedStateHandle write the value back, as Parcelable when
 * ConferanceData is Parcelable or the value is null, otherwise as Serializable. equals compares
 * both whether the key is present and the value itself.
 */
package com.jalronex.vconsol.ui.meetingv2.feedback;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData;

import java.io.Serializable;
import java.util.HashMap;

public class FeedbackFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name. Whether "params" is present as a key is tracked separately
   * from whether its value is null, and equals depends on both.
   */
  private final HashMap arguments = new HashMap();

  private FeedbackFragmentArgs() {
  }

  private FeedbackFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static FeedbackFragmentArgs fromBundle(Bundle bundle) {
    FeedbackFragmentArgs __result = new FeedbackFragmentArgs();
    // Gives the bundle this class's loader so it can rebuild a ConferanceData when the value is
    // read.
    bundle.setClassLoader(FeedbackFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("params")) {
      // The test is on the type, not the value, so every call takes the same branch. The exception
      // can only occur if ConferanceData implements neither interface.
      if (Parcelable.class.isAssignableFrom(ConferanceData.class) || Serializable.class.isAssignableFrom(ConferanceData.class)) {
        ConferanceData params = (ConferanceData) bundle.get("params");
        __result.arguments.put("params", params);
      } else {
        throw new UnsupportedOperationException(ConferanceData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing key is stored as an explicit null, so getParams returns null and the key still
      // counts as present in equals.
      __result.arguments.put("params", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static FeedbackFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    FeedbackFragmentArgs __result = new FeedbackFragmentArgs();
    if (savedStateHandle.contains("params")) {
      ConferanceData params = (ConferanceData) savedStateHandle.get("params");
      __result.arguments.put("params", params);
    } else {
      __result.arguments.put("params", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public ConferanceData getParams() {
    return (ConferanceData) arguments.get("params");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("params")) {
      ConferanceData params = (ConferanceData) arguments.get("params");
      // A null value is routed here because Parcelable.class.cast(null) returns null without
      // throwing, whatever the type of ConferanceData.
      if (Parcelable.class.isAssignableFrom(ConferanceData.class) || params == null) {
        __result.putParcelable("params", (Parcelable) Parcelable.class.cast(params));
      } else if (Serializable.class.isAssignableFrom(ConferanceData.class)) {
        __result.putSerializable("params", (Serializable) Serializable.class.cast(params));
      } else {
        throw new UnsupportedOperationException(ConferanceData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Reached only for a Builder-made instance that never had setParams called. A null is still
      // written, so the result always contains the "params" key.
      __result.putSerializable("params", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("params")) {
      ConferanceData params = (ConferanceData) arguments.get("params");
      if (Parcelable.class.isAssignableFrom(ConferanceData.class) || params == null) {
        __result.set("params", (Parcelable) Parcelable.class.cast(params));
      } else if (Serializable.class.isAssignableFrom(ConferanceData.class)) {
        __result.set("params", (Serializable) Serializable.class.cast(params));
      } else {
        throw new UnsupportedOperationException(ConferanceData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("params", null);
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
    FeedbackFragmentArgs that = (FeedbackFragmentArgs) object;
    // Example: Builder().build() has no key, while fromBundle on an empty Bundle has the key
    // mapped to null. Both give a null getParams, but this check makes them unequal.
    if (arguments.containsKey("params") != that.arguments.containsKey("params")) {
      return false;
    }
    if (getParams() != null ? !getParams().equals(that.getParams()) : that.getParams() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Only the value is hashed, not key presence. Objects that equals treats as equal still hash
    // alike, because equals checks more than this does.
    result = 31 * result + (getParams() != null ? getParams().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FeedbackFragmentArgs{"
        + "params=" + getParams()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public Builder(FeedbackFragmentArgs original) {
      // Copies the original's map entries, so setParams on this builder leaves the original
      // unchanged. The ConferanceData object itself is shared, not copied.
      this.arguments.putAll(original.arguments);
    }

    public FeedbackFragmentArgs build() {
      // The constructor copies the builder's map, so later setParams calls do not change args that
      // were already built.
      FeedbackFragmentArgs result = new FeedbackFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    public Builder setParams(ConferanceData params) {
      this.arguments.put("params", params);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ConferanceData getParams() {
      return (ConferanceData) arguments.get("params");
    }
  }
}
