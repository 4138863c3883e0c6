/*
 * Declares the one method through which a WhiteBoardDialogFragment receives its injected fields.
 */
package com.jalronex.vconsol.ui.meetingv2.whiteboard;

public interface WhiteBoardDialogFragment_GeneratedInjector {
  void injectWhiteBoardDialogFragment(WhiteBoardDialogFragment whiteBoardDialogFragment);
}
