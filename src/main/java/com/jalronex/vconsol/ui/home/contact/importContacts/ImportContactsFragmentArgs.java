/*
 * Holds the optional "contacts" navigation argument for the import-contacts screen in a map keyed
 * by that string, and copies it between that map, a Bundle and a SavedStateHandle. fromBundle and
 * fromSavedStateHandle read it in and always leave the key present, set to null when the source
 * lacks it. toBundle and toSavedStateHandle write it out, choosing Parcelable or Serializable
 * storage from the declared type of Contacts. Builder either copies an existing instance's map or
 * starts empty, so a Builder that never had setContacts called builds an instance whose key is
 * missing rather than null.
 */
package com.jalronex.vconsol.ui.home.contact.importContacts;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.jalronex.vconsol.ui.home.contact.entity.Contacts;

import java.io.Serializable;
import java.util.HashMap;

public class ImportContactsFragmentArgs implements NavArgs {
  /**
   * Keyed by the argument name "contacts". A missing key and a key mapped to null are distinct
   * states, and toBundle, toSavedStateHandle and equals each check which one holds.
   */
  @SuppressWarnings("unchecked")
  private final HashMap arguments = new HashMap();

  private ImportContactsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ImportContactsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ImportContactsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ImportContactsFragmentArgs __result = new ImportContactsFragmentArgs();
    // Setting the class loader lets bundle.get unparcel a Contacts object, whose class the
    // Bundle's default loader may not resolve.
    bundle.setClassLoader(ImportContactsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("contacts")) {
      // This tests the declared class, not the stored value, so it only fails when Contacts is
      // neither Parcelable nor Serializable. A null stored under the key passes and is kept as
      // null.
      if (Parcelable.class.isAssignableFrom(Contacts.class) || Serializable.class.isAssignableFrom(Contacts.class)) {
        Contacts contacts = (Contacts) bundle.get("contacts");
        __result.arguments.put("contacts", contacts);
      } else {
        throw new UnsupportedOperationException(Contacts.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent key is stored as null, so getContacts returns null and toBundle later writes an
      // explicit null entry instead of omitting the key.
      __result.arguments.put("contacts", null);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ImportContactsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ImportContactsFragmentArgs __result = new ImportContactsFragmentArgs();
    // A SavedStateHandle needs no class loader or type check here, so the value is taken as
    // stored, including null.
    if (savedStateHandle.contains("contacts")) {
      Contacts contacts = savedStateHandle.get("contacts");
      __result.arguments.put("contacts", contacts);
    } else {
      __result.arguments.put("contacts", null);
    }
    return __result;
  }

  @Nullable
  @SuppressWarnings("unchecked")
  public Contacts getContacts() {
    // Returns null both when the key holds null and when it is missing, so callers cannot tell
    // those two states apart from this getter.
    return (Contacts) arguments.get("contacts");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("contacts")) {
      Contacts contacts = (Contacts) arguments.get("contacts");
      // A null value always takes the Parcelable branch, whatever the type, because
      // Parcelable.class.cast(null) returns null and putParcelable accepts it.
      if (Parcelable.class.isAssignableFrom(Contacts.class) || contacts == null) {
        __outBundle.putParcelable("contacts", (Parcelable) Parcelable.class.cast(contacts));
      } else if (Serializable.class.isAssignableFrom(Contacts.class)) {
        __outBundle.putSerializable("contacts", (Serializable) Serializable.class.cast(contacts));
      } else {
        throw new UnsupportedOperationException(Contacts.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing key, which only an unset Builder produces, still gets a null entry so that
      // fromBundle on the result finds the key and yields null.
      __outBundle.putSerializable("contacts", null);
    }
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("contacts")) {
      Contacts contacts = (Contacts) arguments.get("contacts");
      if (Parcelable.class.isAssignableFrom(Contacts.class) || contacts == null) {
        __outSavedStateHandle.set("contacts", (Parcelable) Parcelable.class.cast(contacts));
      } else if (Serializable.class.isAssignableFrom(Contacts.class)) {
        __outSavedStateHandle.set("contacts", (Serializable) Serializable.class.cast(contacts));
      } else {
        throw new UnsupportedOperationException(Contacts.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Mirrors the missing-key case of toBundle, so fromSavedStateHandle later reads the key as
      // present with a null value.
      __outSavedStateHandle.set("contacts", null);
    }
    return __outSavedStateHandle;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ImportContactsFragmentArgs that = (ImportContactsFragmentArgs) object;
    // Key presence must match, so an instance from an empty Builder is not equal to one from a
    // Bundle without contacts, even though both return null.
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
    // Hashes only the value, so the missing-key and null-value instances share a hash while
    // staying unequal, which the equals/hashCode contract allows.
    result = 31 * result + (getContacts() != null ? getContacts().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ImportContactsFragmentArgs{"
        + "contacts=" + getContacts()
        + "}";
  }

  public static final class Builder {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(ImportContactsFragmentArgs original) {
      // Copies the map entries, so later setContacts calls on this builder leave the original
      // unchanged. The Contacts object itself is shared, not copied.
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public ImportContactsFragmentArgs build() {
      // The private constructor copies the builder's map, so setContacts calls made after build()
      // do not reach instances already built.
      ImportContactsFragmentArgs result = new ImportContactsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setContacts(@Nullable Contacts contacts) {
      this.arguments.put("contacts", contacts);
      return this;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public Contacts getContacts() {
      return (Contacts) arguments.get("contacts");
    }
  }
}
