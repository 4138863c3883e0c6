/*
 * Binds the nine required children of the include_attachment_container layout to public final
 * fields under a ConstraintLayout root: a card, a vertical guideline, three images, a text view
 * and three ConstraintLayout containers. The inflate overloads inflate the layout and pass it to
 * bind. bind can also be called on a view that is already inflated, as IncludeChatContainerBinding
 * does when it finds this layout as an included child. The object holds view references only and
 * no other state.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.jalronex.vconsol.R;

public final class IncludeAttachmentContainerBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot typed as ConstraintLayout, which narrows the View
   * return type of the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final Guideline guidelineCenterVertical;

  @NonNull
  public final ImageView handraiseNotifyImg;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final ConstraintLayout uploadImg;

  @NonNull
  public final ConstraintLayout uploadOther;

  @NonNull
  public final ConstraintLayout uploadPdf;

  private IncludeAttachmentContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardview, @NonNull Guideline guidelineCenterVertical,
      @NonNull ImageView handraiseNotifyImg, @NonNull ImageView imageView3,
      @NonNull ImageView imageView4, @NonNull TextView textView7,
      @NonNull ConstraintLayout uploadImg, @NonNull ConstraintLayout uploadOther,
      @NonNull ConstraintLayout uploadPdf) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.guidelineCenterVertical = guidelineCenterVertical;
    this.handraiseNotifyImg = handraiseNotifyImg;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.textView7 = textView7;
    this.uploadImg = uploadImg;
    this.uploadOther = uploadOther;
    this.uploadPdf = uploadPdf;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAttachmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAttachmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as false here means the parent only provides layout parameters; the
    // addView call below attaches when asked, and a null parent combined with attachToParent true
    // fails at that call.
    View root = inflater.inflate(R.layout.include_attachment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAttachmentContainerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single failure exit: each lookup stores its ID in id first and
    // breaks on null, so the message names the first absent view in lookup order. If cardview and
    // guidelineCenterVertical exist but handraise_notify_img does not, the search stops there and
    // the remaining six IDs are never looked up.
    missingId: {
      id = R.id.cardview;
      MaterialCardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.guidelineCenterVertical;
      Guideline guidelineCenterVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenterVertical == null) {
        break missingId;
      }

      id = R.id.handraise_notify_img;
      ImageView handraiseNotifyImg = ViewBindings.findChildViewById(rootView, id);
      if (handraiseNotifyImg == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.upload_img;
      ConstraintLayout uploadImg = ViewBindings.findChildViewById(rootView, id);
      if (uploadImg == null) {
        break missingId;
      }

      id = R.id.upload_other;
      ConstraintLayout uploadOther = ViewBindings.findChildViewById(rootView, id);
      if (uploadOther == null) {
        break missingId;
      }

      id = R.id.upload_pdf;
      ConstraintLayout uploadPdf = ViewBindings.findChildViewById(rootView, id);
      if (uploadPdf == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another class throws
      // ClassCastException here even when every child was found.
      return new IncludeAttachmentContainerBinding((ConstraintLayout) rootView, cardview,
          guidelineCenterVertical, handraiseNotifyImg, imageView3, imageView4, textView7, uploadImg,
          uploadOther, uploadPdf);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
