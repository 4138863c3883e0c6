/*
 * Builds the navigation actions that lead from the contact fragment to six destinations. Each
 * action pairs a navigation-graph action ID with the arguments that destination reads. A caller
 * picks a static factory method, may chain setters on the returned object, and passes it to the
 * Navigation component. That component calls getActionId to find the action and getArguments to
 * build the destination's Bundle. Each action object keeps its arguments in its own map, keyed by
 * the same strings the Bundle uses, so the getters, equals, hashCode and getArguments all read
 * from that one map. Required arguments are null-checked when the object is built and in their
 * setters.
 */
package com.jalronex.vconsol.ui.home.contact;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;
import com.jalronex.vconsol.ui.home.contact.entity.Contact;
import com.jalronex.vconsol.ui.home.contact.entity.Contacts;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Holds only static factories; the private constructor below prevents instances, so every action
 * object comes from one of these methods.
 */
public class ContactsBaseFragmentDirections {
    private ContactsBaseFragmentDirections() {
    }

    @NonNull
    public static ActionContactFragmentToSelectContactsFragment actionContactFragmentToSelectContactsFragment(
            @NonNull String[] existingGroupNames, String searchString) {
        return new ActionContactFragmentToSelectContactsFragment(existingGroupNames, searchString);
    }

    @NonNull
    public static ActionContactFragmentToContactDetailsFragment actionContactFragmentToContactDetailsFragment(
            @NonNull Contact contact, @NonNull Contacts contacts) {
        return new ActionContactFragmentToContactDetailsFragment(contact, contacts);
    }

    @NonNull
    public static ActionContactFragmentToAddContactFragment actionContactFragmentToAddContactFragment() {
        return new ActionContactFragmentToAddContactFragment();
    }

    @NonNull
    public static ActionContactFragmentToImportContactsFragment actionContactFragmentToImportContactsFragment() {
        return new ActionContactFragmentToImportContactsFragment();
    }

    @NonNull
    public static ActionContactFragmentToGroupInfoFragment actionContactFragmentToGroupInfoFragment(
            @NonNull String groupName) {
        return new ActionContactFragmentToGroupInfoFragment(groupName);
    }

    @NonNull
    public static ActionContactFragmentToContactOptionsBottomSheet actionContactFragmentToContactOptionsBottomSheet(
            @NonNull String[] existingGroupNames) {
        return new ActionContactFragmentToContactOptionsBottomSheet(existingGroupNames);
    }

    /**
     * Carries up to three arguments to the select-contacts destination: a required String array, a
     * nullable search string and an optional Contacts value.
     */
    public static class ActionContactFragmentToSelectContactsFragment implements NavDirections {
        /**
         * Raw map from Bundle key to argument value. Whether a key is present matters, not just
         * its value, because getArguments and equals both test containsKey. Keys must match what
         * the destination reads, for example search_string rather than searchString.
         */
        private final HashMap arguments = new HashMap();

        private ActionContactFragmentToSelectContactsFragment(@NonNull String[] existingGroupNames,
                String searchString) {
            // @NonNull is only a hint to tools and does not reject null at run time, so this
            // explicit check throws before a null array can reach the destination.
            if (existingGroupNames == null) {
                throw new IllegalArgumentException("Argument \"existingGroupNames\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("existingGroupNames", existingGroupNames);
            // Stored even when null, so the key exists and getArguments writes an explicit null
            // string for it.
            this.arguments.put("search_string", searchString);
        }

        @NonNull
        public ActionContactFragmentToSelectContactsFragment setExistingGroupNames(
                @NonNull String[] existingGroupNames) {
            if (existingGroupNames == null) {
                throw new IllegalArgumentException("Argument \"existingGroupNames\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("existingGroupNames", existingGroupNames);
            return this;
        }

        @NonNull
        public ActionContactFragmentToSelectContactsFragment setSearchString(String searchString) {
            // Accepts null; the key then stays present with a null value rather than being
            // removed.
            this.arguments.put("search_string", searchString);
            return this;
        }

        @NonNull
        public ActionContactFragmentToSelectContactsFragment setContacts(Contacts contacts) {
            // Optional and nullable. Calling it with null still marks the key as present, so
            // equals treats this differently from never calling it.
            this.arguments.put("contacts", contacts);
            return this;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // Builds a fresh Bundle on each call and copies only the keys present in the map,
            // except contacts, which is always written.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("existingGroupNames")) {
                __result.putStringArray("existingGroupNames", (String[]) this.arguments.get("existingGroupNames"));
            }
            if (this.arguments.containsKey("search_string")) {
                __result.putString("search_string", (String) this.arguments.get("search_string"));
            }
            if (this.arguments.containsKey("contacts")) {
                Contacts contacts = (Contacts) this.arguments.get("contacts");
                // The test is on the declared class Contacts, not on the runtime object. If
                // Contacts implements Parcelable, or the value is null, it is written as a
                // Parcelable. Otherwise Serializable is tried. A type that is neither makes this
                // method throw UnsupportedOperationException on every call.
                if (Parcelable.class.isAssignableFrom(Contacts.class)
                        || contacts == null) {
                    __result.putParcelable("contacts", (Parcelable) Parcelable.class.cast(contacts));
                } else if (Serializable.class.isAssignableFrom(Contacts.class)) {
                    __result.putSerializable("contacts", (Serializable) Serializable.class.cast(contacts));
                } else {
                    throw new UnsupportedOperationException(Contacts.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                // When setContacts was never called, the key is still written with a null value,
                // so the receiver always finds a contacts entry.
                __result.putSerializable("contacts", null);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Resource ID of the navigation-graph action. NavController uses it to choose the
            // destination, and equals and hashCode include it.
            return R.id.action_contactFragment_to_selectContactsFragment;
        }

        @NonNull
        public String[] getExistingGroupNames() {
            // Returns the stored array reference from the map, so changes made to its elements
            // through it also show up in what getArguments later puts into the Bundle.
            return (String[]) this.arguments.get("existingGroupNames");
        }

        public String getSearchString() {
            return (String) this.arguments.get("search_string");
        }

        public Contacts getContacts() {
            return (Contacts) this.arguments.get("contacts");
        }

        /**
         * Two actions are equal only when each key is present in both or in neither, the values
         * match and the action IDs match. Because of the key check, a contacts value that was
         * never set differs from one set explicitly to null.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Comparing getClass means an instance of any other action type, or of a subclass, is
            // never equal to this one.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionContactFragmentToSelectContactsFragment that = (ActionContactFragmentToSelectContactsFragment) object;
            if (this.arguments.containsKey("existingGroupNames") != that.arguments.containsKey("existingGroupNames")) {
                return false;
            }
            if (getExistingGroupNames() != null ? !getExistingGroupNames().equals(that.getExistingGroupNames()) : that.getExistingGroupNames() != null) {
                return false;
            }
            if (this.arguments.containsKey("search_string") != that.arguments.containsKey("search_string")) {
                return false;
            }
            if (getSearchString() != null ? !getSearchString().equals(that.getSearchString()) : that.getSearchString() != null) {
                return false;
            }
            if (this.arguments.containsKey("contacts") != that.arguments.containsKey("contacts")) {
                return false;
            }
            if (getContacts() != null ? !getContacts().equals(that.getContacts()) : that.getContacts() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Folds the arguments with multiplier 31, hashing the array by its elements through
            // Arrays.hashCode, which gives 0 for null. Example with names {"a"} and null search
            // and contacts: Arrays.hashCode gives 31+97 = 128, (128+31)*31 = 4929, times 31 gives
            // 152799, and the result is 31*152799 + actionId = 4736769 + actionId.
            int result = ((((Arrays.hashCode(getExistingGroupNames()) + 31) * 31)
                    + (getSearchString() != null ? getSearchString().hashCode() : 0)) * 31) + (getContacts() != null ? getContacts().hashCode() : 0);
            return (31 * result) + getActionId();
        }

        public String toString() {
            return "ActionContactFragmentToSelectContactsFragment(actionId=" + getActionId() + "){existingGroupNames=" + getExistingGroupNames() + ", searchString=" + getSearchString() + ", contacts=" + getContacts() + "}";
        }
    }

    /**
     * Carries both required arguments to the details destination. Unlike the other actions it has
     * no optional entry, so the constructor sets every key.
     */
    public static class ActionContactFragmentToContactDetailsFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionContactFragmentToContactDetailsFragment(@NonNull Contact contact,
                @NonNull Contacts contacts) {
            // Each argument is checked just before it is stored. A null contacts throws after
            // contact is already in the map, but the exception means the half-filled object is
            // never returned.
            if (contact == null) {
                throw new IllegalArgumentException("Argument \"contact\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("contact", contact);
            if (contacts == null) {
                throw new IllegalArgumentException("Argument \"contacts\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("contacts", contacts);
        }

        @NonNull
        public ActionContactFragmentToContactDetailsFragment setContact(@NonNull Contact contact) {
            // The setter repeats the constructor's null check, so contact can never be replaced by
            // null after construction.
            if (contact == null) {
                throw new IllegalArgumentException("Argument \"contact\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("contact", contact);
            return this;
        }

        @NonNull
        public ActionContactFragmentToContactDetailsFragment setContacts(
                @NonNull Contacts contacts) {
            if (contacts == null) {
                throw new IllegalArgumentException("Argument \"contacts\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("contacts", contacts);
            return this;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // No else branch is needed here: the constructor puts both keys and nothing removes
            // them, so both checks always pass.
            if (this.arguments.containsKey("contact")) {
                Contact contact = (Contact) this.arguments.get("contact");
                // Uses the same Parcelable-then-Serializable test as the select-contacts action,
                // applied to Contact here and to Contacts below.
                if (Parcelable.class.isAssignableFrom(Contact.class)
                        || contact == null) {
                    __result.putParcelable("contact", (Parcelable) Parcelable.class.cast(contact));
                } else if (Serializable.class.isAssignableFrom(Contact.class)) {
                    __result.putSerializable("contact", (Serializable) Serializable.class.cast(contact));
                } else {
                    throw new UnsupportedOperationException(Contact.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (this.arguments.containsKey("contacts")) {
                Contacts contacts = (Contacts) this.arguments.get("contacts");
                if (Parcelable.class.isAssignableFrom(Contacts.class)
                        || contacts == null) {
                    __result.putParcelable("contacts", (Parcelable) Parcelable.class.cast(contacts));
                } else if (Serializable.class.isAssignableFrom(Contacts.class)) {
                    __result.putSerializable("contacts", (Serializable) Serializable.class.cast(contacts));
                } else {
                    throw new UnsupportedOperationException(Contacts.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_contactFragment_to_contactDetailsFragment;
        }

        @NonNull
        public Contact getContact() {
            return (Contact) this.arguments.get("contact");
        }

        @NonNull
        public Contacts getContacts() {
            return (Contacts) this.arguments.get("contacts");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionContactFragmentToContactDetailsFragment that = (ActionContactFragmentToContactDetailsFragment) object;
            if (this.arguments.containsKey("contact") != that.arguments.containsKey("contact")) {
                return false;
            }
            // Delegates to Contact.equals, so equality of the actions depends on how that class
            // defines equality.
            if (getContact() != null ? !getContact().equals(that.getContact()) : that.getContact() != null) {
                return false;
            }
            if (this.arguments.containsKey("contacts") != that.arguments.containsKey("contacts")) {
                return false;
            }
            if (getContacts() != null ? !getContacts().equals(that.getContacts()) : that.getContacts() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // With contact hash c and contacts hash s, the value is (31*(31 + c) + s)*31 +
            // actionId. For c = 1 and s = 2: 31+1 = 32, 31*32 + 2 = 994, and 994*31 = 30814, plus
            // actionId.
            int result = (1 * 31) + (getContact() != null ? getContact().hashCode() : 0);
            return (((31 * result) + (getContacts() != null ? getContacts().hashCode() : 0)) * 31) + getActionId();
        }

        public String toString() {
            return "ActionContactFragmentToContactDetailsFragment(actionId=" + getActionId() + "){contact=" + getContact() + ", contacts=" + getContacts() + "}";
        }
    }

    /**
     * Holds only the optional contacts argument; the map starts empty.
     */
    public static class ActionContactFragmentToAddContactFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionContactFragmentToAddContactFragment() {
        }

        @NonNull
        public ActionContactFragmentToAddContactFragment setContacts(Contacts contacts) {
            this.arguments.put("contacts", contacts);
            return this;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Without setContacts the Bundle still gets a contacts key holding null, as in the
            // select-contacts action.
            if (this.arguments.containsKey("contacts")) {
                Contacts contacts = (Contacts) this.arguments.get("contacts");
                if (Parcelable.class.isAssignableFrom(Contacts.class)
                        || contacts == null) {
                    __result.putParcelable("contacts", (Parcelable) Parcelable.class.cast(contacts));
                } else if (Serializable.class.isAssignableFrom(Contacts.class)) {
                    __result.putSerializable("contacts", (Serializable) Serializable.class.cast(contacts));
                } else {
                    throw new UnsupportedOperationException(Contacts.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                __result.putSerializable("contacts", null);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_contactFragment_to_addContactFragment;
        }

        public Contacts getContacts() {
            return (Contacts) this.arguments.get("contacts");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionContactFragmentToAddContactFragment that = (ActionContactFragmentToAddContactFragment) object;
            // An action whose contacts was never set and one set to null are unequal here, even
            // though both produce the same Bundle contents.
            if (this.arguments.containsKey("contacts") != that.arguments.containsKey("contacts")) {
                return false;
            }
            if (getContacts() != null ? !getContacts().equals(that.getContacts()) : that.getContacts() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Unset and null contacts both hash to 31*31 + actionId = 961 + actionId. That is
            // allowed, because equal objects still always share a hash.
            int result = (1 * 31) + (getContacts() != null ? getContacts().hashCode() : 0);
            return (31 * result) + getActionId();
        }

        public String toString() {
            return "ActionContactFragmentToAddContactFragment(actionId=" + getActionId() + "){contacts=" + getContacts() + "}";
        }
    }

    /**
     * Has the same structure as the add-contact action and differs only in the action ID it
     * returns.
     */
    public static class ActionContactFragmentToImportContactsFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionContactFragmentToImportContactsFragment() {
        }

        @NonNull
        public ActionContactFragmentToImportContactsFragment setContacts(Contacts contacts) {
            this.arguments.put("contacts", contacts);
            return this;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Same rule as the other actions: a Parcelable or null value goes through
            // putParcelable, and a missing key is written as a null Serializable.
            if (this.arguments.containsKey("contacts")) {
                Contacts contacts = (Contacts) this.arguments.get("contacts");
                if (Parcelable.class.isAssignableFrom(Contacts.class)
                        || contacts == null) {
                    __result.putParcelable("contacts", (Parcelable) Parcelable.class.cast(contacts));
                } else if (Serializable.class.isAssignableFrom(Contacts.class)) {
                    __result.putSerializable("contacts", (Serializable) Serializable.class.cast(contacts));
                } else {
                    throw new UnsupportedOperationException(Contacts.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                __result.putSerializable("contacts", null);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_contactFragment_to_importContactsFragment;
        }

        public Contacts getContacts() {
            return (Contacts) this.arguments.get("contacts");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // The getClass comparison means an import action never equals an add-contact action,
            // even when both hold the same contacts.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionContactFragmentToImportContactsFragment that = (ActionContactFragmentToImportContactsFragment) object;
            if (this.arguments.containsKey("contacts") != that.arguments.containsKey("contacts")) {
                return false;
            }
            if (getContacts() != null ? !getContacts().equals(that.getContacts()) : that.getContacts() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            int result = (1 * 31) + (getContacts() != null ? getContacts().hashCode() : 0);
            return (31 * result) + getActionId();
        }

        public String toString() {
            return "ActionContactFragmentToImportContactsFragment(actionId=" + getActionId() + "){contacts=" + getContacts() + "}";
        }
    }

    /**
     * Carries one required string, the group name, to the group-info destination under the key
     * group_name.
     */
    public static class ActionContactFragmentToGroupInfoFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionContactFragmentToGroupInfoFragment(@NonNull String groupName) {
            if (groupName == null) {
                // The message uses the Bundle key group_name, not the Java parameter name
                // groupName.
                throw new IllegalArgumentException("Argument \"group_name\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("group_name", groupName);
        }

        @NonNull
        public ActionContactFragmentToGroupInfoFragment setGroupName(@NonNull String groupName) {
            if (groupName == null) {
                throw new IllegalArgumentException("Argument \"group_name\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("group_name", groupName);
            return this;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The constructor and the setter both reject null, so this key is always present and
            // the Bundle always holds a non-null group_name.
            if (this.arguments.containsKey("group_name")) {
                __result.putString("group_name", (String) this.arguments.get("group_name"));
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_contactFragment_to_groupInfoFragment;
        }

        @NonNull
        public String getGroupName() {
            return (String) this.arguments.get("group_name");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionContactFragmentToGroupInfoFragment that = (ActionContactFragmentToGroupInfoFragment) object;
            if (this.arguments.containsKey("group_name") != that.arguments.containsKey("group_name")) {
                return false;
            }
            if (getGroupName() != null ? !getGroupName().equals(that.getGroupName()) : that.getGroupName() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // For the group name "a", whose String hash is 97: 31 + 97 = 128, then 31*128 +
            // actionId = 3968 + actionId.
            int result = (1 * 31) + (getGroupName() != null ? getGroupName().hashCode() : 0);
            return (31 * result) + getActionId();
        }

        public String toString() {
            return "ActionContactFragmentToGroupInfoFragment(actionId=" + getActionId() + "){groupName=" + getGroupName() + "}";
        }
    }

    /**
     * Carries the required group-name array and an optional contacts value to a bottom-sheet
     * destination.
     */
    public static class ActionContactFragmentToContactOptionsBottomSheet implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionContactFragmentToContactOptionsBottomSheet(
                @NonNull String[] existingGroupNames) {
            if (existingGroupNames == null) {
                throw new IllegalArgumentException("Argument \"existingGroupNames\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("existingGroupNames", existingGroupNames);
        }

        @NonNull
        public ActionContactFragmentToContactOptionsBottomSheet setContacts(Contacts contacts) {
            this.arguments.put("contacts", contacts);
            return this;
        }

        @NonNull
        public ActionContactFragmentToContactOptionsBottomSheet setExistingGroupNames(
                @NonNull String[] existingGroupNames) {
            if (existingGroupNames == null) {
                throw new IllegalArgumentException("Argument \"existingGroupNames\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("existingGroupNames", existingGroupNames);
            return this;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Writes contacts first and then the array. Both entries end up in the Bundle, with
            // contacts as null when it was never set.
            if (this.arguments.containsKey("contacts")) {
                Contacts contacts = (Contacts) this.arguments.get("contacts");
                if (Parcelable.class.isAssignableFrom(Contacts.class)
                        || contacts == null) {
                    __result.putParcelable("contacts", (Parcelable) Parcelable.class.cast(contacts));
                } else if (Serializable.class.isAssignableFrom(Contacts.class)) {
                    __result.putSerializable("contacts", (Serializable) Serializable.class.cast(contacts));
                } else {
                    throw new UnsupportedOperationException(Contacts.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                __result.putSerializable("contacts", null);
            }
            if (this.arguments.containsKey("existingGroupNames")) {
                __result.putStringArray("existingGroupNames", (String[]) this.arguments.get("existingGroupNames"));
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_contactFragment_to_ContactOptionsBottomSheet;
        }

        public Contacts getContacts() {
            return (Contacts) this.arguments.get("contacts");
        }

        @NonNull
        public String[] getExistingGroupNames() {
            return (String[]) this.arguments.get("existingGroupNames");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionContactFragmentToContactOptionsBottomSheet that = (ActionContactFragmentToContactOptionsBottomSheet) object;
            // Checks contacts before the array, the reverse of the select-contacts action, but
            // either order gives the same result.
            if (this.arguments.containsKey("contacts") != that.arguments.containsKey("contacts")) {
                return false;
            }
            if (getContacts() != null ? !getContacts().equals(that.getContacts()) : that.getContacts() != null) {
                return false;
            }
            if (this.arguments.containsKey("existingGroupNames") != that.arguments.containsKey("existingGroupNames")) {
                return false;
            }
            if (getExistingGroupNames() != null ? !getExistingGroupNames().equals(that.getExistingGroupNames()) : that.getExistingGroupNames() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            int result = (1 * 31) + (getContacts() != null ? getContacts().hashCode() : 0);
            // Uses the same 31-based folding as the other actions, with contacts hashed first and
            // the array hashed by its elements through Arrays.hashCode.
            return (((31 * result) + Arrays.hashCode(getExistingGroupNames())) * 31) + getActionId();
        }

        public String toString() {
            return "ActionContactFragmentToContactOptionsBottomSheet(actionId=" + getActionId() + "){contacts=" + getContacts() + ", existingGroupNames=" + getExistingGroupNames() + "}";
        }
    }
}
