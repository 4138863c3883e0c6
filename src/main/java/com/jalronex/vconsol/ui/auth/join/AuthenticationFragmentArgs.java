/*
 * Holds the navigation arguments for the authentication screen in a single HashMap keyed by
 * argument name, and converts them to and from a Bundle or a SavedStateHandle. fromBundle and
 * fromSavedStateHandle each read five keys and fill absent optional ones with defaults (null
 * objects, false, empty string). Both throw when audio_only is missing or selectedAuthentication
 * is present but null. toBundle and toSavedStateHandle write the same keys back, picking the
 * Parcelable or Serializable path for each object type. The nested Builder fills its own map, and
 * build() copies that map into the new instance.
 */
package com.jalronex.vconsol.ui.auth.join;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.jalronex.vconsol.ui.auth.join.entity.JoinErrorResponse;
import com.jalronex.vconsol.ui.auth.join.entity.JoinParamsToServer;

import java.io.Serializable;
import java.util.HashMap;

public class AuthenticationFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by the same names used in the bundle. After either static reader runs, all five
   * keys are present. An instance built from Builder(boolean) holds only the keys that were put
   * into the builder.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by fromBundle and fromSavedStateHandle, which fill the map themselves.
   */
  private AuthenticationFragmentArgs() {
  }

  /**
   * Copies the entries, so later changes to the builder's map do not reach this instance.
   */
  private AuthenticationFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static AuthenticationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AuthenticationFragmentArgs __result = new AuthenticationFragmentArgs();
    // Sets the class loader before any get, so the bundle can unparcel JoinErrorResponse and
    // JoinParamsToServer using the app's classes.
    bundle.setClassLoader(AuthenticationFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("join_error_response")) {
      // The check depends only on the declared class, never on the stored value. If the stored
      // value has some other type, the cast below throws ClassCastException.
      if (Parcelable.class.isAssignableFrom(JoinErrorResponse.class) || Serializable.class.isAssignableFrom(JoinErrorResponse.class)) {
        JoinErrorResponse joinErrorResponse = (JoinErrorResponse) bundle.get("join_error_response");
        __result.arguments.put("join_error_response", joinErrorResponse);
      } else {
        throw new UnsupportedOperationException(JoinErrorResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent key still gets an explicit null entry, so containsKey is true for every argument
      // after reading.
      __result.arguments.put("join_error_response", null);
    }
    if (bundle.containsKey("join_params")) {
      if (Parcelable.class.isAssignableFrom(JoinParamsToServer.class) || Serializable.class.isAssignableFrom(JoinParamsToServer.class)) {
        JoinParamsToServer joinParams = (JoinParamsToServer) bundle.get("join_params");
        __result.arguments.put("join_params", joinParams);
      } else {
        throw new UnsupportedOperationException(JoinParamsToServer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("join_params", null);
    }
    // audio_only has no default, so a bundle without it makes the whole read fail with
    // IllegalArgumentException.
    if (bundle.containsKey("audio_only")) {
      boolean audioOnly = bundle.getBoolean("audio_only");
      __result.arguments.put("audio_only", audioOnly);
    } else {
      throw new IllegalArgumentException("Required argument \"audio_only\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("phoneNumberFieldRequired")) {
      boolean phoneNumberFieldRequired = bundle.getBoolean("phoneNumberFieldRequired");
      __result.arguments.put("phoneNumberFieldRequired", phoneNumberFieldRequired);
    } else {
      // The optional flag defaults to false when the key is absent.
      __result.arguments.put("phoneNumberFieldRequired", false);
    }
    if (bundle.containsKey("selectedAuthentication")) {
      String selectedAuthentication = bundle.getString("selectedAuthentication");
      // A present but null string is rejected, while an absent key falls back to the empty string.
      // For example, a bundle holding selectedAuthentication=null throws, and a bundle without
      // that key yields "".
      if (selectedAuthentication == null) {
        throw new IllegalArgumentException("Argument \"selectedAuthentication\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("selectedAuthentication", selectedAuthentication);
    } else {
      __result.arguments.put("selectedAuthentication", "");
    }
    return __result;
  }

  @NonNull
  @RequiresApi(
      api = Build.VERSION_CODES.LOLLIPOP
  )
  public static AuthenticationFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AuthenticationFragmentArgs __result = new AuthenticationFragmentArgs();
    // Follows the same rules as fromBundle, but reads typed values straight from the handle, with
    // no class loader or Parcelable checks.
    if (savedStateHandle.contains("join_error_response")) {
      JoinErrorResponse joinErrorResponse = savedStateHandle.get("join_error_response");
      __result.arguments.put("join_error_response", joinErrorResponse);
    } else {
      __result.arguments.put("join_error_response", null);
    }
    if (savedStateHandle.contains("join_params")) {
      JoinParamsToServer joinParams = savedStateHandle.get("join_params");
      __result.arguments.put("join_params", joinParams);
    } else {
      __result.arguments.put("join_params", null);
    }
    if (savedStateHandle.contains("audio_only")) {
      // Assigning to a primitive unboxes the stored Boolean.
      boolean audioOnly = savedStateHandle.get("audio_only");
      __result.arguments.put("audio_only", audioOnly);
    } else {
      throw new IllegalArgumentException("Required argument \"audio_only\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("phoneNumberFieldRequired")) {
      boolean phoneNumberFieldRequired = savedStateHandle.get("phoneNumberFieldRequired");
      __result.arguments.put("phoneNumberFieldRequired", phoneNumberFieldRequired);
    } else {
      __result.arguments.put("phoneNumberFieldRequired", false);
    }
    if (savedStateHandle.contains("selectedAuthentication")) {
      String selectedAuthentication = savedStateHandle.get("selectedAuthentication");
      if (selectedAuthentication == null) {
        throw new IllegalArgumentException("Argument \"selectedAuthentication\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("selectedAuthentication", selectedAuthentication);
    } else {
      __result.arguments.put("selectedAuthentication", "");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public JoinErrorResponse getJoinErrorResponse() {
    // Returns null both when the argument was absent and when it was explicitly set to null.
    return (JoinErrorResponse) arguments.get("join_error_response");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public JoinParamsToServer getJoinParams() {
    return (JoinParamsToServer) arguments.get("join_params");
  }

  @SuppressWarnings("unchecked")
  public boolean getAudioOnly() {
    // Unboxes the mapped Boolean. Both readers always store this key, and Builder(boolean) seeds
    // it.
    return (boolean) arguments.get("audio_only");
  }

  @SuppressWarnings("unchecked")
  public boolean getPhoneNumberFieldRequired() {
    // Both readers always store a value here, false when the key was absent.
    return (boolean) arguments.get("phoneNumberFieldRequired");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getSelectedAuthentication() {
    // Never null for instances from the two readers, since they reject null and default to the
    // empty string.
    return (String) arguments.get("selectedAuthentication");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Writes every argument. A missing object key becomes null, a missing flag becomes false and a
    // missing string becomes "". audio_only is written only when the map holds it.
    Bundle __result = new Bundle();
    if (arguments.containsKey("join_error_response")) {
      JoinErrorResponse joinErrorResponse = (JoinErrorResponse) arguments.get("join_error_response");
      // Null values take the Parcelable branch because Class.cast(null) returns null for any type
      // and putParcelable accepts null. For example, a null joinErrorResponse goes to
      // putParcelable even if the class were only Serializable.
      if (Parcelable.class.isAssignableFrom(JoinErrorResponse.class) || joinErrorResponse == null) {
        __result.putParcelable("join_error_response", (Parcelable) Parcelable.class.cast(joinErrorResponse));
      } else if (Serializable.class.isAssignableFrom(JoinErrorResponse.class)) {
        __result.putSerializable("join_error_response", (Serializable) Serializable.class.cast(joinErrorResponse));
      } else {
        throw new UnsupportedOperationException(JoinErrorResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent key is written as an explicit null, so the receiving side still finds the key
      // present.
      __result.putSerializable("join_error_response", null);
    }
    if (arguments.containsKey("join_params")) {
      JoinParamsToServer joinParams = (JoinParamsToServer) arguments.get("join_params");
      if (Parcelable.class.isAssignableFrom(JoinParamsToServer.class) || joinParams == null) {
        __result.putParcelable("join_params", (Parcelable) Parcelable.class.cast(joinParams));
      } else if (Serializable.class.isAssignableFrom(JoinParamsToServer.class)) {
        __result.putSerializable("join_params", (Serializable) Serializable.class.cast(joinParams));
      } else {
        throw new UnsupportedOperationException(JoinParamsToServer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.putSerializable("join_params", null);
    }
    // There is no else branch: unlike the optional keys, audio_only is not given a default when
    // the map lacks it.
    if (arguments.containsKey("audio_only")) {
      boolean audioOnly = (boolean) arguments.get("audio_only");
      __result.putBoolean("audio_only", audioOnly);
    }
    if (arguments.containsKey("phoneNumberFieldRequired")) {
      boolean phoneNumberFieldRequired = (boolean) arguments.get("phoneNumberFieldRequired");
      __result.putBoolean("phoneNumberFieldRequired", phoneNumberFieldRequired);
    } else {
      __result.putBoolean("phoneNumberFieldRequired", false);
    }
    if (arguments.containsKey("selectedAuthentication")) {
      String selectedAuthentication = (String) arguments.get("selectedAuthentication");
      __result.putString("selectedAuthentication", selectedAuthentication);
    } else {
      __result.putString("selectedAuthentication", "");
    }
    return __result;
  }

  @RequiresApi(
      api = Build.VERSION_CODES.LOLLIPOP
  )
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Uses the same key layout and branch order as toBundle, but set accepts Parcelable and
    // Serializable values alike.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("join_error_response")) {
      JoinErrorResponse joinErrorResponse = (JoinErrorResponse) arguments.get("join_error_response");
      if (Parcelable.class.isAssignableFrom(JoinErrorResponse.class) || joinErrorResponse == null) {
        __result.set("join_error_response", (Parcelable) Parcelable.class.cast(joinErrorResponse));
      } else if (Serializable.class.isAssignableFrom(JoinErrorResponse.class)) {
        __result.set("join_error_response", (Serializable) Serializable.class.cast(joinErrorResponse));
      } else {
        throw new UnsupportedOperationException(JoinErrorResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("join_error_response", null);
    }
    if (arguments.containsKey("join_params")) {
      JoinParamsToServer joinParams = (JoinParamsToServer) arguments.get("join_params");
      if (Parcelable.class.isAssignableFrom(JoinParamsToServer.class) || joinParams == null) {
        __result.set("join_params", (Parcelable) Parcelable.class.cast(joinParams));
      } else if (Serializable.class.isAssignableFrom(JoinParamsToServer.class)) {
        __result.set("join_params", (Serializable) Serializable.class.cast(joinParams));
      } else {
        throw new UnsupportedOperationException(JoinParamsToServer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("join_params", null);
    }
    if (arguments.containsKey("audio_only")) {
      boolean audioOnly = (boolean) arguments.get("audio_only");
      __result.set("audio_only", audioOnly);
    }
    if (arguments.containsKey("phoneNumberFieldRequired")) {
      boolean phoneNumberFieldRequired = (boolean) arguments.get("phoneNumberFieldRequired");
      __result.set("phoneNumberFieldRequired", phoneNumberFieldRequired);
    } else {
      __result.set("phoneNumberFieldRequired", false);
    }
    if (arguments.containsKey("selectedAuthentication")) {
      String selectedAuthentication = (String) arguments.get("selectedAuthentication");
      __result.set("selectedAuthentication", selectedAuthentication);
    } else {
      __result.set("selectedAuthentication", "");
    }
    return __result;
  }

  /**
   * Compares key presence and then value for each argument in turn. An instance holding an
   * explicit null is therefore unequal to one lacking the key, even though both getters return
   * null.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AuthenticationFragmentArgs that = (AuthenticationFragmentArgs) object;
    if (arguments.containsKey("join_error_response") != that.arguments.containsKey("join_error_response")) {
      return false;
    }
    // Null-safe comparison: two nulls match, and otherwise the equals of the JoinErrorResponse
    // type decides.
    if (getJoinErrorResponse() != null ? !getJoinErrorResponse().equals(that.getJoinErrorResponse()) : that.getJoinErrorResponse() != null) {
      return false;
    }
    if (arguments.containsKey("join_params") != that.arguments.containsKey("join_params")) {
      return false;
    }
    if (getJoinParams() != null ? !getJoinParams().equals(that.getJoinParams()) : that.getJoinParams() != null) {
      return false;
    }
    if (arguments.containsKey("audio_only") != that.arguments.containsKey("audio_only")) {
      return false;
    }
    if (getAudioOnly() != that.getAudioOnly()) {
      return false;
    }
    if (arguments.containsKey("phoneNumberFieldRequired") != that.arguments.containsKey("phoneNumberFieldRequired")) {
      return false;
    }
    if (getPhoneNumberFieldRequired() != that.getPhoneNumberFieldRequired()) {
      return false;
    }
    if (arguments.containsKey("selectedAuthentication") != that.arguments.containsKey("selectedAuthentication")) {
      return false;
    }
    // Uses String.equals, so two different string objects with the same text are equal.
    if (getSelectedAuthentication() != null ? !getSelectedAuthentication().equals(that.getSelectedAuthentication()) : that.getSelectedAuthentication() != null) {
      return false;
    }
    return true;
  }

  /**
   * Combines the five getter values using the usual multiply-by-31 scheme, with null as 0 and
   * booleans as 1 or 0. With all values null, false and "", the result is 31^5 = 28629151. Key
   * presence is not hashed, so args that differ only by an absent versus a null entry share a hash
   * while staying unequal.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getJoinErrorResponse() != null ? getJoinErrorResponse().hashCode() : 0);
    result = 31 * result + (getJoinParams() != null ? getJoinParams().hashCode() : 0);
    result = 31 * result + (getAudioOnly() ? 1 : 0);
    result = 31 * result + (getPhoneNumberFieldRequired() ? 1 : 0);
    result = 31 * result + (getSelectedAuthentication() != null ? getSelectedAuthentication().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Reads through the getters, so absent object arguments print as null.
    return "AuthenticationFragmentArgs{"
        + "joinErrorResponse=" + getJoinErrorResponse()
        + ", joinParams=" + getJoinParams()
        + ", audioOnly=" + getAudioOnly()
        + ", phoneNumberFieldRequired=" + getPhoneNumberFieldRequired()
        + ", selectedAuthentication=" + getSelectedAuthentication()
        + "}";
  }

  /**
   * Collects argument values in its own map. One constructor copies an existing args object, and
   * the other seeds audio_only, the one argument the readers require.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(AuthenticationFragmentArgs original) {
      // Copies the entries, so editing the builder never changes the original args object.
      this.arguments.putAll(original.arguments);
    }

    public Builder(boolean audioOnly) {
      this.arguments.put("audio_only", audioOnly);
    }

    @NonNull
    public AuthenticationFragmentArgs build() {
      // The private constructor copies the map again, so setter calls made after build() do not
      // affect instances already built.
      AuthenticationFragmentArgs result = new AuthenticationFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setJoinErrorResponse(@Nullable JoinErrorResponse joinErrorResponse) {
      // Stores null as a real entry, which makes containsKey true; equals treats that differently
      // from an unset key.
      this.arguments.put("join_error_response", joinErrorResponse);
      return this;
    }

    @NonNull
    public Builder setJoinParams(@Nullable JoinParamsToServer joinParams) {
      this.arguments.put("join_params", joinParams);
      return this;
    }

    @NonNull
    public Builder setAudioOnly(boolean audioOnly) {
      this.arguments.put("audio_only", audioOnly);
      return this;
    }

    @NonNull
    public Builder setPhoneNumberFieldRequired(boolean phoneNumberFieldRequired) {
      this.arguments.put("phoneNumberFieldRequired", phoneNumberFieldRequired);
      return this;
    }

    @NonNull
    public Builder setSelectedAuthentication(@NonNull String selectedAuthentication) {
      // The runtime check is needed because the annotation alone does not stop a Java caller from
      // passing null.
      if (selectedAuthentication == null) {
        throw new IllegalArgumentException("Argument \"selectedAuthentication\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedAuthentication", selectedAuthentication);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public JoinErrorResponse getJoinErrorResponse() {
      // Reads the builder's current map, returning null for an object argument that has not been
      // set.
      return (JoinErrorResponse) arguments.get("join_error_response");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public JoinParamsToServer getJoinParams() {
      return (JoinParamsToServer) arguments.get("join_params");
    }

    @SuppressWarnings("unchecked")
    public boolean getAudioOnly() {
      // Always mapped here when the builder came from Builder(boolean), since that constructor
      // seeds this key.
      return (boolean) arguments.get("audio_only");
    }

    @SuppressWarnings("unchecked")
    public boolean getPhoneNumberFieldRequired() {
      return (boolean) arguments.get("phoneNumberFieldRequired");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getSelectedAuthentication() {
      // Returns whatever was last set, or the value copied from the original args.
      return (String) arguments.get("selectedAuthentication");
    }
  }
}
