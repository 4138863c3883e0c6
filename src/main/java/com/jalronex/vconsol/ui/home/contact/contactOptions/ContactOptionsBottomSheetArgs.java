/*
 * Carries the contact-options bottom sheet's arguments: an optional Contacts value and a required,
 * non-null array of existing group names. An instance is read from a Bundle or SavedStateHandle by
 * the static factories, or assembled through Builder. toBundle and toSavedStateHandle write the
 * same two keys back out. The factories and the Builder's array-taking methods reject a missing or
 * null group-names array with IllegalArgumentException, while a missing contacts entry is stored
 * as null.
 */
package com.jalronex.vconsol.ui.home.contact.contactOptions;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.jalronex.vconsol.ui.home.contact.entity.Contacts;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class ContactOptionsBottomSheetArgs implements NavArgs {
  /**
   * Raw map keyed by argument name. fromBundle and fromSavedStateHandle always put a contacts
   * entry, possibly null, and a non-null group-names array.
   */
  private final HashMap arguments = new HashMap();

  private ContactOptionsBottomSheetArgs() {
  }

  private ContactOptionsBottomSheetArgs(HashMap argumentsMap) {
    // Copies the builder's entries into a new map, so later builder calls do not change this
    // instance. The array itself is shared, not copied.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ContactOptionsBottomSheetArgs fromBundle(@NonNull Bundle bundle) {
    ContactOptionsBottomSheetArgs __result = new ContactOptionsBottomSheetArgs();
    // Sets the app's class loader so a Parcelable Contacts stored in the bundle can be
    // unmarshalled. Without it, the read can fail to find the class.
    bundle.setClassLoader(ContactOptionsBottomSheetArgs.class.getClassLoader());
    if (bundle.containsKey("contacts")) {
      // Tests the declared class, so it passes whenever Contacts implements either interface.
      // bundle.get then returns the stored object to cast.
      if (Parcelable.class.isAssignableFrom(Contacts.class) || Serializable.class.isAssignableFrom(Contacts.class)) {
        Contacts contacts = (Contacts) bundle.get("contacts");
        __result.arguments.put("contacts", contacts);
      } else {
        throw new UnsupportedOperationException(Contacts.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing contacts key becomes an explicit null, so the key is present and getContacts
      // returns null.
      __result.arguments.put("contacts", null);
    }
    if (bundle.containsKey("existingGroupNames")) {
      String[] existingGroupNames = bundle.getStringArray("existingGroupNames");
      // A present key holding null is rejected just like a missing key, which keeps
      // getExistingGroupNames non-null.
      if (existingGroupNames == null) {
        throw new IllegalArgumentException("Argument \"existingGroupNames\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("existingGroupNames", existingGroupNames);
    } else {
      throw new IllegalArgumentException("Required argument \"existingGroupNames\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ContactOptionsBottomSheetArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ContactOptionsBottomSheetArgs __result = new ContactOptionsBottomSheetArgs();
    // Values in a SavedStateHandle are already objects, so no class-loader setup or interface test
    // is done here before casting.
    if (savedStateHandle.contains("contacts")) {
      Contacts contacts = (Contacts) savedStateHandle.get("contacts");
      __result.arguments.put("contacts", contacts);
    } else {
      __result.arguments.put("contacts", null);
    }
    if (savedStateHandle.contains("existingGroupNames")) {
      String[] existingGroupNames = (String[]) savedStateHandle.get("existingGroupNames");
      if (existingGroupNames == null) {
        throw new IllegalArgumentException("Argument \"existingGroupNames\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("existingGroupNames", existingGroupNames);
    } else {
      throw new IllegalArgumentException("Required argument \"existingGroupNames\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public Contacts getContacts() {
    return (Contacts) arguments.get("contacts");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String[] getExistingGroupNames() {
    // Non-null for every instance reached through the factories or Builder, since each path
    // rejects a null or missing array.
    return (String[]) arguments.get("existingGroupNames");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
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
    // Written only when present, though every instance built by this class has the key.
    if (arguments.containsKey("existingGroupNames")) {
      String[] existingGroupNames = (String[]) arguments.get("existingGroupNames");
      __result.putStringArray("existingGroupNames", existingGroupNames);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("contacts")) {
      Contacts contacts = (Contacts) arguments.get("contacts");
      // Mirrors toBundle: a null contacts value goes through the Parcelable cast, and an absent
      // key is stored as null.
      if (Parcelable.class.isAssignableFrom(Contacts.class) || contacts == null) {
        __result.set("contacts", Parcelable.class.cast(contacts));
      } else if (Serializable.class.isAssignableFrom(Contacts.class)) {
        __result.set("contacts", Serializable.class.cast(contacts));
      } else {
        throw new UnsupportedOperationException(Contacts.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("contacts", null);
    }
    if (arguments.containsKey("existingGroupNames")) {
      String[] existingGroupNames = (String[]) arguments.get("existingGroupNames");
      __result.set("existingGroupNames", existingGroupNames);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ContactOptionsBottomSheetArgs that = (ContactOptionsBottomSheetArgs) object;
    if (arguments.containsKey("contacts") != that.arguments.containsKey("contacts")) {
      return false;
    }
    if (getContacts() != null ? !getContacts().equals(that.getContacts()) : that.getContacts() != null) {
      return false;
    }
    // Group names are compared the same way as contacts, with key presence first and then the
    // value.
    if (arguments.containsKey("existingGroupNames") != that.arguments.containsKey("existingGroupNames")) {
      return false;
    }
    if (getExistingGroupNames() != null ? !getExistingGroupNames().equals(that.getExistingGroupNames()) : that.getExistingGroupNames() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getContacts() != null ? getContacts().hashCode() : 0);
    // Arrays.hashCode hashes the array's contents. With contacts null and an empty array, the
    // result is 31 * (31 * 1 + 0) + 1 = 962.
    result = 31 * result + Arrays.hashCode(getExistingGroupNames());
    return result;
  }

  @Override
  public String toString() {
    return "ContactOptionsBottomSheetArgs{"
        + "contacts=" + getContacts()
        + ", existingGroupNames=" + getExistingGroupNames()
        + "}";
  }

  /**
   * Assembles arguments either from an existing instance or from a required group-names array,
   * with setContacts optional. build snapshots the current map into a new instance.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(ContactOptionsBottomSheetArgs original) {
      // Copies the entries, so changes through this builder leave the original instance unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String[] existingGroupNames) {
      if (existingGroupNames == null) {
        throw new IllegalArgumentException("Argument \"existingGroupNames\" is marked as non-null but was passed a null value.");
      }
      // contacts stays absent until setContacts is called, yet toBundle and toSavedStateHandle
      // still write a null contacts entry for such an instance.
      this.arguments.put("existingGroupNames", existingGroupNames);
    }

    @NonNull
    public ContactOptionsBottomSheetArgs build() {
      ContactOptionsBottomSheetArgs result = new ContactOptionsBottomSheetArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setContacts(@Nullable Contacts contacts) {
      this.arguments.put("contacts", contacts);
      return this;
    }

    @NonNull
    public Builder setExistingGroupNames(@NonNull String[] existingGroupNames) {
      if (existingGroupNames == null) {
        throw new IllegalArgumentException("Argument \"existingGroupNames\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("existingGroupNames", existingGroupNames);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Contacts getContacts() {
      return (Contacts) arguments.get("contacts");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String[] getExistingGroupNames() {
      return (String[]) arguments.get("existingGroupNames");
    }
  }
}
