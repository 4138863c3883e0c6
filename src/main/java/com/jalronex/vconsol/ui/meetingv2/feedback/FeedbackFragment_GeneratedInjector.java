/*
 * Declares the single method through which a component fills in a FeedbackFragment's injected
 * fields.
 */
package com.jalronex.vconsol.ui.meetingv2.feedback;

public interface FeedbackFragment_GeneratedInjector {
  void injectFeedbackFragment(FeedbackFragment feedbackFragment);
}
