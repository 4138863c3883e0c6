/*
 * Sets the themingConfiguration field of a WebinarBaseFragment. injectMembers takes a value from
 * the provider and passes it to the static setter, which can also be called with a value directly.
 */
package com.jalronex.vconsol.ui.webinar.webinarview;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebinarBaseFragment_MembersInjector implements MembersInjector<WebinarBaseFragment> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public WebinarBaseFragment_MembersInjector(Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<WebinarBaseFragment> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new WebinarBaseFragment_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(WebinarBaseFragment instance) {
    // The provider is asked again on each injection; whether fragments share one
    // ThemingConfiguration depends on how that provider is scoped.
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(WebinarBaseFragment instance,
      ThemingConfiguration themingConfiguration) {
    // Writes the field directly, so the field must not be private in the fragment.
    instance.themingConfiguration = themingConfiguration;
  }
}
