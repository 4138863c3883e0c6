/*
 * Holds the single navigation argument conference_id for the history details screen and converts
 * it to and from a Bundle, a SavedStateHandle and a Builder. fromBundle and fromSavedStateHandle
 * throw IllegalArgumentException when the value is missing or null, so instances they return
 * always carry a non-null id. toBundle and toSavedStateHandle write the key back only when it is
 * present. equals, hashCode and toString all go through getConferenceId. Builder starts from an
 * existing instance's map or from a given id, and build copies that map into a new instance.
 */
package com.jalronex.vconsol.ui.home.history.historydetails;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HistoryDetailsFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; its only key is conference_id, which holds a String.
     */
    private final HashMap arguments = new HashMap();

    private HistoryDetailsFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private HistoryDetailsFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static HistoryDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        HistoryDetailsFragmentArgs __result = new HistoryDetailsFragmentArgs();
        // Sets the class loader before any read, so the bundle unmarshals values with this app's
        // classes.
        bundle.setClassLoader(HistoryDetailsFragmentArgs.class.getClassLoader());
        // A missing key and a key mapped to null both throw, through separate checks. A bundle
        // with conference_id set to null passes containsKey but fails the null check.
        if (bundle.containsKey("conference_id")) {
            String conferenceId;
            conferenceId = bundle.getString("conference_id");
            if (conferenceId == null) {
                throw new IllegalArgumentException("Argument \"conference_id\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("conference_id", conferenceId);
        } else {
            throw new IllegalArgumentException("Required argument \"conference_id\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static HistoryDetailsFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        HistoryDetailsFragmentArgs __result = new HistoryDetailsFragmentArgs();
        if (savedStateHandle.contains("conference_id")) {
            String conferenceId;
            // SavedStateHandle.get returns an unchecked type, so a non-String value would fail
            // with ClassCastException on this assignment.
            conferenceId = savedStateHandle.get("conference_id");
            if (conferenceId == null) {
                throw new IllegalArgumentException("Argument \"conference_id\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("conference_id", conferenceId);
        } else {
            throw new IllegalArgumentException("Required argument \"conference_id\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getConferenceId() {
        return (String) arguments.get("conference_id");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Every public way to build an instance sets conference_id, so this check passes for those
        // instances; an absent key would give an empty bundle.
        if (arguments.containsKey("conference_id")) {
            String conferenceId = (String) arguments.get("conference_id");
            __result.putString("conference_id", conferenceId);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("conference_id")) {
            String conferenceId = (String) arguments.get("conference_id");
            __result.set("conference_id", conferenceId);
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
        HistoryDetailsFragmentArgs that = (HistoryDetailsFragmentArgs) object;
        // Presence is compared first, so an instance without the key is not equal to one that maps
        // it to null, even though getConferenceId returns null for both.
        if (arguments.containsKey("conference_id") != that.arguments.containsKey("conference_id")) {
            return false;
        }
        if (getConferenceId() != null ? !getConferenceId().equals(that.getConferenceId()) : that.getConferenceId() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Uses a seed of 1 and a multiplier of 31. A null id gives 31 * 1 + 0 = 31.
        result = 31 * result + (getConferenceId() != null ? getConferenceId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HistoryDetailsFragmentArgs{"
                + "conferenceId=" + getConferenceId()
                + "}";
    }

    public static final class Builder {
        /**
         * This map is separate from any built instance; build hands it to a constructor that
         * copies it with putAll.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(@NonNull HistoryDetailsFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        public Builder(@NonNull String conferenceId) {
            if (conferenceId == null) {
                throw new IllegalArgumentException("Argument \"conference_id\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("conference_id", conferenceId);
        }

        @NonNull
        public HistoryDetailsFragmentArgs build() {
            HistoryDetailsFragmentArgs result = new HistoryDetailsFragmentArgs(arguments);
            return result;
        }

        /**
         * Overwrites the id and returns this, so calls can be chained before build.
         */
        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setConferenceId(@NonNull String conferenceId) {
            if (conferenceId == null) {
                throw new IllegalArgumentException("Argument \"conference_id\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("conference_id", conferenceId);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getConferenceId() {
            return (String) arguments.get("conference_id");
        }
    }
}
