/*
 * Builds FeedbackViewModel instances. get() constructs one through the no-argument constructor and
 * then sets themingConfiguration through FeedbackViewModel_MembersInjector's static setter, so
 * each call returns a new instance.
 */
package com.jalronex.vconsol.ui.meetingv2.feedback;

import com.jalronex.vconsol.ui.theming.ThemingConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackViewModel_Factory implements Factory<FeedbackViewModel> {
  private final Provider<ThemingConfiguration> themingConfigurationProvider;

  public FeedbackViewModel_Factory(Provider<ThemingConfiguration> themingConfigurationProvider) {
    this.themingConfigurationProvider = themingConfigurationProvider;
  }

  @Override
  public FeedbackViewModel get() {
    FeedbackViewModel instance = newInstance();
    // The field is assigned only after construction, so this factory has not set it yet while the
    // FeedbackViewModel constructor runs.
    FeedbackViewModel_MembersInjector.injectThemingConfiguration(instance, themingConfigurationProvider.get());
    return instance;
  }

  public static FeedbackViewModel_Factory create(
      Provider<ThemingConfiguration> themingConfigurationProvider) {
    return new FeedbackViewModel_Factory(themingConfigurationProvider);
  }

  public static FeedbackViewModel newInstance() {
    return new FeedbackViewModel();
  }
}
