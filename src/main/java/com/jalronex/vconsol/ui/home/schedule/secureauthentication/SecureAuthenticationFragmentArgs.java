/*
 * Carries the single navigation argument "AuthType" for the secure-authentication screen and
 * converts it between a Bundle, a SavedStateHandle and this object. Both readers fill the
 * instance's key-value map, putting AuthType.SECURE in when the key is absent and rejecting a null
 * value, so instances they build always hold a non-null type. The Builder fills or copies its own
 * map and passes it to the private constructor, which copies the entries again. The two writers
 * reverse the reads, choosing parcelable or serializable storage from AuthType's runtime type.
 */
package com.jalronex.vconsol.ui.home.schedule.secureauthentication;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.jalronex.vconsol.ui.home.schedule.advancedoptions.AuthType;

import java.io.Serializable;
import java.util.HashMap;

public class SecureAuthenticationFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; "AuthType" is the only key this class reads or writes, and
   * each instance owns its own map.
   */
  private final HashMap arguments = new HashMap();

  private SecureAuthenticationFragmentArgs() {
  }

  /**
   * Copies the entries, so later Builder calls do not change an instance that was already built.
   */
  private SecureAuthenticationFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static SecureAuthenticationFragmentArgs fromBundle(Bundle bundle) {
    SecureAuthenticationFragmentArgs __result = new SecureAuthenticationFragmentArgs();
    // The class loader is set before any read so that app-defined values in the bundle can be
    // unparcelled.
    bundle.setClassLoader(SecureAuthenticationFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("AuthType")) {
      // This tests the AuthType class, not the value; the else branch runs only if the type can be
      // stored in neither form.
      if (Parcelable.class.isAssignableFrom(AuthType.class) || Serializable.class.isAssignableFrom(AuthType.class)) {
        AuthType authType = (AuthType) bundle.get("AuthType");
        // A key that is present but holds null is an error; only an absent key falls back to
        // SECURE.
        if (authType == null) {
          throw new IllegalArgumentException("Argument \"AuthType\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("AuthType", authType);
      } else {
        throw new UnsupportedOperationException(AuthType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("AuthType", AuthType.SECURE);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static SecureAuthenticationFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    SecureAuthenticationFragmentArgs __result = new SecureAuthenticationFragmentArgs();
    if (savedStateHandle.contains("AuthType")) {
      AuthType authType = savedStateHandle.get("AuthType");
      if (authType == null) {
        throw new IllegalArgumentException("Argument \"AuthType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("AuthType", authType);
    } else {
      __result.arguments.put("AuthType", AuthType.SECURE);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public AuthType getAuthType() {
    return (AuthType) arguments.get("AuthType");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("AuthType")) {
      AuthType authType = (AuthType) arguments.get("AuthType");
      // A null value is routed to putParcelable, because Parcelable.class.cast(null) succeeds for
      // any type; the Serializable branch handles only non-null values of a non-Parcelable
      // AuthType.
      if (Parcelable.class.isAssignableFrom(AuthType.class) || authType == null) {
        __result.putParcelable("AuthType", (Parcelable) Parcelable.class.cast(authType));
      } else if (Serializable.class.isAssignableFrom(AuthType.class)) {
        __result.putSerializable("AuthType", (Serializable) Serializable.class.cast(authType));
      } else {
        throw new UnsupportedOperationException(AuthType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Reached only for a Builder-built instance that never called setAuthType; the default is
      // written so the key always exists in the result.
      __result.putSerializable("AuthType", AuthType.SECURE);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("AuthType")) {
      AuthType authType = (AuthType) arguments.get("AuthType");
      if (Parcelable.class.isAssignableFrom(AuthType.class) || authType == null) {
        __result.set("AuthType", (Parcelable) Parcelable.class.cast(authType));
      } else if (Serializable.class.isAssignableFrom(AuthType.class)) {
        __result.set("AuthType", (Serializable) Serializable.class.cast(authType));
      } else {
        throw new UnsupportedOperationException(AuthType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("AuthType", AuthType.SECURE);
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
    SecureAuthenticationFragmentArgs that = (SecureAuthenticationFragmentArgs) object;
    // Key presence is compared before the values, so an instance built from an empty Builder never
    // equals one holding SECURE.
    if (arguments.containsKey("AuthType") != that.arguments.containsKey("AuthType")) {
      return false;
    }
    if (getAuthType() != null ? !getAuthType().equals(that.getAuthType()) : that.getAuthType() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // Example: for a non-null value the result is 31 + authType.hashCode(); with no value it is
    // 31.
    result = 31 * result + (getAuthType() != null ? getAuthType().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "SecureAuthenticationFragmentArgs{"
        + "AuthType=" + getAuthType()
        + "}";
  }

  /**
   * Starts either empty or as a copy of an existing instance's map; build copies the map once
   * more.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(SecureAuthenticationFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public SecureAuthenticationFragmentArgs build() {
      SecureAuthenticationFragmentArgs result = new SecureAuthenticationFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setAuthType(@NonNull AuthType authType) {
      // The runtime check backs the @NonNull annotation, since Java callers can still pass null.
      if (authType == null) {
        throw new IllegalArgumentException("Argument \"AuthType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("AuthType", authType);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AuthType getAuthType() {
      return (AuthType) arguments.get("AuthType");
    }
  }
}
