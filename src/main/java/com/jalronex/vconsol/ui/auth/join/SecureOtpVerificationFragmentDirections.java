/*
 * Builds the two navigation actions that leave the OTP verification screen: one goes to the SFU
 * meeting graph and one to the agenda screen. Each static factory returns an action object that
 * keeps its arguments in a private map, and chained setters fill that map. The navigation library
 * then calls getActionId to find the destination and getArguments to get a Bundle. The agenda
 * action is always created with its two boolean flags, while every object argument is optional and
 * reaches the Bundle as null when it was never set. equals, hashCode and toString all read the
 * same map, so they agree with what getArguments would produce.
 */
package com.jalronex.vconsol.ui.auth.join;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;
import com.jalronex.vconsol.ui.agenda.entity.AgendaFiles;
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData;
import com.jalronex.vconsol.ui.auth.join.entity.JoinParamsToServer;
import com.jalronex.vconsol.ui.auth.join.entity.PreAuthResponse;
import com.jalronex.vconsol.ui.home.conference.entity.ActiveConference;
import com.jalronex.vconsol.ui.home.conference.entity.Conference;

import java.io.Serializable;
import java.util.HashMap;

public class SecureOtpVerificationFragmentDirections {
  /**
   * Private, so the class serves only as a holder for the static factories.
   */
  private SecureOtpVerificationFragmentDirections() {
  }

  /**
   * Returns an action with no params entry; call setParams before navigating to pass conference
   * data, otherwise the Bundle carries params as null.
   */
  @NonNull
  public static ActionSecureOtpVerificationFragmentToSfuMeetingNavGraph actionSecureOtpVerificationFragmentToSfuMeetingNavGraph(
      ) {
    return new ActionSecureOtpVerificationFragmentToSfuMeetingNavGraph();
  }

  /**
   * Both flags are required here because the agenda action stores them at construction, which
   * keeps the flag getters from ever unboxing a missing value.
   */
  @NonNull
  public static ActionSecureOtpVerificationFragmentToAgendaFragment actionSecureOtpVerificationFragmentToAgendaFragment(
      boolean agendaViewOnly, boolean audioOnly) {
    return new ActionSecureOtpVerificationFragmentToAgendaFragment(agendaViewOnly, audioOnly);
  }

  /**
   * Action toward the SFU meeting graph; its single optional argument is conference data stored
   * under the key params.
   */
  public static class ActionSecureOtpVerificationFragmentToSfuMeetingNavGraph implements NavDirections {
    /**
     * Raw map from argument key to value; a key is present only after its setter ran, and equals
     * uses that presence to tell an unset argument from one explicitly set to null.
     */
    private final HashMap arguments = new HashMap();

    private ActionSecureOtpVerificationFragmentToSfuMeetingNavGraph() {
    }

    /**
     * Returns this so calls can be chained; passing null still records the key, so the action then
     * counts as having params set.
     */
    @NonNull
    public ActionSecureOtpVerificationFragmentToSfuMeetingNavGraph setParams(
        @Nullable ConferanceData params) {
      this.arguments.put("params", params);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A fresh Bundle is built on every call, so later setter calls do not change Bundles that
      // were already handed out.
      Bundle __result = new Bundle();
      if (arguments.containsKey("params")) {
        ConferanceData params = (ConferanceData) arguments.get("params");
        // The entry type is chosen from the declared class, not the runtime value; a null value
        // takes the Parcelable branch so it never needs the class check.
        if (Parcelable.class.isAssignableFrom(ConferanceData.class) || params == null) {
          __result.putParcelable("params", (Parcelable) Parcelable.class.cast(params));
        } else if (Serializable.class.isAssignableFrom(ConferanceData.class)) {
          __result.putSerializable("params", (Serializable) Serializable.class.cast(params));
        } else {
          // Reached only when the declared class is neither Parcelable nor Serializable, since
          // such a value cannot be put into the Bundle.
          throw new UnsupportedOperationException(ConferanceData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset argument is still written as a null entry, so the receiving screen always finds
        // the key.
        __result.putSerializable("params", null);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Resource id of this action in the navigation graph; the controller resolves the
      // destination from it.
      return R.id.action_secureOtpVerificationFragment_to_sfu_meeting_nav_graph;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ConferanceData getParams() {
      // Returns null both when params was never set and when it was set to null; only the map's
      // key presence tells these apart, as equals does.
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
      ActionSecureOtpVerificationFragmentToSfuMeetingNavGraph that = (ActionSecureOtpVerificationFragmentToSfuMeetingNavGraph) object;
      // Presence is compared before value, so an action with params set to null is not equal to
      // one where params was never set.
      if (arguments.containsKey("params") != that.arguments.containsKey("params")) {
        return false;
      }
      // Null-aware comparison: two nulls match, and null against a non-null value fails.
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
      // Mixes values with the factor 31; with null params the result is 31 * 31 + actionId, i.e.
      // 961 plus the id. Key presence is not hashed, which stays consistent with equals because
      // equal actions always have equal values.
      int result = 1;
      result = 31 * result + (getParams() != null ? getParams().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Shows params as null whether it was unset or set to null.
      return "ActionSecureOtpVerificationFragmentToSfuMeetingNavGraph(actionId=" + getActionId() + "){"
          + "params=" + getParams()
          + "}";
    }
  }

  /**
   * Action toward the agenda screen, carrying five optional object arguments and two boolean
   * flags.
   */
  public static class ActionSecureOtpVerificationFragmentToAgendaFragment implements NavDirections {
    /**
     * The two flag keys are filled by the constructor and never removed, so they are always
     * present; each object key appears only after its setter runs.
     */
    private final HashMap arguments = new HashMap();

    private ActionSecureOtpVerificationFragmentToAgendaFragment(boolean agendaViewOnly,
        boolean audioOnly) {
      // The booleans are boxed into the raw map, and the getters unbox them again.
      this.arguments.put("agenda_view_only", agendaViewOnly);
      this.arguments.put("audio_only", audioOnly);
    }

    @NonNull
    public ActionSecureOtpVerificationFragmentToAgendaFragment setAgendaFiles(
        @Nullable AgendaFiles agendaFiles) {
      // Like every setter in this class, it overwrites any earlier value for its key and returns
      // this for chaining; null still marks the key as set.
      this.arguments.put("agenda_files", agendaFiles);
      return this;
    }

    @NonNull
    public ActionSecureOtpVerificationFragmentToAgendaFragment setJoinParams(
        @Nullable JoinParamsToServer joinParams) {
      this.arguments.put("join_params", joinParams);
      return this;
    }

    @NonNull
    public ActionSecureOtpVerificationFragmentToAgendaFragment setPreAuthResponse(
        @Nullable PreAuthResponse preAuthResponse) {
      this.arguments.put("pre_auth_response", preAuthResponse);
      return this;
    }

    @NonNull
    public ActionSecureOtpVerificationFragmentToAgendaFragment setConference(
        @Nullable Conference conference) {
      this.arguments.put("conference", conference);
      return this;
    }

    @NonNull
    public ActionSecureOtpVerificationFragmentToAgendaFragment setActiveConference(
        @Nullable ActiveConference activeConference) {
      this.arguments.put("active_conference", activeConference);
      return this;
    }

    @NonNull
    public ActionSecureOtpVerificationFragmentToAgendaFragment setAgendaViewOnly(
        boolean agendaViewOnly) {
      // Replaces the flag value given to the factory; the key was already present.
      this.arguments.put("agenda_view_only", agendaViewOnly);
      return this;
    }

    @NonNull
    public ActionSecureOtpVerificationFragmentToAgendaFragment setAudioOnly(boolean audioOnly) {
      this.arguments.put("audio_only", audioOnly);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Each object argument is written the same way: Parcelable or Serializable according to its
      // declared class, a null entry when set to null, and a null entry when never set.
      Bundle __result = new Bundle();
      if (arguments.containsKey("agenda_files")) {
        AgendaFiles agendaFiles = (AgendaFiles) arguments.get("agenda_files");
        if (Parcelable.class.isAssignableFrom(AgendaFiles.class) || agendaFiles == null) {
          __result.putParcelable("agenda_files", (Parcelable) Parcelable.class.cast(agendaFiles));
        } else if (Serializable.class.isAssignableFrom(AgendaFiles.class)) {
          __result.putSerializable("agenda_files", (Serializable) Serializable.class.cast(agendaFiles));
        } else {
          throw new UnsupportedOperationException(AgendaFiles.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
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
      // These presence checks always pass because the constructor stored both flags; the flags go
      // in with putBoolean rather than as objects.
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
    @IdRes
    public int getActionId() {
      // Resource id of this action in the navigation graph.
      return R.id.action_secureOtpVerificationFragment_to_agendaFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public AgendaFiles getAgendaFiles() {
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

    @SuppressWarnings("unchecked")
    public boolean getAgendaViewOnly() {
      // Unboxes the stored Boolean; the constructor always stored a primitive value here, so the
      // cast never receives null.
      return (boolean) arguments.get("agenda_view_only");
    }

    @SuppressWarnings("unchecked")
    public boolean getAudioOnly() {
      return (boolean) arguments.get("audio_only");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSecureOtpVerificationFragmentToAgendaFragment that = (ActionSecureOtpVerificationFragmentToAgendaFragment) object;
      // Every argument is checked first for key presence and then for value, in the same order
      // that getArguments writes them.
      if (arguments.containsKey("agenda_files") != that.arguments.containsKey("agenda_files")) {
        return false;
      }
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
      // Flags are compared as primitives after unboxing.
      if (getAgendaViewOnly() != that.getAgendaViewOnly()) {
        return false;
      }
      if (arguments.containsKey("audio_only") != that.arguments.containsKey("audio_only")) {
        return false;
      }
      if (getAudioOnly() != that.getAudioOnly()) {
        return false;
      }
      // The action id is a constant, so for two instances of this class this check never differs.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: with every object argument null and both flags false, the running value reaches
      // 31^7, which wraps in int arithmetic to 1742810335. The final multiply then gives
      // -1807454463, to which the action id is added; int overflow simply wraps here.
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
      // Object arguments print as null whether unset or set to null, while the flags always print
      // true or false.
      return "ActionSecureOtpVerificationFragmentToAgendaFragment(actionId=" + getActionId() + "){"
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
}
