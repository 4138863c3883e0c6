/*
 * Supplies the view model's class-name key as a Factory. It delegates to KeyModule.provide and
 * throws if that returns null.
 */
package com.jalronex.vconsol.ui.home.conference.addMoreParticipants;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddInviteesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddInviteesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AddInviteesViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class delays creating the single shared instance until create() first runs.
  private static final class InstanceHolder {
    private static final AddInviteesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddInviteesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
