/*
 * Declares the method through which a Dagger component fills in a ConferenceOptionsBottomSheet's
 * injected fields.
 */
package com.jalronex.vconsol.ui.home.conference.conferenceoptions;

public interface ConferenceOptionsBottomSheet_GeneratedInjector {
  void injectConferenceOptionsBottomSheet(ConferenceOptionsBottomSheet conferenceOptionsBottomSheet);
}
