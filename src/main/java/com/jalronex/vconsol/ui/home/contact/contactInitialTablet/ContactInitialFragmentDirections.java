/*
 * Builds navigation requests from the contact-initial screen to either the add-contact or the
 * import-contacts destination, each optionally carrying one Contacts value. A static factory
 * returns a fresh action with nothing set, and a caller may chain setContacts on it. The
 * navigation framework then reads getActionId and getArguments from the NavDirections object. The
 * two action classes behave identically apart from their action id and name. Each instance keeps
 * its argument in its own map, so no state is shared between actions.
 */
package com.jalronex.vconsol.ui.home.contact.contactInitialTablet;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;
import com.jalronex.vconsol.ui.home.contact.entity.Contacts;

import java.io.Serializable;
import java.util.HashMap;

public class ContactInitialFragmentDirections {
  /**
   * Private, so the class is used only through its static factory methods.
   */
  private ContactInitialFragmentDirections() {
  }

  @NonNull
  public static ActionContactInitialToAddContactFragment actionContactInitialToAddContactFragment(
      ) {
    // Returns an action with no contacts key, but getArguments still emits a null contacts entry
    // for it.
    return new ActionContactInitialToAddContactFragment();
  }

  @NonNull
  public static ActionContactInitialToImportContactsFragment actionContactInitialToImportContactsFragment(
      ) {
    return new ActionContactInitialToImportContactsFragment();
  }

  public static class ActionContactInitialToAddContactFragment implements NavDirections {
    /**
     * Raw map keyed by argument name. Whether the key is present, and not just its value,
     * separates an explicitly set null from a never-set argument in equals.
     */
    private final HashMap arguments = new HashMap();

    private ActionContactInitialToAddContactFragment() {
    }

    @NonNull
    public ActionContactInitialToAddContactFragment setContacts(@Nullable Contacts contacts) {
      // Stores null too, which makes the key present, so an instance given setContacts(null)
      // compares unequal to one where setContacts was never called.
      this.arguments.put("contacts", contacts);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("contacts")) {
        Contacts contacts = (Contacts) arguments.get("contacts");
        // The Parcelable test is on the declared class, not the instance. A null value also takes
        // this branch, and Parcelable.class.cast(null) yields null, so null is written as a
        // Parcelable entry whatever Contacts implements.
        if (Parcelable.class.isAssignableFrom(Contacts.class) || contacts == null) {
          __result.putParcelable("contacts", Parcelable.class.cast(contacts));
        } else if (Serializable.class.isAssignableFrom(Contacts.class)) {
          __result.putSerializable("contacts", Serializable.class.cast(contacts));
        } else {
          // Reached only when Contacts implements neither interface, and only when getArguments
          // runs, so the failure shows up on navigation rather than on construction.
          throw new UnsupportedOperationException(Contacts.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset argument is still written as null under the same key, so the destination always
        // finds a contacts entry.
        __result.putSerializable("contacts", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_contactInitial_to_addContactFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Contacts getContacts() {
      // Returns null both when the argument was never set and when it was set to null.
      return (Contacts) arguments.get("contacts");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionContactInitialToAddContactFragment that = (ActionContactInitialToAddContactFragment) object;
      // Key presence is compared before the value, since getContacts alone cannot tell an unset
      // argument from a null one.
      if (arguments.containsKey("contacts") != that.arguments.containsKey("contacts")) {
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

    @Override
    public int hashCode() {
      int result = 1;
      // With contacts unset the hash is 31 * (31 * 1 + 0) + actionId, that is 961 + actionId. A
      // set value adds 31 times its own hashCode.
      result = 31 * result + (getContacts() != null ? getContacts().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionContactInitialToAddContactFragment(actionId=" + getActionId() + "){"
          + "contacts=" + getContacts()
          + "}";
    }
  }

  /**
   * Same contract as the add-contact action, differing only in its resource action id and the name
   * shown by toString.
   */
  public static class ActionContactInitialToImportContactsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionContactInitialToImportContactsFragment() {
    }

    @NonNull
    public ActionContactInitialToImportContactsFragment setContacts(@Nullable Contacts contacts) {
      this.arguments.put("contacts", contacts);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("contacts")) {
        Contacts contacts = (Contacts) arguments.get("contacts");
        if (Parcelable.class.isAssignableFrom(Contacts.class) || contacts == null) {
          __result.putParcelable("contacts", Parcelable.class.cast(contacts));
        } else if (Serializable.class.isAssignableFrom(Contacts.class)) {
          __result.putSerializable("contacts", Serializable.class.cast(contacts));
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
      return R.id.action_contactInitial_to_importContactsFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Contacts getContacts() {
      return (Contacts) arguments.get("contacts");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionContactInitialToImportContactsFragment that = (ActionContactInitialToImportContactsFragment) object;
      if (arguments.containsKey("contacts") != that.arguments.containsKey("contacts")) {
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

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getContacts() != null ? getContacts().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionContactInitialToImportContactsFragment(actionId=" + getActionId() + "){"
          + "contacts=" + getContacts()
          + "}";
    }
  }
}
