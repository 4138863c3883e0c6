/*
 * Supplies ProfilePictureOptionsViewModel instances through one shared factory object. get() and
 * newInstance() both call the no-argument constructor, so every request builds a new view model,
 * while create() always returns the same factory.
 */
package com.jalronex.vconsol.ui.home.profile.profilepictureoption;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ProfilePictureOptionsViewModel_Factory implements Factory<ProfilePictureOptionsViewModel> {
  @Override
  public ProfilePictureOptionsViewModel get() {
    return newInstance();
  }

  public static ProfilePictureOptionsViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProfilePictureOptionsViewModel newInstance() {
    return new ProfilePictureOptionsViewModel();
  }

  // Holder idiom: the JVM creates INSTANCE on the first create() call, and class initialization
  // makes that happen only once without explicit locking.
  private static final class InstanceHolder {
    private static final ProfilePictureOptionsViewModel_Factory INSTANCE = new ProfilePictureOptionsViewModel_Factory();
  }
}
