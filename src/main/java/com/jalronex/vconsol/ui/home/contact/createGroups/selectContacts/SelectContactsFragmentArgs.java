/*
 * Carries the three navigation arguments of the contact-selection screen in one raw HashMap keyed
 * by the Bundle key strings. existingGroupNames and search_string are required, and contacts is
 * optional. fromBundle and fromSavedStateHandle parse incoming state and throw
 * IllegalArgumentException when a required key is missing. The getters read the map, and toBundle
 * and toSavedStateHandle write it back out under the same keys. The Builder fills its own map and
 * copies it into a new instance on build().
 */
package com.jalronex.vconsol.ui.home.contact.createGroups.selectContacts;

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

public class SelectContactsFragmentArgs implements NavArgs {
  /**
   * Keys are the exact strings used in the Bundle and SavedStateHandle, so renaming a key means
   * changing it in every method here at once.
   */
  @SuppressWarnings("unchecked")
  private final HashMap arguments = new HashMap();

  /**
   * Used by the two parsers, which fill the map themselves entry by entry.
   */
  private SelectContactsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SelectContactsFragmentArgs(HashMap argumentsMap) {
    // Copies the entries rather than keeping the Builder's map, so setters called on the Builder
    // after build() do not change this object; array values are still shared, not copied.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SelectContactsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SelectContactsFragmentArgs __result = new SelectContactsFragmentArgs();
    // Setting the class loader lets the Bundle unmarshal the app's own Contacts class when it is
    // read further down.
    bundle.setClassLoader(SelectContactsFragmentArgs.class.getClassLoader());
    // Both presence and a non-null value are required: a missing key and a null array each end in
    // IllegalArgumentException.
    if (bundle.containsKey("existingGroupNames")) {
      String[] existingGroupNames;
      existingGroupNames = bundle.getStringArray("existingGroupNames");
      if (existingGroupNames == null) {
        throw new IllegalArgumentException("Argument \"existingGroupNames\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("existingGroupNames", existingGroupNames);
    } else {
      throw new IllegalArgumentException("Required argument \"existingGroupNames\" is missing and does not have an android:defaultValue");
    }
    // Only the key's presence is checked; the value getString returns is stored as it is.
    if (bundle.containsKey("search_string")) {
      String searchString;
      searchString = bundle.getString("search_string");
      __result.arguments.put("search_string", searchString);
    } else {
      throw new IllegalArgumentException("Required argument \"search_string\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("contacts")) {
      Contacts contacts;
      // Contacts must be Parcelable or Serializable to be read from a Bundle at all; otherwise
      // this throws before any value is read.
      if (Parcelable.class.isAssignableFrom(Contacts.class) || Serializable.class.isAssignableFrom(Contacts.class)) {
        contacts = (Contacts) bundle.get("contacts");
      } else {
        throw new UnsupportedOperationException(Contacts.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("contacts", contacts);
    } else {
      // An absent contacts key is stored as a null entry, so the map always holds all three keys
      // after a successful parse.
      __result.arguments.put("contacts", null);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SelectContactsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SelectContactsFragmentArgs __result = new SelectContactsFragmentArgs();
    // Follows the same rules as fromBundle, except that no class loader is set and no
    // Parcelable/Serializable check is made before reading contacts.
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
    if (savedStateHandle.contains("search_string")) {
      String searchString;
      searchString = savedStateHandle.get("search_string");
      __result.arguments.put("search_string", searchString);
    } else {
      throw new IllegalArgumentException("Required argument \"search_string\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("contacts")) {
      Contacts contacts;
      contacts = savedStateHandle.get("contacts");
      __result.arguments.put("contacts", contacts);
    } else {
      __result.arguments.put("contacts", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String[] getExistingGroupNames() {
    // Returns the stored array itself, so changes to its elements show through this object.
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
    // Returns null both when contacts was passed as null and when the key was absent from the
    // source.
    return (Contacts) arguments.get("contacts");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Each key is written only if it is in the map; after either parser or the two-argument
    // Builder, both required keys are present.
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
      // A null contacts always goes through putParcelable, since null passes either cast; a
      // non-null value uses Parcelable first, then Serializable, and otherwise throws.
      if (Parcelable.class.isAssignableFrom(Contacts.class) || contacts == null) {
        __result.putParcelable("contacts", (Parcelable) Parcelable.class.cast(contacts));
      } else if (Serializable.class.isAssignableFrom(Contacts.class)) {
        __result.putSerializable("contacts", (Serializable) Serializable.class.cast(contacts));
      } else {
        throw new UnsupportedOperationException(Contacts.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // With no contacts entry a null is still written, so the Bundle always carries a contacts
      // key; for example, args from the two-argument Builder without setContacts produce
      // contacts=null.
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
    if (arguments.containsKey("search_string")) {
      String searchString = (String) arguments.get("search_string");
      __result.set("search_string", searchString);
    }
    if (arguments.containsKey("contacts")) {
      Contacts contacts = (Contacts) arguments.get("contacts");
      // Uses the same branch choice as toBundle; SavedStateHandle.set receives the same object
      // whichever cast is taken.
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

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SelectContactsFragmentArgs that = (SelectContactsFragmentArgs) object;
    // A key present on one side and absent on the other makes the objects unequal, even when both
    // getters return null.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Arrays.hashCode hashes the array's elements. For example, an empty array gives 1, so result
    // becomes 31+1=32; an empty search string adds 0 to give 992; a null contacts adds 0 to give
    // 30752.
    result = 31 * result + Arrays.hashCode(getExistingGroupNames());
    result = 31 * result + (getSearchString() != null ? getSearchString().hashCode() : 0);
    result = 31 * result + (getContacts() != null ? getContacts().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SelectContactsFragmentArgs{"
        + "existingGroupNames=" + getExistingGroupNames()
        + ", searchString=" + getSearchString()
        + ", contacts=" + getContacts()
        + "}";
  }

  /**
   * Collects arguments in its own map; the two-argument constructor sets the required keys, and
   * contacts stays absent until setContacts is called.
   */
  public static final class Builder {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    /**
     * Copies the existing entries, so later setters on this Builder leave the original object
     * untouched.
     */
    public Builder(SelectContactsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Only the array is null-checked here; searchString is stored as passed.
     */
    public Builder(@NonNull String[] existingGroupNames, @NonNull String searchString) {
      if (existingGroupNames == null) {
        throw new IllegalArgumentException("Argument \"existingGroupNames\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("existingGroupNames", existingGroupNames);
      this.arguments.put("search_string", searchString);
    }

    @NonNull
    public SelectContactsFragmentArgs build() {
      // The new object copies this map, so one Builder can build several independent argument
      // objects.
      SelectContactsFragmentArgs result = new SelectContactsFragmentArgs(arguments);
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
    public Builder setSearchString(@NonNull String searchString) {
      this.arguments.put("search_string", searchString);
      return this;
    }

    @NonNull
    public Builder setContacts(@Nullable Contacts contacts) {
      // A null is stored as a real entry, which toBundle then writes through putParcelable.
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
    public String getSearchString() {
      return (String) arguments.get("search_string");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Contacts getContacts() {
      // Returns null while contacts has not been set on this Builder.
      return (Contacts) arguments.get("contacts");
    }
  }
}
