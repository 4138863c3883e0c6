/*
 * Builds navigation requests for the three destinations reachable from the SSO join screen, each
 * as a NavDirections object that pairs a fixed action id with a Bundle of arguments. The only way
 * to get each action is a static factory on the outer class, because the action constructors are
 * private; the factory takes the required arguments, and chained setters add the optional ones.
 * Every action keeps its values in a raw HashMap keyed by the bundle key names, and getArguments
 * copies that map into a fresh Bundle on each call, filling absent keys with defaults. The typed
 * getters, equals, hashCode and toString all read that same map, not the bundle.
 */
package com.jalronex.vconsol.ui.auth.sso.ssojoin;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;
import com.jalronex.vconsol.ui.agenda.entity.AgendaFiles;
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData;
import com.jalronex.vconsol.ui.auth.join.entity.JoinErrorResponse;
import com.jalronex.vconsol.ui.auth.join.entity.JoinParamsToServer;
import com.jalronex.vconsol.ui.auth.join.entity.PreAuthResponse;
import com.jalronex.vconsol.ui.home.conference.entity.ActiveConference;
import com.jalronex.vconsol.ui.home.conference.entity.Conference;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds only static factories and the nested action types; its private constructor prevents
 * instances.
 */
public class SsoJoinFragmentDirections {
  private SsoJoinFragmentDirections() {
  }

  /**
   * Both flags are required, so they are stored at construction and are always present in the map;
   * the five object arguments start absent and are added through the setters.
   */
  public static ActionSsoJoinFragmentToAgendaFragment actionSsoJoinFragmentToAgendaFragment(
      boolean agendaViewOnly, boolean audioOnly) {
    return new ActionSsoJoinFragmentToAgendaFragment(agendaViewOnly, audioOnly);
  }

  /**
   * Takes no arguments because the single meeting argument is optional and is added with
   * setParams.
   */
  public static ActionSsoJoinFragmentToSfuMeetingNavGraph actionSsoJoinFragmentToSfuMeetingNavGraph(
      ) {
    return new ActionSsoJoinFragmentToSfuMeetingNavGraph();
  }

  /**
   * Only audioOnly is required; the error response, join params, phone-number flag and selected
   * authentication are added through setters.
   */
  public static ActionSsoJoinFragmentToAuthenticationFragment actionSsoJoinFragmentToAuthenticationFragment(
      boolean audioOnly) {
    return new ActionSsoJoinFragmentToAuthenticationFragment(audioOnly);
  }

  public static class ActionSsoJoinFragmentToAgendaFragment implements NavDirections {
    /**
     * Raw map from bundle key to value, holding boxed Booleans for flags and the argument objects;
     * a key stored with a null value counts as present, which matters in equals.
     */
    private final HashMap arguments = new HashMap();

    private ActionSsoJoinFragmentToAgendaFragment(boolean agendaViewOnly, boolean audioOnly) {
      this.arguments.put("agenda_view_only", agendaViewOnly);
      this.arguments.put("audio_only", audioOnly);
    }

    @NonNull
    public ActionSsoJoinFragmentToAgendaFragment setAgendaFiles(@Nullable AgendaFiles agendaFiles) {
      this.arguments.put("agenda_files", agendaFiles);
      return this;
    }

    @NonNull
    public ActionSsoJoinFragmentToAgendaFragment setJoinParams(
        @Nullable JoinParamsToServer joinParams) {
      this.arguments.put("join_params", joinParams);
      return this;
    }

    @NonNull
    public ActionSsoJoinFragmentToAgendaFragment setPreAuthResponse(
        @Nullable PreAuthResponse preAuthResponse) {
      this.arguments.put("pre_auth_response", preAuthResponse);
      return this;
    }

    @NonNull
    public ActionSsoJoinFragmentToAgendaFragment setConference(
        @Nullable Conference conference) {
      this.arguments.put("conference", conference);
      return this;
    }

    @NonNull
    public ActionSsoJoinFragmentToAgendaFragment setActiveConference(
        @Nullable ActiveConference activeConference) {
      this.arguments.put("active_conference", activeConference);
      return this;
    }

    @NonNull
    public ActionSsoJoinFragmentToAgendaFragment setAgendaViewOnly(boolean agendaViewOnly) {
      this.arguments.put("agenda_view_only", agendaViewOnly);
      return this;
    }

    @NonNull
    public ActionSsoJoinFragmentToAgendaFragment setAudioOnly(boolean audioOnly) {
      this.arguments.put("audio_only", audioOnly);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("agenda_files")) {
        AgendaFiles agendaFiles = (AgendaFiles) arguments.get("agenda_files");
        // The type test checks the declared class, not the runtime value, so every non-null value
        // takes the same branch; a null value always goes through putParcelable, which stores null
        // under the key. If the class is neither Parcelable nor Serializable, building the bundle
        // throws UnsupportedOperationException instead of silently dropping the argument.
        if (Parcelable.class.isAssignableFrom(AgendaFiles.class) || agendaFiles == null) {
          __result.putParcelable("agenda_files", (Parcelable) Parcelable.class.cast(agendaFiles));
        } else if (Serializable.class.isAssignableFrom(AgendaFiles.class)) {
          __result.putSerializable("agenda_files", (Serializable) Serializable.class.cast(agendaFiles));
        } else {
          throw new UnsupportedOperationException(AgendaFiles.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset object argument is still written, as null, so the receiving side always finds
        // the key in the bundle.
        __result.putSerializable("agenda_files", null);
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
      if (arguments.containsKey("pre_auth_response")) {
        PreAuthResponse preAuthResponse = (PreAuthResponse) arguments.get("pre_auth_response");
        if (Parcelable.class.isAssignableFrom(PreAuthResponse.class) || preAuthResponse == null) {
          __result.putParcelable("pre_auth_response", (Parcelable) Parcelable.class.cast(preAuthResponse));
        } else if (Serializable.class.isAssignableFrom(PreAuthResponse.class)) {
          __result.putSerializable("pre_auth_response", (Serializable) Serializable.class.cast(preAuthResponse));
        } else {
          throw new UnsupportedOperationException(PreAuthResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("pre_auth_response", null);
      }
      if (arguments.containsKey("conference")) {
        Conference conference = (Conference) arguments.get("conference");
        if (Parcelable.class.isAssignableFrom(Conference.class) || conference == null) {
          __result.putParcelable("conference", (Parcelable) Parcelable.class.cast(conference));
        } else if (Serializable.class.isAssignableFrom(Conference.class)) {
          __result.putSerializable("conference", (Serializable) Serializable.class.cast(conference));
        } else {
          throw new UnsupportedOperationException(Conference.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("conference", null);
      }
      if (arguments.containsKey("active_conference")) {
        ActiveConference activeConference = (ActiveConference) arguments.get("active_conference");
        if (Parcelable.class.isAssignableFrom(ActiveConference.class) || activeConference == null) {
          __result.putParcelable("active_conference", (Parcelable) Parcelable.class.cast(activeConference));
        } else if (Serializable.class.isAssignableFrom(ActiveConference.class)) {
          __result.putSerializable("active_conference", (Serializable) Serializable.class.cast(activeConference));
        } else {
          throw new UnsupportedOperationException(ActiveConference.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("active_conference", null);
      }
      // The flags have no else branch because the constructor always stores both, so both always
      // reach the bundle.
      if (arguments.containsKey("agenda_view_only")) {
        boolean agendaViewOnly = (boolean) arguments.get("agenda_view_only");
        __result.putBoolean("agenda_view_only", agendaViewOnly);
      }
      if (arguments.containsKey("audio_only")) {
        boolean audioOnly = (boolean) arguments.get("audio_only");
        __result.putBoolean("audio_only", audioOnly);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Resource id of this navigation action; it is constant for the class and is also compared
      // in equals and folded into hashCode.
      return R.id.action_ssoJoinFragment_to_agendaFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public AgendaFiles getAgendaFiles() {
      // Returns null both when the argument was never set and when it was set to null; only the
      // map's key presence, as checked in equals, tells the two apart.
      return (AgendaFiles) arguments.get("agenda_files");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public JoinParamsToServer getJoinParams() {
      return (JoinParamsToServer) arguments.get("join_params");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public PreAuthResponse getPreAuthResponse() {
      return (PreAuthResponse) arguments.get("pre_auth_response");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Conference getConference() {
      return (Conference) arguments.get("conference");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ActiveConference getActiveConference() {
      return (ActiveConference) arguments.get("active_conference");
    }

    /**
     * Unboxes the stored Boolean; the key cannot be missing because the constructor always stores
     * it.
     */
    public boolean getAgendaViewOnly() {
      return (boolean) arguments.get("agenda_view_only");
    }

    public boolean getAudioOnly() {
      return (boolean) arguments.get("audio_only");
    }

    /**
     * Two actions are equal only if each key is present in both or absent in both and the values
     * match. For example, one built with setConference(null) and one never given a conference both
     * return null from getConference, yet they are not equal because only the first contains the
     * key.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSsoJoinFragmentToAgendaFragment that = (ActionSsoJoinFragmentToAgendaFragment) object;
      if (arguments.containsKey("agenda_files") != that.arguments.containsKey("agenda_files")) {
        return false;
      }
      // Null-safe comparison that delegates to the argument class's own equals.
      if (getAgendaFiles() != null ? !getAgendaFiles().equals(that.getAgendaFiles()) : that.getAgendaFiles() != null) {
        return false;
      }
      if (arguments.containsKey("join_params") != that.arguments.containsKey("join_params")) {
        return false;
      }
      if (getJoinParams() != null ? !getJoinParams().equals(that.getJoinParams()) : that.getJoinParams() != null) {
        return false;
      }
      if (arguments.containsKey("pre_auth_response") != that.arguments.containsKey("pre_auth_response")) {
        return false;
      }
      if (getPreAuthResponse() != null ? !getPreAuthResponse().equals(that.getPreAuthResponse()) : that.getPreAuthResponse() != null) {
        return false;
      }
      if (arguments.containsKey("conference") != that.arguments.containsKey("conference")) {
        return false;
      }
      if (getConference() != null ? !getConference().equals(that.getConference()) : that.getConference() != null) {
        return false;
      }
      if (arguments.containsKey("active_conference") != that.arguments.containsKey("active_conference")) {
        return false;
      }
      if (getActiveConference() != null ? !getActiveConference().equals(that.getActiveConference()) : that.getActiveConference() != null) {
        return false;
      }
      if (arguments.containsKey("agenda_view_only") != that.arguments.containsKey("agenda_view_only")) {
        return false;
      }
      if (getAgendaViewOnly() != that.getAgendaViewOnly()) {
        return false;
      }
      if (arguments.containsKey("audio_only") != that.arguments.containsKey("audio_only")) {
        return false;
      }
      if (getAudioOnly() != that.getAudioOnly()) {
        return false;
      }
      // The action id is a constant per class, so once the class check has passed this test cannot
      // fail.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Combines the values in the same order as equals using the multiply-by-31 scheme, where
      // nulls add 0 and flags add 1 or 0. Key presence is not hashed; equal actions still get
      // equal hashes because they have equal values, while actions that differ only in key
      // presence share a hash.
      int result = 1;
      result = 31 * result + (getAgendaFiles() != null ? getAgendaFiles().hashCode() : 0);
      result = 31 * result + (getJoinParams() != null ? getJoinParams().hashCode() : 0);
      result = 31 * result + (getPreAuthResponse() != null ? getPreAuthResponse().hashCode() : 0);
      result = 31 * result + (getConference() != null ? getConference().hashCode() : 0);
      result = 31 * result + (getActiveConference() != null ? getActiveConference().hashCode() : 0);
      result = 31 * result + (getAgendaViewOnly() ? 1 : 0);
      result = 31 * result + (getAudioOnly() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints getter values, so an absent key and a stored null both appear as null.
      return "ActionSsoJoinFragmentToAgendaFragment(actionId=" + getActionId() + "){"
          + "agendaFiles=" + getAgendaFiles()
          + ", joinParams=" + getJoinParams()
          + ", preAuthResponse=" + getPreAuthResponse()
          + ", conference=" + getConference()
          + ", activeConference=" + getActiveConference()
          + ", agendaViewOnly=" + getAgendaViewOnly()
          + ", audioOnly=" + getAudioOnly()
          + "}";
    }
  }

  /**
   * Action to the meeting navigation graph, carrying one optional argument.
   */
  public static class ActionSsoJoinFragmentToSfuMeetingNavGraph implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Needs no arguments; the params key stays absent until setParams is called.
     */
    private ActionSsoJoinFragmentToSfuMeetingNavGraph() {
    }

    @NonNull
    public ActionSsoJoinFragmentToSfuMeetingNavGraph setParams(
        @Nullable ConferanceData params) {
      this.arguments.put("params", params);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Same rule as the other actions: an absent params or a null params both end up as a null
      // under the key, and a class that is neither Parcelable nor Serializable makes this call
      // throw.
      if (arguments.containsKey("params")) {
        ConferanceData params = (ConferanceData) arguments.get("params");
        if (Parcelable.class.isAssignableFrom(ConferanceData.class) || params == null) {
          __result.putParcelable("params", (Parcelable) Parcelable.class.cast(params));
        } else if (Serializable.class.isAssignableFrom(ConferanceData.class)) {
          __result.putSerializable("params", (Serializable) Serializable.class.cast(params));
        } else {
          throw new UnsupportedOperationException(ConferanceData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("params", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_ssoJoinFragment_to_sfu_meeting_nav_graph;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ConferanceData getParams() {
      return (ConferanceData) arguments.get("params");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSsoJoinFragmentToSfuMeetingNavGraph that = (ActionSsoJoinFragmentToSfuMeetingNavGraph) object;
      // As in the other actions, a params stored as null and a params never set compare unequal.
      if (arguments.containsKey("params") != that.arguments.containsKey("params")) {
        return false;
      }
      if (getParams() != null ? !getParams().equals(that.getParams()) : that.getParams() != null) {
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
      result = 31 * result + (getParams() != null ? getParams().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSsoJoinFragmentToSfuMeetingNavGraph(actionId=" + getActionId() + "){"
          + "params=" + getParams()
          + "}";
    }
  }

  /**
   * Action to the authentication screen; unlike the other actions, two of its arguments fall back
   * to defaults in the bundle when unset.
   */
  public static class ActionSsoJoinFragmentToAuthenticationFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionSsoJoinFragmentToAuthenticationFragment(boolean audioOnly) {
      this.arguments.put("audio_only", audioOnly);
    }

    @NonNull
    public ActionSsoJoinFragmentToAuthenticationFragment setJoinErrorResponse(
        @Nullable JoinErrorResponse joinErrorResponse) {
      this.arguments.put("join_error_response", joinErrorResponse);
      return this;
    }

    @NonNull
    public ActionSsoJoinFragmentToAuthenticationFragment setJoinParams(
        @Nullable JoinParamsToServer joinParams) {
      this.arguments.put("join_params", joinParams);
      return this;
    }

    @NonNull
    public ActionSsoJoinFragmentToAuthenticationFragment setAudioOnly(boolean audioOnly) {
      this.arguments.put("audio_only", audioOnly);
      return this;
    }

    @NonNull
    public ActionSsoJoinFragmentToAuthenticationFragment setPhoneNumberFieldRequired(
        boolean phoneNumberFieldRequired) {
      // This key is camelCase, unlike the snake_case keys beside it; the receiving side must read
      // this exact name from the bundle.
      this.arguments.put("phoneNumberFieldRequired", phoneNumberFieldRequired);
      return this;
    }

    @NonNull
    public ActionSsoJoinFragmentToAuthenticationFragment setSelectedAuthentication(
        @NonNull String selectedAuthentication) {
      // Enforces the non-null contract at run time by throwing IllegalArgumentException, so the
      // key is either absent or holds a non-null string.
      if (selectedAuthentication == null) {
        throw new IllegalArgumentException("Argument \"selectedAuthentication\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedAuthentication", selectedAuthentication);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("join_error_response")) {
        JoinErrorResponse joinErrorResponse = (JoinErrorResponse) arguments.get("join_error_response");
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
      // Always present because the constructor stores it, so this flag always reaches the bundle.
      if (arguments.containsKey("audio_only")) {
        boolean audioOnly = (boolean) arguments.get("audio_only");
        __result.putBoolean("audio_only", audioOnly);
      }
      if (arguments.containsKey("phoneNumberFieldRequired")) {
        boolean phoneNumberFieldRequired = (boolean) arguments.get("phoneNumberFieldRequired");
        __result.putBoolean("phoneNumberFieldRequired", phoneNumberFieldRequired);
      } else {
        // An unset phone-number flag is sent as false, which matches what
        // getPhoneNumberFieldRequired returns for a missing key.
        __result.putBoolean("phoneNumberFieldRequired", false);
      }
      if (arguments.containsKey("selectedAuthentication")) {
        String selectedAuthentication = (String) arguments.get("selectedAuthentication");
        __result.putString("selectedAuthentication", selectedAuthentication);
      } else {
        // An unset selection is sent as an empty string, so the bundle always holds a non-null
        // string under this key.
        __result.putString("selectedAuthentication", "");
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_ssoJoinFragment_to_authenticationFragment;
    }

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

    public boolean getAudioOnly() {
      return (boolean) arguments.get("audio_only");
    }

    public boolean getPhoneNumberFieldRequired() {
      // Boolean.TRUE.equals treats a missing key as false, so, unlike getAudioOnly, this getter
      // works without a prior set.
      return Boolean.TRUE.equals(arguments.get("phoneNumberFieldRequired"));
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getSelectedAuthentication() {
      // Reads the map, not the bundle, so the empty-string fallback applied in getArguments is not
      // seen here.
      return (String) arguments.get("selectedAuthentication");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSsoJoinFragmentToAuthenticationFragment that = (ActionSsoJoinFragmentToAuthenticationFragment) object;
      // Key presence is compared before value for each argument. For example, an action built
      // without setPhoneNumberFieldRequired differs from one given false, although both getters
      // return false and both bundles hold false.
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
      if (getSelectedAuthentication() != null ? !getSelectedAuthentication().equals(that.getSelectedAuthentication()) : that.getSelectedAuthentication() != null) {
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
      // Same scheme as the agenda action: values only, in equals order, with nulls as 0 and flags
      // as 1 or 0.
      result = 31 * result + (getJoinErrorResponse() != null ? getJoinErrorResponse().hashCode() : 0);
      result = 31 * result + (getJoinParams() != null ? getJoinParams().hashCode() : 0);
      result = 31 * result + (getAudioOnly() ? 1 : 0);
      result = 31 * result + (getPhoneNumberFieldRequired() ? 1 : 0);
      result = 31 * result + (getSelectedAuthentication() != null ? getSelectedAuthentication().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSsoJoinFragmentToAuthenticationFragment(actionId=" + getActionId() + "){"
          + "joinErrorResponse=" + getJoinErrorResponse()
          + ", joinParams=" + getJoinParams()
          + ", audioOnly=" + getAudioOnly()
          + ", phoneNumberFieldRequired=" + getPhoneNumberFieldRequired()
          + ", selectedAuthentication=" + getSelectedAuthentication()
          + "}";
    }
  }
}
