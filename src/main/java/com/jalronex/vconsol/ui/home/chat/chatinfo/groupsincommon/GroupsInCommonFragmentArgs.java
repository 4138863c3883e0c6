/*
 * Carries one String argument, conversationId, converting it from a Bundle or a SavedStateHandle
 * and back to either. The value is kept in a raw HashMap under the key "conversationId", and every
 * method reads or writes through that key, so the key must be changed everywhere together. An
 * instance cannot be changed after construction; the Builder copies an existing map, lets the id
 * be replaced, and build() copies that map into a fresh instance.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.groupsincommon;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class GroupsInCommonFragmentArgs implements NavArgs {
    /**
     * Every instance has the key: each factory method stores it or throws, and each Builder
     * constructor puts it. The value can still be null.
     */
    private final HashMap arguments = new HashMap();

    private GroupsInCommonFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private GroupsInCommonFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static GroupsInCommonFragmentArgs fromBundle(Bundle bundle) {
        GroupsInCommonFragmentArgs __result = new GroupsInCommonFragmentArgs();
        // The loader is set before reading so class-typed values in the bundle can be
        // unmarshalled; reading the String needs no app class.
        bundle.setClassLoader(GroupsInCommonFragmentArgs.class.getClassLoader());
        // A present key mapped to null or to a non-String still passes here; getString then yields
        // null, which is what gets stored.
        if (bundle.containsKey("conversationId")) {
            String conversationId;
            conversationId = bundle.getString("conversationId");
            __result.arguments.put("conversationId", conversationId);
        } else {
            throw new IllegalArgumentException("Required argument \"conversationId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public static GroupsInCommonFragmentArgs fromSavedStateHandle(
            SavedStateHandle savedStateHandle) {
        GroupsInCommonFragmentArgs __result = new GroupsInCommonFragmentArgs();
        // If the stored value is not a String, the assignment below throws ClassCastException
        // instead of producing null as the Bundle path does.
        if (savedStateHandle.contains("conversationId")) {
            String conversationId;
            conversationId = savedStateHandle.get("conversationId");
            __result.arguments.put("conversationId", conversationId);
        } else {
            throw new IllegalArgumentException("Required argument \"conversationId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public String getConversationId() {
        return (String) arguments.get("conversationId");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("conversationId")) {
            String conversationId = (String) arguments.get("conversationId");
            __result.putString("conversationId", conversationId);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("conversationId")) {
            String conversationId = (String) arguments.get("conversationId");
            __result.set("conversationId", conversationId);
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
        GroupsInCommonFragmentArgs that = (GroupsInCommonFragmentArgs) object;
        if (arguments.containsKey("conversationId") != that.arguments.containsKey("conversationId")) {
            return false;
        }
        // Null-safe: two null ids compare equal, and a null id never equals a non-null one.
        if (getConversationId() != null ? !getConversationId().equals(that.getConversationId()) : that.getConversationId() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // A null id yields 31*1+0 = 31, and an id of "a" (hash 97) yields 31+97 = 128.
        result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GroupsInCommonFragmentArgs{"
                + "conversationId=" + getConversationId()
                +"}";
    }

    public static final class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(GroupsInCommonFragmentArgs original) {
            // The copied entries mean setConversationId on this builder does not affect the
            // original instance.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(String conversationId) {
            this.arguments.put("conversationId", conversationId);
        }

        public GroupsInCommonFragmentArgs build() {
            // The map is copied again here, so later setter calls on this builder leave
            // already-built instances untouched.
            GroupsInCommonFragmentArgs result = new GroupsInCommonFragmentArgs(arguments);
            return result;
        }

        @SuppressWarnings("unchecked")
        public Builder setConversationId(String conversationId) {
            this.arguments.put("conversationId", conversationId);
            return this;
        }

        @SuppressWarnings("unchecked")
        public String getConversationId() {
            return (String) arguments.get("conversationId");
        }
    }
}
