/*
 * Declares the single method that injects a ChangeAudioOutputDeviceFragmentV2.
 */
package com.jalronex.vconsol.ui.meetingv2.changeAudioOutput;

public interface ChangeAudioOutputDeviceFragmentV2_GeneratedInjector {
  void injectChangeAudioOutputDeviceFragmentV2(
      ChangeAudioOutputDeviceFragmentV2 changeAudioOutputDeviceFragmentV2);
}
