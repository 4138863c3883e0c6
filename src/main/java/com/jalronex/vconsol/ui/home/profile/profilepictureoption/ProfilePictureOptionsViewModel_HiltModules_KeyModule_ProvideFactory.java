/*
 * Exposes KeyModule.provide() as a single shared Factory<String>, so the graph can obtain the view
 * model's key name. get() and the static provide() return the same string.
 */
package com.jalronex.vconsol.ui.home.profile.profilepictureoption;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ProfilePictureOptionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProfilePictureOptionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provides method returns null, so this factory never
    // hands out a null key.
    return Preconditions.checkNotNullFromProvides(ProfilePictureOptionsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ProfilePictureOptionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfilePictureOptionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
