/*
 * Builds the NavDirections object a NavController needs to move from the edit contact screen to
 * contact details with two required arguments. The action object keeps its arguments in a map by
 * name and checks each for null as it is stored. It turns them into a Bundle only when
 * getArguments is called. equals and hashCode use the arguments and the action id, so two
 * directions with equal contacts compare equal.
 */
package com.jalronex.vconsol.ui.home.contact.addContact.editContact;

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
 * Navigation action out of the edit contact screen: back to the details of the edited contact.
 */
public class EditContactFragmentDirections {
    /**
     * Only the static factory method is used; the class is never instantiated.
     */
    private EditContactFragmentDirections() {
    }

    @NonNull
    public static ActionEditContactFragmentToContactDetailsFragment actionEditContactFragmentToContactDetailsFragment(
            @NonNull Contact contact, @NonNull Contacts contacts) {
        return new ActionEditContactFragmentToContactDetailsFragment(contact, contacts);
    }

    public static class ActionEditContactFragmentToContactDetailsFragment implements NavDirections {
        /**
         * Maps argument name to value. The map is raw, so the getters cast on the way out.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Private, so instances come only from the static factory. Both arguments are set here and
         * cannot be left out.
         */
        private ActionEditContactFragmentToContactDetailsFragment(@NonNull Contact contact,
                @NonNull Contacts contacts) {
            // A null argument fails at once with IllegalArgumentException instead of later in
            // getArguments or at the destination.
            if (contact == null) {
                throw new IllegalArgumentException("Argument \"contact\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("contact", contact);
            if (contacts == null) {
                throw new IllegalArgumentException("Argument \"contacts\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("contacts", contacts);
        }

        /**
         * Replaces the stored contact after the same null check and returns this, so setters can
         * be chained.
         */
        @NonNull
        public ActionEditContactFragmentToContactDetailsFragment setContact(@NonNull Contact contact) {
            if (contact == null) {
                throw new IllegalArgumentException("Argument \"contact\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("contact", contact);
            return this;
        }

        @NonNull
        public ActionEditContactFragmentToContactDetailsFragment setContacts(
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
            // Builds a fresh Bundle on each call, so changes to it do not feed back into this
            // object.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("contact")) {
                Contact contact = (Contact) this.arguments.get("contact");
                // The branch is chosen by Contact's declared type, not by the instance: Parcelable
                // wins over Serializable, and a class that is neither makes the call throw. A null
                // value would take the Parcelable branch, but the constructor and setters never
                // store one.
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
            // This is the id of the action in the navigation graph; the NavController resolves it
            // to the destination and passes the result of getArguments along with it.
            return R.id.action_editContactFragment_to_contactDetailsFragment;
        }

        @NonNull
        public Contact getContact() {
            // No null check is needed here because the constructor always stores both keys with
            // non-null values.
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
            ActionEditContactFragmentToContactDetailsFragment that = (ActionEditContactFragmentToContactDetailsFragment) object;
            // Key presence is compared first, then the values through equals, then the action id.
            if (this.arguments.containsKey("contact") != that.arguments.containsKey("contact")) {
                return false;
            }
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
            // Example: contact hash 2, contacts hash 3 and action id 5 give 31 + 2 = 33, then 33
            // times 31 + 3 = 1026, then 1026 times 31 + 5 = 31811. Larger values wrap around in
            // int arithmetic.
            int result = (1 * 31) + (getContact() != null ? getContact().hashCode() : 0);
            return (((31 * result) + (getContacts() != null ? getContacts().hashCode() : 0)) * 31) + getActionId();
        }

        public String toString() {
            return "ActionEditContactFragmentToContactDetailsFragment(actionId=" + getActionId() + "){contact=" + getContact() + ", contacts=" + getContacts() + "}";
        }
    }
}
