/*
 * Binds the control_panel_layout layout: an image, a text view and a nested ConstraintLayout
 * looked up by ID, plus the root itself. bind checks the three child IDs in order and throws on
 * the first one missing. The root is exposed twice, through getRoot and through customLayout,
 * since bind assigns the same cast rootView to both.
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

public final class ControlPanelLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contentNotifyImg;

  @NonNull
  public final ConstraintLayout contentNotifyLayout;

  @NonNull
  public final TextView contentNotifyTxt;

  /**
   * Same object as rootView; it is not looked up, so it can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout customLayout;

  private ControlPanelLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contentNotifyImg, @NonNull ConstraintLayout contentNotifyLayout,
      @NonNull TextView contentNotifyTxt, @NonNull ConstraintLayout customLayout) {
    this.rootView = rootView;
    this.contentNotifyImg = contentNotifyImg;
    this.contentNotifyLayout = contentNotifyLayout;
    this.contentNotifyTxt = contentNotifyTxt;
    this.customLayout = customLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlPanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root even when a parent is given; the separate
    // addView needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.control_panel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlPanelLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run image, layout, then text; the first null leaves id on that ID, for example
      // R.id.content_notify_layout if only the image exists.
      id = R.id.content_notify_img;
      ImageView contentNotifyImg = ViewBindings.findChildViewById(rootView, id);
      if (contentNotifyImg == null) {
        break missingId;
      }

      id = R.id.content_notify_layout;
      ConstraintLayout contentNotifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentNotifyLayout == null) {
        break missingId;
      }

      id = R.id.content_notify_txt;
      TextView contentNotifyTxt = ViewBindings.findChildViewById(rootView, id);
      if (contentNotifyTxt == null) {
        break missingId;
      }

      // Taken from the root rather than searched, so no id assignment or null check is involved.
      ConstraintLayout customLayout = (ConstraintLayout) rootView;

      return new ControlPanelLayoutBinding((ConstraintLayout) rootView, contentNotifyImg,
          contentNotifyLayout, contentNotifyTxt, customLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
