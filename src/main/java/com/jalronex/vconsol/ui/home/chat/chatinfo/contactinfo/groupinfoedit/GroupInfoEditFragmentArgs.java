/*
 * Holds one String argument, conversationId, reads it from a Bundle or a SavedStateHandle, and
 * writes it back to either form. The value sits in a raw HashMap under the literal key
 * "conversationId", and every read and write uses that key, so renaming it means changing every
 * use at once. An instance cannot be changed once created. To change the id, the Builder copies an
 * instance's map, replaces the id, and build() copies the map again into a new instance.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo.groupinfoedit;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class GroupInfoEditFragmentArgs implements NavArgs {
    /**
     * Both factory methods either store the key or throw, and both Builder constructors always put
     * it, so the key is present in every instance, although its value may be null.
     */
    private final HashMap arguments = new HashMap();

    private GroupInfoEditFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private GroupInfoEditFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static GroupInfoEditFragmentArgs fromBundle(Bundle bundle) {
        GroupInfoEditFragmentArgs __result = new GroupInfoEditFragmentArgs();
        // The loader is set before any read so that class-typed values in the bundle can be
        // unmarshalled; the String read below needs no custom class.
        bundle.setClassLoader(GroupInfoEditFragmentArgs.class.getClassLoader());
        // A key that is present but maps to null, or to a non-String value, still passes this
        // check; getString then returns null, and that null is stored.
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
    public static GroupInfoEditFragmentArgs fromSavedStateHandle(
            SavedStateHandle savedStateHandle) {
        GroupInfoEditFragmentArgs __result = new GroupInfoEditFragmentArgs();
        // Unlike the Bundle path, a non-String value under this key throws ClassCastException on
        // the assignment below.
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
        GroupInfoEditFragmentArgs that = (GroupInfoEditFragmentArgs) object;
        if (arguments.containsKey("conversationId") != that.arguments.containsKey("conversationId")) {
            return false;
        }
        // Null-safe comparison: two null ids are equal, and a null id never equals a non-null one.
        if (getConversationId() != null ? !getConversationId().equals(that.getConversationId()) : that.getConversationId() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starting from 1, a null id gives 31*1+0 = 31, and an id of "a" (hash 97) gives 31+97 =
        // 128.
        result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GroupInfoEditFragmentArgs{"
                + "conversationId=" + getConversationId()
                +"}";
    }

    public static final class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(GroupInfoEditFragmentArgs original) {
            // The entries are copied, so setConversationId on this builder leaves the original
            // instance unchanged.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(String conversationId) {
            this.arguments.put("conversationId", conversationId);
        }

        public GroupInfoEditFragmentArgs build() {
            // The constructor copies the map again, so later setter calls on this builder do not
            // reach instances already built.
            GroupInfoEditFragmentArgs result = new GroupInfoEditFragmentArgs(arguments);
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
