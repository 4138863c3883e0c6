/*
 * Carries the single navigation argument initialTab for the contacts screen, an int that falls
 * back to 0 when absent. Values come in through fromBundle, fromSavedStateHandle or the Builder
 * and are kept in one untyped map. They go out again through toBundle or toSavedStateHandle.
 * equals, hashCode and toString all read the value through getInitialTab.
 */
package com.jalronex.vconsol.ui.home.contact;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ContactsBaseFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ContactsBaseFragmentArgs() {
  }

  private ContactsBaseFragmentArgs(HashMap argumentsMap) {
    arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static ContactsBaseFragmentArgs fromBundle(Bundle bundle) {
    ContactsBaseFragmentArgs __result = new ContactsBaseFragmentArgs();
    // Points the bundle at this class's class loader before any value is read, so parcelled
    // contents unpack with the app's classes.
    bundle.setClassLoader(ContactsBaseFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("initialTab")) {
      int initialTab;
      initialTab = bundle.getInt("initialTab");
      __result.arguments.put("initialTab", initialTab);
    }
    else {
      // A missing key still stores 0, so arguments read from a bundle or from saved state always
      // have initialTab present.
      __result.arguments.put("initialTab", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static ContactsBaseFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    ContactsBaseFragmentArgs __result = new ContactsBaseFragmentArgs();
    if (savedStateHandle.contains("initialTab")) {
      int initialTab;
      initialTab = savedStateHandle.get("initialTab");
      __result.arguments.put("initialTab", initialTab);
    }
    else {
      __result.arguments.put("initialTab", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getInitialTab() {
    // The cast unboxes the stored Integer; an instance built from an empty Builder has no entry,
    // so get returns null and the unboxing throws NullPointerException.
    return (int) arguments.get("initialTab");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("initialTab")) {
      int initialTab = (int) arguments.get("initialTab");
      __result.putInt("initialTab", initialTab);
    }
    else {
      // Reached only by Builder-made instances without a value, which are written out as 0.
      __result.putInt("initialTab", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("initialTab")) {
      int initialTab = (int) arguments.get("initialTab");
      __result.set("initialTab", initialTab);
    }
    else {
      __result.set("initialTab", 0);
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
    ContactsBaseFragmentArgs that = (ContactsBaseFragmentArgs) object;
    if (arguments.containsKey("initialTab") != that.arguments.containsKey("initialTab")) {
      return false;
    }
    if (getInitialTab() != that.getInitialTab()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Uses only initialTab: for initialTab 2 the result is 31 * 1 + 2 = 33.
    result = 31 * result + getInitialTab();
    return result;
  }

  @Override
  public String toString() {
    return "ContactsBaseFragmentArgs{"
        + "initialTab=" + getInitialTab()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's entries, so setting values on the builder leaves the original
     * unchanged.
     */
    public Builder(ContactsBaseFragmentArgs original) {
      arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    public ContactsBaseFragmentArgs build() {
      // The constructor copies the map, so the builder can keep being changed after build without
      // affecting the result.
      ContactsBaseFragmentArgs result = new ContactsBaseFragmentArgs(arguments);
      return result;
    }

    public Builder setInitialTab(int initialTab) {
      arguments.put("initialTab", initialTab);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getInitialTab() {
      return (int) arguments.get("initialTab");
    }
  }
}
