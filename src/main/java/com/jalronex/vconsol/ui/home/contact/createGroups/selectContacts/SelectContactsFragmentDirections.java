/*
 * Supplies the two navigation actions that leave the contact-selection screen, each a
 * NavDirections object pairing an action id from R with a Bundle of arguments. Both constructors
 * are private, so the static factory methods are the only way to create them. Callers chain the
 * setters, then hand the object to navigation, which reads getActionId and getArguments. The
 * create-group action carries existingGroupNames, search_strings and an optional contacts value;
 * the contact-screen action carries an optional initialTab that defaults to 0.
 */
package com.jalronex.vconsol.ui.home.contact.createGroups.selectContacts;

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

public class SelectContactsFragmentDirections {
  /**
   * No instances are made; only the static factory methods are used.
   */
  private SelectContactsFragmentDirections() {
  }

  /**
   * Both arguments are required here; contacts can be added afterwards with setContacts.
   */
  @NonNull
  public static ActionSelectContactsFragmentToCreateGroupFragment actionSelectContactsFragmentToCreateGroupFragment(
      @NonNull String[] existingGroupNames, @NonNull String searchStrings) {
    return new ActionSelectContactsFragmentToCreateGroupFragment(existingGroupNames, searchStrings);
  }

  /**
   * initialTab can be set afterwards with setInitialTab; without it, getArguments sends 0.
   */
  @NonNull
  public static ActionSelectContactsFragmentToContactFragment actionSelectContactsFragmentToContactFragment(
      ) {
    return new ActionSelectContactsFragmentToContactFragment();
  }

  public static class ActionSelectContactsFragmentToCreateGroupFragment implements NavDirections {
    /**
     * The search key here is search_strings, which differs from the search_string key read by
     * SelectContactsFragmentArgs.
     */
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionSelectContactsFragmentToCreateGroupFragment(
        @NonNull String[] existingGroupNames, @NonNull String searchStrings) {
      // A null array throws IllegalArgumentException at once; searchStrings is stored without a
      // check.
      if (existingGroupNames == null) {
        throw new IllegalArgumentException("Argument \"existingGroupNames\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("existingGroupNames", existingGroupNames);
      this.arguments.put("search_strings", searchStrings);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSelectContactsFragmentToCreateGroupFragment setExistingGroupNames(
        @NonNull String[] existingGroupNames) {
      // Applies the same null rule as the constructor, and returns this so calls can be chained.
      if (existingGroupNames == null) {
        throw new IllegalArgumentException("Argument \"existingGroupNames\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("existingGroupNames", existingGroupNames);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSelectContactsFragmentToCreateGroupFragment setSearchStrings(
        @NonNull String searchStrings) {
      this.arguments.put("search_strings", searchStrings);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSelectContactsFragmentToCreateGroupFragment setContacts(
        @Nullable Contacts contacts) {
      // A null is stored as an entry, which getArguments writes through putParcelable.
      this.arguments.put("contacts", contacts);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Each key present in the map is written; the two required keys are always present because
      // the constructor puts them.
      if (arguments.containsKey("existingGroupNames")) {
        String[] existingGroupNames = (String[]) arguments.get("existingGroupNames");
        __result.putStringArray("existingGroupNames", existingGroupNames);
      }
      if (arguments.containsKey("search_strings")) {
        String searchStrings = (String) arguments.get("search_strings");
        __result.putString("search_strings", searchStrings);
      }
      if (arguments.containsKey("contacts")) {
        Contacts contacts = (Contacts) arguments.get("contacts");
        // The null check lets a null contacts use putParcelable whatever the class implements; a
        // non-null value prefers Parcelable, then Serializable, and otherwise throws.
        if (Parcelable.class.isAssignableFrom(Contacts.class) || contacts == null) {
          __result.putParcelable("contacts", (Parcelable) Parcelable.class.cast(contacts));
        } else if (Serializable.class.isAssignableFrom(Contacts.class)) {
          __result.putSerializable("contacts", (Serializable) Serializable.class.cast(contacts));
        } else {
          throw new UnsupportedOperationException(Contacts.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // When setContacts was never called, a null contacts is still written, so the Bundle
        // always has the key.
        __result.putSerializable("contacts", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Navigation uses this id to choose which action to perform with the Bundle from
      // getArguments.
      return R.id.action_selectContactsFragment_to_createGroupFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String[] getExistingGroupNames() {
      // Returns the stored array itself rather than a copy.
      return (String[]) arguments.get("existingGroupNames");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getSearchStrings() {
      return (String) arguments.get("search_strings");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Contacts getContacts() {
      // Returns null until setContacts is called with a value.
      return (Contacts) arguments.get("contacts");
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
      ActionSelectContactsFragmentToCreateGroupFragment that = (ActionSelectContactsFragmentToCreateGroupFragment) object;
      if (arguments.containsKey("existingGroupNames") != that.arguments.containsKey("existingGroupNames")) {
        return false;
      }
      if (getExistingGroupNames() != null ? !getExistingGroupNames().equals(that.getExistingGroupNames()) : that.getExistingGroupNames() != null) {
        return false;
      }
      if (arguments.containsKey("search_strings") != that.arguments.containsKey("search_strings")) {
        return false;
      }
      if (getSearchStrings() != null ? !getSearchStrings().equals(that.getSearchStrings()) : that.getSearchStrings() != null) {
        return false;
      }
      if (arguments.containsKey("contacts") != that.arguments.containsKey("contacts")) {
        return false;
      }
      if (getContacts() != null ? !getContacts().equals(that.getContacts()) : that.getContacts() != null) {
        return false;
      }
      // Two directions with equal arguments still differ if their action ids differ.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + Arrays.hashCode(getExistingGroupNames());
      result = 31 * result + (getSearchStrings() != null ? getSearchStrings().hashCode() : 0);
      result = 31 * result + (getContacts() != null ? getContacts().hashCode() : 0);
      // Adds the action id last; for example, with an empty array, an empty search string and no
      // contacts the value before this step is 30752, so the hash is 953312 plus the action id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSelectContactsFragmentToCreateGroupFragment(actionId=" + getActionId() + "){"
          + "existingGroupNames=" + getExistingGroupNames()
          + ", searchStrings=" + getSearchStrings()
          + ", contacts=" + getContacts()
          + "}";
    }
  }

  public static class ActionSelectContactsFragmentToContactFragment implements NavDirections {
    /**
     * Holds only initialTab, and only once it is set; this action has no required arguments.
     */
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionSelectContactsFragmentToContactFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSelectContactsFragmentToContactFragment setInitialTab(int initialTab) {
      // The int is boxed into the map, and getArguments and getInitialTab unbox it again.
      this.arguments.put("initialTab", initialTab);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // An unset initialTab is written as 0, so the Bundle always has an int under this key.
      if (arguments.containsKey("initialTab")) {
        int initialTab = (int) arguments.get("initialTab");
        __result.putInt("initialTab", initialTab);
      } else {
        __result.putInt("initialTab", 0);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_selectContactsFragment_to_contactFragment;
    }

    @SuppressWarnings("unchecked")
    public int getInitialTab() {
      // If initialTab is unset, this returns 0, the same default that getArguments sends.
      if (!arguments.containsKey("initialTab")) {
        return 0;
      }
      return (int) arguments.get("initialTab");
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
      ActionSelectContactsFragmentToContactFragment that = (ActionSelectContactsFragmentToContactFragment) object;
      // setInitialTab(0) and an unset tab read the same value but compare unequal here, because
      // key presence is checked first; their hash codes still match.
      if (arguments.containsKey("initialTab") != that.arguments.containsKey("initialTab")) {
        return false;
      }
      if (getInitialTab() != that.getInitialTab()) {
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
      // An unset tab counts as 0 through getInitialTab, giving (1*31+0)*31 plus the action id,
      // that is 961 plus the action id.
      result = 31 * result + getInitialTab();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSelectContactsFragmentToContactFragment(actionId=" + getActionId() + "){"
          + "initialTab=" + getInitialTab()
          + "}";
    }
  }
}
