/*
 * Entry point a Hilt component implements to field-inject NotificationsFragment.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.notifications;

public interface NotificationsFragment_GeneratedInjector {
  void injectNotificationsFragment(NotificationsFragment notificationsFragment);
}
