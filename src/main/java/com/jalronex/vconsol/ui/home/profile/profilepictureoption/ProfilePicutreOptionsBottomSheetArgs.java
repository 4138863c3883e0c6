/*
 * Holds the two navigation arguments of the profile picture options bottom sheet, a conversation
 * id and a group flag, in an untyped map. Instances are read from a Bundle or a SavedStateHandle,
 * or assembled with Builder, and can be written back to either container. When a key is absent on
 * reading, both factory methods store defaults (an empty string and false), so those instances
 * always hold both keys. The class has no setters; to change values, Builder copies the map into a
 * new instance.
 */
package com.jalronex.vconsol.ui.home.profile.profilepictureoption;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ProfilePicutreOptionsBottomSheetArgs implements NavArgs {
    /**
     * Keys are the literal names "conversationId" and "isGroup". The values are a String, which
     * may be null, and a boxed Boolean.
     */
    private final HashMap arguments = new HashMap();

    private ProfilePicutreOptionsBottomSheetArgs() {
    }

    @SuppressWarnings("unchecked")
    private ProfilePicutreOptionsBottomSheetArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static ProfilePicutreOptionsBottomSheetArgs fromBundle(@NonNull Bundle bundle) {
        ProfilePicutreOptionsBottomSheetArgs __result = new ProfilePicutreOptionsBottomSheetArgs();
        // Attaches this class's loader to the bundle before any value is read from it.
        bundle.setClassLoader(ProfilePicutreOptionsBottomSheetArgs.class.getClassLoader());
        if (bundle.containsKey("conversationId")) {
            String conversationId;
            // getString returns null when the key maps to null or to a non-String value, so the id
            // can be null here despite the @NonNull getter.
            conversationId = bundle.getString("conversationId");
            __result.arguments.put("conversationId", conversationId);
        } else {
            // A missing key yields an empty string, not null.
            __result.arguments.put("conversationId", "");
        }
        if (bundle.containsKey("isGroup")) {
            boolean isGroup;
            // getBoolean returns false when the stored value is not a boolean.
            isGroup = bundle.getBoolean("isGroup");
            __result.arguments.put("isGroup", isGroup);
        } else {
            __result.arguments.put("isGroup", false);
        }
        return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static ProfilePicutreOptionsBottomSheetArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        ProfilePicutreOptionsBottomSheetArgs __result =
                new ProfilePicutreOptionsBottomSheetArgs();
        if (savedStateHandle.contains("conversationId")) {
            String conversationId;
            // This is an unchecked generic read, so a non-String value would only fail later, at
            // the cast in getConversationId().
            conversationId = savedStateHandle.get("conversationId");
            __result.arguments.put("conversationId", conversationId);
        } else {
            __result.arguments.put("conversationId", "");
        }
        if (savedStateHandle.contains("isGroup")) {
            boolean isGroup;
            // The cast unboxes the value. A stored null throws NullPointerException, and a
            // non-Boolean value throws ClassCastException.
            isGroup = (Boolean) savedStateHandle.get("isGroup");
            __result.arguments.put("isGroup", isGroup);
        } else {
            __result.arguments.put("isGroup", false);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getConversationId() {
        return (String) arguments.get("conversationId");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsGroup() {
        // Requires the isGroup key. On a Builder-made instance where setIsGroup was never called,
        // the map lookup gives null and unboxing it throws NullPointerException.
        return (boolean) arguments.get("isGroup");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // The containsKey branches matter only for Builder-made instances, because fromBundle and
        // fromSavedStateHandle always store both keys. A missing id is written out as "".
        if (arguments.containsKey("conversationId")) {
            String conversationId = (String) arguments.get("conversationId");
            __result.putString("conversationId", conversationId);
        } else {
            __result.putString("conversationId", "");
        }
        if (arguments.containsKey("isGroup")) {
            boolean isGroup = (boolean) arguments.get("isGroup");
            __result.putBoolean("isGroup", isGroup);
        } else {
            __result.putBoolean("isGroup", false);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        // Mirrors toBundle, so the defaults written here are the same as the ones
        // fromSavedStateHandle would fill back in.
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("conversationId")) {
            String conversationId = (String) arguments.get("conversationId");
            __result.set("conversationId", conversationId);
        } else {
            __result.set("conversationId", "");
        }
        if (arguments.containsKey("isGroup")) {
            boolean isGroup = (boolean) arguments.get("isGroup");
            __result.set("isGroup", isGroup);
        } else {
            __result.set("isGroup", false);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ProfilePicutreOptionsBottomSheetArgs that = (ProfilePicutreOptionsBottomSheetArgs) object;
        // Key presence is compared before the values, so an instance with an explicit id and one
        // without differ even when both ids read as null.
        if (arguments.containsKey("conversationId") != that.arguments.containsKey("conversationId")) {
            return false;
        }
        // The comparison is null-safe: two null ids count as equal.
        if (getConversationId() != null ? !getConversationId().equals(that.getConversationId()) : that.getConversationId() != null) {
            return false;
        }
        if (arguments.containsKey("isGroup") != that.arguments.containsKey("isGroup")) {
            return false;
        }
        if (getIsGroup() != that.getIsGroup()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: with conversationId "" (hash 0) and isGroup true, result becomes 31*1+0 = 31,
        // then 31*31+1 = 962.
        int result = 1;
        result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
        result = 31 * result + (getIsGroup() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ProfilePicutreOptionsBottomSheetArgs{"
                + "conversationId=" + getConversationId()
                + ", isGroup=" + getIsGroup()
                + "}";
    }

    /**
     * A mutable builder for argument sets. The copy constructor starts from another instance's
     * values, while the no-argument constructor starts from an empty map with no defaults.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(@NonNull ProfilePicutreOptionsBottomSheetArgs original) {
            this.arguments.putAll(original.arguments);
        }

        public Builder() {
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ProfilePicutreOptionsBottomSheetArgs build() {
            // build() can be called repeatedly, and each result receives its own copy of the
            // current map.
            ProfilePicutreOptionsBottomSheetArgs result =
                    new ProfilePicutreOptionsBottomSheetArgs(arguments);
            return result;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setConversationId(@NonNull String conversationId) {
            // @NonNull is only an annotation here: put stores a null without checking.
            this.arguments.put("conversationId", conversationId);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setIsGroup(boolean isGroup) {
            this.arguments.put("isGroup", isGroup);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getConversationId() {
            return (String) arguments.get("conversationId");
        }

        @SuppressWarnings("unchecked")
        public boolean getIsGroup() {
            // Like the outer getter, this unboxes and throws NullPointerException if setIsGroup
            // has not been called on a fresh Builder.
            return (boolean) arguments.get("isGroup");
        }
    }
}
