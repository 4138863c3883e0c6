/*
 * Sets the themingConfiguration field on a FeedbackViewModel from a Provider held by the injector.
 * injectMembers fetches one value per call and passes it to the static injectThemingConfiguration.
 * FeedbackViewModel_Factory.get also calls that static method after construction, so the field is
 * written through it on both paths.
 */
package com.jalronex.vconsol.ui.meetingv2.feedback;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackViewModel_MembersInjector implements MembersInjector<FeedbackViewModel> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public FeedbackViewModel_MembersInjector(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  public static MembersInjector<FeedbackViewModel> create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new FeedbackViewModel_MembersInjector(themingConfigurationProvider);
  }

  @Override
  public void injectMembers(FeedbackViewModel instance) {
    injectThemingConfiguration(instance, themingConfigurationProvider.get());
  }

  public static void injectThemingConfiguration(FeedbackViewModel instance,
      ThemingConfiguration themingConfiguration) {
    // Plain field assignment with no null check. Whatever the provider or caller supplies,
    // including null, is stored as given.
    instance.themingConfiguration = themingConfiguration;
  }
}
