/*
 * Declares the single method a dependency-injection component implements to fill in the
 * notification bottom-sheet fragment's injected fields.
 */
package com.jalronex.vconsol.ui.home.homescreencustomnotification;

public interface HomeScreenCustomNotificationBottomSheetFragment_GeneratedInjector {
  void injectHomeScreenCustomNotificationBottomSheetFragment(
      HomeScreenCustomNotificationBottomSheetFragment homeScreenCustomNotificationBottomSheetFragment);
}
