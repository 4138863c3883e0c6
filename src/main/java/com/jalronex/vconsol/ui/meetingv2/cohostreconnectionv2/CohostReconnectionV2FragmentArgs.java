/*
 * Holds the single optional "params" argument for the reconnection screen, a ConferanceData that
 * may be null, in a map keyed by argument name. It converts that argument to and from a Bundle or
 * a SavedStateHandle. fromBundle and fromSavedStateHandle always store the key, putting null when
 * it is absent. The Builder gives a mutable copy that build turns into a new instance. equals,
 * hashCode and toString all go through getParams.
 */
package com.jalronex.vconsol.ui.meetingv2.cohostreconnectionv2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData;

import java.io.Serializable;
import java.util.HashMap;

public class CohostReconnectionV2FragmentArgs implements NavArgs {
  @SuppressWarnings("unchecked")
  private final HashMap arguments = new HashMap();

  private CohostReconnectionV2FragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private CohostReconnectionV2FragmentArgs(HashMap argumentsMap) {
    // Copies the entries into this object's own map, so later changes to the Builder's map do not
    // reach an instance already built.
    arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CohostReconnectionV2FragmentArgs fromBundle(@NonNull Bundle bundle) {
    CohostReconnectionV2FragmentArgs __result = new CohostReconnectionV2FragmentArgs();
    // Lets the bundle rebuild a ConferanceData with this app's class loader when it reads the
    // value back.
    bundle.setClassLoader(CohostReconnectionV2FragmentArgs.class.getClassLoader());
    if (bundle.containsKey("params")) {
      // A run-time check that the type can live in a bundle. If ConferanceData implements neither
      // interface, reading fails with UnsupportedOperationException instead of a bad cast.
      if (Parcelable.class.isAssignableFrom(ConferanceData.class) || Serializable.class.isAssignableFrom(ConferanceData.class)) {
        ConferanceData params = (ConferanceData) bundle.get("params");
        __result.arguments.put("params", params);
      } else {
        throw new UnsupportedOperationException(ConferanceData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent key is stored as an explicit null, so getParams returns null and equals treats
      // the key as present.
      __result.arguments.put("params", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CohostReconnectionV2FragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    CohostReconnectionV2FragmentArgs __result = new CohostReconnectionV2FragmentArgs();
    if (savedStateHandle.contains("params")) {
      // Unlike fromBundle, there is no interface check here. The stored value is cast straight to
      // ConferanceData.
      ConferanceData params = (ConferanceData) savedStateHandle.get("params");
      __result.arguments.put("params", params);
    } else {
      __result.arguments.put("params", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public ConferanceData getParams() {
    return (ConferanceData) arguments.get("params");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("params")) {
      ConferanceData params = (ConferanceData) arguments.get("params");
      // A null value always takes the Parcelable branch, since null casts to any type. The bundle
      // then maps "params" to null.
      if (Parcelable.class.isAssignableFrom(ConferanceData.class) || params == null) {
        __result.putParcelable("params", (Parcelable) Parcelable.class.cast(params));
      } else if (Serializable.class.isAssignableFrom(ConferanceData.class)) {
        __result.putSerializable("params", (Serializable) Serializable.class.cast(params));
      } else {
        throw new UnsupportedOperationException(ConferanceData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Reached for an instance built from an empty Builder. The key is still written, with a null
      // value.
      __result.putSerializable("params", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("params")) {
      ConferanceData params = (ConferanceData) arguments.get("params");
      if (Parcelable.class.isAssignableFrom(ConferanceData.class) || params == null) {
        // Same choice as toBundle: a null value or a Parcelable type is stored as Parcelable, and
        // otherwise as Serializable.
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
    CohostReconnectionV2FragmentArgs that = (CohostReconnectionV2FragmentArgs) object;
    // Key presence is compared first. The values are then compared with a null-safe equals, so two
    // null params are equal.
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
    // Example: with null params the result is 31 * 1 + 0 = 31.
    result = 31 * result + (getParams() != null ? getParams().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CohostReconnectionV2FragmentArgs{"
        + "params=" + getParams()
        + "}";
  }

  public static final class Builder {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull CohostReconnectionV2FragmentArgs original) {
      // Starts from the original's entries, including a "params" key that maps to null.
      arguments.putAll(original.arguments);
    }

    @NonNull
    public CohostReconnectionV2FragmentArgs build() {
      CohostReconnectionV2FragmentArgs result = new CohostReconnectionV2FragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setParams(@Nullable ConferanceData params) {
      // Returns this so calls can be chained before build.
      this.arguments.put("params", params);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ConferanceData getParams() {
      return (ConferanceData) arguments.get("params");
    }
  }
}
