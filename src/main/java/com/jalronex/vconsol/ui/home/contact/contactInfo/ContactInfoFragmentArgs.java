/*
 * Holds the two required navigation arguments of the contact-info screen in one untyped map: a
 * Contact under "contact" and a Contacts under "contacts". Instances come from fromBundle or
 * fromSavedStateHandle, which reject a missing or null entry, or from Builder. toBundle and
 * toSavedStateHandle write the map back out, choosing Parcelable or Serializable storage from each
 * declared type. equals and hashCode work on both values, so two argument sets with equal contents
 * match.
 */
package com.jalronex.vconsol.ui.home.contact.contactInfo;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.jalronex.vconsol.ui.home.contact.entity.Contact;
import com.jalronex.vconsol.ui.home.contact.entity.Contacts;

import java.io.Serializable;
import java.util.HashMap;

public class ContactInfoFragmentArgs implements NavArgs {
  /**
   * Keys are the argument names. Only code in this class writes the map, and the public getters
   * cast each entry back to its declared type.
   */
  private final HashMap arguments = new HashMap();

  private ContactInfoFragmentArgs() {
  }

  /**
   * Copies the entries, so later changes to the Builder's map do not reach the new instance.
   */
  private ContactInfoFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static ContactInfoFragmentArgs fromBundle(Bundle bundle) {
    ContactInfoFragmentArgs __result = new ContactInfoFragmentArgs();
    // Sets this class's loader on the bundle before any read, so parceled Contact and Contacts
    // objects can be rebuilt from app classes.
    bundle.setClassLoader(ContactInfoFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("contact")) {
      // Runtime check on the declared type. If Contact is neither Parcelable nor Serializable,
      // reading fails here before the bundle is touched.
      if (!Parcelable.class.isAssignableFrom(Contact.class) && !Serializable.class.isAssignableFrom(Contact.class)) {
        throw new UnsupportedOperationException(Contact.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // bundle.get returns whatever was stored under the key, so a value of another type fails
      // this cast with ClassCastException.
      Contact contact = (Contact) bundle.get("contact");
      if (contact == null) {
        throw new IllegalArgumentException("Argument \"contact\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("contact", contact);
    } else {
      // Neither argument has a default, so a bundle lacking either key throws instead of giving a
      // half-filled instance. "contact" is checked first, so when both keys are missing the
      // message names "contact".
      throw new IllegalArgumentException("Required argument \"contact\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("contacts")) {
      if (!Parcelable.class.isAssignableFrom(Contacts.class) && !Serializable.class.isAssignableFrom(Contacts.class)) {
        throw new UnsupportedOperationException(Contacts.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      Contacts contacts = (Contacts) bundle.get("contacts");
      if (contacts == null) {
        throw new IllegalArgumentException("Argument \"contacts\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("contacts", contacts);
    } else {
      throw new IllegalArgumentException("Required argument \"contacts\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static ContactInfoFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    ContactInfoFragmentArgs __result = new ContactInfoFragmentArgs();
    // Unlike fromBundle, this method sets no class loader and makes no Parcelable/Serializable
    // check. It reads the values straight from the handle.
    if (savedStateHandle.contains("contact")) {
      Contact contact = (Contact) savedStateHandle.get("contact");
      if (contact == null) {
        throw new IllegalArgumentException("Argument \"contact\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("contact", contact);
    } else {
      throw new IllegalArgumentException("Required argument \"contact\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("contacts")) {
      Contacts contacts = (Contacts) savedStateHandle.get("contacts");
      if (contacts == null) {
        throw new IllegalArgumentException("Argument \"contacts\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("contacts", contacts);
    } else {
      throw new IllegalArgumentException("Required argument \"contacts\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public Contact getContact() {
    // Returns null only if the key is absent, which the factory methods and the two-argument
    // Builder constructor do not allow.
    return (Contact) arguments.get("contact");
  }

  @SuppressWarnings("unchecked")
  public Contacts getContacts() {
    return (Contacts) arguments.get("contacts");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    // Only keys present in the map are written. The Parcelable test runs on the class, not the
    // value, so for a Parcelable Contact every value goes through putParcelable. The Serializable
    // branch is reached only for a type that is Serializable but not Parcelable.
    Bundle __result = new Bundle();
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
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    // Uses the same Parcelable-first choice as toBundle, but stores values with set on a new
    // SavedStateHandle.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("contact")) {
      Contact contact = (Contact) arguments.get("contact");
      if (Parcelable.class.isAssignableFrom(Contact.class) || contact == null) {
        __result.set("contact", (Parcelable) Parcelable.class.cast(contact));
      } else if (Serializable.class.isAssignableFrom(Contact.class)) {
        __result.set("contact", (Serializable) Serializable.class.cast(contact));
      } else {
        throw new UnsupportedOperationException(Contact.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("contacts")) {
      Contacts contacts = (Contacts) arguments.get("contacts");
      if (Parcelable.class.isAssignableFrom(Contacts.class) || contacts == null) {
        __result.set("contacts", (Parcelable) Parcelable.class.cast(contacts));
      } else if (Serializable.class.isAssignableFrom(Contacts.class)) {
        __result.set("contacts", (Serializable) Serializable.class.cast(contacts));
      } else {
        throw new UnsupportedOperationException(Contacts.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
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
    ContactInfoFragmentArgs that = (ContactInfoFragmentArgs) object;
    // Key presence is compared before the values, so an instance holding "contact" and one lacking
    // it differ even though getContact would return null for the latter.
    if (arguments.containsKey("contact") != that.arguments.containsKey("contact")) {
      return false;
    }
    // Null-safe comparison: two nulls count as equal, otherwise Contact.equals decides.
    if (getContact() != null ? !getContact().equals(that.getContact()) : that.getContact() != null) {
      return false;
    }
    if (arguments.containsKey("contacts") != that.arguments.containsKey("contacts")) {
      return false;
    }
    if (getContacts() != null ? !getContacts().equals(that.getContacts()) : that.getContacts() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds both hashes with factor 31, starting from 1, and a null adds 0. For example, hashes 2
    // and 3 give 31*1+2 = 33, then 31*33+3 = 1026. int overflow wraps silently.
    result = 31 * result + (getContact() != null ? getContact().hashCode() : 0);
    result = 31 * result + (getContacts() != null ? getContacts().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ContactInfoFragmentArgs{"
        + "contact=" + getContact()
        + ", contacts=" + getContacts()
        + "}";
  }

  /**
   * Collects arguments for a new ContactInfoFragmentArgs, either from two required values or by
   * copying an existing instance. Its constructor and setters reject null.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(ContactInfoFragmentArgs original) {
      // Copies only the map entries. The two maps stay separate, so setters here leave the
      // original unchanged, while the Contact and Contacts objects themselves are shared.
      this.arguments.putAll(original.arguments);
    }

    public Builder(Contact contact, Contacts contacts) {
      // A null contact throws before anything is stored. A null contacts throws after "contact" is
      // stored, but the builder is never returned, so the partial map stays unseen.
      if (contact == null) {
        throw new IllegalArgumentException("Argument \"contact\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("contact", contact);
      if (contacts == null) {
        throw new IllegalArgumentException("Argument \"contacts\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("contacts", contacts);
    }

    public ContactInfoFragmentArgs build() {
      // build may be called more than once. Each call copies the current map into a fresh
      // instance, so later setter calls do not alter results already built.
      ContactInfoFragmentArgs result = new ContactInfoFragmentArgs(arguments);
      return result;
    }

    /**
     * Replaces any stored contact and returns this builder, so setter calls can be chained before
     * build.
     */
    public Builder setContact(Contact contact) {
      if (contact == null) {
        throw new IllegalArgumentException("Argument \"contact\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("contact", contact);
      return this;
    }

    public Builder setContacts(Contacts contacts) {
      if (contacts == null) {
        throw new IllegalArgumentException("Argument \"contacts\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("contacts", contacts);
      return this;
    }

    @SuppressWarnings("unchecked")
    public Contact getContact() {
      return (Contact) arguments.get("contact");
    }

    @SuppressWarnings("unchecked")
    public Contacts getContacts() {
      return (Contacts) arguments.get("contacts");
    }
  }
}
