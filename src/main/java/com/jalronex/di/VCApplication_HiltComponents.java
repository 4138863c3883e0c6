/*
 * Declares the Dagger and Hilt component tree for the app: a singleton root, a child that survives
 * activity recreation, and below them service, activity, view-model, fragment and view components.
 * Every child is reached the same way: a module names it in subcomponents and binds its Builder to
 * the matching Hilt builder interface, so Hilt's component managers can ask the parent for that
 * interface and build a new child. Bindings flow downward only, so a component sees everything its
 * ancestors provide but nothing from its children or siblings. The injector interfaces a component
 * implements decide which app classes (the application, the activity, the messaging service and
 * the fragments) can be field-injected at that level.
 */
package com.jalronex.di;

import com.jalronex.di.modules.BrandingAndThemingModule;
import com.jalronex.di.modules.ProfileDataModule;
import com.jalronex.di.modules.SharedPreferenceModule;
import com.jalronex.hilt.modules.RetrofitModules;
import com.jalronex.vconsol.ApplicationActivityViewModel_HiltModules;
import com.jalronex.vconsol.ApplicationActivity_GeneratedInjector;
import com.jalronex.vconsol.ui.about.AboutFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.about.PrivacyPolicyFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.about.TermsFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.agenda.AgendaFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.agenda.AgendaViewModel_HiltModules;
import com.jalronex.vconsol.ui.auth.forgotpassword.ForgotPasswordFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.auth.forgotpassword.ForgotPasswordViewModel_HiltModules;
import com.jalronex.vconsol.ui.auth.join.AuthenticationFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.auth.join.AuthenticationViewModel_HiltModules;
import com.jalronex.vconsol.ui.auth.join.JoinDirectFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.auth.join.JoinDirectViewModel_HiltModules;
import com.jalronex.vconsol.ui.auth.join.JoinFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.auth.join.JoinViewModel_HiltModules;
import com.jalronex.vconsol.ui.auth.join.PermissionCustomDialog_GeneratedInjector;
import com.jalronex.vconsol.ui.auth.join.SecureOtpVerificationFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.auth.join.SecureOtpVerificationViewModel_HiltModules;
import com.jalronex.vconsol.ui.auth.login.LoginFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.auth.login.LoginViewModel_HiltModules;
import com.jalronex.vconsol.ui.auth.mfa.MFAFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.auth.mfa.MFAViewModel_HiltModules;
import com.jalronex.vconsol.ui.auth.splash.SplashFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.auth.splash.SplashViewModel_HiltModules;
import com.jalronex.vconsol.ui.auth.sso.SsoLoginFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.auth.sso.SsoLoginViewModel_HiltModules;
import com.jalronex.vconsol.ui.auth.sso.ssojoin.SsoJoinFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.auth.sso.ssojoin.SsoJoinViewModel_HiltModules;
import com.jalronex.vconsol.ui.auth.welcome.WelcomScreenViewModel_HiltModules;
import com.jalronex.vconsol.ui.auth.welcome.WelcomeScreenFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.HomeSharedViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.call.CallDetailsFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.call.CallDetailsViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.call.CallsFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.call.CallsViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.call.callinitialtablet.CallInitialTabletFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.chat.CallingFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.chat.CallingViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.chat.ChatBaseFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.chat.ChatFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.chat.ChatViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.chat.chatcreateoptions.ChatCreateOptionsBottomSheet_GeneratedInjector;
import com.jalronex.vconsol.ui.home.chat.chatfilter.ChatFilterBottomSheet_GeneratedInjector;
import com.jalronex.vconsol.ui.home.chat.chatinfo.ChatInfoFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.chat.chatinfo.ChatInfoViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo.ChatContactInfoFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo.ChatContactInfoViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo.groupinfoedit.GroupInfoEditFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo.groupinfoedit.GroupInfoEditViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.chat.chatinfo.groupsincommon.GroupsInCommonFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.chat.chatinfo.groupsincommon.GroupsInCommonViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.chat.chatinfo.members.MembersFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.chat.chatinfo.members.MembersViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.chat.chatinfo.members.addmembers.AddMembersFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.chat.chatinfo.members.addmembers.AddMembersViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.chat.chatinfo.notifications.NotificationsFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.chat.chatinfo.notifications.NotificationsViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia.ViewMediaFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia.ViewMediaViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia.mediaviewer.MediaViewerFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia.mediaviewer.MediaViewerViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.chat.chatinitialtablet.ChatInitialFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.chat.chatoptions.ChatOptionsFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.chat.chatoptions.ChatOptionsViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.conference.ConferenceFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.conference.ConferenceSharedViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.conference.ConferenceViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.conference.addMoreParticipants.AddInviteesFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.conference.addMoreParticipants.AddInviteesViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.conference.conferenceInfo.ConferenceInfoFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.conference.conferenceInfo.ConferenceInfoViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.conference.conferenceInitialTablet.ConferenceInitialFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.conference.conferenceShareInfo.ConferenceShareInfoBottomSheet_GeneratedInjector;
import com.jalronex.vconsol.ui.home.conference.conferenceShareInfo.ConferenceShareInfoViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.conference.conferenceoptions.ConferenceOptionsBottomSheet_GeneratedInjector;
import com.jalronex.vconsol.ui.home.conference.invitedParticipants.InvitedParticipantsFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.contact.ContactSharedViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.contact.ContactsBaseFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.contact.ContactsBaseViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.contact.addContact.AddContactFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.contact.addContact.AddContactViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.contact.addContact.editContact.EditContactFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.contact.addContact.editContact.EditContactViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.contact.contactInfo.ContactDetailsViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.contact.contactInfo.ContactInfoFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.contact.contactInitialTablet.ContactInitialFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.contact.contactInitialTablet.ContactInitialViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.contact.contactOptions.ContactOptionsBottomSheet_GeneratedInjector;
import com.jalronex.vconsol.ui.home.contact.contactOptions.ContactOptionsViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.contact.contacts.ContactsFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.contact.createGroups.CreateGroupFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.contact.createGroups.CreateGroupViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.contact.createGroups.selectContacts.SelectContactsFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.contact.createGroups.selectContacts.SelectContactsViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.contact.groupInfo.GroupInfoFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.contact.groupInfo.GroupInfoViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.contact.groups.GroupFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.contact.importContacts.ImportContactsFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.contact.importContacts.ImportContactsViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.history.HistoryFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.history.HistoryViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.history.attachments.HistoryAttachmentsFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.history.attachments.HistoryAttachmentsViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.history.chat.ActiveHistoryChatFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.history.chat.HistoryChatFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.history.chat.HistoryChatViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.history.chat.PassiveHistoryChatFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.history.historydetails.HistoryDetailsFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.history.historydetails.HistoryDetailsViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.history.participants.HistoryParticipantFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.history.participants.HistoryParticipantViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.history.snapshots.SnapshotsListFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.history.snapshots.SnapshotsListViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.history.transcription.TranscriptionHistoryFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.history.transcription.TranscriptionHistoryViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.homescreencustomnotification.HomeScreenCustomNotificationBottomSheetFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.profile.EditProfileFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.profile.EditProfileViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.profile.ProfileFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.profile.ProfileViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.profile.accountInfo.AccountInfoFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.profile.accountInfo.AccountInfoViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.profile.preferences.PreferencesFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.profile.preferences.PreferencesViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.profile.profilepictureoption.ProfilePictureOptionsViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.profile.profilepictureoption.ProfilePicutreOptionsBottomSheet_GeneratedInjector;
import com.jalronex.vconsol.ui.home.profile.resetpassword.ResetPasswordFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.profile.resetpassword.ResetPasswordViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.recordings.RecordingFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.recordings.RecordingSharedViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.recordings.RecordingVideoViewFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.recordings.RecordingVideoViewViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.recordings.RecordingViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.schedule.ScheduleFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.schedule.ScheduleRepeateModeFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.schedule.ScheduleSharedViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.schedule.ScheduleTimeZoneFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.schedule.ScheduleViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.schedule.ScheduleWaitingRoomStatusFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.schedule.ScheduleWaitingRoomStatusViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.schedule.advancedoptions.ScheduleAdvancedOptionsFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.schedule.invite.selectinvitees.ScheduleSelectInviteesBaseFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.schedule.invite.selectinvitees.ScheduleSelectInviteesBaseViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.schedule.invite.showinvitees.ScheduleInviteesBaseFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.schedule.invite.showinvitees.ScheduleInviteesBaseViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.schedule.invite.showinvitees.ScheduleInviteesOptions_GeneratedInjector;
import com.jalronex.vconsol.ui.home.schedule.reschedule.RescheduleFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.home.schedule.reschedule.RescheduleViewModel_HiltModules;
import com.jalronex.vconsol.ui.home.schedule.secureauthentication.SecureAuthenticationFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.Breakoutroomdialogv2.BreakoutRoomDialogV2_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.Breakoutroomdialogv2.BreakoutRoomdialogViewModelV2_HiltModules;
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel_HiltModules;
import com.jalronex.vconsol.ui.meetingv2.NewMeetingAvailableDialog.ExitOnNewMeetingBottomSheet_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel_HiltModules;
import com.jalronex.vconsol.ui.meetingv2.broadcastv2.BroadcastDialogFragmentV2_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.broadcastv2.BroadcastDialogViewModelV2_HiltModules;
import com.jalronex.vconsol.ui.meetingv2.changeAudioOutput.ChangeAudioOutputDeviceFragmentV2_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.changeLayoutv2.ChangeLayoutDialogFragmentV2_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.chatv2.ChatsV2Fragment_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.chatv2.ContentuploadPreviewFragmentV2_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.chatv2.FileUploadFragmentV2_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.cohostreconnectionv2.CohostReconnectionV2Fragment_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.confirmationdialogv2.ConfirmationDialogV2Fragment_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.contentpermissiondialogv2.ContentPermissionDialogFragmentV2_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.cowatchsharev2.CowatchImageShareFragmentV2_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.cowatchsharev2.CowatchImageShareViewModelV2_HiltModules;
import com.jalronex.vconsol.ui.meetingv2.cowatchsharev2.CowatchPdfShareFragmentV2_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.cowatchsharev2.CowatchPdfShareViewModelV2_HiltModules;
import com.jalronex.vconsol.ui.meetingv2.cowatchsharev2.CowatchShareBaseFragmentV2_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.cowatchviewerv2.CowatchAudioViewerFragmentV2_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.cowatchviewerv2.CowatchImageViewerFragmentV2_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.cowatchviewerv2.CowatchImageViewerViewModelV2_HiltModules;
import com.jalronex.vconsol.ui.meetingv2.cowatchviewerv2.CowatchPdfViewerFragmentV2_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.cowatchviewerv2.CowatchPdfViewerViewModelV2_HiltModules;
import com.jalronex.vconsol.ui.meetingv2.cowatchviewerv2.CowatchVideoViewerFragmentV2_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.cowatchviewerv2.CowatchVideoViewerViewModelV2_HiltModules;
import com.jalronex.vconsol.ui.meetingv2.exitmeetingv2.ExitDialogFragmentV2_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.feedback.FeedbackFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.feedback.FeedbackViewModel_HiltModules;
import com.jalronex.vconsol.ui.meetingv2.kickoutdialogv2.KickoutDialogFragmentV2ViewModel_HiltModules;
import com.jalronex.vconsol.ui.meetingv2.kickoutdialogv2.KickoutDialogFragmentV2_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.meetingInfov2.MeetingInfoV2DialogFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.meetingInfov2.MeetingInfoV2ViewModel_HiltModules;
import com.jalronex.vconsol.ui.meetingv2.meetingInvitev2.MeetingInviteFragmentV2_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.meetingInvitev2.MeetingInviteViewModelV2_HiltModules;
import com.jalronex.vconsol.ui.meetingv2.moreoptionsv2.MeetingMoreOptionsV2Fragment_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.moresettingsv2.MoreSettingsV2Fragment_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.participantsv2.ActiveParticipantControlBottomSheetV2Fragment_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.participantsv2.ParticipantsOptionsBottomSheeetV2_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.participantsv2.ParticipantsV2Fragment_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.participantsv2.ParticipantsV2ViewModel_HiltModules;
import com.jalronex.vconsol.ui.meetingv2.participantsv2.PassiveParticipantControlV2Fragment_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.participantsv2.muteallparticipantsv2.MuteAllParticipantsDialogFragmentV2_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.reconnectionv2.ReconnectionV2Fragment_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.reconnectionv2.ReconnectionV2ViewModel_HiltModules;
import com.jalronex.vconsol.ui.meetingv2.rejoin.RejoinV2Fragment_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.rejoin.RejoinV2ViewModel_HiltModules;
import com.jalronex.vconsol.ui.meetingv2.sfu.VideoOptionsBottomsheet_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.unmutepermission.UnmutePermissionDialogFragmentV2_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.whiteboard.WhiteBoardDialogFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.meetingv2.whiteboard.WhiteBoardViewModel_HiltModules;
import com.jalronex.vconsol.ui.webinar.webinarjoin.WebinarJoinFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.webinar.webinarjoin.WebinarJoinViewModel_HiltModules;
import com.jalronex.vconsol.ui.webinar.webinarview.WebinarBaseFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.webinar.webinarview.WebinarBaseViewModel_HiltModules;
import com.jalronex.vconsol.ui.webinar.webinarview.chat.WebinarChatFragment_GeneratedInjector;
import com.jalronex.vconsol.ui.webinar.webinarview.chat.WebinarChatViewModel_HiltModules;
import com.jalronex.vconsol.ui.webinar.webinarview.view.WebinarViewFragment_GeneratedInjector;
import com.jalronex.vconsol.utils.FirebaseMessagingService_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holds no state and no logic; it only groups the nested components and builder modules under one
 * enclosing name. The module lists below refer to the builder modules as
 * VCApplication_HiltComponents.X, so renaming or moving a nested type means changing those
 * references too.
 */
public final class VCApplication_HiltComponents {
  /**
   * Private and empty so the holder can never be instantiated; everything it contains is a static
   * nested type or interface.
   */
  private VCApplication_HiltComponents() {
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          BrandingAndThemingModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ProfileDataModule.class,
          RetrofitModules.class,
          SharedPreferenceModule.class,
          VCApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          VCApplication_HiltComponents.ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements VCApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  @ActivityRetainedScoped
  @Subcomponent(
      modules = {
          AccountInfoViewModel_HiltModules.KeyModule.class,
          AddContactViewModel_HiltModules.KeyModule.class,
          AddInviteesViewModel_HiltModules.KeyModule.class,
          AddMembersViewModel_HiltModules.KeyModule.class,
          AgendaViewModel_HiltModules.KeyModule.class,
          ApplicationActivityViewModel_HiltModules.KeyModule.class,
          AuthenticationViewModel_HiltModules.KeyModule.class,
          BreakoutRoomdialogViewModelV2_HiltModules.KeyModule.class,
          BroadcastDialogViewModelV2_HiltModules.KeyModule.class,
          CallDetailsViewModel_HiltModules.KeyModule.class,
          CallingViewModel_HiltModules.KeyModule.class,
          CallsViewModel_HiltModules.KeyModule.class,
          ChatBaseViewModel_HiltModules.KeyModule.class,
          ChatContactInfoViewModel_HiltModules.KeyModule.class,
          ChatInfoViewModel_HiltModules.KeyModule.class,
          ChatOptionsViewModel_HiltModules.KeyModule.class,
          ChatViewModel_HiltModules.KeyModule.class,
          ConferenceInfoViewModel_HiltModules.KeyModule.class,
          ConferenceShareInfoViewModel_HiltModules.KeyModule.class,
          ConferenceSharedViewModel_HiltModules.KeyModule.class,
          ConferenceViewModel_HiltModules.KeyModule.class,
          ContactDetailsViewModel_HiltModules.KeyModule.class,
          ContactInitialViewModel_HiltModules.KeyModule.class,
          ContactOptionsViewModel_HiltModules.KeyModule.class,
          ContactSharedViewModel_HiltModules.KeyModule.class,
          ContactsBaseViewModel_HiltModules.KeyModule.class,
          CowatchImageShareViewModelV2_HiltModules.KeyModule.class,
          CowatchImageViewerViewModelV2_HiltModules.KeyModule.class,
          CowatchPdfShareViewModelV2_HiltModules.KeyModule.class,
          CowatchPdfViewerViewModelV2_HiltModules.KeyModule.class,
          CowatchVideoViewerViewModelV2_HiltModules.KeyModule.class,
          CreateGroupViewModel_HiltModules.KeyModule.class,
          EditContactViewModel_HiltModules.KeyModule.class,
          EditProfileViewModel_HiltModules.KeyModule.class,
          FeedbackViewModel_HiltModules.KeyModule.class,
          ForgotPasswordViewModel_HiltModules.KeyModule.class,
          GroupInfoEditViewModel_HiltModules.KeyModule.class,
          GroupInfoViewModel_HiltModules.KeyModule.class,
          GroupsInCommonViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HistoryAttachmentsViewModel_HiltModules.KeyModule.class,
          HistoryChatViewModel_HiltModules.KeyModule.class,
          HistoryDetailsViewModel_HiltModules.KeyModule.class,
          HistoryParticipantViewModel_HiltModules.KeyModule.class,
          HistoryViewModel_HiltModules.KeyModule.class,
          HomeSharedViewModel_HiltModules.KeyModule.class,
          ImportContactsViewModel_HiltModules.KeyModule.class,
          JoinDirectViewModel_HiltModules.KeyModule.class,
          JoinViewModel_HiltModules.KeyModule.class,
          KickoutDialogFragmentV2ViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MFAViewModel_HiltModules.KeyModule.class,
          MediaViewerViewModel_HiltModules.KeyModule.class,
          MeetingInfoV2ViewModel_HiltModules.KeyModule.class,
          MeetingInviteViewModelV2_HiltModules.KeyModule.class,
          MeetingSharedViewModel_HiltModules.KeyModule.class,
          MembersViewModel_HiltModules.KeyModule.class,
          NotificationsViewModel_HiltModules.KeyModule.class,
          ParticipantsV2ViewModel_HiltModules.KeyModule.class,
          PreferencesViewModel_HiltModules.KeyModule.class,
          ProfilePictureOptionsViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          ReconnectionV2ViewModel_HiltModules.KeyModule.class,
          RecordingSharedViewModel_HiltModules.KeyModule.class,
          RecordingVideoViewViewModel_HiltModules.KeyModule.class,
          RecordingViewModel_HiltModules.KeyModule.class,
          RejoinV2ViewModel_HiltModules.KeyModule.class,
          RescheduleViewModel_HiltModules.KeyModule.class,
          ResetPasswordViewModel_HiltModules.KeyModule.class,
          ScheduleInviteesBaseViewModel_HiltModules.KeyModule.class,
          ScheduleSelectInviteesBaseViewModel_HiltModules.KeyModule.class,
          ScheduleSharedViewModel_HiltModules.KeyModule.class,
          ScheduleViewModel_HiltModules.KeyModule.class,
          ScheduleWaitingRoomStatusViewModel_HiltModules.KeyModule.class,
          SecureOtpVerificationViewModel_HiltModules.KeyModule.class,
          SelectContactsViewModel_HiltModules.KeyModule.class,
          SfuMeetingViewModel_HiltModules.KeyModule.class,
          SnapshotsListViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          SsoJoinViewModel_HiltModules.KeyModule.class,
          SsoLoginViewModel_HiltModules.KeyModule.class,
          TranscriptionHistoryViewModel_HiltModules.KeyModule.class,
          VCApplication_HiltComponents.ActivityCBuilderModule.class,
          VCApplication_HiltComponents.ViewModelCBuilderModule.class,
          ViewMediaViewModel_HiltModules.KeyModule.class,
          WebinarBaseViewModel_HiltModules.KeyModule.class,
          WebinarChatViewModel_HiltModules.KeyModule.class,
          WebinarJoinViewModel_HiltModules.KeyModule.class,
          WelcomScreenViewModel_HiltModules.KeyModule.class,
          WhiteBoardViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Extends Hilt's ActivityRetainedComponentBuilder so Dagger implements the build call Hilt's
    // retained manager makes. ActivityRetainedCBuilderModule binds this type to that interface on
    // SingletonC, and SingletonC exposes it through its builder entry point, so SingletonC must
    // exist before any ActivityRetainedC can be built.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent
  public abstract static class ServiceC implements FirebaseMessagingService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Extends Hilt's ServiceComponentBuilder and is bound to it by ServiceCBuilderModule on
     * SingletonC. Hilt's service component manager reaches it through the
     * ServiceComponentBuilderEntryPoint that SingletonC implements, so each injecting service
     * builds its own ServiceC under the application root.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC, so an activity sees singleton and retained bindings plus those
   * added here. HiltWrapper_ActivityModule and the default view-model factories module supply
   * activity-level bindings, and the fragment and view builder modules make FragmentC and ViewC
   * its children. It carries no scope annotation, so its modules may hold only unscoped bindings,
   * each rebuilt on every request. ApplicationActivity_GeneratedInjector is its only injector, so
   * that is the one activity class injected here. The two view-model entry points let the activity
   * obtain Hilt's default view-model factory.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          VCApplication_HiltComponents.FragmentCBuilderModule.class,
          VCApplication_HiltComponents.ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements ApplicationActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Extends Hilt's ActivityComponentBuilder and is handed out by ActivityRetainedC through its
    // ActivityComponentBuilderEntryPoint. Hilt's activity manager therefore obtains the retained
    // component first and then builds this one from it, so an ActivityC always hangs under the
    // ActivityRetainedC of the same activity.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Child of ActivityC for views attached straight to an activity rather than inside a fragment,
   * so such views see activity bindings but not fragment ones. It installs no modules and
   * implements no injector interface, so no view class injects from it; it exists so Hilt's view
   * manager can find a ViewComponentBuilder through ActivityC's entry point.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Bound to ViewComponentBuilder by ViewCBuilderModule, which only ActivityC installs, so a
     * ViewC can only be built from an activity's component.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Child of ActivityC and the component type shared by every injected fragment, dialog fragment
   * and bottom sheet; each listed injector interface gives one class its inject method here. Its
   * bindings come from its three ancestors plus ViewWithFragmentCBuilderModule, which makes
   * ViewWithFragmentC its child. FragmentEntryPoint gives fragments the default view-model
   * factory, and ViewWithFragmentComponentBuilderEntryPoint lets views created inside a fragment
   * get their builder. With no scope annotation, a separate FragmentC is built for each fragment
   * that injects, and nothing declared at this level is shared between fragments.
   */
  @Subcomponent(
      modules = {
          VCApplication_HiltComponents.ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements AboutFragment_GeneratedInjector,
      PrivacyPolicyFragment_GeneratedInjector,
      TermsFragment_GeneratedInjector,
      AgendaFragment_GeneratedInjector,
      ForgotPasswordFragment_GeneratedInjector,
      AuthenticationFragment_GeneratedInjector,
      JoinDirectFragment_GeneratedInjector,
      JoinFragment_GeneratedInjector,
      PermissionCustomDialog_GeneratedInjector,
      SecureOtpVerificationFragment_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      MFAFragment_GeneratedInjector,
      SplashFragment_GeneratedInjector,
      SsoLoginFragment_GeneratedInjector,
      SsoJoinFragment_GeneratedInjector,
      WelcomeScreenFragment_GeneratedInjector,
      CallDetailsFragment_GeneratedInjector,
      CallsFragment_GeneratedInjector,
      CallInitialTabletFragment_GeneratedInjector,
      CallingFragment_GeneratedInjector,
      ChatBaseFragment_GeneratedInjector,
      ChatFragment_GeneratedInjector,
      ChatCreateOptionsBottomSheet_GeneratedInjector,
      ChatFilterBottomSheet_GeneratedInjector,
      ChatInfoFragment_GeneratedInjector,
      ChatContactInfoFragment_GeneratedInjector,
      GroupInfoEditFragment_GeneratedInjector,
      GroupsInCommonFragment_GeneratedInjector,
      MembersFragment_GeneratedInjector,
      AddMembersFragment_GeneratedInjector,
      NotificationsFragment_GeneratedInjector,
      ViewMediaFragment_GeneratedInjector,
      MediaViewerFragment_GeneratedInjector,
      ChatInitialFragment_GeneratedInjector,
      ChatOptionsFragment_GeneratedInjector,
      ConferenceFragment_GeneratedInjector,
      AddInviteesFragment_GeneratedInjector,
      ConferenceInfoFragment_GeneratedInjector,
      ConferenceInitialFragment_GeneratedInjector,
      ConferenceShareInfoBottomSheet_GeneratedInjector,
      ConferenceOptionsBottomSheet_GeneratedInjector,
      InvitedParticipantsFragment_GeneratedInjector,
      ContactsBaseFragment_GeneratedInjector,
      AddContactFragment_GeneratedInjector,
      EditContactFragment_GeneratedInjector,
      ContactInfoFragment_GeneratedInjector,
      ContactInitialFragment_GeneratedInjector,
      ContactOptionsBottomSheet_GeneratedInjector,
      ContactsFragment_GeneratedInjector,
      CreateGroupFragment_GeneratedInjector,
      SelectContactsFragment_GeneratedInjector,
      GroupInfoFragment_GeneratedInjector,
      GroupFragment_GeneratedInjector,
      ImportContactsFragment_GeneratedInjector,
      HistoryFragment_GeneratedInjector,
      HistoryAttachmentsFragment_GeneratedInjector,
      ActiveHistoryChatFragment_GeneratedInjector,
      HistoryChatFragment_GeneratedInjector,
      PassiveHistoryChatFragment_GeneratedInjector,
      HistoryDetailsFragment_GeneratedInjector,
      HistoryParticipantFragment_GeneratedInjector,
      SnapshotsListFragment_GeneratedInjector,
      TranscriptionHistoryFragment_GeneratedInjector,
      HomeScreenCustomNotificationBottomSheetFragment_GeneratedInjector,
      EditProfileFragment_GeneratedInjector,
      ProfileFragment_GeneratedInjector,
      AccountInfoFragment_GeneratedInjector,
      PreferencesFragment_GeneratedInjector,
      ProfilePicutreOptionsBottomSheet_GeneratedInjector,
      ResetPasswordFragment_GeneratedInjector,
      RecordingFragment_GeneratedInjector,
      RecordingVideoViewFragment_GeneratedInjector,
      ScheduleFragment_GeneratedInjector,
      ScheduleRepeateModeFragment_GeneratedInjector,
      ScheduleTimeZoneFragment_GeneratedInjector,
      ScheduleWaitingRoomStatusFragment_GeneratedInjector,
      ScheduleAdvancedOptionsFragment_GeneratedInjector,
      ScheduleSelectInviteesBaseFragment_GeneratedInjector,
      ScheduleInviteesBaseFragment_GeneratedInjector,
      ScheduleInviteesOptions_GeneratedInjector,
      RescheduleFragment_GeneratedInjector,
      SecureAuthenticationFragment_GeneratedInjector,
      BreakoutRoomDialogV2_GeneratedInjector,
      ExitOnNewMeetingBottomSheet_GeneratedInjector,
      SfuMeetingFragment_GeneratedInjector,
      BroadcastDialogFragmentV2_GeneratedInjector,
      ChangeAudioOutputDeviceFragmentV2_GeneratedInjector,
      ChangeLayoutDialogFragmentV2_GeneratedInjector,
      ChatsV2Fragment_GeneratedInjector,
      ContentuploadPreviewFragmentV2_GeneratedInjector,
      FileUploadFragmentV2_GeneratedInjector,
      CohostReconnectionV2Fragment_GeneratedInjector,
      ConfirmationDialogV2Fragment_GeneratedInjector,
      ContentPermissionDialogFragmentV2_GeneratedInjector,
      CowatchImageShareFragmentV2_GeneratedInjector,
      CowatchPdfShareFragmentV2_GeneratedInjector,
      CowatchShareBaseFragmentV2_GeneratedInjector,
      CowatchAudioViewerFragmentV2_GeneratedInjector,
      CowatchImageViewerFragmentV2_GeneratedInjector,
      CowatchPdfViewerFragmentV2_GeneratedInjector,
      CowatchVideoViewerFragmentV2_GeneratedInjector,
      ExitDialogFragmentV2_GeneratedInjector,
      FeedbackFragment_GeneratedInjector,
      KickoutDialogFragmentV2_GeneratedInjector,
      MeetingInfoV2DialogFragment_GeneratedInjector,
      MeetingInviteFragmentV2_GeneratedInjector,
      MeetingMoreOptionsV2Fragment_GeneratedInjector,
      MoreSettingsV2Fragment_GeneratedInjector,
      ActiveParticipantControlBottomSheetV2Fragment_GeneratedInjector,
      ParticipantsOptionsBottomSheeetV2_GeneratedInjector,
      ParticipantsV2Fragment_GeneratedInjector,
      PassiveParticipantControlV2Fragment_GeneratedInjector,
      MuteAllParticipantsDialogFragmentV2_GeneratedInjector,
      ReconnectionV2Fragment_GeneratedInjector,
      RejoinV2Fragment_GeneratedInjector,
      VideoOptionsBottomsheet_GeneratedInjector,
      UnmutePermissionDialogFragmentV2_GeneratedInjector,
      WhiteBoardDialogFragment_GeneratedInjector,
      WebinarJoinFragment_GeneratedInjector,
      WebinarBaseFragment_GeneratedInjector,
      WebinarChatFragment_GeneratedInjector,
      WebinarViewFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // Extends Hilt's FragmentComponentBuilder and is fetched through
    // FragmentComponentBuilderEntryPoint on ActivityC, so a fragment's component is always a child
    // of its host activity's component and sees that activity's bindings. Two fragments in the
    // same activity share their ActivityC parent but not each other's FragmentC.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of FragmentC for views created inside a fragment, so those views can reach
   * fragment-level bindings that a ViewC under the activity cannot. It installs no modules and
   * implements no injector interface, so it adds no bindings and injects no view class by itself.
   * Through it, a view inside a fragment sits five levels deep: SingletonC, ActivityRetainedC,
   * ActivityC, FragmentC, then this.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Extends Hilt's ViewWithFragmentComponentBuilder and is bound to it by
     * ViewWithFragmentCBuilderModule, which only FragmentC installs, so it can only be built below
     * a fragment.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC rather than ActivityC or FragmentC, so view models see singleton
   * and retained bindings but never activity- or fragment-level ones, which would otherwise
   * outlive their activity. Each BindsModule contributes its view model to the map the Hilt
   * factory reads, and HiltWrapper_HiltViewModelFactory_ViewModelModule adds the factory's own
   * support bindings. ViewModelFactoriesEntryPoint is how the factory reads that map from a built
   * ViewModelC. Hilt builds one ViewModelC per view model it creates, so unscoped bindings here
   * are not shared between two view models.
   */
  @Subcomponent(
      modules = {
          AccountInfoViewModel_HiltModules.BindsModule.class,
          AddContactViewModel_HiltModules.BindsModule.class,
          AddInviteesViewModel_HiltModules.BindsModule.class,
          AddMembersViewModel_HiltModules.BindsModule.class,
          AgendaViewModel_HiltModules.BindsModule.class,
          ApplicationActivityViewModel_HiltModules.BindsModule.class,
          AuthenticationViewModel_HiltModules.BindsModule.class,
          BreakoutRoomdialogViewModelV2_HiltModules.BindsModule.class,
          BroadcastDialogViewModelV2_HiltModules.BindsModule.class,
          CallDetailsViewModel_HiltModules.BindsModule.class,
          CallingViewModel_HiltModules.BindsModule.class,
          CallsViewModel_HiltModules.BindsModule.class,
          ChatBaseViewModel_HiltModules.BindsModule.class,
          ChatContactInfoViewModel_HiltModules.BindsModule.class,
          ChatInfoViewModel_HiltModules.BindsModule.class,
          ChatOptionsViewModel_HiltModules.BindsModule.class,
          ChatViewModel_HiltModules.BindsModule.class,
          ConferenceInfoViewModel_HiltModules.BindsModule.class,
          ConferenceShareInfoViewModel_HiltModules.BindsModule.class,
          ConferenceSharedViewModel_HiltModules.BindsModule.class,
          ConferenceViewModel_HiltModules.BindsModule.class,
          ContactDetailsViewModel_HiltModules.BindsModule.class,
          ContactInitialViewModel_HiltModules.BindsModule.class,
          ContactOptionsViewModel_HiltModules.BindsModule.class,
          ContactSharedViewModel_HiltModules.BindsModule.class,
          ContactsBaseViewModel_HiltModules.BindsModule.class,
          CowatchImageShareViewModelV2_HiltModules.BindsModule.class,
          CowatchImageViewerViewModelV2_HiltModules.BindsModule.class,
          CowatchPdfShareViewModelV2_HiltModules.BindsModule.class,
          CowatchPdfViewerViewModelV2_HiltModules.BindsModule.class,
          CowatchVideoViewerViewModelV2_HiltModules.BindsModule.class,
          CreateGroupViewModel_HiltModules.BindsModule.class,
          EditContactViewModel_HiltModules.BindsModule.class,
          EditProfileViewModel_HiltModules.BindsModule.class,
          FeedbackViewModel_HiltModules.BindsModule.class,
          ForgotPasswordViewModel_HiltModules.BindsModule.class,
          GroupInfoEditViewModel_HiltModules.BindsModule.class,
          GroupInfoViewModel_HiltModules.BindsModule.class,
          GroupsInCommonViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HistoryAttachmentsViewModel_HiltModules.BindsModule.class,
          HistoryChatViewModel_HiltModules.BindsModule.class,
          HistoryDetailsViewModel_HiltModules.BindsModule.class,
          HistoryParticipantViewModel_HiltModules.BindsModule.class,
          HistoryViewModel_HiltModules.BindsModule.class,
          HomeSharedViewModel_HiltModules.BindsModule.class,
          ImportContactsViewModel_HiltModules.BindsModule.class,
          JoinDirectViewModel_HiltModules.BindsModule.class,
          JoinViewModel_HiltModules.BindsModule.class,
          KickoutDialogFragmentV2ViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MFAViewModel_HiltModules.BindsModule.class,
          MediaViewerViewModel_HiltModules.BindsModule.class,
          MeetingInfoV2ViewModel_HiltModules.BindsModule.class,
          MeetingInviteViewModelV2_HiltModules.BindsModule.class,
          MeetingSharedViewModel_HiltModules.BindsModule.class,
          MembersViewModel_HiltModules.BindsModule.class,
          NotificationsViewModel_HiltModules.BindsModule.class,
          ParticipantsV2ViewModel_HiltModules.BindsModule.class,
          PreferencesViewModel_HiltModules.BindsModule.class,
          ProfilePictureOptionsViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          ReconnectionV2ViewModel_HiltModules.BindsModule.class,
          RecordingSharedViewModel_HiltModules.BindsModule.class,
          RecordingVideoViewViewModel_HiltModules.BindsModule.class,
          RecordingViewModel_HiltModules.BindsModule.class,
          RejoinV2ViewModel_HiltModules.BindsModule.class,
          RescheduleViewModel_HiltModules.BindsModule.class,
          ResetPasswordViewModel_HiltModules.BindsModule.class,
          ScheduleInviteesBaseViewModel_HiltModules.BindsModule.class,
          ScheduleSelectInviteesBaseViewModel_HiltModules.BindsModule.class,
          ScheduleSharedViewModel_HiltModules.BindsModule.class,
          ScheduleViewModel_HiltModules.BindsModule.class,
          ScheduleWaitingRoomStatusViewModel_HiltModules.BindsModule.class,
          SecureOtpVerificationViewModel_HiltModules.BindsModule.class,
          SelectContactsViewModel_HiltModules.BindsModule.class,
          SfuMeetingViewModel_HiltModules.BindsModule.class,
          SnapshotsListViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          SsoJoinViewModel_HiltModules.BindsModule.class,
          SsoLoginViewModel_HiltModules.BindsModule.class,
          TranscriptionHistoryViewModel_HiltModules.BindsModule.class,
          ViewMediaViewModel_HiltModules.BindsModule.class,
          WebinarBaseViewModel_HiltModules.BindsModule.class,
          WebinarChatViewModel_HiltModules.BindsModule.class,
          WebinarJoinViewModel_HiltModules.BindsModule.class,
          WelcomScreenViewModel_HiltModules.BindsModule.class,
          WhiteBoardViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Extends Hilt's ViewModelComponentBuilder and is bound by ViewModelCBuilderModule on
    // ActivityRetainedC. ActivityC can still ask for it through its activity-creator entry point
    // because a child sees its parent's bindings, and that is how the default factory handed to an
    // activity or fragment creates each view model.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Declaring FragmentC in subcomponents makes it a child of whichever component installs this
   * module, which here is only ActivityC, and lets Dagger supply FragmentC.Builder there.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Lists ViewC as a subcomponent so that ActivityC, the only component installing this module,
   * becomes its parent and can provide ViewC.Builder.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Lets ActivityC answer a request for Hilt's ViewComponentBuilder with ViewC.Builder;
     * ViewComponentBuilderEntryPoint on ActivityC returns exactly this binding.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed only in ActivityRetainedC, which makes ActivityC its child and ties each activity
   * component to the retained component that outlives recreation.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Maps Hilt's ActivityComponentBuilder to ActivityC.Builder inside ActivityRetainedC; the
     * ActivityComponentBuilderEntryPoint that ActivityRetainedC implements returns this binding to
     * Hilt's activity manager.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed only in SingletonC, making ActivityRetainedC a direct child of the root so retained
   * components receive every application-wide binding.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Exposes ActivityRetainedC.Builder as Hilt's ActivityRetainedComponentBuilder within
     * SingletonC; the retained-component builder entry point on SingletonC hands this binding to
     * Hilt's retained manager.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed only in SingletonC, so ServiceC sits directly under the root and skips the retained
   * and activity levels; services therefore see application bindings and nothing activity-bound.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Maps Hilt's ServiceComponentBuilder to ServiceC.Builder in SingletonC, which
     * ServiceComponentBuilderEntryPoint returns when Hilt's service manager builds a component.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed only in FragmentC, which makes ViewWithFragmentC a fragment's child rather than the
   * activity's, unlike ViewC.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Maps Hilt's ViewWithFragmentComponentBuilder to ViewWithFragmentC.Builder inside FragmentC,
     * reached through FragmentC's ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed only in ActivityRetainedC, which is why ViewModelC is a child of the retained
   * component and not of ActivityC or FragmentC.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Maps Hilt's ViewModelComponentBuilder to ViewModelC.Builder in ActivityRetainedC; the
     * view-model factory uses this binding to build one ViewModelC per view model it creates.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }
}
