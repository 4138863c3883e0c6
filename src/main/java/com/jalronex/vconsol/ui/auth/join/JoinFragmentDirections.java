/*
 * Builds the navigation requests that leave the join screen: each static factory on the outer
 * class creates one NavDirections object for one destination, already holding the arguments that
 * destination requires, and the caller chains optional setters before handing it to the navigation
 * library. Every direction object keeps its arguments in a private HashMap keyed by the
 * destination's argument names, and getArguments copies that map into a new Bundle, filling
 * defaults for keys never set. getActionId supplies the navigation action's resource id, and
 * equals, hashCode and toString work over the same map contents plus that id. The objects are
 * mutable builders and nothing here synchronizes access to their maps.
 */
package com.jalronex.vconsol.ui.auth.join;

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
import com.jalronex.vconsol.ui.auth.welcome.entity.SsoLoginResponseDataList;
import com.jalronex.vconsol.ui.home.conference.entity.ActiveConference;
import com.jalronex.vconsol.ui.home.conference.entity.Conference;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds only the static factories and the nested direction types; no state is kept at this outer
 * level.
 */
public class JoinFragmentDirections {
    /**
     * The private constructor stops the holder from being instantiated, so all use goes through
     * the static methods.
     */
    private JoinFragmentDirections() {
    }

    /**
     * permissionName must be non-null; the constructor it calls throws IllegalArgumentException on
     * null, so a bad value fails here, before any navigation is attempted.
     */
    public static ActionJoinFragmentToPermissionCustomDialog actionJoinFragmentToPermissionCustomDialog(@NonNull String permissionName) {
        return new ActionJoinFragmentToPermissionCustomDialog(permissionName);
    }

    /**
     * Both flags are required by the agenda destination, so they are taken here and stored at
     * once; the five object arguments are optional and are added afterwards, for example
     * actionJoinFragmentToAgendaFragment(false, true).setConference(conference).
     */
    public static ActionJoinFragmentToAgendaFragment actionJoinFragmentToAgendaFragment(boolean agendaViewOnly, boolean audioOnly) {
        return new ActionJoinFragmentToAgendaFragment(agendaViewOnly, audioOnly);
    }

    /**
     * Only audioOnly is required; the error response, join parameters, phone-number flag and
     * selected authentication are optional setters, and getArguments supplies defaults for the
     * last two when they are never set.
     */
    public static ActionJoinFragmentToAuthenticationFragment actionJoinFragmentToAuthenticationFragment(boolean audioOnly) {
        return new ActionJoinFragmentToAuthenticationFragment(audioOnly);
    }

    /**
     * Takes the one required flag; the SSO type list, join parameters and error response are
     * optional and reach the Bundle as null when never set.
     */
    public static ActionJoinFragmentToSsoJoinFragment actionJoinFragmentToSsoJoinFragment(boolean audioOnly) {
        return new ActionJoinFragmentToSsoJoinFragment(audioOnly);
    }

    /**
     * Needs no arguments up front; the single optional params value is added with setParams.
     */
    public static ActionJoinFragmentToSfuMeetingNavGraph actionJoinFragmentToSfuMeetingNavGraph() {
        return new ActionJoinFragmentToSfuMeetingNavGraph();
    }

    /**
     * Direction to the permission dialog carrying one String argument, which is required and stays
     * non-null because both the constructor and the setter reject null.
     */
    public static class ActionJoinFragmentToPermissionCustomDialog implements NavDirections {
        /**
         * Raw map from argument name to boxed value; each key is written only by its constructor
         * or its own setter, so the casts in the getters match what was stored. Whether a key is
         * present, not just its value, also matters to equals.
         */
        private final HashMap arguments = new HashMap();

        private ActionJoinFragmentToPermissionCustomDialog(@NonNull String permissionName) {
            // Rejecting null here means getPermissionName and getArguments can rely on the key
            // existing with a String value from construction on.
            if(permissionName == null) {
                throw new IllegalArgumentException("Argument \"permissionName\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("permissionName", permissionName);
            }
        }

        /**
         * Applies the same null rule as the constructor, so replacing the value cannot break the
         * non-null guarantee; returns this so calls can be chained.
         */
        @NonNull
        public ActionJoinFragmentToPermissionCustomDialog setPermissionName(@NonNull String permissionName) {
            if(permissionName == null) {
                throw new IllegalArgumentException("Argument \"permissionName\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("permissionName", permissionName);
                return this;
            }
        }

        /**
         * Builds a fresh Bundle on each call from the current map, so setter calls made later show
         * up in the next call but not in a Bundle already returned.
         */
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The key is always present after construction, so this branch always runs and the
            // Bundle always carries the name.
            if(this.arguments.containsKey("permissionName")) {
                String permissionName = (String)this.arguments.get("permissionName");
                __result.putString("permissionName", permissionName);
            }

            return __result;
        }

        /**
         * Resource id of the navigation action; the navigation library reads it together with
         * getArguments when this object is passed to navigate.
         */
        public int getActionId() {
            return R.id.action_joinFragment_to_permissionCustomDialog;
        }

        /**
         * The cast holds because only String values are ever stored under this key.
         */
        @NonNull
        public String getPermissionName() {
            return (String)this.arguments.get("permissionName");
        }

        /**
         * Two directions are equal only when they are the same class, agree on whether the key is
         * present, hold equal values (null matching only null) and share the action id. Example:
         * two dialogs built with "camera" are equal, while "camera" against "mic" returns false at
         * the value check.
         */
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            } else if(object != null && this.getClass() == object.getClass()) {
                JoinFragmentDirections.ActionJoinFragmentToPermissionCustomDialog that = (JoinFragmentDirections.ActionJoinFragmentToPermissionCustomDialog)object;
                // Key presence is compared first so that an absent key and a key holding null
                // count as different.
                if(this.arguments.containsKey("permissionName") != that.arguments.containsKey("permissionName")) {
                    return false;
                } else if(this.getPermissionName() != null) {
                    if(!this.getPermissionName().equals(that.getPermissionName())) {
                        return false;
                    }
                } else if(that.getPermissionName() != null) {
                    return false;
                }

                // Reached only when the argument matched, so the action id is the final test.
                return this.getActionId() == that.getActionId();
            } else {
                return false;
            }
        }

        /**
         * Uses the 31-multiplier pattern over the same value equals compares, so equal objects
         * hash alike. Example: with a null name the result is 31*1+0 = 31, then 31*31 + actionId =
         * 961 + actionId; int arithmetic wraps silently when a string hash is large.
         */
        public int hashCode() {
            byte initial = 1;
            int result = 31 * initial + (this.getPermissionName() != null?this.getPermissionName().hashCode():0);
            result = 31 * result + this.getActionId();
            return result;
        }

        /**
         * Prints the action id and the argument for logging; a null name would print as the text
         * null.
         */
        public String toString() {
            return "ActionJoinFragmentToPermissionCustomDialog(actionId=" + this.getActionId() + "){permissionName=" + this.getPermissionName() + "}";
        }
    }

    /**
     * Direction to the agenda screen with two required flags and five optional objects; the
     * objects are stored as given, null included, and each non-null one must be Parcelable or
     * Serializable for getArguments to succeed.
     */
    public static class ActionJoinFragmentToAgendaFragment implements NavDirections {
        /**
         * Holds the two flags from the constructor plus any object set since; an object key stays
         * absent until its setter runs, and is present afterwards even when set to null.
         */
        private final HashMap arguments = new HashMap();

        /**
         * The flags are boxed with Boolean.valueOf so the boolean getters can unbox them; because
         * they are stored here, those keys exist for the object's whole life.
         */
        private ActionJoinFragmentToAgendaFragment(boolean agendaViewOnly, boolean audioOnly) {
            this.arguments.put("agenda_view_only", Boolean.valueOf(agendaViewOnly));
            this.arguments.put("audio_only", Boolean.valueOf(audioOnly));
        }

        /**
         * Passing null still adds the key, which makes equals differ from an instance that never
         * had this setter called, although getArguments writes null for both.
         */
        @NonNull
        public ActionJoinFragmentToAgendaFragment setAgendaFiles(@Nullable AgendaFiles agendaFiles) {
            this.arguments.put("agenda_files", agendaFiles);
            return this;
        }

        /**
         * Same contract as setAgendaFiles: stores the value, null included, and returns this;
         * setPreAuthResponse, setConference and setActiveConference below work the same way.
         */
        @NonNull
        public ActionJoinFragmentToAgendaFragment setJoinParams(@Nullable JoinParamsToServer joinParams) {
            this.arguments.put("join_params", joinParams);
            return this;
        }

        @NonNull
        public ActionJoinFragmentToAgendaFragment setPreAuthResponse(@Nullable PreAuthResponse preAuthResponse) {
            this.arguments.put("pre_auth_response", preAuthResponse);
            return this;
        }

        @NonNull
        public ActionJoinFragmentToAgendaFragment setConference(@Nullable Conference conference) {
            this.arguments.put("conference", conference);
            return this;
        }

        @NonNull
        public ActionJoinFragmentToAgendaFragment setActiveConference(@Nullable ActiveConference activeConference) {
            this.arguments.put("active_conference", activeConference);
            return this;
        }

        /**
         * Overwrites the flag passed to the factory; the key stays present either way, so the
         * boolean getters keep working.
         */
        @NonNull
        public ActionJoinFragmentToAgendaFragment setAgendaViewOnly(boolean agendaViewOnly) {
            this.arguments.put("agenda_view_only", Boolean.valueOf(agendaViewOnly));
            return this;
        }

        @NonNull
        public ActionJoinFragmentToAgendaFragment setAudioOnly(boolean audioOnly) {
            this.arguments.put("audio_only", Boolean.valueOf(audioOnly));
            return this;
        }

        /**
         * Converts each map entry into a Bundle entry of a type the Bundle accepts: the five
         * objects go in as Parcelable or Serializable and the two flags as booleans. Object keys
         * never set are still written, holding null, so the Bundle always contains all seven keys.
         */
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if(this.arguments.containsKey("agenda_files")) {
                AgendaFiles agendaFiles = (AgendaFiles)this.arguments.get("agenda_files");
                // The branch is chosen from the declared class rather than the runtime value: if
                // AgendaFiles implements Parcelable, or the value is null, putParcelable is used;
                // a null takes this path whatever the class.
                if(Parcelable.class.isAssignableFrom(AgendaFiles.class) || agendaFiles == null) {
                    // Class.cast returns a fitting value unchanged and passes null through, so
                    // this path raises no ClassCastException.
                    __result.putParcelable("agenda_files", (Parcelable)Parcelable.class.cast(agendaFiles));
                } else {
                    // Reached only for a non-null value whose declared class is not Parcelable; if
                    // it is not Serializable either, the Bundle cannot hold it and getArguments
                    // throws UnsupportedOperationException instead of returning.
                    if(!Serializable.class.isAssignableFrom(AgendaFiles.class)) {
                        throw new UnsupportedOperationException(AgendaFiles.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("agenda_files", (Serializable)Serializable.class.cast(agendaFiles));
                }
            } else {
                // Writing an explicit null keeps the key in the Bundle even when setAgendaFiles
                // was never called.
                __result.putSerializable("agenda_files", (Serializable)null);
            }

            // Same Parcelable-then-Serializable selection as for agenda_files, applied to the join
            // parameters; the next three blocks repeat it for their own keys and classes.
            if(this.arguments.containsKey("join_params")) {
                JoinParamsToServer joinParams = (JoinParamsToServer)this.arguments.get("join_params");
                if(Parcelable.class.isAssignableFrom(JoinParamsToServer.class) || joinParams == null) {
                    __result.putParcelable("join_params", (Parcelable)Parcelable.class.cast(joinParams));
                } else {
                    if(!Serializable.class.isAssignableFrom(JoinParamsToServer.class)) {
                        throw new UnsupportedOperationException(JoinParamsToServer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("join_params", (Serializable)Serializable.class.cast(joinParams));
                }
            } else {
                __result.putSerializable("join_params", (Serializable)null);
            }

            if(this.arguments.containsKey("pre_auth_response")) {
                PreAuthResponse preAuthResponse = (PreAuthResponse)this.arguments.get("pre_auth_response");
                if(Parcelable.class.isAssignableFrom(PreAuthResponse.class) || preAuthResponse == null) {
                    __result.putParcelable("pre_auth_response", (Parcelable)Parcelable.class.cast(preAuthResponse));
                } else {
                    if(!Serializable.class.isAssignableFrom(PreAuthResponse.class)) {
                        throw new UnsupportedOperationException(PreAuthResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("pre_auth_response", (Serializable)Serializable.class.cast(preAuthResponse));
                }
            } else {
                __result.putSerializable("pre_auth_response", (Serializable)null);
            }

            if(this.arguments.containsKey("conference")) {
                Conference conference = (Conference)this.arguments.get("conference");
                if(Parcelable.class.isAssignableFrom(Conference.class) || conference == null) {
                    __result.putParcelable("conference", (Parcelable)Parcelable.class.cast(conference));
                } else {
                    if(!Serializable.class.isAssignableFrom(Conference.class)) {
                        throw new UnsupportedOperationException(Conference.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("conference", (Serializable)Serializable.class.cast(conference));
                }
            } else {
                __result.putSerializable("conference", (Serializable)null);
            }

            if(this.arguments.containsKey("active_conference")) {
                ActiveConference active_conference = (ActiveConference)this.arguments.get("active_conference");
                if(Parcelable.class.isAssignableFrom(ActiveConference.class) || active_conference == null) {
                    __result.putParcelable("active_conference", (Parcelable)Parcelable.class.cast(active_conference));
                } else {
                    if(!Serializable.class.isAssignableFrom(ActiveConference.class)) {
                        throw new UnsupportedOperationException(ActiveConference.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("active_conference", (Serializable)Serializable.class.cast(active_conference));
                }
            } else {
                __result.putSerializable("active_conference", (Serializable)null);
            }

            // The flags need no else branch because the constructor always stores them, so these
            // checks are always true here.
            if(this.arguments.containsKey("agenda_view_only")) {
                boolean agendaViewOnly = ((Boolean)this.arguments.get("agenda_view_only")).booleanValue();
                __result.putBoolean("agenda_view_only", agendaViewOnly);
            }

            if(this.arguments.containsKey("audio_only")) {
                boolean audioOnly = ((Boolean)this.arguments.get("audio_only")).booleanValue();
                __result.putBoolean("audio_only", audioOnly);
            }

            return __result;
        }

        /**
         * Resource id for the action from the join screen to the agenda screen.
         */
        public int getActionId() {
            return R.id.action_joinFragment_to_agendaFragment;
        }

        /**
         * Returns the stored value, or null when the setter was never called, since HashMap.get
         * yields null for a missing key.
         */
        @Nullable
        public AgendaFiles getAgendaFiles() {
            return (AgendaFiles)this.arguments.get("agenda_files");
        }

        @Nullable
        public JoinParamsToServer getJoinParams() {
            return (JoinParamsToServer)this.arguments.get("join_params");
        }

        @Nullable
        public PreAuthResponse getPreAuthResponse() {
            return (PreAuthResponse)this.arguments.get("pre_auth_response");
        }

        @Nullable
        public Conference getConference() {
            return (Conference)this.arguments.get("conference");
        }

        @Nullable
        public ActiveConference getActiveConference() {
            return (ActiveConference)this.arguments.get("active_conference");
        }

        /**
         * Unboxing cannot meet null here because the constructor stores the flag and
         * setAgendaViewOnly only ever stores a boxed value; the same holds for getAudioOnly.
         */
        public boolean getAgendaViewOnly() {
            return ((Boolean)this.arguments.get("agenda_view_only")).booleanValue();
        }

        public boolean getAudioOnly() {
            return ((Boolean)this.arguments.get("audio_only")).booleanValue();
        }

        /**
         * Checks the seven arguments in a fixed order and returns false at the first mismatch; for
         * objects it compares key presence and then value equality, for flags key presence and
         * then the primitive value. The action id is compared only after every argument matches.
         */
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            } else if(object != null && this.getClass() == object.getClass()) {
                JoinFragmentDirections.ActionJoinFragmentToAgendaFragment that = (JoinFragmentDirections.ActionJoinFragmentToAgendaFragment)object;
                // Example: an instance given setAgendaFiles(null) and one without that call differ
                // here, even though both getters return null.
                if(this.arguments.containsKey("agenda_files") != that.arguments.containsKey("agenda_files")) {
                    return false;
                } else if(this.getAgendaFiles() != null) {
                    if(!this.getAgendaFiles().equals(that.getAgendaFiles())) {
                        return false;
                    }
                } else if(that.getAgendaFiles() != null) {
                    return false;
                }

                if(this.arguments.containsKey("join_params") != that.arguments.containsKey("join_params")) {
                    return false;
                } else if(this.getJoinParams() != null) {
                    if(!this.getJoinParams().equals(that.getJoinParams())) {
                        return false;
                    }
                } else if(that.getJoinParams() != null) {
                    return false;
                }

                if(this.arguments.containsKey("pre_auth_response") != that.arguments.containsKey("pre_auth_response")) {
                    return false;
                } else if(this.getPreAuthResponse() != null) {
                    if(!this.getPreAuthResponse().equals(that.getPreAuthResponse())) {
                        return false;
                    }
                } else if(that.getPreAuthResponse() != null) {
                    return false;
                }

                if(this.arguments.containsKey("conference") != that.arguments.containsKey("conference")) {
                    return false;
                } else if(this.getConference() != null) {
                    if(!this.getConference().equals(that.getConference())) {
                        return false;
                    }
                } else if(that.getConference() != null) {
                    return false;
                }

                if(this.arguments.containsKey("active_conference") != that.arguments.containsKey("active_conference")) {
                    return false;
                } else if(this.getActiveConference() != null) {
                    if(!this.getActiveConference().equals(that.getActiveConference())) {
                        return false;
                    }
                } else if(that.getActiveConference() != null) {
                    return false;
                }

                // Flag keys are present in both objects from construction, so only the value
                // comparisons can fail for these two.
                if(this.arguments.containsKey("agenda_view_only") != that.arguments.containsKey("agenda_view_only")) {
                    return false;
                } else if(this.getAgendaViewOnly() != that.getAgendaViewOnly()) {
                    return false;
                } else if(this.arguments.containsKey("audio_only") != that.arguments.containsKey("audio_only")) {
                    return false;
                } else if(this.getAudioOnly() != that.getAudioOnly()) {
                    return false;
                } else {
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        /**
         * Folds the seven arguments and the action id in the same order as equals, multiplying by
         * 31 at each step; null objects add 0 and flags add 1 or 0. Key presence is not hashed, so
         * instances that differ only by a stored null collide, which is allowed because equals
         * still tells them apart.
         */
        public int hashCode() {
            byte initial = 1;
            int result = 31 * initial + (this.getAgendaFiles() != null?this.getAgendaFiles().hashCode():0);
            result = 31 * result + (this.getJoinParams() != null?this.getJoinParams().hashCode():0);
            result = 31 * result + (this.getPreAuthResponse() != null?this.getPreAuthResponse().hashCode():0);
            result = 31 * result + (this.getConference() != null?this.getConference().hashCode():0);
            result = 31 * result + (this.getActiveConference() != null?this.getActiveConference().hashCode():0);
            // Example: with all objects null, agendaViewOnly false and audioOnly true, the steps
            // give 31, 961, 29791, 923521, 28629151, 887503681, then 31*887503681+1 exceeds the
            // int range and wraps to 1742810336 before the action id is folded in.
            result = 31 * result + (this.getAgendaViewOnly()?1:0);
            result = 31 * result + (this.getAudioOnly()?1:0);
            result = 31 * result + this.getActionId();
            return result;
        }

        /**
         * Lists every argument through its getter, so unset objects print as null and flags as
         * true or false.
         */
        public String toString() {
            return "ActionJoinFragmentToAgendaFragment(actionId=" + this.getActionId() + "){agendaFiles=" + this.getAgendaFiles() + ", joinParams=" + this.getJoinParams() + ", preAuthResponse=" + this.getPreAuthResponse() + ", conference=" + this.getConference() + ", activeConference=" + this.getActiveConference() + ", agendaViewOnly=" + this.getAgendaViewOnly() + ", audioOnly=" + this.getAudioOnly() + "}";
        }
    }

    /**
     * Direction to the authentication screen with one required flag and four optional arguments;
     * unlike the agenda direction, two optional ones have defaults, false and an empty string,
     * that getArguments fills in.
     */
    public static class ActionJoinFragmentToAuthenticationFragment implements NavDirections {
        /**
         * Always holds audio_only from the constructor; the other four keys appear only once their
         * setters run.
         */
        private final HashMap arguments = new HashMap();

        private ActionJoinFragmentToAuthenticationFragment(boolean audioOnly) {
            this.arguments.put("audio_only", Boolean.valueOf(audioOnly));
        }

        /**
         * Stores the value, null included, and returns this; setJoinParams below follows the same
         * contract.
         */
        @NonNull
        public ActionJoinFragmentToAuthenticationFragment setJoinErrorResponse(@Nullable JoinErrorResponse joinErrorResponse) {
            this.arguments.put("join_error_response", joinErrorResponse);
            return this;
        }

        @NonNull
        public ActionJoinFragmentToAuthenticationFragment setJoinParams(@Nullable JoinParamsToServer joinParams) {
            this.arguments.put("join_params", joinParams);
            return this;
        }

        @NonNull
        public ActionJoinFragmentToAuthenticationFragment setAudioOnly(boolean audioOnly) {
            this.arguments.put("audio_only", Boolean.valueOf(audioOnly));
            return this;
        }

        /**
         * Optional flag; when this setter is never called, both getArguments and
         * getPhoneNumberFieldRequired treat it as false.
         */
        @NonNull
        public ActionJoinFragmentToAuthenticationFragment setPhoneNumberFieldRequired(boolean phoneNumberFieldRequired) {
            this.arguments.put("phoneNumberFieldRequired", Boolean.valueOf(phoneNumberFieldRequired));
            return this;
        }

        /**
         * The only optional argument of this class whose setter checks for null; a null throws
         * IllegalArgumentException and leaves the map unchanged.
         */
        @NonNull
        public ActionJoinFragmentToAuthenticationFragment setSelectedAuthentication(@NonNull String selectedAuthentication) {
            if(selectedAuthentication == null) {
                throw new IllegalArgumentException("Argument \"selectedAuthentication\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("selectedAuthentication", selectedAuthentication);
                return this;
            }
        }

        /**
         * Writes all five keys on every call: the two objects fall back to null, the phone-number
         * flag to false and the selected authentication to an empty string, while audio_only comes
         * from the constructor.
         */
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if(this.arguments.containsKey("join_error_response")) {
                JoinErrorResponse joinErrorResponse = (JoinErrorResponse)this.arguments.get("join_error_response");
                // Same selection as the agenda direction: Parcelable class or null value goes
                // through putParcelable, otherwise the class must be Serializable or the call
                // throws.
                if(Parcelable.class.isAssignableFrom(JoinErrorResponse.class) || joinErrorResponse == null) {
                    __result.putParcelable("join_error_response", (Parcelable)Parcelable.class.cast(joinErrorResponse));
                } else {
                    if(!Serializable.class.isAssignableFrom(JoinErrorResponse.class)) {
                        throw new UnsupportedOperationException(JoinErrorResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("join_error_response", (Serializable)Serializable.class.cast(joinErrorResponse));
                }
            } else {
                __result.putSerializable("join_error_response", (Serializable)null);
            }

            if(this.arguments.containsKey("join_params")) {
                JoinParamsToServer joinParams = (JoinParamsToServer)this.arguments.get("join_params");
                if(Parcelable.class.isAssignableFrom(JoinParamsToServer.class) || joinParams == null) {
                    __result.putParcelable("join_params", (Parcelable)Parcelable.class.cast(joinParams));
                } else {
                    if(!Serializable.class.isAssignableFrom(JoinParamsToServer.class)) {
                        throw new UnsupportedOperationException(JoinParamsToServer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("join_params", (Serializable)Serializable.class.cast(joinParams));
                }
            } else {
                __result.putSerializable("join_params", (Serializable)null);
            }

            if(this.arguments.containsKey("audio_only")) {
                boolean audioOnly = ((Boolean)this.arguments.get("audio_only")).booleanValue();
                __result.putBoolean("audio_only", audioOnly);
            }

            // Unlike audio_only, this flag needs an explicit default branch because no constructor
            // stores it.
            if(this.arguments.containsKey("phoneNumberFieldRequired")) {
                boolean phoneNumberFieldRequired = ((Boolean)this.arguments.get("phoneNumberFieldRequired")).booleanValue();
                __result.putBoolean("phoneNumberFieldRequired", phoneNumberFieldRequired);
            } else {
                __result.putBoolean("phoneNumberFieldRequired", false);
            }

            if(this.arguments.containsKey("selectedAuthentication")) {
                String selectedAuthentication = (String)this.arguments.get("selectedAuthentication");
                __result.putString("selectedAuthentication", selectedAuthentication);
            } else {
                // Used when setSelectedAuthentication was never called, so this key always reaches
                // the Bundle as a non-null String.
                __result.putString("selectedAuthentication", "");
            }

            return __result;
        }

        /**
         * Resource id for the action from the join screen to the authentication screen.
         */
        public int getActionId() {
            return R.id.action_joinFragment_to_authenticationFragment;
        }

        @Nullable
        public JoinErrorResponse getJoinErrorResponse() {
            return (JoinErrorResponse)this.arguments.get("join_error_response");
        }

        @Nullable
        public JoinParamsToServer getJoinParams() {
            return (JoinParamsToServer)this.arguments.get("join_params");
        }

        public boolean getAudioOnly() {
            return ((Boolean)this.arguments.get("audio_only")).booleanValue();
        }

        /**
         * Checks containsKey before unboxing, so a missing key yields false instead of a
         * NullPointerException, matching the default written by getArguments.
         */
        public boolean getPhoneNumberFieldRequired() {
            return this.arguments.containsKey("phoneNumberFieldRequired") && ((Boolean)this.arguments.get("phoneNumberFieldRequired")).booleanValue();
        }

        @NonNull
        public String getSelectedAuthentication() {
            return (String)this.arguments.get("selectedAuthentication");
        }

        /**
         * Compares the five arguments in the same order getArguments writes them, key presence
         * before value, then the action id.
         */
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            } else if(object != null && this.getClass() == object.getClass()) {
                JoinFragmentDirections.ActionJoinFragmentToAuthenticationFragment that = (JoinFragmentDirections.ActionJoinFragmentToAuthenticationFragment)object;
                if(this.arguments.containsKey("join_error_response") != that.arguments.containsKey("join_error_response")) {
                    return false;
                } else if(this.getJoinErrorResponse() != null) {
                    if(!this.getJoinErrorResponse().equals(that.getJoinErrorResponse())) {
                        return false;
                    }
                } else if(that.getJoinErrorResponse() != null) {
                    return false;
                }

                if(this.arguments.containsKey("join_params") != that.arguments.containsKey("join_params")) {
                    return false;
                } else if(this.getJoinParams() != null) {
                    if(!this.getJoinParams().equals(that.getJoinParams())) {
                        return false;
                    }
                } else if(that.getJoinParams() != null) {
                    return false;
                }

                if(this.arguments.containsKey("audio_only") != that.arguments.containsKey("audio_only")) {
                    return false;
                } else if(this.getAudioOnly() != that.getAudioOnly()) {
                    return false;
                } else if(this.arguments.containsKey("phoneNumberFieldRequired") != that.arguments.containsKey("phoneNumberFieldRequired")) {
                    // An absent phone-number key and a stored false are unequal here, because
                    // presence is compared before the getter, which reads both as false.
                    return false;
                } else if(this.getPhoneNumberFieldRequired() != that.getPhoneNumberFieldRequired()) {
                    return false;
                } else if(this.arguments.containsKey("selectedAuthentication") != that.arguments.containsKey("selectedAuthentication")) {
                    return false;
                } else if(this.getSelectedAuthentication() != null) {
                    if(!this.getSelectedAuthentication().equals(that.getSelectedAuthentication())) {
                        return false;
                    }
                } else if(that.getSelectedAuthentication() != null) {
                    return false;
                }

                return this.getActionId() == that.getActionId();
            } else {
                return false;
            }
        }

        /**
         * Hashes the getter values, so a missing phone-number flag hashes like false and a missing
         * selected authentication adds 0; equals still separates those cases by key presence.
         */
        public int hashCode() {
            byte initial = 1;
            int result = 31 * initial + (this.getJoinErrorResponse() != null?this.getJoinErrorResponse().hashCode():0);
            result = 31 * result + (this.getJoinParams() != null?this.getJoinParams().hashCode():0);
            result = 31 * result + (this.getAudioOnly()?1:0);
            result = 31 * result + (this.getPhoneNumberFieldRequired()?1:0);
            result = 31 * result + (this.getSelectedAuthentication() != null?this.getSelectedAuthentication().hashCode():0);
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            return "ActionJoinFragmentToAuthenticationFragment(actionId=" + this.getActionId() + "){joinErrorResponse=" + this.getJoinErrorResponse() + ", joinParams=" + this.getJoinParams() + ", audioOnly=" + this.getAudioOnly() + ", phoneNumberFieldRequired=" + this.getPhoneNumberFieldRequired() + ", selectedAuthentication=" + this.getSelectedAuthentication() + "}";
        }
    }

    /**
     * Direction to the SSO join screen with one required flag and three optional objects, each
     * written to the Bundle as Parcelable, Serializable or an explicit null.
     */
    public static class ActionJoinFragmentToSsoJoinFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionJoinFragmentToSsoJoinFragment(boolean audioOnly) {
            this.arguments.put("audio_only", Boolean.valueOf(audioOnly));
        }

        /**
         * Like the other object setters, stores null as a present key and returns this;
         * setJoinParams and setJoinErrorResponse below behave the same.
         */
        @NonNull
        public ActionJoinFragmentToSsoJoinFragment setSsotypelist(@Nullable SsoLoginResponseDataList ssotypelist) {
            this.arguments.put("ssotypelist", ssotypelist);
            return this;
        }

        @NonNull
        public ActionJoinFragmentToSsoJoinFragment setJoinParams(@Nullable JoinParamsToServer joinParams) {
            this.arguments.put("join_params", joinParams);
            return this;
        }

        @NonNull
        public ActionJoinFragmentToSsoJoinFragment setJoinErrorResponse(@Nullable JoinErrorResponse joinErrorResponse) {
            this.arguments.put("join_error_response", joinErrorResponse);
            return this;
        }

        @NonNull
        public ActionJoinFragmentToSsoJoinFragment setAudioOnly(boolean audioOnly) {
            this.arguments.put("audio_only", Boolean.valueOf(audioOnly));
            return this;
        }

        /**
         * Always writes the three object keys, with null for any never set, plus the audio flag
         * that the constructor guarantees.
         */
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The declared class decides the branch; a null value always goes through
            // putParcelable, and a non-null value whose class is neither Parcelable nor
            // Serializable makes this call throw.
            if(this.arguments.containsKey("ssotypelist")) {
                SsoLoginResponseDataList ssotypelist = (SsoLoginResponseDataList)this.arguments.get("ssotypelist");
                if(Parcelable.class.isAssignableFrom(SsoLoginResponseDataList.class) || ssotypelist == null) {
                    __result.putParcelable("ssotypelist", (Parcelable)Parcelable.class.cast(ssotypelist));
                } else {
                    if(!Serializable.class.isAssignableFrom(SsoLoginResponseDataList.class)) {
                        throw new UnsupportedOperationException(SsoLoginResponseDataList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("ssotypelist", (Serializable)Serializable.class.cast(ssotypelist));
                }
            } else {
                __result.putSerializable("ssotypelist", (Serializable)null);
            }

            if(this.arguments.containsKey("join_params")) {
                JoinParamsToServer joinParams = (JoinParamsToServer)this.arguments.get("join_params");
                if(Parcelable.class.isAssignableFrom(JoinParamsToServer.class) || joinParams == null) {
                    __result.putParcelable("join_params", (Parcelable)Parcelable.class.cast(joinParams));
                } else {
                    if(!Serializable.class.isAssignableFrom(JoinParamsToServer.class)) {
                        throw new UnsupportedOperationException(JoinParamsToServer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("join_params", (Serializable)Serializable.class.cast(joinParams));
                }
            } else {
                __result.putSerializable("join_params", (Serializable)null);
            }

            if(this.arguments.containsKey("join_error_response")) {
                JoinErrorResponse joinErrorResponse = (JoinErrorResponse)this.arguments.get("join_error_response");
                if(Parcelable.class.isAssignableFrom(JoinErrorResponse.class) || joinErrorResponse == null) {
                    __result.putParcelable("join_error_response", (Parcelable)Parcelable.class.cast(joinErrorResponse));
                } else {
                    if(!Serializable.class.isAssignableFrom(JoinErrorResponse.class)) {
                        throw new UnsupportedOperationException(JoinErrorResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("join_error_response", (Serializable)Serializable.class.cast(joinErrorResponse));
                }
            } else {
                __result.putSerializable("join_error_response", (Serializable)null);
            }

            // No default branch is needed since audio_only is stored at construction.
            if(this.arguments.containsKey("audio_only")) {
                boolean audioOnly = ((Boolean)this.arguments.get("audio_only")).booleanValue();
                __result.putBoolean("audio_only", audioOnly);
            }

            return __result;
        }

        /**
         * Resource id for the action from the join screen to the SSO join screen.
         */
        public int getActionId() {
            return R.id.action_joinFragment_to_ssoJoinFragment;
        }

        @Nullable
        public SsoLoginResponseDataList getSsotypelist() {
            return (SsoLoginResponseDataList)this.arguments.get("ssotypelist");
        }

        @Nullable
        public JoinParamsToServer getJoinParams() {
            return (JoinParamsToServer)this.arguments.get("join_params");
        }

        @Nullable
        public JoinErrorResponse getJoinErrorResponse() {
            return (JoinErrorResponse)this.arguments.get("join_error_response");
        }

        /**
         * The key is set in the constructor and only replaced by setAudioOnly, so unboxing never
         * meets null.
         */
        public boolean getAudioOnly() {
            return ((Boolean)this.arguments.get("audio_only")).booleanValue();
        }

        /**
         * Same ordered, presence-then-value comparison as the other directions across the four
         * arguments, ending with the action id.
         */
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            } else if(object != null && this.getClass() == object.getClass()) {
                JoinFragmentDirections.ActionJoinFragmentToSsoJoinFragment that = (JoinFragmentDirections.ActionJoinFragmentToSsoJoinFragment)object;
                if(this.arguments.containsKey("ssotypelist") != that.arguments.containsKey("ssotypelist")) {
                    return false;
                } else if(this.getSsotypelist() != null) {
                    if(!this.getSsotypelist().equals(that.getSsotypelist())) {
                        return false;
                    }
                } else if(that.getSsotypelist() != null) {
                    return false;
                }

                if(this.arguments.containsKey("join_params") != that.arguments.containsKey("join_params")) {
                    return false;
                } else if(this.getJoinParams() != null) {
                    if(!this.getJoinParams().equals(that.getJoinParams())) {
                        return false;
                    }
                } else if(that.getJoinParams() != null) {
                    return false;
                }

                if(this.arguments.containsKey("join_error_response") != that.arguments.containsKey("join_error_response")) {
                    return false;
                } else if(this.getJoinErrorResponse() != null) {
                    if(!this.getJoinErrorResponse().equals(that.getJoinErrorResponse())) {
                        return false;
                    }
                } else if(that.getJoinErrorResponse() != null) {
                    return false;
                }

                if(this.arguments.containsKey("audio_only") != that.arguments.containsKey("audio_only")) {
                    return false;
                } else if(this.getAudioOnly() != that.getAudioOnly()) {
                    return false;
                } else {
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        /**
         * Example: with all three objects null and audioOnly false, the steps give 31, 961, 29791,
         * 923521, and the last gives 28629151 + actionId.
         */
        public int hashCode() {
            byte initial = 1;
            int result = 31 * initial + (this.getSsotypelist() != null?this.getSsotypelist().hashCode():0);
            result = 31 * result + (this.getJoinParams() != null?this.getJoinParams().hashCode():0);
            result = 31 * result + (this.getJoinErrorResponse() != null?this.getJoinErrorResponse().hashCode():0);
            result = 31 * result + (this.getAudioOnly()?1:0);
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            return "ActionJoinFragmentToSsoJoinFragment(actionId=" + this.getActionId() + "){ssotypelist=" + this.getSsotypelist() + ", joinParams=" + this.getJoinParams() + ", joinErrorResponse=" + this.getJoinErrorResponse() + ", audioOnly=" + this.getAudioOnly() + "}";
        }
    }

    /**
     * Direction to the meeting navigation graph with no required arguments and one optional params
     * object.
     */
    public static class ActionJoinFragmentToSfuMeetingNavGraph implements NavDirections {
        /**
         * Starts empty because the constructor stores nothing; params appears only after
         * setParams.
         */
        private final HashMap arguments = new HashMap();

        private ActionJoinFragmentToSfuMeetingNavGraph() {
        }

        /**
         * Stores the value, null included, and returns this; a null still adds the key, which
         * affects equals but not the Bundle contents.
         */
        @NonNull
        public ActionJoinFragmentToSfuMeetingNavGraph setParams(@Nullable ConferanceData params) {
            this.arguments.put("params", params);
            return this;
        }

        /**
         * Produces a Bundle with exactly one key, params, holding the stored object or null.
         */
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if(this.arguments.containsKey("params")) {
                ConferanceData params = (ConferanceData)this.arguments.get("params");
                // A Parcelable declared class or a null value goes through putParcelable;
                // otherwise ConferanceData must be Serializable or this call throws
                // UnsupportedOperationException.
                if(Parcelable.class.isAssignableFrom(ConferanceData.class) || params == null) {
                    __result.putParcelable("params", (Parcelable)Parcelable.class.cast(params));
                } else {
                    if(!Serializable.class.isAssignableFrom(ConferanceData.class)) {
                        throw new UnsupportedOperationException(ConferanceData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("params", (Serializable)Serializable.class.cast(params));
                }
            } else {
                // Explicit null keeps the key present even when setParams was never called.
                __result.putSerializable("params", (Serializable)null);
            }

            return __result;
        }

        /**
         * Resource id for the action from the join screen to the meeting graph.
         */
        public int getActionId() {
            return R.id.action_joinFragment_to_sfu_meeting_nav_graph;
        }

        @Nullable
        public ConferanceData getParams() {
            return (ConferanceData)this.arguments.get("params");
        }

        /**
         * With params unset on both sides, or set to equal values on both, two instances are equal
         * when their action ids match.
         */
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            } else if(object != null && this.getClass() == object.getClass()) {
                JoinFragmentDirections.ActionJoinFragmentToSfuMeetingNavGraph that = (JoinFragmentDirections.ActionJoinFragmentToSfuMeetingNavGraph)object;
                if(this.arguments.containsKey("params") != that.arguments.containsKey("params")) {
                    return false;
                } else if(this.getParams() != null) {
                    if(!this.getParams().equals(that.getParams())) {
                        return false;
                    }
                } else if(that.getParams() != null) {
                    return false;
                }

                return this.getActionId() == that.getActionId();
            } else {
                return false;
            }
        }

        /**
         * Example: with params null the result is 31*1+0 = 31, then 31*31 + actionId = 961 +
         * actionId.
         */
        public int hashCode() {
            byte initial = 1;
            int result = 31 * initial + (this.getParams() != null?this.getParams().hashCode():0);
            result = 31 * result + this.getActionId();
            return result;
        }

        /**
         * Prints the action id and params for logging; an unset params prints as null.
         */
        public String toString() {
            return "ActionJoinFragmentToSfuMeetingNavGraph(actionId=" + this.getActionId() + "){params=" + this.getParams() + "}";
        }
    }
}
