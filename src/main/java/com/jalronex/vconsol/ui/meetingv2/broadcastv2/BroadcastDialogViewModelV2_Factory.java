/*
 * Produces ready BroadcastDialogViewModelV2 instances in two steps: build with the no-argument
 * constructor, then set brandingConfiguration through BroadcastDialogViewModelV2_MembersInjector.
 * The create method wraps a Provider of the configuration so that each get() yields a separately
 * built view model.
 */
package com.jalronex.vconsol.ui.meetingv2.broadcastv2;

import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BroadcastDialogViewModelV2_Factory implements Factory<BroadcastDialogViewModelV2> {
  private final Provider<BrandingConfiguration> brandingConfigurationProvider;

  public BroadcastDialogViewModelV2_Factory(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    this.brandingConfigurationProvider = brandingConfigurationProvider;
  }

  @Override
  public BroadcastDialogViewModelV2 get() {
    // The constructor takes no arguments, so the configuration is set right after and always
    // before the instance is returned.
    BroadcastDialogViewModelV2 instance = newInstance();
    BroadcastDialogViewModelV2_MembersInjector.injectBrandingConfiguration(instance, brandingConfigurationProvider.get());
    return instance;
  }

  public static BroadcastDialogViewModelV2_Factory create(
      Provider<BrandingConfiguration> brandingConfigurationProvider) {
    return new BroadcastDialogViewModelV2_Factory(brandingConfigurationProvider);
  }

  // Returns an instance whose brandingConfiguration is still unset, which callers must fill
  // themselves.
  public static BroadcastDialogViewModelV2 newInstance() {
    return new BroadcastDialogViewModelV2();
  }
}
