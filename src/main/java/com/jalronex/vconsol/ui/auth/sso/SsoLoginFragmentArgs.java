/*
 * Holds the navigation argument of the SSO login screen: a single nullable
 * SsoLoginResponseDataList stored under the key "ssotypelist". Instances come from fromBundle,
 * fromSavedStateHandle or the nested Builder, and convert back with toBundle or
 * toSavedStateHandle. All of these read and write one untyped HashMap. Both from methods always
 * store the key, possibly mapped to null, while a Builder that never calls setSsotypelist leaves
 * the key absent.
 */
package com.jalronex.vconsol.ui.auth.sso;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.jalronex.vconsol.ui.auth.welcome.entity.SsoLoginResponseDataList;

import java.io.Serializable;
import java.util.HashMap;

public class SsoLoginFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; values are cast back to SsoLoginResponseDataList on every
   * read, hence the suppressed unchecked warnings.
   */
  @SuppressWarnings("unchecked")
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private SsoLoginFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SsoLoginFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SsoLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SsoLoginFragmentArgs __result = new SsoLoginFragmentArgs();
    // Uses this class's loader so that the bundle can unmarshal the app's own
    // SsoLoginResponseDataList type.
    bundle.setClassLoader(SsoLoginFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("ssotypelist")) {
      SsoLoginResponseDataList ssotypelist;
      // The check is on the class, not the value: if SsoLoginResponseDataList were neither
      // Parcelable nor Serializable, reading would throw UnsupportedOperationException even for a
      // null value.
      if (Parcelable.class.isAssignableFrom(SsoLoginResponseDataList.class) || Serializable.class.isAssignableFrom(SsoLoginResponseDataList.class)) {
        ssotypelist = (SsoLoginResponseDataList) bundle.get("ssotypelist");
      } else {
        throw new UnsupportedOperationException(SsoLoginResponseDataList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("ssotypelist", ssotypelist);
    } else {
      // A missing key yields null rather than an error, so the argument is optional.
      __result.arguments.put("ssotypelist", null);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SsoLoginFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SsoLoginFragmentArgs __result = new SsoLoginFragmentArgs();
    if (savedStateHandle.contains("ssotypelist")) {
      SsoLoginResponseDataList ssotypelist;
      // There is no type check here; the assignment casts the stored object, so a value of another
      // type fails with ClassCastException.
      ssotypelist = savedStateHandle.get("ssotypelist");
      __result.arguments.put("ssotypelist", ssotypelist);
    } else {
      __result.arguments.put("ssotypelist", null);
    }
    return __result;
  }

  @Nullable
  @SuppressWarnings("unchecked")
  public SsoLoginResponseDataList getSsotypelist() {
    return (SsoLoginResponseDataList) arguments.get("ssotypelist");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("ssotypelist")) {
      SsoLoginResponseDataList ssotypelist = (SsoLoginResponseDataList) arguments.get("ssotypelist");
      // A null value goes through putParcelable even when the class is only Serializable, since
      // null needs no marshalling. A non-null value is stored as Parcelable when possible and as
      // Serializable otherwise.
      if (Parcelable.class.isAssignableFrom(SsoLoginResponseDataList.class) || ssotypelist == null) {
        __result.putParcelable("ssotypelist", Parcelable.class.cast(ssotypelist));
      } else if (Serializable.class.isAssignableFrom(SsoLoginResponseDataList.class)) {
        __result.putSerializable("ssotypelist", Serializable.class.cast(ssotypelist));
      } else {
        throw new UnsupportedOperationException(SsoLoginResponseDataList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent key still becomes "ssotypelist" mapped to null, so a later fromBundle sees the
      // key and reads null.
      __result.putSerializable("ssotypelist", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("ssotypelist")) {
      SsoLoginResponseDataList ssotypelist = (SsoLoginResponseDataList) arguments.get("ssotypelist");
      if (Parcelable.class.isAssignableFrom(SsoLoginResponseDataList.class) || ssotypelist == null) {
        __result.set("ssotypelist", Parcelable.class.cast(ssotypelist));
      } else if (Serializable.class.isAssignableFrom(SsoLoginResponseDataList.class)) {
        __result.set("ssotypelist", Serializable.class.cast(ssotypelist));
      } else {
        throw new UnsupportedOperationException(SsoLoginResponseDataList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("ssotypelist", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SsoLoginFragmentArgs that = (SsoLoginFragmentArgs) object;
    // Key presence counts here. Args from an empty Builder (key absent) differ from args made by
    // fromBundle without the key (key mapped to null), although both return null from
    // getSsotypelist.
    if (arguments.containsKey("ssotypelist") != that.arguments.containsKey("ssotypelist")) {
      return false;
    }
    if (getSsotypelist() != null ? !getSsotypelist().equals(that.getSsotypelist()) : that.getSsotypelist() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Ignores key presence, so both cases above hash to 31 (31 * 1 + 0). Equal objects still share
    // a hash, which is all the contract requires.
    result = 31 * result + (getSsotypelist() != null ? getSsotypelist().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SsoLoginFragmentArgs{"
        + "ssotypelist=" + getSsotypelist()
        + "}";
  }

  public static final class Builder {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SsoLoginFragmentArgs original) {
      // Copies the entries, so later setter calls on this builder leave the original args
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public SsoLoginFragmentArgs build() {
      SsoLoginFragmentArgs result = new SsoLoginFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setSsotypelist(@Nullable SsoLoginResponseDataList ssotypelist) {
      this.arguments.put("ssotypelist", ssotypelist);
      return this;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public SsoLoginResponseDataList getSsotypelist() {
      return (SsoLoginResponseDataList) arguments.get("ssotypelist");
    }
  }
}
