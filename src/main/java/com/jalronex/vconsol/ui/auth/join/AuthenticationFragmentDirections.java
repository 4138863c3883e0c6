/*
 * Builds the navigation request that carries the authentication screen's state to the secure OTP
 * verification destination. A caller gets an action object from the static factory, which fixes
 * the required audio-only flag, then chains setters that store optional values in one untyped map.
 * Navigation later calls getArguments to copy that map into a Bundle, filling defaults for keys
 * never set, and calls getActionId to pick the destination. The getters, equals, hashCode and
 * toString read the same map, so they see what was set rather than the Bundle defaults.
 */
package com.jalronex.vconsol.ui.auth.join;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;
import com.jalronex.vconsol.ui.auth.join.entity.Authentication;
import com.jalronex.vconsol.ui.auth.join.entity.GenerateOtpResponse;
import com.jalronex.vconsol.ui.auth.join.entity.JoinErrorResponse;
import com.jalronex.vconsol.ui.auth.join.entity.JoinParamsToServer;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds only static factory methods; the private constructor keeps it from being instantiated.
 */
public class AuthenticationFragmentDirections {
  private AuthenticationFragmentDirections() {
  }

  /**
   * Entry point for the single action here; audio_only is the one argument without a default, so
   * it is required up front, and the other values are added through the returned object's setters.
   */
  public static ActionAuthenticationFragmentToSecureOtpVerificationFragment actionAuthenticationFragmentToSecureOtpVerificationFragment(
      boolean audio_only) {
    return new ActionAuthenticationFragmentToSecureOtpVerificationFragment(audio_only);
  }

  /**
   * Each instance is a mutable builder: setters return this so calls can be chained, and a later
   * call for the same key overwrites the earlier value.
   */
  public static class ActionAuthenticationFragmentToSecureOtpVerificationFragment implements NavDirections {
    /**
     * Raw map keyed by argument name; a key is present only once its setter has run (audio_only
     * from construction), and that presence is what getArguments and equals test. Key strings are
     * repeated across several methods, so renaming one means changing every occurrence or the
     * Bundle, the getters and equals will disagree.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from the factory; storing audio_only here means that key is
     * present in every instance, which getAudioOnly relies on when it unboxes without a null
     * check.
     */
    private ActionAuthenticationFragmentToSecureOtpVerificationFragment(boolean audio_only) {
      this.arguments.put("audio_only", audio_only);
    }

    /**
     * Null is accepted and stored, which makes the key present; getArguments then writes an
     * explicit null entry for it.
     */
    public ActionAuthenticationFragmentToSecureOtpVerificationFragment setJoinErrorResponse(
        JoinErrorResponse joinErrorResponse) {
      this.arguments.put("join_error_response", joinErrorResponse);
      return this;
    }

    public ActionAuthenticationFragmentToSecureOtpVerificationFragment setJoinParams(
        JoinParamsToServer joinParams) {
      this.arguments.put("join_params", joinParams);
      return this;
    }

    public ActionAuthenticationFragmentToSecureOtpVerificationFragment setAuthenticationData(
        Authentication authenticationData) {
      this.arguments.put("authentication_data", authenticationData);
      return this;
    }

    /**
     * The only setter that rejects null, failing at call time with IllegalArgumentException rather
     * than when the Bundle is built.
     */
    public ActionAuthenticationFragmentToSecureOtpVerificationFragment setSelectedAuthentication(
        String selectedAuthentication) {
      if (selectedAuthentication == null) {
        throw new IllegalArgumentException("Argument \"selectedAuthentication\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedAuthentication", selectedAuthentication);
      return this;
    }

    /**
     * Replaces the value given to the factory; the key stays present either way.
     */
    public ActionAuthenticationFragmentToSecureOtpVerificationFragment setAudioOnly(
        boolean audio_only) {
      this.arguments.put("audio_only", audio_only);
      return this;
    }

    public ActionAuthenticationFragmentToSecureOtpVerificationFragment setPhoneNumberVerficationRequired(
        boolean phoneNumberVerficationRequired) {
      this.arguments.put("phoneNumberVerficationRequired", phoneNumberVerficationRequired);
      return this;
    }

    public ActionAuthenticationFragmentToSecureOtpVerificationFragment setGenerateOtpResponse(
        GenerateOtpResponse generateOtpResponse) {
      this.arguments.put("generateOtpResponse", generateOtpResponse);
      return this;
    }

    /**
     * Writes every argument into a fresh Bundle on each call. Object values are sorted by their
     * declared class: a Parcelable class, or any null value, goes through putParcelable, a
     * Serializable class through putSerializable, and any other class throws
     * UnsupportedOperationException here rather than in the setter. Unset object keys still get an
     * explicit null entry, so the receiving side always finds every key.
     */
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("join_error_response")) {
        JoinErrorResponse joinErrorResponse = (JoinErrorResponse) arguments.get("join_error_response");
        // The class test comes before the null test, so a null of any class takes the Parcelable
        // branch; Parcelable.class.cast returns null for null without throwing.
        if (Parcelable.class.isAssignableFrom(JoinErrorResponse.class) || joinErrorResponse == null) {
          __result.putParcelable("join_error_response", (Parcelable) Parcelable.class.cast(joinErrorResponse));
        } else if (Serializable.class.isAssignableFrom(JoinErrorResponse.class)) {
          __result.putSerializable("join_error_response", (Serializable) Serializable.class.cast(joinErrorResponse));
        } else {
          throw new UnsupportedOperationException(JoinErrorResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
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
      // A value stored by setSelectedAuthentication is never null, so the empty-string default
      // below appears only when that setter was never called.
      if (arguments.containsKey("selectedAuthentication")) {
        String selectedAuthentication = (String) arguments.get("selectedAuthentication");
        __result.putString("selectedAuthentication", selectedAuthentication);
      } else {
        __result.putString("selectedAuthentication", "");
      }
      // There is no default branch because the constructor always stores audio_only, so this key
      // is always copied.
      if (arguments.containsKey("audio_only")) {
        boolean audio_only = (boolean) arguments.get("audio_only");
        __result.putBoolean("audio_only", audio_only);
      }
      // An unset flag is written as false, matching what getPhoneNumberVerficationRequired
      // returns.
      if (arguments.containsKey("phoneNumberVerficationRequired")) {
        boolean phoneNumberVerficationRequired = (boolean) arguments.get("phoneNumberVerficationRequired");
        __result.putBoolean("phoneNumberVerficationRequired", phoneNumberVerficationRequired);
      } else {
        __result.putBoolean("phoneNumberVerficationRequired", false);
      }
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
     * Resource id of the navigation action; equals and hashCode include it, though every instance
     * of this class returns the same id.
     */
    @Override
    public int getActionId() {
      return R.id.action_authenticationFragment_to_secureOtpVerificationFragment;
    }

    /**
     * Returns the stored value, or null when unset, not the default that getArguments would write.
     */
    @SuppressWarnings("unchecked")
    public JoinErrorResponse getJoinErrorResponse() {
      return (JoinErrorResponse) arguments.get("join_error_response");
    }

    @SuppressWarnings("unchecked")
    public JoinParamsToServer getJoinParams() {
      return (JoinParamsToServer) arguments.get("join_params");
    }

    @SuppressWarnings("unchecked")
    public Authentication getAuthenticationData() {
      return (Authentication) arguments.get("authentication_data");
    }

    @SuppressWarnings("unchecked")
    public String getSelectedAuthentication() {
      return (String) arguments.get("selectedAuthentication");
    }

    /**
     * Unboxes the stored Boolean directly; this works only because construction always stores the
     * key.
     */
    @SuppressWarnings("unchecked")
    public boolean getAudioOnly() {
      return (boolean) arguments.get("audio_only");
    }

    /**
     * Comparing against Boolean.TRUE makes an unset key read as false instead of failing on
     * unboxing.
     */
    @SuppressWarnings("unchecked")
    public boolean getPhoneNumberVerficationRequired() {
      return Boolean.TRUE.equals(arguments.get("phoneNumberVerficationRequired"));
    }

    @SuppressWarnings("unchecked")
    public GenerateOtpResponse getGenerateOtpResponse() {
      return (GenerateOtpResponse) arguments.get("generateOtpResponse");
    }

    /**
     * Two actions are equal only when each key is present in both or absent in both and the
     * present values match, so an object argument set explicitly to null differs from one never
     * set, even though both produce the same null Bundle entry.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAuthenticationFragmentToSecureOtpVerificationFragment that = (ActionAuthenticationFragmentToSecureOtpVerificationFragment) object;
      if (arguments.containsKey("join_error_response") != that.arguments.containsKey("join_error_response")) {
        return false;
      }
      // Null-aware comparison: passes when both are null or when the first equals the second.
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
      // Both sides always hold audio_only, so the presence check above never differs and only the
      // values decide.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Folds the getter values in a fixed order with the multiplier 31, starting from 1. Unset and
     * explicitly null arguments both contribute 0, so they hash alike while equals separates them,
     * which still gives equal objects equal hashes.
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
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Values are shown as the getters return them, so an unset object argument prints as null rather than
     * its bundle default.
     */
    @Override
    public String toString() {
      StringBuilder result = new StringBuilder();
      result.append("ActionAuthenticationFragmentToSecureOtpVerificationFragment(actionId=").append(getActionId()).append(")");
      result.append("{");
      result.append("joinErrorResponse=").append(getJoinErrorResponse());
      result.append(", ");
      result.append("joinParams=").append(getJoinParams());
      result.append(", ");
      result.append("authenticationData=").append(getAuthenticationData());
      result.append(", ");
      result.append("selectedAuthentication=").append(getSelectedAuthentication());
      result.append(", ");
      result.append("audioOnly=").append(getAudioOnly());
      result.append(", ");
      result.append("phoneNumberVerficationRequired=").append(getPhoneNumberVerficationRequired());
      result.append(", ");
      result.append("generateOtpResponse=").append(getGenerateOtpResponse());
      result.append("}");
      return result.toString();
    }
  }
}
