/*
 * Binds the include_conference_info layout, a ConstraintLayout root holding eight text views, an
 * edit image and four included sections: active_info, h323_info, passive_info and webinar_info.
 * Each included section is bound as an IncludeEditableSingleConferenceInfoBinding. bind walks the
 * thirteen child IDs in a fixed order and turns each included section into a nested binding as
 * soon as its view is found. It builds the holder only when every lookup succeeds. inflate
 * inflates the layout and then calls bind.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalronex.vconsol.R;

public final class IncludeConferenceInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionCancel;

  /**
   * One of four fields of the same nested binding type; each wraps the view found under its own
   * distinct ID, so the four objects wrap different included views.
   */
  @NonNull
  public final IncludeEditableSingleConferenceInfoBinding activeInfo;

  @NonNull
  public final TextView conferenceId;

  @NonNull
  public final TextView conferenceIdTitle;

  @NonNull
  public final ImageView editBtn;

  @NonNull
  public final IncludeEditableSingleConferenceInfoBinding h323Info;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView hostname;

  @NonNull
  public final TextView hostnameLabel;

  @NonNull
  public final IncludeEditableSingleConferenceInfoBinding passiveInfo;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final IncludeEditableSingleConferenceInfoBinding webinarInfo;

  /**
   * Takes fourteen arguments in field order, and only bind calls it.
   */
  private IncludeConferenceInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionCancel, @NonNull IncludeEditableSingleConferenceInfoBinding activeInfo,
      @NonNull TextView conferenceId, @NonNull TextView conferenceIdTitle,
      @NonNull ImageView editBtn, @NonNull IncludeEditableSingleConferenceInfoBinding h323Info,
      @NonNull TextView heading, @NonNull TextView hostname, @NonNull TextView hostnameLabel,
      @NonNull IncludeEditableSingleConferenceInfoBinding passiveInfo, @NonNull TextView title,
      @NonNull TextView titleLabel, @NonNull IncludeEditableSingleConferenceInfoBinding webinarInfo) {
    this.rootView = rootView;
    this.actionCancel = actionCancel;
    this.activeInfo = activeInfo;
    this.conferenceId = conferenceId;
    this.conferenceIdTitle = conferenceIdTitle;
    this.editBtn = editBtn;
    this.h323Info = h323Info;
    this.heading = heading;
    this.hostname = hostname;
    this.hostnameLabel = hostnameLabel;
    this.passiveInfo = passiveInfo;
    this.title = title;
    this.titleLabel = titleLabel;
    this.webinarInfo = webinarInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeConferenceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeConferenceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching happens through addView below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.include_conference_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeConferenceInfoBinding bind(@NonNull View rootView) {
    int id;
    // If action_cancel and active_info are found but conference_id is missing, id was set to
    // R.id.conference_id just before the failed lookup, and the exception after the block names
    // that resource.
    missingId: {
      id = R.id.action_cancel;
      TextView actionCancel = ViewBindings.findChildViewById(rootView, id);
      if (actionCancel == null) {
        break missingId;
      }

      id = R.id.active_info;
      View activeInfo = ViewBindings.findChildViewById(rootView, id);
      if (activeInfo == null) {
        break missingId;
      }
      // The nested bind is called right after its container is found, so any exception it throws
      // surfaces before conference_id and the later IDs are checked.
      IncludeEditableSingleConferenceInfoBinding binding_activeInfo = IncludeEditableSingleConferenceInfoBinding.bind(activeInfo);

      id = R.id.conference_id;
      TextView conferenceId = ViewBindings.findChildViewById(rootView, id);
      if (conferenceId == null) {
        break missingId;
      }

      id = R.id.conference_id_title;
      TextView conferenceIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (conferenceIdTitle == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      ImageView editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.h323_info;
      View h323Info = ViewBindings.findChildViewById(rootView, id);
      if (h323Info == null) {
        break missingId;
      }
      IncludeEditableSingleConferenceInfoBinding binding_h323Info = IncludeEditableSingleConferenceInfoBinding.bind(h323Info);

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.hostname;
      TextView hostname = ViewBindings.findChildViewById(rootView, id);
      if (hostname == null) {
        break missingId;
      }

      id = R.id.hostname_label;
      TextView hostnameLabel = ViewBindings.findChildViewById(rootView, id);
      if (hostnameLabel == null) {
        break missingId;
      }

      id = R.id.passive_info;
      View passiveInfo = ViewBindings.findChildViewById(rootView, id);
      if (passiveInfo == null) {
        break missingId;
      }
      IncludeEditableSingleConferenceInfoBinding binding_passiveInfo = IncludeEditableSingleConferenceInfoBinding.bind(passiveInfo);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.webinar_info;
      View webinarInfo = ViewBindings.findChildViewById(rootView, id);
      if (webinarInfo == null) {
        break missingId;
      }
      // The last included section is bound last, so failures inside webinar_info appear only once
      // every earlier view exists.
      IncludeEditableSingleConferenceInfoBinding binding_webinarInfo = IncludeEditableSingleConferenceInfoBinding.bind(webinarInfo);

      // The root is cast to ConstraintLayout only here, after all thirteen lookups and four nested
      // binds, so a root of another class fails with ClassCastException at this point.
      return new IncludeConferenceInfoBinding((ConstraintLayout) rootView, actionCancel,
          binding_activeInfo, conferenceId, conferenceIdTitle, editBtn, binding_h323Info, heading,
          hostname, hostnameLabel, binding_passiveInfo, title, titleLabel, binding_webinarInfo);
    }
    // Reached only through break, so id always holds the ID whose lookup returned null; failures
    // from the nested binds never arrive here because they are thrown from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
