/*
 * Holds the seven values a screen receives when it is navigated to, stored under fixed string keys
 * in one untyped map, and converts them to and from a Bundle or a SavedStateHandle. fromBundle and
 * fromSavedStateHandle read every key and fill absent ones with defaults: null for the four object
 * values, an empty string for selectedAuthentication and false for phoneNumberVerficationRequired.
 * A missing audio_only makes both readers throw. toBundle and toSavedStateHandle write the keys
 * back with the same defaults, and the nested Builder creates or edits a copy of the map because
 * instances have no setters of their own.
 */
package com.jalronex.vconsol.ui.auth.join;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.jalronex.vconsol.ui.auth.join.entity.Authentication;
import com.jalronex.vconsol.ui.auth.join.entity.GenerateOtpResponse;
import com.jalronex.vconsol.ui.auth.join.entity.JoinErrorResponse;
import com.jalronex.vconsol.ui.auth.join.entity.JoinParamsToServer;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Implements NavArgs so navigation code can treat it as a screen's argument set. Values are read
 * only through the typed getters, and every change goes through Builder.
 */
public class SecureOtpVerificationFragmentArgs implements NavArgs {
  /**
   * Raw map from argument key to value. Each key string must be spelled the same in the readers,
   * writers, getters and Builder, including phoneNumberVerficationRequired, or a value stored
   * under one spelling is not found under another.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used by fromBundle and fromSavedStateHandle, which then fill the empty map key by key.
   */
  private SecureOtpVerificationFragmentArgs() {
  }

  /**
   * Copies the entries instead of keeping the passed map, so Builder setter calls made after
   * build() do not change an instance that is already built.
   */
  private SecureOtpVerificationFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Checks the seven keys in a fixed order and stops at the first failure. It throws
   * UnsupportedOperationException if a declared class is neither Parcelable nor Serializable, and
   * IllegalArgumentException for a null selectedAuthentication or a missing audio_only.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static SecureOtpVerificationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SecureOtpVerificationFragmentArgs __result = new SecureOtpVerificationFragmentArgs();
    // Sets the class loader before any get, so the bundle can unparcel the app's own Parcelable or
    // Serializable classes. Without it, unmarshalling could use a loader that cannot find them.
    bundle.setClassLoader(SecureOtpVerificationFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("join_error_response")) {
      // The check is on the declared class, not on the stored value, so it gives the same answer
      // on every call. The cast below throws ClassCastException if the bundle holds some other
      // type under this key.
      if (Parcelable.class.isAssignableFrom(JoinErrorResponse.class) || Serializable.class.isAssignableFrom(JoinErrorResponse.class)) {
        JoinErrorResponse joinErrorResponse = (JoinErrorResponse) bundle.get("join_error_response");
        __result.arguments.put("join_error_response", joinErrorResponse);
      } else {
        throw new UnsupportedOperationException(JoinErrorResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent key is stored as an explicit null. Afterwards the map's containsKey is true, so
      // toBundle writes the key back and equals treats it as present.
      __result.arguments.put("join_error_response", null);
    }
    // Same pattern as join_error_response: a class check, a cast, and null when the key is absent.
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
    // Same pattern again for the authentication value.
    if (bundle.containsKey("authentication_data")) {
      if (Parcelable.class.isAssignableFrom(Authentication.class) || Serializable.class.isAssignableFrom(Authentication.class)) {
        Authentication authenticationData = (Authentication) bundle.get("authentication_data");
        __result.arguments.put("authentication_data", authenticationData);
      } else {
        throw new UnsupportedOperationException(Authentication.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("authentication_data", null);
    }
    // A present key must hold a non-null String; an absent key falls back to the empty-string
    // default.
    if (bundle.containsKey("selectedAuthentication")) {
      String selectedAuthentication;
      // getString returns null both for a stored null and for a non-String value under this key,
      // so either case ends in the exception below.
      selectedAuthentication = bundle.getString("selectedAuthentication");
      if (selectedAuthentication == null) {
        throw new IllegalArgumentException("Argument \"selectedAuthentication\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("selectedAuthentication", selectedAuthentication);
    } else {
      // Because of this empty-string default, getSelectedAuthentication never returns null for an
      // instance read here.
      __result.arguments.put("selectedAuthentication", "");
    }
    // audio_only is the only key with no default. Any bundle without it throws here, including one
    // written by toBundle from an instance whose map lacked the key.
    if (!bundle.containsKey("audio_only")) {
      throw new IllegalArgumentException("Required argument \"audio_only\" is missing and does not have an android:defaultValue");
    } else {
      boolean audioOnly;
      // getBoolean returns false, rather than throwing, when the key holds a non-boolean value.
      audioOnly = bundle.getBoolean("audio_only");
      __result.arguments.put("audio_only", audioOnly);
    }
    if (bundle.containsKey("phoneNumberVerficationRequired")) {
      boolean phoneNumberVerficationRequired;
      phoneNumberVerficationRequired = bundle.getBoolean("phoneNumberVerficationRequired");
      __result.arguments.put("phoneNumberVerficationRequired", phoneNumberVerficationRequired);
    } else {
      // A missing flag reads as false, which is the same default toBundle writes.
      __result.arguments.put("phoneNumberVerficationRequired", false);
    }
    // Same pattern as the other object values; absent means null.
    if (bundle.containsKey("generateOtpResponse")) {
      if (Parcelable.class.isAssignableFrom(GenerateOtpResponse.class) || Serializable.class.isAssignableFrom(GenerateOtpResponse.class)) {
        GenerateOtpResponse generateOtpResponse = (GenerateOtpResponse) bundle.get("generateOtpResponse");
        __result.arguments.put("generateOtpResponse", generateOtpResponse);
      } else {
        throw new UnsupportedOperationException(GenerateOtpResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("generateOtpResponse", null);
    }
    // Every one of the seven keys is present in the returned map, whichever were in the bundle.
    return __result;
  }

  /**
   * Uses the same keys, defaults and failures for null selectedAuthentication and missing
   * audio_only as fromBundle, but reads from a SavedStateHandle. The handle stores plain objects,
   * so there is no class check and no class loader step. A value of the wrong type fails with
   * ClassCastException at the assignment.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static SecureOtpVerificationFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SecureOtpVerificationFragmentArgs __result = new SecureOtpVerificationFragmentArgs();
    if (savedStateHandle.contains("join_error_response")) {
      JoinErrorResponse joinErrorResponse;
      joinErrorResponse = savedStateHandle.get("join_error_response");
      __result.arguments.put("join_error_response", joinErrorResponse);
    } else {
      __result.arguments.put("join_error_response", null);
    }
    if (savedStateHandle.contains("join_params")) {
      JoinParamsToServer joinParams;
      joinParams = savedStateHandle.get("join_params");
      __result.arguments.put("join_params", joinParams);
    } else {
      __result.arguments.put("join_params", null);
    }
    if (savedStateHandle.contains("authentication_data")) {
      Authentication authenticationData;
      authenticationData = savedStateHandle.get("authentication_data");
      __result.arguments.put("authentication_data", authenticationData);
    } else {
      __result.arguments.put("authentication_data", null);
    }
    // A key that is present but holds null is rejected, the same rule fromBundle and the Builder
    // setter apply.
    if (savedStateHandle.contains("selectedAuthentication")) {
      String selectedAuthentication;
      selectedAuthentication = savedStateHandle.get("selectedAuthentication");
      if (selectedAuthentication == null) {
        throw new IllegalArgumentException("Argument \"selectedAuthentication\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("selectedAuthentication", selectedAuthentication);
    } else {
      __result.arguments.put("selectedAuthentication", "");
    }
    // The handle must contain audio_only; there is no default to fall back on.
    if (!savedStateHandle.contains("audio_only")) {
      throw new IllegalArgumentException("Required argument \"audio_only\" is missing and does not have an android:defaultValue");
    } else {
      boolean audioOnly;
      // get returns a boxed Boolean, which is unboxed into the local here.
      audioOnly = savedStateHandle.get("audio_only");
      __result.arguments.put("audio_only", audioOnly);
    }
    if (savedStateHandle.contains("phoneNumberVerficationRequired")) {
      boolean phoneNumberVerficationRequired;
      phoneNumberVerficationRequired = savedStateHandle.get("phoneNumberVerficationRequired");
      __result.arguments.put("phoneNumberVerficationRequired", phoneNumberVerficationRequired);
    } else {
      // Missing flag defaults to false, as in fromBundle.
      __result.arguments.put("phoneNumberVerficationRequired", false);
    }
    if (savedStateHandle.contains("generateOtpResponse")) {
      GenerateOtpResponse generateOtpResponse;
      generateOtpResponse = savedStateHandle.get("generateOtpResponse");
      __result.arguments.put("generateOtpResponse", generateOtpResponse);
    } else {
      __result.arguments.put("generateOtpResponse", null);
    }
    // As with fromBundle, all seven keys end up present in the map.
    return __result;
  }

  /**
   * Getters return whatever the map holds. For instances from fromBundle or fromSavedStateHandle
   * every key is present, so a nullable getter returns null only when null was passed or the key
   * was absent at read time.
   */
  @SuppressWarnings("unchecked")
  @Nullable
  public JoinErrorResponse getJoinErrorResponse() {
    return (JoinErrorResponse) arguments.get("join_error_response");
  }

  /**
   * Cast from the raw map; a wrong type stored under this key would fail here with
   * ClassCastException.
   */
  @SuppressWarnings("unchecked")
  @Nullable
  public JoinParamsToServer getJoinParams() {
    return (JoinParamsToServer) arguments.get("join_params");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public Authentication getAuthenticationData() {
    return (Authentication) arguments.get("authentication_data");
  }

  /**
   * Non-null for instances from fromBundle or fromSavedStateHandle, which either reject null or
   * store an empty string.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public String getSelectedAuthentication() {
    return (String) arguments.get("selectedAuthentication");
  }

  /**
   * The map holds a boxed Boolean; the cast unboxes it to the primitive.
   */
  @SuppressWarnings("unchecked")
  public boolean getAudioOnly() {
    return (boolean) arguments.get("audio_only");
  }

  @SuppressWarnings("unchecked")
  public boolean getPhoneNumberVerficationRequired() {
    // Returns false when the flag was absent at read time, because the readers stored that
    // default.
    return (boolean) arguments.get("phoneNumberVerficationRequired");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public GenerateOtpResponse getGenerateOtpResponse() {
    return (GenerateOtpResponse) arguments.get("generateOtpResponse");
  }

  /**
   * Writes every key into a new Bundle, choosing putParcelable or putSerializable from the
   * declared class, so fromBundle can read the result back.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("join_error_response")) {
      JoinErrorResponse joinErrorResponse = (JoinErrorResponse) arguments.get("join_error_response");
      // A null value takes the Parcelable branch whatever the class implements, since a null entry
      // reads back as null either way. fromBundle then finds the key present and stores null.
      if (Parcelable.class.isAssignableFrom(JoinErrorResponse.class) || joinErrorResponse == null) {
        __result.putParcelable("join_error_response", (Parcelable) Parcelable.class.cast(joinErrorResponse));
      } else if (Serializable.class.isAssignableFrom(JoinErrorResponse.class)) {
        __result.putSerializable("join_error_response", (Serializable) Serializable.class.cast(joinErrorResponse));
      } else {
        throw new UnsupportedOperationException(JoinErrorResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Keys missing from the map are still written as null. fromBundle therefore sees the key
      // present, and the value it ends with, null, is the same as its default.
      __result.putSerializable("join_error_response", null);
    }
    // Same choice between Parcelable, Serializable and null as for join_error_response.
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
    if (arguments.containsKey("authentication_data")) {
      Authentication authenticationData = (Authentication) arguments.get("authentication_data");
      if (Parcelable.class.isAssignableFrom(Authentication.class) || authenticationData == null) {
        __result.putParcelable("authentication_data", (Parcelable) Parcelable.class.cast(authenticationData));
      } else if (Serializable.class.isAssignableFrom(Authentication.class)) {
        __result.putSerializable("authentication_data", (Serializable) Serializable.class.cast(authenticationData));
      } else {
        throw new UnsupportedOperationException(Authentication.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.putSerializable("authentication_data", null);
    }
    // A missing selectedAuthentication is written as an empty string, matching fromBundle's
    // default, so reading it back does not hit the null check.
    if (arguments.containsKey("selectedAuthentication")) {
      String selectedAuthentication = (String) arguments.get("selectedAuthentication");
      __result.putString("selectedAuthentication", selectedAuthentication);
    } else {
      __result.putString("selectedAuthentication", "");
    }
    // audio_only is written only when present, because it has no default. A Bundle made from an
    // instance without it is rejected by fromBundle.
    if (arguments.containsKey("audio_only")) {
      boolean audioOnly = (boolean) arguments.get("audio_only");
      __result.putBoolean("audio_only", audioOnly);
    }
    if (arguments.containsKey("phoneNumberVerficationRequired")) {
      boolean phoneNumberVerficationRequired = (boolean) arguments.get("phoneNumberVerficationRequired");
      __result.putBoolean("phoneNumberVerficationRequired", phoneNumberVerficationRequired);
    } else {
      // Written as false when absent, so the Bundle always carries the flag.
      __result.putBoolean("phoneNumberVerficationRequired", false);
    }
    // Same handling as the other object values.
    if (arguments.containsKey("generateOtpResponse")) {
      GenerateOtpResponse generateOtpResponse = (GenerateOtpResponse) arguments.get("generateOtpResponse");
      if (Parcelable.class.isAssignableFrom(GenerateOtpResponse.class) || generateOtpResponse == null) {
        __result.putParcelable("generateOtpResponse", (Parcelable) Parcelable.class.cast(generateOtpResponse));
      } else if (Serializable.class.isAssignableFrom(GenerateOtpResponse.class)) {
        __result.putSerializable("generateOtpResponse", (Serializable) Serializable.class.cast(generateOtpResponse));
      } else {
        throw new UnsupportedOperationException(GenerateOtpResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.putSerializable("generateOtpResponse", null);
    }
    return __result;
  }

  /**
   * Mirrors toBundle key by key, writing into a new SavedStateHandle. It uses the same defaults
   * and skips audio_only when absent, so fromSavedStateHandle on the result behaves as fromBundle
   * would on toBundle's output.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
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
    if (arguments.containsKey("authentication_data")) {
      Authentication authenticationData = (Authentication) arguments.get("authentication_data");
      if (Parcelable.class.isAssignableFrom(Authentication.class) || authenticationData == null) {
        __result.set("authentication_data", (Parcelable) Parcelable.class.cast(authenticationData));
      } else if (Serializable.class.isAssignableFrom(Authentication.class)) {
        __result.set("authentication_data", (Serializable) Serializable.class.cast(authenticationData));
      } else {
        throw new UnsupportedOperationException(Authentication.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("authentication_data", null);
    }
    if (arguments.containsKey("selectedAuthentication")) {
      String selectedAuthentication = (String) arguments.get("selectedAuthentication");
      __result.set("selectedAuthentication", selectedAuthentication);
    } else {
      __result.set("selectedAuthentication", "");
    }
    // Skipped when absent; fromSavedStateHandle on the result would then throw for the missing
    // required key.
    if (arguments.containsKey("audio_only")) {
      boolean audioOnly = (boolean) arguments.get("audio_only");
      __result.set("audio_only", (boolean) audioOnly);
    }
    if (arguments.containsKey("phoneNumberVerficationRequired")) {
      boolean phoneNumberVerficationRequired = (boolean) arguments.get("phoneNumberVerficationRequired");
      __result.set("phoneNumberVerficationRequired", (boolean) phoneNumberVerficationRequired);
    } else {
      __result.set("phoneNumberVerficationRequired", false);
    }
    if (arguments.containsKey("generateOtpResponse")) {
      GenerateOtpResponse generateOtpResponse = (GenerateOtpResponse) arguments.get("generateOtpResponse");
      if (Parcelable.class.isAssignableFrom(GenerateOtpResponse.class) || generateOtpResponse == null) {
        __result.set("generateOtpResponse", (Parcelable) Parcelable.class.cast(generateOtpResponse));
      } else if (Serializable.class.isAssignableFrom(GenerateOtpResponse.class)) {
        __result.set("generateOtpResponse", (Serializable) Serializable.class.cast(generateOtpResponse));
      } else {
        throw new UnsupportedOperationException(GenerateOtpResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("generateOtpResponse", null);
    }
    // The returned handle holds at most seven entries, and exactly seven when audio_only was
    // present.
    return __result;
  }

  /**
   * For each key, compares presence before value. An instance where a key was never set is unequal
   * to one where it was set to null, even though both getters return null.
   */
  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // Requires the exact same class, so a subclass instance never compares equal.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SecureOtpVerificationFragmentArgs that = (SecureOtpVerificationFragmentArgs) object;
    if (arguments.containsKey("join_error_response") != that.arguments.containsKey("join_error_response")) {
      return false;
    }
    if (getJoinErrorResponse() != null ? !getJoinErrorResponse().equals(that.getJoinErrorResponse()) : that.getJoinErrorResponse() != null) {
      return false;
    }
    if (arguments.containsKey("join_params") != that.arguments.containsKey("join_params")) {
      return false;
    }
    if (getJoinParams() != null ? !getJoinParams().equals(that.getJoinParams()) : that.getJoinParams() != null) {
      return false;
    }
    if (arguments.containsKey("authentication_data") != that.arguments.containsKey("authentication_data")) {
      return false;
    }
    if (getAuthenticationData() != null ? !getAuthenticationData().equals(that.getAuthenticationData()) : that.getAuthenticationData() != null) {
      return false;
    }
    if (arguments.containsKey("selectedAuthentication") != that.arguments.containsKey("selectedAuthentication")) {
      return false;
    }
    if (getSelectedAuthentication() != null ? !getSelectedAuthentication().equals(that.getSelectedAuthentication()) : that.getSelectedAuthentication() != null) {
      return false;
    }
    if (arguments.containsKey("audio_only") != that.arguments.containsKey("audio_only")) {
      return false;
    }
    // Flags compare as primitives, so for these two keys presence plus value decide equality.
    if (getAudioOnly() != that.getAudioOnly()) {
      return false;
    }
    if (arguments.containsKey("phoneNumberVerficationRequired") != that.arguments.containsKey("phoneNumberVerficationRequired")) {
      return false;
    }
    if (getPhoneNumberVerficationRequired() != that.getPhoneNumberVerficationRequired()) {
      return false;
    }
    if (arguments.containsKey("generateOtpResponse") != that.arguments.containsKey("generateOtpResponse")) {
      return false;
    }
    if (getGenerateOtpResponse() != null ? !getGenerateOtpResponse().equals(that.getGenerateOtpResponse()) : that.getGenerateOtpResponse() != null) {
      return false;
    }
    // Reached only when all seven keys match in presence and value.
    return true;
  }

  /**
   * Combines the seven getter results in order with the multiply-by-31 scheme, using 0 for null
   * and 1 or 0 for the flags. Key presence, which equals also checks, is not hashed; equal
   * instances still hash alike. Example: all object values null, selectedAuthentication "" (hash
   * 0), audioOnly true and the flag false give 1, 31, 961, 29791, 923521, 28629152, 887503712,
   * then 27512615072, which wraps in int arithmetic to 1742811296.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getJoinErrorResponse() != null ? getJoinErrorResponse().hashCode() : 0);
    result = 31 * result + (getJoinParams() != null ? getJoinParams().hashCode() : 0);
    result = 31 * result + (getAuthenticationData() != null ? getAuthenticationData().hashCode() : 0);
    result = 31 * result + (getSelectedAuthentication() != null ? getSelectedAuthentication().hashCode() : 0);
    result = 31 * result + (getAudioOnly() ? 1 : 0);
    result = 31 * result + (getPhoneNumberVerficationRequired() ? 1 : 0);
    result = 31 * result + (getGenerateOtpResponse() != null ? getGenerateOtpResponse().hashCode() : 0);
    return result;
  }

  /**
   * Built from the getters, so nested objects print through their own toString and null values
   * print as "null".
   */
  @Override
  public String toString() {
    return "SecureOtpVerificationFragmentArgs{"
        + "joinErrorResponse=" + getJoinErrorResponse()
        + ", joinParams=" + getJoinParams()
        + ", authenticationData=" + getAuthenticationData()
        + ", selectedAuthentication=" + getSelectedAuthentication()
        + ", audioOnly=" + getAudioOnly()
        + ", phoneNumberVerficationRequired=" + getPhoneNumberVerficationRequired()
        + ", generateOtpResponse=" + getGenerateOtpResponse()
        + "}";
  }

  /**
   * Holds its own map, and the two constructors are the only ways to start one. One copies an
   * existing instance so some values can be changed. The other takes audioOnly alone, since it is
   * the one value with no default.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the entries, so setters here leave the original instance unchanged. The value objects
     * themselves are shared, not copied.
     */
    public Builder(SecureOtpVerificationFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Stores only audio_only. Keys not set later stay absent in the built instance, and toBundle
     * or toSavedStateHandle write their defaults.
     */
    public Builder(boolean audioOnly) {
      this.arguments.put("audio_only", audioOnly);
    }

    /**
     * Can be called more than once; each result gets its own copy of the map through the private
     * constructor.
     */
    @NonNull
    public SecureOtpVerificationFragmentArgs build() {
      SecureOtpVerificationFragmentArgs result = new SecureOtpVerificationFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setJoinErrorResponse(@Nullable JoinErrorResponse joinErrorResponse) {
      // Stores the key even for null, so the built instance counts it as present in equals.
      this.arguments.put("join_error_response", joinErrorResponse);
      return this;
    }

    @NonNull
    public Builder setJoinParams(@Nullable JoinParamsToServer joinParams) {
      this.arguments.put("join_params", joinParams);
      return this;
    }

    @NonNull
    public Builder setAuthenticationData(@Nullable Authentication authenticationData) {
      this.arguments.put("authentication_data", authenticationData);
      return this;
    }

    /**
     * The annotation is not enforced at run time, so null is rejected here explicitly, the same
     * rule fromBundle applies.
     */
    @NonNull
    public Builder setSelectedAuthentication(@NonNull String selectedAuthentication) {
      if (selectedAuthentication == null) {
        throw new IllegalArgumentException("Argument \"selectedAuthentication\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedAuthentication", selectedAuthentication);
      return this;
    }

    /**
     * Overwrites the value given to the constructor or copied from the original instance.
     */
    @NonNull
    public Builder setAudioOnly(boolean audioOnly) {
      this.arguments.put("audio_only", audioOnly);
      return this;
    }

    @NonNull
    public Builder setPhoneNumberVerficationRequired(boolean phoneNumberVerficationRequired) {
      // Setting false differs from leaving the key absent only in equals, which also compares
      // presence.
      this.arguments.put("phoneNumberVerficationRequired", phoneNumberVerficationRequired);
      return this;
    }

    @NonNull
    public Builder setGenerateOtpResponse(@Nullable GenerateOtpResponse generateOtpResponse) {
      this.arguments.put("generateOtpResponse", generateOtpResponse);
      return this;
    }

    /**
     * Builder getters read the builder's current map, so they reflect the setters called so far.
     * An object key that was never set reads as null.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public JoinErrorResponse getJoinErrorResponse() {
      return (JoinErrorResponse) arguments.get("join_error_response");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public JoinParamsToServer getJoinParams() {
      return (JoinParamsToServer) arguments.get("join_params");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Authentication getAuthenticationData() {
      return (Authentication) arguments.get("authentication_data");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getSelectedAuthentication() {
      return (String) arguments.get("selectedAuthentication");
    }

    /**
     * Returns the constructor's value until setAudioOnly is called, or the copied value when the
     * builder was made from an instance.
     */
    @SuppressWarnings("unchecked")
    public boolean getAudioOnly() {
      return (boolean) arguments.get("audio_only");
    }

    @SuppressWarnings("unchecked")
    public boolean getPhoneNumberVerficationRequired() {
      return (boolean) arguments.get("phoneNumberVerficationRequired");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public GenerateOtpResponse getGenerateOtpResponse() {
      return (GenerateOtpResponse) arguments.get("generateOtpResponse");
    }
  }
}
