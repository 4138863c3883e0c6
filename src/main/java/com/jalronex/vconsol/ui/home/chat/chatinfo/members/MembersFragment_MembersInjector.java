/*
 * Sets the theming configuration on a MembersFragment. The Provider is held and queried only when
 * injectMembers runs, so each injection can receive whatever instance the Provider yields at that
 * moment. The static injectThemingConfiguration writes the field directly and can be called
 * without an injector instance.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.members;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MembersFragment_MembersInjector implements MembersInjector<MembersFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public MembersFragment_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<MembersFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new MembersFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(MembersFragment instance) {
    // Calls get on each injection rather than once at construction, so the value is resolved
    // lazily per fragment.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(MembersFragment instance,
      ThemingConfiguration themingConfiguration) {
    // Writes straight to the fragment's field, which must therefore be non-private and reachable
    // from this package.
    instance.themingConfiguration = themingConfiguration;
  }
}
