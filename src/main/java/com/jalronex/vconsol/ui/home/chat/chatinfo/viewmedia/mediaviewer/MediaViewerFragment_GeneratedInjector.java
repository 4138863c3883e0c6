/*
 * Declares one method that injects dependencies into a MediaViewerFragment.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia.mediaviewer;

public interface MediaViewerFragment_GeneratedInjector {
  void injectMediaViewerFragment(MediaViewerFragment mediaViewerFragment);
}
