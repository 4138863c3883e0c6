/*
 * Builds the three navigation actions that leave the contact options bottom sheet, each as a
 * NavDirections object that pairs a fixed action id with its arguments. A static factory creates
 * an action, chained setters add values to that action's own argument map, and the navigation
 * library then reads getActionId and getArguments to open the destination. Only the
 * select-contacts action takes required arguments, and all three accept an optional Contacts
 * value. getArguments writes that value as Parcelable or Serializable, depending on what Contacts
 * implements. Equality and hashing cover the stored arguments and the action id.
 */
package com.jalronex.vconsol.ui.home.contact.contactOptions;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;
import com.jalronex.vconsol.ui.home.contact.entity.Contacts;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Holds no state; the private constructor leaves only the static factory methods for callers.
 */
public class ContactOptionsBottomSheetDirections {
  private ContactOptionsBottomSheetDirections() {
  }

  /**
   * existingGroupNames must be non-null or the constructor throws IllegalArgumentException, while
   * a null search string is stored as is and still sent.
   */
  @NonNull
  public static ActionContactOptionsBottomSheetToSelectContactsFragment actionContactOptionsBottomSheetToSelectContactsFragment(
      @NonNull String[] existingGroupNames, @Nullable String search_string) {
    return new ActionContactOptionsBottomSheetToSelectContactsFragment(existingGroupNames, search_string);
  }

  /**
   * Takes no arguments; a contacts value can be attached afterwards with setContacts.
   */
  @NonNull
  public static ActionContactOptionsBottomSheetToAddContactFragment actionContactOptionsBottomSheetToAddContactFragment(
      ) {
    return new ActionContactOptionsBottomSheetToAddContactFragment();
  }

  /**
   * Takes no arguments; a contacts value can be attached afterwards with setContacts.
   */
  @NonNull
  public static ActionContactOptionsBottomSheetToImportContactsFragment actionContactOptionsBottomSheetToImportContactsFragment(
      ) {
    return new ActionContactOptionsBottomSheetToImportContactsFragment();
  }

  /**
   * Keeps every argument in a raw HashMap keyed by the same strings later used as Bundle keys.
   * Whether a key is present, not only whether its value is non-null, decides what getArguments
   * writes and what equals compares.
   */
  public static class ActionContactOptionsBottomSheetToSelectContactsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionContactOptionsBottomSheetToSelectContactsFragment(
        @NonNull String[] existingGroupNames, @Nullable String search_string) {
      // Java does not enforce the NonNull annotation, so this check rejects null at runtime before
      // anything is stored.
      if (existingGroupNames == null) {
        throw new IllegalArgumentException("Argument \"existingGroupNames\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("existingGroupNames", existingGroupNames);
      // search_string is stored even when null, so its key is always present and getArguments
      // always writes it.
      this.arguments.put("search_string", search_string);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionContactOptionsBottomSheetToSelectContactsFragment setExistingGroupNames(
        @NonNull String[] existingGroupNames) {
      if (existingGroupNames == null) {
        throw new IllegalArgumentException("Argument \"existingGroupNames\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("existingGroupNames", existingGroupNames);
      // Returns this so setters can be chained before navigating.
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionContactOptionsBottomSheetToSelectContactsFragment setSearchString(
        @Nullable String search_string) {
      this.arguments.put("search_string", search_string);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionContactOptionsBottomSheetToSelectContactsFragment setContacts(
        @Nullable Contacts contacts) {
      // Once set, even to null, the contacts key counts as present in equals and getArguments.
      this.arguments.put("contacts", contacts);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // Builds a new Bundle from the map on every call, so setter calls made later change what the
      // next call returns.
      Bundle __result = new Bundle();
      if (arguments.containsKey("existingGroupNames")) {
        String[] existingGroupNames = (String[]) arguments.get("existingGroupNames");
        __result.putStringArray("existingGroupNames", existingGroupNames);
      }
      if (arguments.containsKey("search_string")) {
        String search_string = (String) arguments.get("search_string");
        __result.putString("search_string", search_string);
      }
      if (arguments.containsKey("contacts")) {
        Contacts contacts = (Contacts) arguments.get("contacts");
        // The branch depends on the declared type Contacts, not on the runtime object. If Contacts
        // implements Parcelable, or the value is null, putParcelable is used. Otherwise a
        // Serializable Contacts goes through putSerializable, and any other type throws
        // UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(Contacts.class) || contacts == null) {
          __result.putParcelable("contacts", (Parcelable) Parcelable.class.cast(contacts));
        } else if (Serializable.class.isAssignableFrom(Contacts.class)) {
          __result.putSerializable("contacts", (Serializable) Serializable.class.cast(contacts));
        } else {
          throw new UnsupportedOperationException(Contacts.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // If setContacts was never called, the key is still written with a null value, so the
        // receiver always finds a contacts entry.
        __result.putSerializable("contacts", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The navigation library uses this id to find the destination in the navigation graph.
      return R.id.action_contactOptionsBottomSheet_to_selectContactsFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String[] getExistingGroupNames() {
      // Not null for objects built through the factory, because both the constructor and
      // setExistingGroupNames reject null.
      return (String[]) arguments.get("existingGroupNames");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSearchString() {
      return (String) arguments.get("search_string");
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
      ActionContactOptionsBottomSheetToSelectContactsFragment that = (ActionContactOptionsBottomSheetToSelectContactsFragment) object;
      // Checks key presence first, so an argument that was never set differs from one set to null.
      if (arguments.containsKey("existingGroupNames") != that.arguments.containsKey("existingGroupNames")) {
        return false;
      }
      // Object.equals on arrays compares references, so this matches only the same array instance.
      if (getExistingGroupNames() != null ? !getExistingGroupNames().equals(that.getExistingGroupNames()) : that.getExistingGroupNames() != null) {
        return false;
      }
      if (arguments.containsKey("search_string") != that.arguments.containsKey("search_string")) {
        return false;
      }
      if (getSearchString() != null ? !getSearchString().equals(that.getSearchString()) : that.getSearchString() != null) {
        return false;
      }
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
      // Arrays.hashCode combines element hashes and gives 0 for a null array. With all arguments
      // null, the result is 1, then 31, 961, 29791, and finally 923521 plus the action id.
      result = 31 * result + Arrays.hashCode(getExistingGroupNames());
      result = 31 * result + (getSearchString() != null ? getSearchString().hashCode() : 0);
      result = 31 * result + (getContacts() != null ? getContacts().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Concatenating the array prints its default identity string, not its elements.
      return "ActionContactOptionsBottomSheetToSelectContactsFragment(actionId=" + getActionId() + "){"
          + "existingGroupNames=" + getExistingGroupNames()
          + ", searchString=" + getSearchString()
          + ", contacts=" + getContacts()
          + "}";
    }
  }

  /**
   * Carries only the optional contacts value; with nothing set, getArguments still sends a null
   * contacts entry.
   */
  public static class ActionContactOptionsBottomSheetToAddContactFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionContactOptionsBottomSheetToAddContactFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionContactOptionsBottomSheetToAddContactFragment setContacts(
        @Nullable Contacts contacts) {
      this.arguments.put("contacts", contacts);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("contacts")) {
        Contacts contacts = (Contacts) arguments.get("contacts");
        // Same rule as the other actions: the declared type of Contacts, or a null value, picks
        // the Bundle method.
        if (Parcelable.class.isAssignableFrom(Contacts.class) || contacts == null) {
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
      // Only the action id differs from the import action; the argument handling is the same.
      return R.id.action_contactOptionsBottomSheet_to_addContactFragment;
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
      ActionContactOptionsBottomSheetToAddContactFragment that = (ActionContactOptionsBottomSheetToAddContactFragment) object;
      // An unset contacts key and one explicitly set to null are treated as different.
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
      // A null contacts value adds 0, so with no contacts the result is 31*31 plus the action id.
      result = 31 * result + (getContacts() != null ? getContacts().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionContactOptionsBottomSheetToAddContactFragment(actionId=" + getActionId() + "){"
          + "contacts=" + getContacts()
          + "}";
    }
  }

  /**
   * Same shape as the add-contact action, differing only in the action id it returns.
   */
  public static class ActionContactOptionsBottomSheetToImportContactsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionContactOptionsBottomSheetToImportContactsFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionContactOptionsBottomSheetToImportContactsFragment setContacts(
        @Nullable Contacts contacts) {
      this.arguments.put("contacts", contacts);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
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
      } else {
        // The contacts key is written even when never set, with a null value.
        __result.putSerializable("contacts", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The navigation library uses this id to find the import destination in the graph.
      return R.id.action_contactOptionsBottomSheet_to_importContactsFragment;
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
      ActionContactOptionsBottomSheetToImportContactsFragment that = (ActionContactOptionsBottomSheetToImportContactsFragment) object;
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
      return "ActionContactOptionsBottomSheetToImportContactsFragment(actionId=" + getActionId() + "){"
          + "contacts=" + getContacts()
          + "}";
    }
  }
}
