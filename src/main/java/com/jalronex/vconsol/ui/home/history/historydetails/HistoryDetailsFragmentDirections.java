/*
 * Builds the navigation requests that leave the history-details screen. Each static factory wraps
 * its required value in a nested NavDirections type. That type's getActionId names a
 * navigation-graph action, and its getArguments turns a private HashMap of named values into a
 * Bundle. A caller gets an instance from a factory, may chain setters to replace or add values,
 * and then hands it to the navigation library, which reads the id and the bundle. The nested types
 * share no state; each owns its own map, and equality, hashing and toString all read that map.
 */
package com.jalronex.vconsol.ui.home.history.historydetails;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;
import com.jalronex.vconsol.ui.agenda.entity.AgendaFiles;
import com.jalronex.vconsol.ui.auth.join.entity.JoinParamsToServer;
import com.jalronex.vconsol.ui.auth.join.entity.PreAuthResponse;
import com.jalronex.vconsol.ui.home.conference.entity.ActiveConference;
import com.jalronex.vconsol.ui.home.conference.entity.Conference;
import com.jalronex.vconsol.ui.home.history.entity.History;
import com.jalronex.vconsol.ui.home.recordings.entity.RecordingList;

import java.io.Serializable;
import java.util.HashMap;

public class HistoryDetailsFragmentDirections {
  /**
   * Private so the type only hosts the static factories; no instance of it is ever made.
   */
  private HistoryDetailsFragmentDirections() {
  }

  /**
   * History is the only argument, and the constructor called here rejects null with
   * IllegalArgumentException, so the returned request always carries a value.
   */
  @NonNull
  public static ActionHistoryDetailsFragmentToHistoryParticipantFragment actionHistoryDetailsFragmentToHistoryParticipantFragment(
      @NonNull History history) {
    return new ActionHistoryDetailsFragmentToHistoryParticipantFragment(history);
  }

  /**
   * Takes the same History argument as the participant-screen factory but is bound to a different
   * graph action, so the two requests never compare equal even with the same History.
   */
  @NonNull
  public static ActionHistoryDetailsFragmentToHistoryParticipantDialog actionHistoryDetailsFragmentToHistoryParticipantDialog(
      @NonNull History history) {
    return new ActionHistoryDetailsFragmentToHistoryParticipantDialog(history);
  }

  /**
   * The conference id travels as a plain String under the key conference_id; a null id fails at
   * once in the constructor.
   */
  @NonNull
  public static ActionHistoryDetailsFragmentToHistoryChatFragment actionHistoryDetailsFragmentToHistoryChatFragment(
      @NonNull String conferenceId) {
    return new ActionHistoryDetailsFragmentToHistoryChatFragment(conferenceId);
  }

  /**
   * Dialog counterpart of the chat-screen factory; it takes the same conference id and differs
   * only in the class it builds and the action that class names.
   */
  @NonNull
  public static ActionHistoryDetailsFragmentToHistoryChatDialog actionHistoryDetailsFragmentToHistoryChatDialog(
      @NonNull String conferenceId) {
    return new ActionHistoryDetailsFragmentToHistoryChatDialog(conferenceId);
  }

  /**
   * Passes one RecordingList under the key recording; unlike the conference-id routes, the value
   * is written to the Bundle as Parcelable or Serializable depending on how RecordingList is
   * declared.
   */
  @NonNull
  public static ActionHistoryDetailsFragmentToRecordingFragment actionHistoryDetailsFragmentToRecordingFragment(
      @NonNull RecordingList recording) {
    return new ActionHistoryDetailsFragmentToRecordingFragment(recording);
  }

  /**
   * Attachments route keyed by conference id; any non-null string passes the check and is
   * forwarded unchanged.
   */
  @NonNull
  public static ActionHistoryDetailsFragmentToHistoryAttachmentsFragment actionHistoryDetailsFragmentToHistoryAttachmentsFragment(
      @NonNull String conferenceId) {
    return new ActionHistoryDetailsFragmentToHistoryAttachmentsFragment(conferenceId);
  }

  /**
   * Only the view-only flag is required. The five object arguments of the agenda dialog stay unset
   * until their setters are chained, and getArguments then writes them as null.
   */
  @NonNull
  public static ActionHistoryDetailsFragmentToAgendaDialog actionHistoryDetailsFragmentToAgendaDialog(
      boolean agendaViewOnly) {
    return new ActionHistoryDetailsFragmentToAgendaDialog(agendaViewOnly);
  }

  /**
   * Snapshots route carrying the whole History object, checked for null like the other History
   * routes.
   */
  @NonNull
  public static ActionHistoryDetailsFragmentToSnapshotsListFragment actionHistoryDetailsFragmentToSnapshotsListFragment(
      @NonNull History history) {
    return new ActionHistoryDetailsFragmentToSnapshotsListFragment(history);
  }

  /**
   * Transcription route; it handles History the same way as the snapshots and participant routes
   * but has its own action id.
   */
  @NonNull
  public static ActionHistoryDetailsFragmentToTranscriptionHistoryFragment actionHistoryDetailsFragmentToTranscriptionHistoryFragment(
      @NonNull History history) {
    return new ActionHistoryDetailsFragmentToTranscriptionHistoryFragment(history);
  }

  /**
   * Request for the participant screen. It holds one History under the key history, set by the
   * constructor and replaceable only with another non-null value.
   */
  public static class ActionHistoryDetailsFragmentToHistoryParticipantFragment implements NavDirections {
    /**
     * Raw map from argument name to value. Entries go in only through the typed constructor and
     * setters, so the unchecked casts on read match the stored types. The keys double as the
     * Bundle keys, so a renamed key must still match what the destination reads.
     */
    private final HashMap arguments = new HashMap();

    private ActionHistoryDetailsFragmentToHistoryParticipantFragment(@NonNull History history) {
      // The NonNull annotation is only a lint hint, so this runtime check is what keeps a null
      // History out of the map.
      if (history == null) {
        throw new IllegalArgumentException("Argument \"history\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("history", history);
    }

    @NonNull
    public ActionHistoryDetailsFragmentToHistoryParticipantFragment setHistory(@NonNull History history) {
      if (history == null) {
        throw new IllegalArgumentException("Argument \"history\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("history", history);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A fresh Bundle is built on each call, so later setter calls show up in the next bundle
      // without touching bundles already handed out.
      Bundle __result = new Bundle();
      if (arguments.containsKey("history")) {
        History history = (History) arguments.get("history");
        // The test is on the declared class, not the object. If History implements Parcelable, the
        // value is stored with putParcelable; otherwise Serializable is tried. A null value also
        // takes the Parcelable branch, where casting null succeeds and a null entry is stored, but
        // the constructor and setter keep null out here.
        if (Parcelable.class.isAssignableFrom(History.class) || history == null) {
          __result.putParcelable("history", (Parcelable) Parcelable.class.cast(history));
        } else if (Serializable.class.isAssignableFrom(History.class)) {
          __result.putSerializable("history", (Serializable) Serializable.class.cast(history));
        } else {
          // Reached only for a non-null value whose class is neither Parcelable nor Serializable;
          // the failure surfaces when the bundle is requested, not when the request is built.
          throw new UnsupportedOperationException(History.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Resource id of the graph action; the navigation library uses it to find the destination.
      return R.id.action_historyDetailsFragment_to_historyParticipantFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public History getHistory() {
      // Plain map lookup cast to History; the constructor always stores a non-null value, so the
      // NonNull mark holds.
      return (History) arguments.get("history");
    }

    @Override
    public boolean equals(Object object) {
      // Identity short-cut first, then a class check so that only the same nested type can match.
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionHistoryDetailsFragmentToHistoryParticipantFragment that = (ActionHistoryDetailsFragmentToHistoryParticipantFragment) object;
      // Both key presence and value must agree. Presence matters because a key stored with null
      // differs from an absent key, even though both read back as null.
      if (arguments.containsKey("history") != that.arguments.containsKey("history")) {
        return false;
      }
      // Values are compared with History.equals, so equality depends on how History defines it;
      // null on both sides counts as equal.
      if (getHistory() != null ? !getHistory().equals(that.getHistory()) : that.getHistory() != null) {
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
      // Uses the usual 31-based mix. With history hash h and action id a, the result is 31*1 + h,
      // then 31*(31 + h) + a = 961 + 31h + a, wrapping on int overflow. A null history contributes
      // 0.
      result = 31 * result + (getHistory() != null ? getHistory().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Debug text built from the action id and History.toString; navigation never reads it.
      return "ActionHistoryDetailsFragmentToHistoryParticipantFragment(actionId=" + getActionId() + "){"
          + "history=" + getHistory()
          + "}";
    }
  }

  /**
   * Dialog variant of the participant request. It stores, checks and bundles the history key the
   * same way and differs only in the action id it reports.
   */
  public static class ActionHistoryDetailsFragmentToHistoryParticipantDialog implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionHistoryDetailsFragmentToHistoryParticipantDialog(@NonNull History history) {
      if (history == null) {
        throw new IllegalArgumentException("Argument \"history\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("history", history);
    }

    @NonNull
    public ActionHistoryDetailsFragmentToHistoryParticipantDialog setHistory(@NonNull History history) {
      if (history == null) {
        throw new IllegalArgumentException("Argument \"history\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("history", history);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("history")) {
        History history = (History) arguments.get("history");
        // The declared-type test again decides the Bundle method. A History class that is neither
        // kind makes every History route fail alike at getArguments.
        if (Parcelable.class.isAssignableFrom(History.class) || history == null) {
          __result.putParcelable("history", (Parcelable) Parcelable.class.cast(history));
        } else if (Serializable.class.isAssignableFrom(History.class)) {
          __result.putSerializable("history", (Serializable) Serializable.class.cast(history));
        } else {
          throw new UnsupportedOperationException(History.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Separate graph action from the participant screen, so the two requests built from one
      // History hash differently through this id.
      return R.id.action_historyDetailsFragment_to_historyParticipantDialog;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public History getHistory() {
      return (History) arguments.get("history");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionHistoryDetailsFragmentToHistoryParticipantDialog that = (ActionHistoryDetailsFragmentToHistoryParticipantDialog) object;
      if (arguments.containsKey("history") != that.arguments.containsKey("history")) {
        return false;
      }
      if (getHistory() != null ? !getHistory().equals(that.getHistory()) : that.getHistory() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // With the same History, this hash differs from the participant screen's only through the
      // action id term added last.
      int result = 1;
      result = 31 * result + (getHistory() != null ? getHistory().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHistoryDetailsFragmentToHistoryParticipantDialog(actionId=" + getActionId() + "){"
          + "history=" + getHistory()
          + "}";
    }
  }

  /**
   * Chat-screen request holding the conference id as a String under conference_id.
   */
  public static class ActionHistoryDetailsFragmentToHistoryChatFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionHistoryDetailsFragmentToHistoryChatFragment(@NonNull String conferenceId) {
      // The name in the message is the map and Bundle key, not the Java parameter name.
      if (conferenceId == null) {
        throw new IllegalArgumentException("Argument \"conference_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("conference_id", conferenceId);
    }

    @NonNull
    public ActionHistoryDetailsFragmentToHistoryChatFragment setConferenceId(
        @NonNull String conferenceId) {
      if (conferenceId == null) {
        throw new IllegalArgumentException("Argument \"conference_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("conference_id", conferenceId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Strings need no Parcelable or Serializable test and go straight in with putString.
      if (arguments.containsKey("conference_id")) {
        String conferenceId = (String) arguments.get("conference_id");
        __result.putString("conference_id", conferenceId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_historyDetailsFragment_to_historyChatFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getConferenceId() {
      return (String) arguments.get("conference_id");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionHistoryDetailsFragmentToHistoryChatFragment that = (ActionHistoryDetailsFragmentToHistoryChatFragment) object;
      if (arguments.containsKey("conference_id") != that.arguments.containsKey("conference_id")) {
        return false;
      }
      // String.equals compares the id by content, so two requests built separately for the same id
      // are equal.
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
      // For a conference id with hash h and action id a, this gives 961 + 31h + a, the same
      // formula as the History routes.
      result = 31 * result + (getConferenceId() != null ? getConferenceId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHistoryDetailsFragmentToHistoryChatFragment(actionId=" + getActionId() + "){"
          + "conferenceId=" + getConferenceId()
          + "}";
    }
  }

  /**
   * Dialog counterpart of the chat request; it handles conference_id the same way but has its own
   * action id.
   */
  public static class ActionHistoryDetailsFragmentToHistoryChatDialog implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionHistoryDetailsFragmentToHistoryChatDialog(@NonNull String conferenceId) {
      if (conferenceId == null) {
        throw new IllegalArgumentException("Argument \"conference_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("conference_id", conferenceId);
    }

    @NonNull
    public ActionHistoryDetailsFragmentToHistoryChatDialog setConferenceId(
        @NonNull String conferenceId) {
      if (conferenceId == null) {
        throw new IllegalArgumentException("Argument \"conference_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("conference_id", conferenceId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is always present, because only the constructor and setter write it and both
      // reject null.
      if (arguments.containsKey("conference_id")) {
        String conferenceId = (String) arguments.get("conference_id");
        __result.putString("conference_id", conferenceId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Names the dialog action rather than the chat-screen one.
      return R.id.action_historyDetailsFragment_to_historyChatDialog;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getConferenceId() {
      return (String) arguments.get("conference_id");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionHistoryDetailsFragmentToHistoryChatDialog that = (ActionHistoryDetailsFragmentToHistoryChatDialog) object;
      if (arguments.containsKey("conference_id") != that.arguments.containsKey("conference_id")) {
        return false;
      }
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
      result = 31 * result + (getConferenceId() != null ? getConferenceId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHistoryDetailsFragmentToHistoryChatDialog(actionId=" + getActionId() + "){"
          + "conferenceId=" + getConferenceId()
          + "}";
    }
  }

  /**
   * Recording request holding one RecordingList under the key recording, which must be non-null.
   */
  public static class ActionHistoryDetailsFragmentToRecordingFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionHistoryDetailsFragmentToRecordingFragment(@NonNull RecordingList recording) {
      if (recording == null) {
        throw new IllegalArgumentException("Argument \"recording\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("recording", recording);
    }

    @NonNull
    public ActionHistoryDetailsFragmentToRecordingFragment setRecording(
        @NonNull RecordingList recording) {
      if (recording == null) {
        throw new IllegalArgumentException("Argument \"recording\" is marked as non-null but was passed a null value.");
      }
      // Replaces the stored list; the old value is dropped from the map.
      this.arguments.put("recording", recording);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("recording")) {
        RecordingList recording = (RecordingList) arguments.get("recording");
        // Makes the same declared-type choice as for History, now on RecordingList: Parcelable
        // first, then Serializable.
        if (Parcelable.class.isAssignableFrom(RecordingList.class) || recording == null) {
          __result.putParcelable("recording", (Parcelable) Parcelable.class.cast(recording));
        } else if (Serializable.class.isAssignableFrom(RecordingList.class)) {
          __result.putSerializable("recording", (Serializable) Serializable.class.cast(recording));
        } else {
          // Thrown only if RecordingList implements neither interface.
          throw new UnsupportedOperationException(RecordingList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_historyDetailsFragment_to_recordingFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RecordingList getRecording() {
      return (RecordingList) arguments.get("recording");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionHistoryDetailsFragmentToRecordingFragment that = (ActionHistoryDetailsFragmentToRecordingFragment) object;
      if (arguments.containsKey("recording") != that.arguments.containsKey("recording")) {
        return false;
      }
      // RecordingList.equals decides whether two recording requests are equal.
      if (getRecording() != null ? !getRecording().equals(that.getRecording()) : that.getRecording() != null) {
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
      result = 31 * result + (getRecording() != null ? getRecording().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHistoryDetailsFragmentToRecordingFragment(actionId=" + getActionId() + "){"
          + "recording=" + getRecording()
          + "}";
    }
  }

  /**
   * Attachments request; its conference_id handling mirrors the chat requests.
   */
  public static class ActionHistoryDetailsFragmentToHistoryAttachmentsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionHistoryDetailsFragmentToHistoryAttachmentsFragment(
        @NonNull String conferenceId) {
      if (conferenceId == null) {
        throw new IllegalArgumentException("Argument \"conference_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("conference_id", conferenceId);
    }

    @NonNull
    public ActionHistoryDetailsFragmentToHistoryAttachmentsFragment setConferenceId(
        @NonNull String conferenceId) {
      if (conferenceId == null) {
        throw new IllegalArgumentException("Argument \"conference_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("conference_id", conferenceId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // No other key is ever stored, so the bundle holds just this one string.
      if (arguments.containsKey("conference_id")) {
        String conferenceId = (String) arguments.get("conference_id");
        __result.putString("conference_id", conferenceId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_historyDetailsFragment_to_historyAttachmentsFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getConferenceId() {
      return (String) arguments.get("conference_id");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionHistoryDetailsFragmentToHistoryAttachmentsFragment that = (ActionHistoryDetailsFragmentToHistoryAttachmentsFragment) object;
      if (arguments.containsKey("conference_id") != that.arguments.containsKey("conference_id")) {
        return false;
      }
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
      result = 31 * result + (getConferenceId() != null ? getConferenceId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHistoryDetailsFragmentToHistoryAttachmentsFragment(actionId=" + getActionId() + "){"
          + "conferenceId=" + getConferenceId()
          + "}";
    }
  }

  /**
   * Agenda dialog request with one required boolean and five optional object arguments; only
   * agenda_view_only is set at construction.
   */
  public static class ActionHistoryDetailsFragmentToAgendaDialog implements NavDirections {
    /**
     * Apart from agenda_view_only, a key appears in this map only after its setter runs.
     * getArguments and equals test exactly that with containsKey.
     */
    private final HashMap arguments = new HashMap();

    private ActionHistoryDetailsFragmentToAgendaDialog(boolean agendaViewOnly) {
      // The boolean is boxed to Boolean when stored. It is always present, so the unboxing getter
      // never meets a missing key.
      this.arguments.put("agenda_view_only", agendaViewOnly);
    }

    @NonNull
    public ActionHistoryDetailsFragmentToAgendaDialog setAgendaFiles(AgendaFiles agendaFiles) {
      this.arguments.put("agenda_files", agendaFiles);
      return this;
    }

    @NonNull
    public ActionHistoryDetailsFragmentToAgendaDialog setJoinParams(JoinParamsToServer joinParams) {
      this.arguments.put("join_params", joinParams);
      return this;
    }

    @NonNull
    public ActionHistoryDetailsFragmentToAgendaDialog setPreAuthResponse(
        PreAuthResponse preAuthResponse) {
      this.arguments.put("pre_auth_response", preAuthResponse);
      return this;
    }

    @NonNull
    public ActionHistoryDetailsFragmentToAgendaDialog setConference(Conference conference) {
      // Conference and ActiveConference use separate keys, so setting one leaves the other
      // untouched.
      this.arguments.put("conference", conference);
      return this;
    }

    @NonNull
    public ActionHistoryDetailsFragmentToAgendaDialog setActiveConference(
        ActiveConference activeConference) {
      this.arguments.put("active_conference", activeConference);
      return this;
    }

    @NonNull
    public ActionHistoryDetailsFragmentToAgendaDialog setAgendaViewOnly(boolean agendaViewOnly) {
      // Overwrites the flag given to the constructor.
      this.arguments.put("agenda_view_only", agendaViewOnly);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // When the key is present, the value is stored by declared type as on the other routes, and
      // a null value falls into putParcelable.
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
        // When the key is absent, a null entry is still written, so the destination finds
        // agenda_files in the bundle with a null value rather than missing.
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
        // The same absent-key rule applies to join_params.
        __result.putSerializable("join_params", null);
      }
      if (arguments.containsKey("pre_auth_response")) {
        PreAuthResponse preAuthResponse = (PreAuthResponse) arguments.get("pre_auth_response");
        // For a PreAuthResponse set to null, the null test selects putParcelable whatever
        // interfaces the type has.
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
      if (arguments.containsKey("agenda_view_only")) {
        // Unboxed back to a primitive and written with putBoolean; the constructor guarantees the
        // key is in the map.
        boolean agendaViewOnly = (boolean) arguments.get("agenda_view_only");
        __result.putBoolean("agenda_view_only", agendaViewOnly);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_historyDetailsFragment_to_agendaDialog;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public AgendaFiles getAgendaFiles() {
      // Returns null both when agenda_files was never set and when it was set to null; only
      // containsKey tells these apart.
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
      // The cast unboxes the stored Boolean; the constructor always stores the flag, so no null
      // reaches the unboxing.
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
      ActionHistoryDetailsFragmentToAgendaDialog that = (ActionHistoryDetailsFragmentToAgendaDialog) object;
      // Example: one request given setAgendaFiles(null) and one never given agenda files both
      // return null from getAgendaFiles, yet this presence check makes them unequal.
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
      // Compared as primitives, since the flag is a boolean rather than an object.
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
      // Absent and null-valued optionals both add 0 here. So the two requests from the presence
      // example share a hash while being unequal, which the hashCode contract allows.
      result = 31 * result + (getAgendaFiles() != null ? getAgendaFiles().hashCode() : 0);
      result = 31 * result + (getJoinParams() != null ? getJoinParams().hashCode() : 0);
      result = 31 * result + (getPreAuthResponse() != null ? getPreAuthResponse().hashCode() : 0);
      result = 31 * result + (getConference() != null ? getConference().hashCode() : 0);
      result = 31 * result + (getActiveConference() != null ? getActiveConference().hashCode() : 0);
      // The flag adds 1 when true and 0 when false, before the action id is mixed in.
      result = 31 * result + (getAgendaViewOnly() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists every argument and prints null for optionals that were never set.
      return "ActionHistoryDetailsFragmentToAgendaDialog(actionId=" + getActionId() + "){"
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
   * Snapshots request holding one History under history, with the same null rules and Bundle
   * handling as the participant routes.
   */
  public static class ActionHistoryDetailsFragmentToSnapshotsListFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionHistoryDetailsFragmentToSnapshotsListFragment(@NonNull History history) {
      if (history == null) {
        throw new IllegalArgumentException("Argument \"history\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("history", history);
    }

    @NonNull
    public ActionHistoryDetailsFragmentToSnapshotsListFragment setHistory(@NonNull History history) {
      if (history == null) {
        throw new IllegalArgumentException("Argument \"history\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("history", history);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("history")) {
        History history = (History) arguments.get("history");
        if (Parcelable.class.isAssignableFrom(History.class) || history == null) {
          __result.putParcelable("history", (Parcelable) Parcelable.class.cast(history));
        } else if (Serializable.class.isAssignableFrom(History.class)) {
          __result.putSerializable("history", (Serializable) Serializable.class.cast(history));
        } else {
          throw new UnsupportedOperationException(History.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Only this action id and the class tell this request apart from the transcription and
      // participant ones built from the same History.
      return R.id.action_historyDetailsFragment_to_snapshotsListFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public History getHistory() {
      return (History) arguments.get("history");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionHistoryDetailsFragmentToSnapshotsListFragment that = (ActionHistoryDetailsFragmentToSnapshotsListFragment) object;
      if (arguments.containsKey("history") != that.arguments.containsKey("history")) {
        return false;
      }
      if (getHistory() != null ? !getHistory().equals(that.getHistory()) : that.getHistory() != null) {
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
      result = 31 * result + (getHistory() != null ? getHistory().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHistoryDetailsFragmentToSnapshotsListFragment(actionId=" + getActionId() + "){"
          + "history=" + getHistory()
          + "}";
    }
  }

  /**
   * Transcription request, the last of the History routes, storing its History under the same key
   * name as the others.
   */
  public static class ActionHistoryDetailsFragmentToTranscriptionHistoryFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionHistoryDetailsFragmentToTranscriptionHistoryFragment(
        @NonNull History history) {
      if (history == null) {
        throw new IllegalArgumentException("Argument \"history\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("history", history);
    }

    @NonNull
    public ActionHistoryDetailsFragmentToTranscriptionHistoryFragment setHistory(
        @NonNull History history) {
      if (history == null) {
        throw new IllegalArgumentException("Argument \"history\" is marked as non-null but was passed a null value.");
      }
      // Chained setter that rejects null just as the constructor does.
      this.arguments.put("history", history);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("history")) {
        History history = (History) arguments.get("history");
        if (Parcelable.class.isAssignableFrom(History.class) || history == null) {
          __result.putParcelable("history", (Parcelable) Parcelable.class.cast(history));
        } else if (Serializable.class.isAssignableFrom(History.class)) {
          __result.putSerializable("history", (Serializable) Serializable.class.cast(history));
        } else {
          throw new UnsupportedOperationException(History.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Action id for the transcription destination.
      return R.id.action_historyDetailsFragment_to_transcriptionHistoryFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public History getHistory() {
      return (History) arguments.get("history");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionHistoryDetailsFragmentToTranscriptionHistoryFragment that = (ActionHistoryDetailsFragmentToTranscriptionHistoryFragment) object;
      if (arguments.containsKey("history") != that.arguments.containsKey("history")) {
        return false;
      }
      if (getHistory() != null ? !getHistory().equals(that.getHistory()) : that.getHistory() != null) {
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
      // Same 31-based mix; the action id term added last is what separates the hashes of History
      // routes that hold equal History values.
      result = 31 * result + (getHistory() != null ? getHistory().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHistoryDetailsFragmentToTranscriptionHistoryFragment(actionId=" + getActionId() + "){"
          + "history=" + getHistory()
          + "}";
    }
  }
}
