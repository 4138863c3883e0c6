/*
 * Holds the navigation arguments for the create-group screen in one map keyed by bundle names.
 * There is a required String array existingGroupNames, a required search_strings string and an
 * optional Contacts value that defaults to null. The arguments can be read from a Bundle or a
 * SavedStateHandle and written back to either. The Builder fills the same kind of map, and build
 * copies it into a new instance. A required key missing from the source throws
 * IllegalArgumentException during parsing, while the getters only cast whatever the map holds.
 */
package com.jalronex.vconsol.ui.home.contact.createGroups;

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

public class CreateGroupFragmentArgs implements NavArgs {
  /**
   * Raw map from argument key to value. The key strings must match across parsing, writing and the
   * getters, and a key holding null is not the same as an absent key in equals.
   */
  private final HashMap arguments = new HashMap();

  private CreateGroupFragmentArgs() {
  }

  private CreateGroupFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later setter calls on a Builder do not reach an instance it already
    // built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CreateGroupFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CreateGroupFragmentArgs __result = new CreateGroupFragmentArgs();
    // Sets the class loader so that bundle.get can rebuild a Parcelable or Serializable Contacts
    // from this app's classes.
    bundle.setClassLoader(CreateGroupFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("existingGroupNames")) {
      String[] existingGroupNames;
      existingGroupNames = bundle.getStringArray("existingGroupNames");
      // A null value under this key is rejected, while search_strings below is stored whatever its
      // value.
      if (existingGroupNames == null) {
        throw new IllegalArgumentException("Argument \"existingGroupNames\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("existingGroupNames", existingGroupNames);
    } else {
      throw new IllegalArgumentException("Required argument \"existingGroupNames\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("search_strings")) {
      String searchStrings;
      searchStrings = bundle.getString("search_strings");
      __result.arguments.put("search_strings", searchStrings);
    } else {
      throw new IllegalArgumentException("Required argument \"search_strings\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("contacts")) {
      Contacts contacts;
      // The check looks at the Contacts class, not at the value, so for a given class it either
      // always passes or always throws.
      if (Parcelable.class.isAssignableFrom(Contacts.class) || Serializable.class.isAssignableFrom(Contacts.class)) {
        contacts = (Contacts) bundle.get("contacts");
      } else {
        throw new UnsupportedOperationException(Contacts.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("contacts", contacts);
    } else {
      // A missing contacts key still gets an explicit null entry, so after parsing
      // containsKey("contacts") is true either way.
      __result.arguments.put("contacts", null);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CreateGroupFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    CreateGroupFragmentArgs __result = new CreateGroupFragmentArgs();
    // Same rules as fromBundle, but SavedStateHandle.get returns the stored object directly, so
    // there is no class-loader step and no type check.
    if (savedStateHandle.contains("existingGroupNames")) {
      String[] existingGroupNames;
      existingGroupNames = savedStateHandle.get("existingGroupNames");
      if (existingGroupNames == null) {
        throw new IllegalArgumentException("Argument \"existingGroupNames\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("existingGroupNames", existingGroupNames);
    } else {
      throw new IllegalArgumentException("Required argument \"existingGroupNames\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("search_strings")) {
      String searchStrings;
      searchStrings = savedStateHandle.get("search_strings");
      __result.arguments.put("search_strings", searchStrings);
    } else {
      throw new IllegalArgumentException("Required argument \"search_strings\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("contacts")) {
      Contacts contacts;
      contacts = savedStateHandle.get("contacts");
      __result.arguments.put("contacts", contacts);
    } else {
      // As in fromBundle, a missing contacts key is recorded as an explicit null.
      __result.arguments.put("contacts", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String[] getExistingGroupNames() {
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
    return (Contacts) arguments.get("contacts");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Only keys present in the map are written; instances from fromBundle, fromSavedStateHandle or
    // either Builder constructor carry both required keys.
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
      // A null contacts goes through putParcelable, so the key is written with a null value. A
      // non-null value uses putParcelable or putSerializable, depending on which interface the
      // Contacts class implements.
      if (Parcelable.class.isAssignableFrom(Contacts.class) || contacts == null) {
        __result.putParcelable("contacts", (Parcelable) Parcelable.class.cast(contacts));
      } else if (Serializable.class.isAssignableFrom(Contacts.class)) {
        __result.putSerializable("contacts", (Serializable) Serializable.class.cast(contacts));
      } else {
        throw new UnsupportedOperationException(Contacts.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // When the key is absent, the bundle still maps contacts to null, which is what fromBundle
      // stores on the way back.
      __result.putSerializable("contacts", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("existingGroupNames")) {
      String[] existingGroupNames = (String[]) arguments.get("existingGroupNames");
      __result.set("existingGroupNames", existingGroupNames);
    }
    if (arguments.containsKey("search_strings")) {
      String searchStrings = (String) arguments.get("search_strings");
      __result.set("search_strings", searchStrings);
    }
    if (arguments.containsKey("contacts")) {
      Contacts contacts = (Contacts) arguments.get("contacts");
      // Mirrors toBundle: null or Parcelable values are stored as Parcelable, otherwise as
      // Serializable.
      if (Parcelable.class.isAssignableFrom(Contacts.class) || contacts == null) {
        __result.set("contacts", (Parcelable) Parcelable.class.cast(contacts));
      } else if (Serializable.class.isAssignableFrom(Contacts.class)) {
        __result.set("contacts", (Serializable) Serializable.class.cast(contacts));
      } else {
        throw new UnsupportedOperationException(Contacts.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("contacts", null);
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
    CreateGroupFragmentArgs that = (CreateGroupFragmentArgs) object;
    // Key presence is compared before each value, so an absent key and a key holding null make two
    // instances unequal even though both getters return null.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Arrays.hashCode gives 0 for a null array. With all three values null, the result is
    // 31*(31*(31*1+0)+0)+0 = 29791.
    result = 31 * result + Arrays.hashCode(getExistingGroupNames());
    result = 31 * result + (getSearchStrings() != null ? getSearchStrings().hashCode() : 0);
    result = 31 * result + (getContacts() != null ? getContacts().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CreateGroupFragmentArgs{"
        + "existingGroupNames=" + getExistingGroupNames()
        + ", searchStrings=" + getSearchStrings()
        + ", contacts=" + getContacts()
        + "}";
  }

  /**
   * Starts from a copy of an existing instance's map or from the two required values. Setters
   * return the builder for chaining, and each build copies the current map.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull CreateGroupFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Only existingGroupNames is checked for null. searchStrings is stored as passed, and contacts
     * stays absent until setContacts is called.
     */
    public Builder(@NonNull String[] existingGroupNames, @NonNull String searchStrings) {
      if (existingGroupNames == null) {
        throw new IllegalArgumentException("Argument \"existingGroupNames\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("existingGroupNames", existingGroupNames);
      this.arguments.put("search_strings", searchStrings);
    }

    @NonNull
    public CreateGroupFragmentArgs build() {
      CreateGroupFragmentArgs result = new CreateGroupFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setExistingGroupNames(@NonNull String[] existingGroupNames) {
      if (existingGroupNames == null) {
        throw new IllegalArgumentException("Argument \"existingGroupNames\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("existingGroupNames", existingGroupNames);
      return this;
    }

    @NonNull
    public Builder setSearchStrings(@NonNull String searchStrings) {
      this.arguments.put("search_strings", searchStrings);
      return this;
    }

    /**
     * Passing null stores an explicit null entry, which equals treats differently from never
     * calling this setter.
     */
    @NonNull
    public Builder setContacts(@Nullable Contacts contacts) {
      this.arguments.put("contacts", contacts);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String[] getExistingGroupNames() {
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
      return (Contacts) arguments.get("contacts");
    }
  }
}
