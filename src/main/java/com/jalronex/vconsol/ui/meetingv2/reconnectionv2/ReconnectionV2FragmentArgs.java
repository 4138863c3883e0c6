/*
 * Carries the one optional "params" navigation argument, a ConferanceData, for the reconnection
 * screen in a HashMap under that key. Instances come from fromBundle, fromSavedStateHandle or the
 * Builder, and toBundle and toSavedStateHandle write the value back under the same key. Whether
 * the key is present is tracked as well as its value: both factory methods always store it, even
 * as null, while a Builder stores it only once setParams is called.
 */
package com.jalronex.vconsol.ui.meetingv2.reconnectionv2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData;

import java.io.Serializable;
import java.util.HashMap;

public class ReconnectionV2FragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name, filled by the private constructors and the Builder; getParams
   * casts the stored value back to ConferanceData.
   */
  private final HashMap arguments = new HashMap();

  private ReconnectionV2FragmentArgs() {
  }

  private ReconnectionV2FragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ReconnectionV2FragmentArgs fromBundle(@NonNull Bundle bundle) {
    ReconnectionV2FragmentArgs __result = new ReconnectionV2FragmentArgs();
    // The class loader is set before reading so that unparcelling the stored ConferanceData can
    // resolve the application's classes.
    bundle.setClassLoader(ReconnectionV2FragmentArgs.class.getClassLoader());
    if (bundle.containsKey("params")) {
      ConferanceData params;
      // The test depends only on the interfaces ConferanceData declares, so every call takes the
      // same branch; if it implements neither, any bundle holding "params" throws, while a bundle
      // without the key still succeeds.
      if (Parcelable.class.isAssignableFrom(ConferanceData.class) || Serializable.class.isAssignableFrom(ConferanceData.class)) {
        params = (ConferanceData) bundle.get("params");
      } else {
        throw new UnsupportedOperationException(ConferanceData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("params", params);
    } else {
      // A missing key becomes an explicit null entry, so getParams returns null and toBundle still
      // writes the key later.
      __result.arguments.put("params", null);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ReconnectionV2FragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ReconnectionV2FragmentArgs __result = new ReconnectionV2FragmentArgs();
    if (savedStateHandle.contains("params")) {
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
      // The params == null test sends a null value through putParcelable whatever ConferanceData
      // implements, since Class.cast(null) returns null; a non-null value uses putParcelable when
      // the type is Parcelable and otherwise falls to the Serializable branch.
      if (Parcelable.class.isAssignableFrom(ConferanceData.class) || params == null) {
        __result.putParcelable("params", (Parcelable) Parcelable.class.cast(params));
      } else if (Serializable.class.isAssignableFrom(ConferanceData.class)) {
        __result.putSerializable("params", (Serializable) Serializable.class.cast(params));
      } else {
        throw new UnsupportedOperationException(ConferanceData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Reached only for an instance from a Builder whose setParams was never called; the key is
      // still written, holding null.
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
    ReconnectionV2FragmentArgs that = (ReconnectionV2FragmentArgs) object;
    // Key presence is compared before values, so an instance from fromBundle with no "params" (key
    // present, null) is not equal to one from an empty Builder (key absent), though both return
    // null from getParams.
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
    // Starting from 1, a null value gives 31 and any other value gives 31 plus its hash; key
    // presence is ignored, which keeps equal objects on equal hashes.
    result = 31 * result + (getParams() != null ? getParams().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ReconnectionV2FragmentArgs{"
        + "params=" + getParams()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    public Builder(@NonNull ReconnectionV2FragmentArgs original) {
      // This constructor and build both copy the entries into a fresh map, so later setParams
      // calls on the Builder never reach an existing instance.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ReconnectionV2FragmentArgs build() {
      ReconnectionV2FragmentArgs result = new ReconnectionV2FragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setParams(@Nullable ConferanceData params) {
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
