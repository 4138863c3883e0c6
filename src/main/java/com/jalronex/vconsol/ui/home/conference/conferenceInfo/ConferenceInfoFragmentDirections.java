/*
 * Builds the navigation actions that lead away from the conference info screen, each pairing a
 * fixed action id from R.id with the arguments its destination needs. Static factory methods
 * return either an ActionOnlyNavDirections for the three routes that carry no arguments, or one of
 * four nested action classes. Each nested class keeps its arguments in a private HashMap keyed by
 * the destination's argument names, and callers can change them through chained setters. The map
 * is turned into a Bundle only when getArguments is called. Getters, equals, hashCode and toString
 * all read that same map, so two actions with the same id and equal stored values compare equal.
 */
package com.jalronex.vconsol.ui.home.conference.conferenceInfo;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;
import com.jalronex.vconsol.ui.agenda.entity.AgendaFiles;
import com.jalronex.vconsol.ui.auth.join.entity.JoinParamsToServer;
import com.jalronex.vconsol.ui.auth.join.entity.PreAuthResponse;
import com.jalronex.vconsol.ui.home.conference.entity.ActiveConference;
import com.jalronex.vconsol.ui.home.conference.entity.Conference;
import com.jalronex.vconsol.ui.home.conference.entity.InvitedParticipants;

import java.io.Serializable;
import java.util.HashMap;

public class ConferenceInfoFragmentDirections {
  /**
   * Private constructor, so the class is used only through its static factory methods and is never
   * instantiated.
   */
  private ConferenceInfoFragmentDirections() {
  }

  /**
   * The conference may be null here: this action checks nothing, and getArguments then stores a
   * null parcelable under "conference".
   */
  public static ActionConferenceInfoFragmentToConferenceShareInfo actionConferenceInfoFragmentToConferenceShareInfo(
      Conference conference) {
    return new ActionConferenceInfoFragmentToConferenceShareInfo(conference);
  }

  /**
   * Fails at once with IllegalArgumentException when conference is null, because the nested
   * constructor rejects it before anything is stored.
   */
  public static ActionConferenceInfoFragmentToRescheduleFragment actionConferenceInfoFragmentToRescheduleFragment(
      Conference conference) {
    return new ActionConferenceInfoFragmentToRescheduleFragment(conference);
  }

  /**
   * Carries only the action id; the destination receives no arguments from this action.
   */
  public static NavDirections actionConferenceInfoFragmentToInvitedParticipantsFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_conferenceInfoFragment_to_invitedParticipantsFragment) ;
  }

  public static NavDirections actionConferenceInfoFragmentToInvitedParticipantsDialog(
      ) {
    return new ActionOnlyNavDirections(R.id.action_conferenceInfoFragment_to_invitedParticipantsDialog) ;
  }

  public static NavDirections actionConferenceInfoFragmentToJoinDirectFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_conferenceInfoFragment_to_JoinDirectFragment) ;
  }

  /**
   * Only agendaViewOnly is set here. The other five agenda arguments stay unset until their
   * setters are called, and getArguments then writes each of them as null.
   */
  public static ActionConferenceInfoFragmentToAgendaDialog actionConferenceInfoFragmentToAgendaDialog(
      boolean agendaViewOnly) {
    return new ActionConferenceInfoFragmentToAgendaDialog(agendaViewOnly);
  }

  /**
   * Both values are stored exactly as given, null included; neither is checked.
   */
  public static ActionConferenceInfoFragmentToAddInviteesFragment actionConferenceInfoFragmentToAddInviteesFragment(
      InvitedParticipants invitedParticipants, String conferenceId) {
    return new ActionConferenceInfoFragmentToAddInviteesFragment(invitedParticipants, conferenceId);
  }

  public static class ActionConferenceInfoFragmentToConferenceShareInfo implements NavDirections {
    /**
     * Untyped map from argument name to value. Whether a key is present matters as well as its
     * value, because getArguments and equals both test containsKey.
     */
    private final HashMap arguments = new HashMap();

    private ActionConferenceInfoFragmentToConferenceShareInfo(Conference conference) {
      arguments.put("conference", conference);
    }

    /**
     * Replaces the stored conference and returns this, so calls can be chained before the action
     * is handed to navigation.
     */
    public ActionConferenceInfoFragmentToConferenceShareInfo setConference(
        Conference conference) {
      arguments.put("conference", conference);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("conference")) {
        Conference conference = (Conference) arguments.get("conference");
        // A null value takes the parcelable branch whatever Conference implements, so null never
        // reaches the exception below. A non-null value goes to putParcelable when Conference is
        // Parcelable, otherwise to putSerializable when it is Serializable.
        if (Parcelable.class.isAssignableFrom(Conference.class) || conference == null) {
          __result.putParcelable("conference", Parcelable.class.cast(conference));
        } else if (Serializable.class.isAssignableFrom(Conference.class)) {
          __result.putSerializable("conference", Serializable.class.cast(conference));
        } else {
          // Thrown when the bundle is built, not when the action is built, so a Conference type
          // that is neither Parcelable nor Serializable fails only once the arguments are read.
          throw new UnsupportedOperationException(Conference.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_conferenceInfoFragment_to_conferenceShareInfo;
    }

    @SuppressWarnings("unchecked")
    public Conference getConference() {
      return (Conference) arguments.get("conference");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionConferenceInfoFragmentToConferenceShareInfo that = (ActionConferenceInfoFragmentToConferenceShareInfo) object;
      // Presence is compared before value, so an action holding an explicit null differs from one
      // lacking the key. The constructor always sets "conference", so in practice both sides
      // contain it.
      if (arguments.containsKey("conference") != that.arguments.containsKey("conference")) {
        return false;
      }
      if (getConference() != null ? !getConference().equals(that.getConference()) : that.getConference() != null) {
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
      // With a null conference the hash is 31*(31*1+0)+actionId = 961+actionId. A non-null
      // conference adds 31 times its own hashCode.
      result = 31 * result + (getConference() != null ? getConference().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Uses Conference's own toString, and prints "null" when no conference is held.
      return "ActionConferenceInfoFragmentToConferenceShareInfo(actionId=" + getActionId() + "){"
          + "conference=" + getConference()
          + "}";
    }
  }

  /**
   * Same shape as the share-info action, but conference is required here. Both the constructor and
   * setConference reject null, so getConference never returns null and the null branch in
   * getArguments is never taken.
   */
  public static class ActionConferenceInfoFragmentToRescheduleFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionConferenceInfoFragmentToRescheduleFragment(Conference conference) {
      if (conference == null) {
        throw new IllegalArgumentException("Argument \"conference\" is marked as non-null but was passed a null value.");
      }
      arguments.put("conference", conference);
    }

    public ActionConferenceInfoFragmentToRescheduleFragment setConference(
        Conference conference) {
      // Repeats the constructor's check, so null cannot get in later through the setter either.
      if (conference == null) {
        throw new IllegalArgumentException("Argument \"conference\" is marked as non-null but was passed a null value.");
      }
      arguments.put("conference", conference);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("conference")) {
        Conference conference = (Conference) arguments.get("conference");
        // Because conference is never null here, the choice rests only on whether Conference is
        // Parcelable or Serializable.
        if (Parcelable.class.isAssignableFrom(Conference.class) || conference == null) {
          __result.putParcelable("conference", Parcelable.class.cast(conference));
        } else if (Serializable.class.isAssignableFrom(Conference.class)) {
          __result.putSerializable("conference", Serializable.class.cast(conference));
        } else {
          throw new UnsupportedOperationException(Conference.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_conferenceInfoFragment_to_rescheduleFragment;
    }

    @SuppressWarnings("unchecked")
    public Conference getConference() {
      return (Conference) arguments.get("conference");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionConferenceInfoFragmentToRescheduleFragment that = (ActionConferenceInfoFragmentToRescheduleFragment) object;
      if (arguments.containsKey("conference") != that.arguments.containsKey("conference")) {
        return false;
      }
      if (getConference() != null ? !getConference().equals(that.getConference()) : that.getConference() != null) {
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
      result = 31 * result + (getConference() != null ? getConference().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionConferenceInfoFragmentToRescheduleFragment(actionId=" + getActionId() + "){"
          + "conference=" + getConference()
          + "}";
    }
  }

  /**
   * Action to the agenda dialog. It carries one required flag and five optional object arguments,
   * any of which may be set through the chained setters before navigating.
   */
  public static class ActionConferenceInfoFragmentToAgendaDialog implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * The constructor always sets agenda_view_only, so getAgendaViewOnly, which unboxes the stored
     * Boolean, always finds a value.
     */
    private ActionConferenceInfoFragmentToAgendaDialog(boolean agendaViewOnly) {
      arguments.put("agenda_view_only", agendaViewOnly);
    }

    /**
     * Each setter here accepts null and returns this. After a setter has run its key counts as
     * present in equals, even when the value set was null.
     */
    public ActionConferenceInfoFragmentToAgendaDialog setAgendaFiles(
        AgendaFiles agendaFiles) {
      arguments.put("agenda_files", agendaFiles);
      return this;
    }

    public ActionConferenceInfoFragmentToAgendaDialog setJoinParams(
        JoinParamsToServer joinParams) {
      arguments.put("join_params", joinParams);
      return this;
    }

    public ActionConferenceInfoFragmentToAgendaDialog setPreAuthResponse(
        PreAuthResponse preAuthResponse) {
      arguments.put("pre_auth_response", preAuthResponse);
      return this;
    }

    public ActionConferenceInfoFragmentToAgendaDialog setConference(
        Conference conference) {
      arguments.put("conference", conference);
      return this;
    }

    public ActionConferenceInfoFragmentToAgendaDialog setActiveConference(
        ActiveConference activeConference) {
      arguments.put("active_conference", activeConference);
      return this;
    }

    public ActionConferenceInfoFragmentToAgendaDialog setAgendaViewOnly(boolean agendaViewOnly) {
      arguments.put("agenda_view_only", agendaViewOnly);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Unlike the other actions, an unset optional key here is still written to the Bundle, as a
      // null Serializable. The destination therefore finds all five object keys whichever setters
      // were used.
      if (arguments.containsKey("agenda_files")) {
        AgendaFiles agendaFiles = (AgendaFiles) arguments.get("agenda_files");
        if (Parcelable.class.isAssignableFrom(AgendaFiles.class) || agendaFiles == null) {
          __result.putParcelable("agenda_files", Parcelable.class.cast(agendaFiles));
        } else if (Serializable.class.isAssignableFrom(AgendaFiles.class)) {
          __result.putSerializable("agenda_files", Serializable.class.cast(agendaFiles));
        } else {
          throw new UnsupportedOperationException(AgendaFiles.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("agenda_files", null);
      }
      // Same pattern as agenda_files: a Parcelable type or a null value goes to putParcelable, a
      // Serializable type goes to putSerializable, and any other type throws.
      if (arguments.containsKey("join_params")) {
        JoinParamsToServer joinParams = (JoinParamsToServer) arguments.get("join_params");
        if (Parcelable.class.isAssignableFrom(JoinParamsToServer.class) || joinParams == null) {
          __result.putParcelable("join_params", Parcelable.class.cast(joinParams));
        } else if (Serializable.class.isAssignableFrom(JoinParamsToServer.class)) {
          __result.putSerializable("join_params", Serializable.class.cast(joinParams));
        } else {
          throw new UnsupportedOperationException(JoinParamsToServer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("join_params", null);
      }
      if (arguments.containsKey("pre_auth_response")) {
        PreAuthResponse preAuthResponse = (PreAuthResponse) arguments.get("pre_auth_response");
        if (Parcelable.class.isAssignableFrom(PreAuthResponse.class) || preAuthResponse == null) {
          __result.putParcelable("pre_auth_response", Parcelable.class.cast(preAuthResponse));
        } else if (Serializable.class.isAssignableFrom(PreAuthResponse.class)) {
          __result.putSerializable("pre_auth_response", Serializable.class.cast(preAuthResponse));
        } else {
          throw new UnsupportedOperationException(PreAuthResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("pre_auth_response", null);
      }
      if (arguments.containsKey("conference")) {
        Conference conference = (Conference) arguments.get("conference");
        if (Parcelable.class.isAssignableFrom(Conference.class) || conference == null) {
          __result.putParcelable("conference", Parcelable.class.cast(conference));
        } else if (Serializable.class.isAssignableFrom(Conference.class)) {
          __result.putSerializable("conference", Serializable.class.cast(conference));
        } else {
          throw new UnsupportedOperationException(Conference.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("conference", null);
      }
      if (arguments.containsKey("active_conference")) {
        ActiveConference activeConference = (ActiveConference) arguments.get("active_conference");
        if (Parcelable.class.isAssignableFrom(ActiveConference.class) || activeConference == null) {
          __result.putParcelable("active_conference", Parcelable.class.cast(activeConference));
        } else if (Serializable.class.isAssignableFrom(ActiveConference.class)) {
          __result.putSerializable("active_conference", Serializable.class.cast(activeConference));
        } else {
          throw new UnsupportedOperationException(ActiveConference.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("active_conference", null);
      }
      // The key is always present because the constructor sets it, so the flag is always written
      // as a primitive with putBoolean.
      if (arguments.containsKey("agenda_view_only")) {
        boolean agendaViewOnly = (boolean) arguments.get("agenda_view_only");
        __result.putBoolean("agenda_view_only", agendaViewOnly);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_conferenceInfoFragment_to_agendaDialog;
    }

    /**
     * Returns null both when agenda files were never set and when null was set explicitly; only
     * equals tells the two cases apart, through containsKey.
     */
    @SuppressWarnings("unchecked")
    public AgendaFiles getAgendaFiles() {
      return (AgendaFiles) arguments.get("agenda_files");
    }

    @SuppressWarnings("unchecked")
    public JoinParamsToServer getJoinParams() {
      return (JoinParamsToServer) arguments.get("join_params");
    }

    @SuppressWarnings("unchecked")
    public PreAuthResponse getPreAuthResponse() {
      return (PreAuthResponse) arguments.get("pre_auth_response");
    }

    @SuppressWarnings("unchecked")
    public Conference getConference() {
      return (Conference) arguments.get("conference");
    }

    @SuppressWarnings("unchecked")
    public ActiveConference getActiveConference() {
      return (ActiveConference) arguments.get("active_conference");
    }

    /**
     * The cast unboxes the stored Boolean; it relies on the constructor having set the key.
     */
    public boolean getAgendaViewOnly() {
      return (boolean) arguments.get("agenda_view_only");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionConferenceInfoFragmentToAgendaDialog that = (ActionConferenceInfoFragmentToAgendaDialog) object;
      // Each argument is checked in the same order getArguments writes them, presence before
      // value, and the action id is compared last.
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
      if (getAgendaViewOnly() != that.getAgendaViewOnly()) {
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
      result = 31 * result + (getAgendaFiles() != null ? getAgendaFiles().hashCode() : 0);
      result = 31 * result + (getJoinParams() != null ? getJoinParams().hashCode() : 0);
      result = 31 * result + (getPreAuthResponse() != null ? getPreAuthResponse().hashCode() : 0);
      result = 31 * result + (getConference() != null ? getConference().hashCode() : 0);
      result = 31 * result + (getActiveConference() != null ? getActiveConference().hashCode() : 0);
      // The flag adds 1 or 0. Two actions that differ only in agendaViewOnly therefore end 31
      // apart, after the final multiply by 31 and the addition of the action id.
      result = 31 * result + (getAgendaViewOnly() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionConferenceInfoFragmentToAgendaDialog(actionId=" + getActionId() + "){"
          + "agendaFiles=" + getAgendaFiles()
          + ", joinParams=" + getJoinParams()
          + ", preAuthResponse=" + getPreAuthResponse()
          + ", conference=" + getConference()
          + ", activeConference=" + getActiveConference()
          + ", agendaViewOnly=" + getAgendaViewOnly()
          + "}";
    }
  }

  /**
   * Action to the add-invitees screen, carrying the current invited participants and the id of the
   * conference they belong to.
   */
  public static class ActionConferenceInfoFragmentToAddInviteesFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionConferenceInfoFragmentToAddInviteesFragment(
        InvitedParticipants invitedParticipants, String conferenceId) {
      // Both keys are always present after construction, so getArguments always writes both and
      // equals never fails on presence alone.
      arguments.put("invitedParticipants", invitedParticipants);
      arguments.put("conferenceId", conferenceId);
    }

    public ActionConferenceInfoFragmentToAddInviteesFragment setInvitedParticipants(
        InvitedParticipants invitedParticipants) {
      arguments.put("invitedParticipants", invitedParticipants);
      return this;
    }

    public ActionConferenceInfoFragmentToAddInviteesFragment setConferenceId(
        String conferenceId) {
      arguments.put("conferenceId", conferenceId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("invitedParticipants")) {
        InvitedParticipants invitedParticipants = (InvitedParticipants) arguments.get("invitedParticipants");
        // As in the other actions, a null invitedParticipants is written with putParcelable
        // whatever its type.
        if (Parcelable.class.isAssignableFrom(InvitedParticipants.class) || invitedParticipants == null) {
          __result.putParcelable("invitedParticipants", Parcelable.class.cast(invitedParticipants));
        } else if (Serializable.class.isAssignableFrom(InvitedParticipants.class)) {
          __result.putSerializable("invitedParticipants", Serializable.class.cast(invitedParticipants));
        } else {
          throw new UnsupportedOperationException(InvitedParticipants.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("conferenceId")) {
        String conferenceId = (String) arguments.get("conferenceId");
        // The id goes in through putString. A null id is written as null, not skipped.
        __result.putString("conferenceId", conferenceId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_conferenceInfoFragment_to_addInviteesFragment;
    }

    @SuppressWarnings("unchecked")
    public InvitedParticipants getInvitedParticipants() {
      return (InvitedParticipants) arguments.get("invitedParticipants");
    }

    @SuppressWarnings("unchecked")
    public String getConferenceId() {
      return (String) arguments.get("conferenceId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionConferenceInfoFragmentToAddInviteesFragment that = (ActionConferenceInfoFragmentToAddInviteesFragment) object;
      if (arguments.containsKey("invitedParticipants") != that.arguments.containsKey("invitedParticipants")) {
        return false;
      }
      if (getInvitedParticipants() != null ? !getInvitedParticipants().equals(that.getInvitedParticipants()) : that.getInvitedParticipants() != null) {
        return false;
      }
      if (arguments.containsKey("conferenceId") != that.arguments.containsKey("conferenceId")) {
        return false;
      }
      // String equality compares the ids by content, so two actions for the same conference id
      // match even when the strings are different objects.
      if (getConferenceId() != null ? !getConferenceId().equals(that.getConferenceId()) : that.getConferenceId() != null) {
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
      result = 31 * result + (getInvitedParticipants() != null ? getInvitedParticipants().hashCode() : 0);
      result = 31 * result + (getConferenceId() != null ? getConferenceId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionConferenceInfoFragmentToAddInviteesFragment(actionId=" + getActionId() + "){"
          + "invitedParticipants=" + getInvitedParticipants()
          + ", conferenceId=" + getConferenceId()
          + "}";
    }
  }
}
