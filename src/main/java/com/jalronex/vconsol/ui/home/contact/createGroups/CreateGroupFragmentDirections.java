/*
 * Provides the two navigation actions that leave the create-group screen, each a NavDirections
 * object that pairs a fixed action id with an argument Bundle. One action carries existing group
 * names, a search string and an optional Contacts value to a contact-selection screen. The other
 * carries an int initialTab, which defaults to 0, to a contact screen. Callers get an action from
 * a static factory method and adjust it with chained setters, and NavController reads getActionId
 * and getArguments when navigating.
 */
package com.jalronex.vconsol.ui.home.contact.createGroups;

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

public class CreateGroupFragmentDirections {
  private CreateGroupFragmentDirections() {
  }

  @NonNull
  public static ActionCreateGroupFragmentToSelectContactsFragment actionCreateGroupFragmentToSelectContactsFragment(
      @NonNull String[] existingGroupNames, @NonNull String searchString) {
    return new ActionCreateGroupFragmentToSelectContactsFragment(existingGroupNames, searchString);
  }

  @NonNull
  public static ActionCreateGroupFragmentToContactFragment actionCreateGroupFragmentToContactFragment(
      ) {
    return new ActionCreateGroupFragmentToContactFragment();
  }

  /**
   * The map keys are the same strings written into the Bundle, so the destination must read
   * existingGroupNames, search_string and contacts by those names.
   */
  public static class ActionCreateGroupFragmentToSelectContactsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionCreateGroupFragmentToSelectContactsFragment(
        @NonNull String[] existingGroupNames, @NonNull String searchString) {
      // Only the array is null-checked; the search string is stored as given.
      if (existingGroupNames == null) {
        throw new IllegalArgumentException("Argument \"existingGroupNames\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("existingGroupNames", existingGroupNames);
      this.arguments.put("search_string", searchString);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionCreateGroupFragmentToSelectContactsFragment setExistingGroupNames(
        @NonNull String[] existingGroupNames) {
      if (existingGroupNames == null) {
        throw new IllegalArgumentException("Argument \"existingGroupNames\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("existingGroupNames", existingGroupNames);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionCreateGroupFragmentToSelectContactsFragment setSearchString(
        @NonNull String searchString) {
      this.arguments.put("search_string", searchString);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionCreateGroupFragmentToSelectContactsFragment setContacts(
        @Nullable Contacts contacts) {
      // Optional; until this is called, contacts is absent from the map, but getArguments still
      // writes it as null.
      this.arguments.put("contacts", contacts);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Builds a fresh Bundle from the current map on each call, so setters called after an
      // earlier getArguments show up in the next one.
      Bundle __result = new Bundle();
      if (arguments.containsKey("existingGroupNames")) {
        String[] existingGroupNames = (String[]) arguments.get("existingGroupNames");
        __result.putStringArray("existingGroupNames", existingGroupNames);
      }
      if (arguments.containsKey("search_string")) {
        String searchString = (String) arguments.get("search_string");
        __result.putString("search_string", searchString);
      }
      if (arguments.containsKey("contacts")) {
        Contacts contacts = (Contacts) arguments.get("contacts");
        // A null contacts is written with putParcelable. A non-null value uses putParcelable or
        // putSerializable according to the interfaces of the Contacts class, checked on the class
        // rather than the value.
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
    @SuppressWarnings("unchecked")
    public int getActionId() {
      // Fixed resource id for this action; equals and hashCode both include it.
      return R.id.action_createGroupFragment_to_selectContactsFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String[] getExistingGroupNames() {
      return (String[]) arguments.get("existingGroupNames");
    }

    @SuppressWarnings("unchecked")
    @NonNull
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
      ActionCreateGroupFragmentToSelectContactsFragment that = (ActionCreateGroupFragmentToSelectContactsFragment) object;
      // Presence is compared before value, so an unset contacts and one set to null compare
      // unequal.
      if (arguments.containsKey("existingGroupNames") != that.arguments.containsKey("existingGroupNames")) {
        return false;
      }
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
      result = 31 * result + Arrays.hashCode(getExistingGroupNames());
      result = 31 * result + (getSearchString() != null ? getSearchString().hashCode() : 0);
      result = 31 * result + (getContacts() != null ? getContacts().hashCode() : 0);
      // The action id is the last term, so two actions with the same arguments but different ids
      // hash differently.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCreateGroupFragmentToSelectContactsFragment(actionId=" + getActionId() + "){"
          + "existingGroupNames=" + getExistingGroupNames()
          + ", searchString=" + getSearchString()
          + ", contacts=" + getContacts()
          + "}";
    }
  }

  /**
   * Action back to the contact screen, with one optional int argument selecting the starting tab.
   */
  public static class ActionCreateGroupFragmentToContactFragment implements NavDirections {
    /**
     * Holds the tab as a boxed Integer, and only after setInitialTab has been called.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionCreateGroupFragmentToContactFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionCreateGroupFragmentToContactFragment setInitialTab(int initialTab) {
      this.arguments.put("initialTab", initialTab);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("initialTab")) {
        // Unboxes the stored Integer; setInitialTab only stores ints, so the cast holds.
        int initialTab = (int) arguments.get("initialTab");
        __result.putInt("initialTab", initialTab);
      } else {
        // An absent key means 0, the same default getInitialTab reports, so the destination always
        // receives initialTab.
        __result.putInt("initialTab", 0);
      }
      return __result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.action_createGroupFragment_to_contactFragment;
    }

    @SuppressWarnings("unchecked")
    public int getInitialTab() {
      return arguments.containsKey("initialTab") ? (int) arguments.get("initialTab") : 0;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCreateGroupFragmentToContactFragment that = (ActionCreateGroupFragmentToContactFragment) object;
      // An explicitly set 0 and an unset tab read the same through getInitialTab but still compare
      // unequal, because key presence is checked first.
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
      // Example: initialTab 1 gives result 31*1+1 = 32, then 31*32 + actionId = 992 + actionId.
      result = 31 * result + getInitialTab();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCreateGroupFragmentToContactFragment(actionId=" + getActionId() + "){"
          + "initialTab=" + getInitialTab()
          + "}";
    }
  }
}
