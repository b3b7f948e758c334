/*
 * Inflates or wraps the custom_profile_login layout and exposes nineteen of its views plus the
 * root ConstraintLayout as typed final fields: edit texts, labels, a MaterialButton, a nested
 * ConstraintLayout, a progress bar, a scroll view and six LinearLayout containers. Every path to
 * an instance goes through bind, which checks all nineteen ids in a fixed order and throws on the
 * first one not found, so callers can use any field without a null check. Nothing is cached
 * between calls; each inflate or bind returns a new binding over the views it was given.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

public final class CustomProfileLoginBinding implements ViewBinding {
  /**
   * Private; bind casts the incoming view to ConstraintLayout only when constructing, after all
   * nineteen lookups, so a wrongly typed root is noticed only once every child has been found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under this id passes bind's check.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final TextView forgotPasswordTextView;

  @NonNull
  public final MaterialButton inAppLoginButton;

  @NonNull
  public final TextView loginButtonTextView;

  @NonNull
  public final LinearLayout midView;

  /**
   * Typed as ConstraintLayout, so bind accepts any ConstraintLayout under this id and only
   * ConstraintLayout and View methods are available on it; inAppLoginButton, by contrast, is a
   * MaterialButton.
   */
  @NonNull
  public final ConstraintLayout onboardingLoginButton;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final TextView passwordTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView signUpTextView;

  @NonNull
  public final TextView skipTextView;

  @NonNull
  public final LinearLayout skipView;

  @NonNull
  public final LinearLayout supplementaryButtonsView;

  @NonNull
  public final LinearLayout topInAppView;

  @NonNull
  public final LinearLayout topOnboardingView;

  /**
   * Private, so the only way to obtain an instance is bind, which passes its nineteen non-null
   * lookups and the cast root in field order.
   */
  private CustomProfileLoginBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull EditText emailEditText, @NonNull TextView emailTextView,
      @NonNull TextView forgotPasswordTextView, @NonNull MaterialButton inAppLoginButton,
      @NonNull TextView loginButtonTextView, @NonNull LinearLayout midView,
      @NonNull ConstraintLayout onboardingLoginButton, @NonNull EditText passwordEditText,
      @NonNull TextView passwordTextView, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout rightContainer, @NonNull ScrollView scrollView,
      @NonNull TextView signUpTextView, @NonNull TextView skipTextView,
      @NonNull LinearLayout skipView, @NonNull LinearLayout supplementaryButtonsView,
      @NonNull LinearLayout topInAppView, @NonNull LinearLayout topOnboardingView) {
    this.rootView = rootView;
    this.divider = divider;
    this.emailEditText = emailEditText;
    this.emailTextView = emailTextView;
    this.forgotPasswordTextView = forgotPasswordTextView;
    this.inAppLoginButton = inAppLoginButton;
    this.loginButtonTextView = loginButtonTextView;
    this.midView = midView;
    this.onboardingLoginButton = onboardingLoginButton;
    this.passwordEditText = passwordEditText;
    this.passwordTextView = passwordTextView;
    this.progressBar = progressBar;
    this.rightContainer = rightContainer;
    this.scrollView = scrollView;
    this.signUpTextView = signUpTextView;
    this.skipTextView = skipTextView;
    this.skipView = skipView;
    this.supplementaryButtonsView = supplementaryButtonsView;
    this.topInAppView = topInAppView;
    this.topOnboardingView = topOnboardingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the result is detached and its root gets no
   * parent layout params.
   */
  @NonNull
  public static CustomProfileLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomProfileLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated root, which bind needs, instead
    // of parent; attaching then happens by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_profile_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomProfileLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Nineteen lookups follow in alphabetical field order, each overwriting id just before its
    // search; reordering them changes which id is reported when more than one view is missing.
    missingId: {
      id = R.id.divider;
      // findChildViewById yields null for an absent id instead of throwing, which is what lets
      // each null test turn a missing view into a break.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailTextView;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.forgotPasswordTextView;
      TextView forgotPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordTextView == null) {
        break missingId;
      }

      id = R.id.inAppLoginButton;
      // The local's type is the view class the layout must supply here; a different class under
      // this id fails with a ClassCastException on assignment, not with the missing-view message.
      MaterialButton inAppLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (inAppLoginButton == null) {
        break missingId;
      }

      id = R.id.loginButtonTextView;
      TextView loginButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonTextView == null) {
        break missingId;
      }

      id = R.id.midView;
      LinearLayout midView = ViewBindings.findChildViewById(rootView, id);
      if (midView == null) {
        break missingId;
      }

      id = R.id.onboardingLoginButton;
      ConstraintLayout onboardingLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingLoginButton == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordTextView;
      TextView passwordTextView = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rightContainer;
      LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.signUpTextView;
      TextView signUpTextView = ViewBindings.findChildViewById(rootView, id);
      if (signUpTextView == null) {
        break missingId;
      }

      id = R.id.skipTextView;
      TextView skipTextView = ViewBindings.findChildViewById(rootView, id);
      if (skipTextView == null) {
        break missingId;
      }

      id = R.id.skipView;
      LinearLayout skipView = ViewBindings.findChildViewById(rootView, id);
      if (skipView == null) {
        break missingId;
      }

      id = R.id.supplementaryButtonsView;
      LinearLayout supplementaryButtonsView = ViewBindings.findChildViewById(rootView, id);
      if (supplementaryButtonsView == null) {
        break missingId;
      }

      id = R.id.topInAppView;
      LinearLayout topInAppView = ViewBindings.findChildViewById(rootView, id);
      if (topInAppView == null) {
        break missingId;
      }

      id = R.id.topOnboardingView;
      LinearLayout topOnboardingView = ViewBindings.findChildViewById(rootView, id);
      if (topOnboardingView == null) {
        break missingId;
      }

      // Reached only when all nineteen views were found; arguments must stay in the constructor's
      // parameter order, since many share a type and a swap would still compile.
      return new CustomProfileLoginBinding((ConstraintLayout) rootView, divider, emailEditText,
          emailTextView, forgotPasswordTextView, inAppLoginButton, loginButtonTextView, midView,
          onboardingLoginButton, passwordEditText, passwordTextView, progressBar, rightContainer,
          scrollView, signUpTextView, skipTextView, skipView, supplementaryButtonsView,
          topInAppView, topOnboardingView);
    }
    // Example: with only skipView absent, fifteen lookups pass, id is R.id.skipView, and the
    // thrown message ends with that id's resource name as getResourceName formats it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
