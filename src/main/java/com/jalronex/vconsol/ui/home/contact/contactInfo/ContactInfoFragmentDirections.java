/*
 * Describes the single navigation action from the contact-details screen to the edit-contact
 * screen. The static factory creates an action object carrying the required Contacts and Contact.
 * The Navigation library reads that object's action id and its argument bundle when navigating.
 * The object can be changed through setters that reject null, and it compares by its two values
 * plus the action id.
 */
package com.jalronex.vconsol.ui.home.contact.contactInfo;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;
import com.jalronex.vconsol.ui.home.contact.entity.Contact;
import com.jalronex.vconsol.ui.home.contact.entity.Contacts;

import java.io.Serializable;
import java.util.HashMap;

public class ContactInfoFragmentDirections {
  /**
   * The private constructor leaves the static factory and the nested action type as the only entry
   * points.
   */
  private ContactInfoFragmentDirections() {
  }

  /**
   * Parameters are taken in (contacts, contact) order, the reverse of
   * ContactInfoFragmentArgs.Builder's constructor.
   */
  public static ActionContactDetailsFragmentToEditContactFragment actionContactDetailsFragmentToEditContactFragment(
      Contacts contacts, Contact contact) {
    return new ActionContactDetailsFragmentToEditContactFragment(contacts, contact);
  }

  public static class ActionContactDetailsFragmentToEditContactFragment implements NavDirections {
    /**
     * getArguments writes each entry under its map key, so these key strings become the bundle
     * keys on the receiving side.
     */
    private final HashMap arguments = new HashMap();

    private ActionContactDetailsFragmentToEditContactFragment(Contacts contacts,
        Contact contact) {
      // The checks run in order, so a null contacts throws before contact is looked at.
      if (contacts == null) {
        throw new IllegalArgumentException("Argument \"contacts\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("contacts", contacts);
      if (contact == null) {
        throw new IllegalArgumentException("Argument \"contact\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("contact", contact);
    }

    public ActionContactDetailsFragmentToEditContactFragment setContacts(
        Contacts contacts) {
      if (contacts == null) {
        throw new IllegalArgumentException("Argument \"contacts\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("contacts", contacts);
      return this;
    }

    public ActionContactDetailsFragmentToEditContactFragment setContact(
        Contact contact) {
      if (contact == null) {
        throw new IllegalArgumentException("Argument \"contact\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("contact", contact);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // Builds a new Bundle on each call. Values of a Parcelable type go in with putParcelable, a
      // type that is only Serializable with putSerializable, and a type that is neither throws
      // UnsupportedOperationException.
      Bundle __result = new Bundle();
      if (arguments.containsKey("contacts")) {
        Contacts contacts = (Contacts) arguments.get("contacts");
        if (Parcelable.class.isAssignableFrom(Contacts.class) || contacts == null) {
          __result.putParcelable("contacts", (Parcelable) Parcelable.class.cast(contacts));
        } else if (Serializable.class.isAssignableFrom(Contacts.class)) {
          __result.putSerializable("contacts", (Serializable) Serializable.class.cast(contacts));
        } else {
          throw new UnsupportedOperationException(Contacts.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("contact")) {
        Contact contact = (Contact) arguments.get("contact");
        if (Parcelable.class.isAssignableFrom(Contact.class) || contact == null) {
          __result.putParcelable("contact", (Parcelable) Parcelable.class.cast(contact));
        } else if (Serializable.class.isAssignableFrom(Contact.class)) {
          __result.putSerializable("contact", (Serializable) Serializable.class.cast(contact));
        } else {
          throw new UnsupportedOperationException(Contact.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The resource id of this navigation action, which the navigation controller uses to look up
      // the target destination.
      return R.id.action_contactDetailsFragment_to_editContactFragment;
    }

    @SuppressWarnings("unchecked")
    public Contacts getContacts() {
      return (Contacts) arguments.get("contacts");
    }

    @SuppressWarnings("unchecked")
    public Contact getContact() {
      return (Contact) arguments.get("contact");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionContactDetailsFragmentToEditContactFragment that = (ActionContactDetailsFragmentToEditContactFragment) object;
      // Presence of each key is compared before its value, in the same order as getArguments
      // writes them.
      if (arguments.containsKey("contacts") != that.arguments.containsKey("contacts")) {
        return false;
      }
      if (getContacts() != null ? !getContacts().equals(that.getContacts()) : that.getContacts() != null) {
        return false;
      }
      if (arguments.containsKey("contact") != that.arguments.containsKey("contact")) {
        return false;
      }
      if (getContact() != null ? !getContact().equals(that.getContact()) : that.getContact() != null) {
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
      // Applies the same 31-based fold as ContactInfoFragmentArgs, then adds the action id last.
      // For example, hashes 2 and 3 with id 5 give 33, then 1026, then 31*1026+5 = 31811.
      result = 31 * result + (getContacts() != null ? getContacts().hashCode() : 0);
      result = 31 * result + (getContact() != null ? getContact().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionContactDetailsFragmentToEditContactFragment(actionId=" + getActionId() + "){"
          + "contacts=" + getContacts()
          + ", contact=" + getContact()
          + "}";
    }
  }
}
