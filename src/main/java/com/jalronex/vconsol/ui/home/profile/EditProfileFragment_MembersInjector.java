/*
 * Puts a SharedPreferences instance, taken from a Dagger Provider, into EditProfileFragment's
 * sharedPreferences field. injectMembers fetches a value on each call and passes it to the static
 * setter, which can also be used directly.
 */
package com.jalronex.vconsol.ui.home.profile;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProfileFragment_MembersInjector implements MembersInjector<EditProfileFragment> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public EditProfileFragment_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<EditProfileFragment> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new EditProfileFragment_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(EditProfileFragment instance) {
    // This must run before onViewCreated, which reads the field to fill the form.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(EditProfileFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
