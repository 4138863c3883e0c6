/*
 * Binds the views of the include_login_container layout to typed fields, giving callers direct
 * access to 22 child views and the root. Inflation through either inflate overload always ends in
 * bind, which looks up every required child by id in a set order. Only when every lookup succeeds
 * does bind build the object; the first failure throws with that view's resource name. The binding
 * stores references only and takes no part in how the views behave.
 */
package com.jalronex.vconsol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalronex.vconsol.R;

/**
 * The private constructor leaves bind as the only way to obtain an instance, which guarantees that
 * every stored view was found.
 */
public final class IncludeLoginContainerBinding implements ViewBinding {
  /**
   * Root of the bound layout as passed to bind, typed as ConstraintLayout and returned unchanged
   * by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is filled by bind from the child with the matching id, so all are non-null
   * in a built binding.
   */
  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextView forgotPassord;

  @NonNull
  public final Guideline guideCenterV;

  @NonNull
  public final Guideline guideJoinBottom;

  @NonNull
  public final Guideline guideJoinButtonBottom;

  @NonNull
  public final Guideline guideLeftOne;

  @NonNull
  public final Guideline guideLineJoinDescrptionBootm;

  @NonNull
  public final Guideline guideRightMost;

  @NonNull
  public final Button joinConference;

  @NonNull
  public final TextView joinWebinar;

  @NonNull
  public final Button login;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordContainer;

  @NonNull
  public final TextView register;

  @NonNull
  public final LinearLayout registrationLayout;

  @NonNull
  public final TextView registrationText;

  @NonNull
  public final CheckBox rememberMe;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView txtJoinDescription;

  @NonNull
  public final TextInputLayout userNameContainer;

  @NonNull
  public final TextView versionName;

  /**
   * Assigns fields and nothing else; the null checks that make the NonNull annotations hold are
   * done in bind.
   */
  private IncludeLoginContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText email, @NonNull TextView forgotPassord,
      @NonNull Guideline guideCenterV, @NonNull Guideline guideJoinBottom,
      @NonNull Guideline guideJoinButtonBottom, @NonNull Guideline guideLeftOne,
      @NonNull Guideline guideLineJoinDescrptionBootm, @NonNull Guideline guideRightMost,
      @NonNull Button joinConference, @NonNull TextView joinWebinar, @NonNull Button login,
      @NonNull TextView loginText, @NonNull TextInputEditText password,
      @NonNull TextInputLayout passwordContainer, @NonNull TextView register,
      @NonNull LinearLayout registrationLayout, @NonNull TextView registrationText,
      @NonNull CheckBox rememberMe, @NonNull TextView textView,
      @NonNull TextView txtJoinDescription, @NonNull TextInputLayout userNameContainer,
      @NonNull TextView versionName) {
    this.rootView = rootView;
    this.email = email;
    this.forgotPassord = forgotPassord;
    this.guideCenterV = guideCenterV;
    this.guideJoinBottom = guideJoinBottom;
    this.guideJoinButtonBottom = guideJoinButtonBottom;
    this.guideLeftOne = guideLeftOne;
    this.guideLineJoinDescrptionBootm = guideLineJoinDescrptionBootm;
    this.guideRightMost = guideRightMost;
    this.joinConference = joinConference;
    this.joinWebinar = joinWebinar;
    this.login = login;
    this.loginText = loginText;
    this.password = password;
    this.passwordContainer = passwordContainer;
    this.register = register;
    this.registrationLayout = registrationLayout;
    this.registrationText = registrationText;
    this.rememberMe = rememberMe;
    this.textView = textView;
    this.txtJoinDescription = txtJoinDescription;
    this.userNameContainer = userNameContainer;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLoginContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLoginContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself rather than the parent, which
    // is the view bind needs; parent is supplied only so layout parameters fit that container.
    View root = inflater.inflate(R.layout.include_login_container, parent, false);
    // Attaching is done here by hand, which needs a non-null parent whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind checks its children, so on failure it can already be inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static IncludeLoginContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Breaking out of this label skips the return, leaving id set to the lookup that came back
    // null.
    missingId: {
      // Assigning id before each lookup is what lets the error path report the right view; if
      // email and forgot_passord exist but guide_center_v does not, id is R.id.guide_center_v
      // after the break.
      id = R.id.email;
      // The found view is cast to TextInputEditText; a view of another class under this id raises
      // ClassCastException rather than taking the error path.
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.forgot_passord;
      TextView forgotPassord = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassord == null) {
        break missingId;
      }

      id = R.id.guide_center_v;
      Guideline guideCenterV = ViewBindings.findChildViewById(rootView, id);
      if (guideCenterV == null) {
        break missingId;
      }

      id = R.id.guide_join_bottom;
      Guideline guideJoinBottom = ViewBindings.findChildViewById(rootView, id);
      if (guideJoinBottom == null) {
        break missingId;
      }

      id = R.id.guide_join_button_bottom;
      Guideline guideJoinButtonBottom = ViewBindings.findChildViewById(rootView, id);
      if (guideJoinButtonBottom == null) {
        break missingId;
      }

      id = R.id.guide_left_one;
      Guideline guideLeftOne = ViewBindings.findChildViewById(rootView, id);
      if (guideLeftOne == null) {
        break missingId;
      }

      id = R.id.guide_line_join_descrption_bootm;
      Guideline guideLineJoinDescrptionBootm = ViewBindings.findChildViewById(rootView, id);
      if (guideLineJoinDescrptionBootm == null) {
        break missingId;
      }

      id = R.id.guide_right_most;
      Guideline guideRightMost = ViewBindings.findChildViewById(rootView, id);
      if (guideRightMost == null) {
        break missingId;
      }

      id = R.id.join_conference;
      Button joinConference = ViewBindings.findChildViewById(rootView, id);
      if (joinConference == null) {
        break missingId;
      }

      id = R.id.join_webinar;
      TextView joinWebinar = ViewBindings.findChildViewById(rootView, id);
      if (joinWebinar == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.loginText;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordContainer;
      TextInputLayout passwordContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = R.id.register;
      TextView register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.registration_layout;
      LinearLayout registrationLayout = ViewBindings.findChildViewById(rootView, id);
      if (registrationLayout == null) {
        break missingId;
      }

      id = R.id.registrationText;
      TextView registrationText = ViewBindings.findChildViewById(rootView, id);
      if (registrationText == null) {
        break missingId;
      }

      id = R.id.remember_me;
      CheckBox rememberMe = ViewBindings.findChildViewById(rootView, id);
      if (rememberMe == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.txt_join_description;
      TextView txtJoinDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtJoinDescription == null) {
        break missingId;
      }

      id = R.id.userNameContainer;
      TextInputLayout userNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (userNameContainer == null) {
        break missingId;
      }

      // Final lookup of the 22; passing it means all required views are present.
      id = R.id.versionName;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups have succeeded.
      return new IncludeLoginContainerBinding((ConstraintLayout) rootView, email, forgotPassord,
          guideCenterV, guideJoinBottom, guideJoinButtonBottom, guideLeftOne,
          guideLineJoinDescrptionBootm, guideRightMost, joinConference, joinWebinar, login, loginText,
          password, passwordContainer, register, registrationLayout, registrationText, rememberMe,
          textView, txtJoinDescription, userNameContainer, versionName);
    }
    // Converts the failing id into its package:type/entry resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always ends in this NullPointerException; the method has no null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
