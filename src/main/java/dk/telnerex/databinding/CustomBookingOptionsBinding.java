/*
 * Exposes the views of custom_booking_options as typed, non-null fields over a LinearLayout root.
 * Both inflate overloads build the tree and pass its root to bind, which casts the root into
 * confirmButtonsLayout and then looks up seventeen children by ID in a fixed order. The first
 * absent child aborts the bind with a NullPointerException naming its ID; otherwise all views go
 * to the private constructor. Every field is final and set once, so a caller sees the same views
 * for the binding's whole life.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.checkbox.MaterialCheckBox;

import dk.telnerex.R;

public final class CustomBookingOptionsBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object bind stores in confirmButtonsLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by ID: bind casts the root into this field, so it and getRoot() are one
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout confirmButtonsLayout;

  /**
   * One of three MaterialCheckBox fields; bind fails with ClassCastException if the view under
   * this ID is of another class.
   */
  @NonNull
  public final MaterialCheckBox earlyCheckInCheckboxButton;

  @NonNull
  public final TextView earlyCheckInDescriptionTextView;

  @NonNull
  public final ConstraintLayout earlyCheckInLayout;

  @NonNull
  public final TextView earlyCheckInTitleTextView;

  /**
   * A FlexboxLayout from the flexbox library, bound through the same generic lookup as the
   * platform views.
   */
  @NonNull
  public final FlexboxLayout flexLayout;

  @NonNull
  public final MaterialCheckBox newsletterSignUpCheckboxButton;

  @NonNull
  public final TextView newsletterSignUpDescriptionTextView;

  @NonNull
  public final ConstraintLayout newsletterSignUpLayout;

  @NonNull
  public final TextView newsletterSignUpTitleTextView;

  @NonNull
  public final TextView showNewsletterConditionsTextView;

  @NonNull
  public final MaterialCheckBox termsCheckboxButton;

  @NonNull
  public final TextView termsDescriptionTextView;

  @NonNull
  public final ConstraintLayout termsLayout;

  @NonNull
  public final TextView termsTitleAndView;

  @NonNull
  public final TextView termsTitlePrivacyLinkView;

  @NonNull
  public final TextView termsTitleTermsLinkView;

  @NonNull
  public final TextView termsTitleTextView;

  /**
   * Private, so an instance exists only after bind has resolved all nineteen arguments.
   */
  private CustomBookingOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout confirmButtonsLayout,
      @NonNull MaterialCheckBox earlyCheckInCheckboxButton,
      @NonNull TextView earlyCheckInDescriptionTextView,
      @NonNull ConstraintLayout earlyCheckInLayout, @NonNull TextView earlyCheckInTitleTextView,
      @NonNull FlexboxLayout flexLayout, @NonNull MaterialCheckBox newsletterSignUpCheckboxButton,
      @NonNull TextView newsletterSignUpDescriptionTextView,
      @NonNull ConstraintLayout newsletterSignUpLayout,
      @NonNull TextView newsletterSignUpTitleTextView,
      @NonNull TextView showNewsletterConditionsTextView, @NonNull MaterialCheckBox termsCheckboxButton,
      @NonNull TextView termsDescriptionTextView, @NonNull ConstraintLayout termsLayout,
      @NonNull TextView termsTitleAndView, @NonNull TextView termsTitlePrivacyLinkView,
      @NonNull TextView termsTitleTermsLinkView, @NonNull TextView termsTitleTextView) {
    this.rootView = rootView;
    this.confirmButtonsLayout = confirmButtonsLayout;
    this.earlyCheckInCheckboxButton = earlyCheckInCheckboxButton;
    this.earlyCheckInDescriptionTextView = earlyCheckInDescriptionTextView;
    this.earlyCheckInLayout = earlyCheckInLayout;
    this.earlyCheckInTitleTextView = earlyCheckInTitleTextView;
    this.flexLayout = flexLayout;
    this.newsletterSignUpCheckboxButton = newsletterSignUpCheckboxButton;
    this.newsletterSignUpDescriptionTextView = newsletterSignUpDescriptionTextView;
    this.newsletterSignUpLayout = newsletterSignUpLayout;
    this.newsletterSignUpTitleTextView = newsletterSignUpTitleTextView;
    this.showNewsletterConditionsTextView = showNewsletterConditionsTextView;
    this.termsCheckboxButton = termsCheckboxButton;
    this.termsDescriptionTextView = termsDescriptionTextView;
    this.termsLayout = termsLayout;
    this.termsTitleAndView = termsTitleAndView;
    this.termsTitlePrivacyLinkView = termsTitlePrivacyLinkView;
    this.termsTitleTermsLinkView = termsTitleTermsLinkView;
    this.termsTitleTextView = termsTitleTextView;
  }

  /**
   * Narrows ViewBinding's View result to LinearLayout, so callers can use it as one without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent. With no parent, LayoutInflater does not turn
   * the root's layout_ attributes into layout parameters, and the root is not attached.
   */
  @NonNull
  public static CustomBookingOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomBookingOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToRoot false, the parent supplies layout parameters only, and
    // inflate returns this layout's root, which bind requires.
    View root = inflater.inflate(R.layout.custom_booking_options, parent, false);
    // A true flag with a null parent fails here, as addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing child throws while the root stays in parent.
    return bind(root);
  }

  @NonNull
  public static CustomBookingOptionsBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one missing is reported by its ID.
    int id;
    missingId: {
      // The cast runs before every lookup, so a root that is not a LinearLayout throws
      // ClassCastException even if all children exist.
      LinearLayout confirmButtonsLayout = (LinearLayout) rootView;

      // id is reassigned before each lookup; after a break it still holds the failing ID, which
      // the code after the block reads.
      id = R.id.earlyCheckInCheckboxButton;
      // findChildViewById searches beneath rootView and returns null for an unknown ID; assigning
      // its generic result to MaterialCheckBox inserts a cast.
      MaterialCheckBox earlyCheckInCheckboxButton = ViewBindings.findChildViewById(rootView, id);
      if (earlyCheckInCheckboxButton == null) {
        break missingId;
      }

      id = R.id.earlyCheckInDescriptionTextView;
      TextView earlyCheckInDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (earlyCheckInDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.earlyCheckInLayout;
      ConstraintLayout earlyCheckInLayout = ViewBindings.findChildViewById(rootView, id);
      if (earlyCheckInLayout == null) {
        break missingId;
      }

      id = R.id.earlyCheckInTitleTextView;
      TextView earlyCheckInTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (earlyCheckInTitleTextView == null) {
        break missingId;
      }

      id = R.id.flexLayout;
      // A view with this ID that is not a FlexboxLayout fails on the assignment's cast, not on the
      // null check.
      FlexboxLayout flexLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexLayout == null) {
        break missingId;
      }

      id = R.id.newsletterSignUpCheckboxButton;
      MaterialCheckBox newsletterSignUpCheckboxButton = ViewBindings.findChildViewById(rootView, id);
      if (newsletterSignUpCheckboxButton == null) {
        break missingId;
      }

      id = R.id.newsletterSignUpDescriptionTextView;
      TextView newsletterSignUpDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (newsletterSignUpDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.newsletterSignUpLayout;
      ConstraintLayout newsletterSignUpLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsletterSignUpLayout == null) {
        break missingId;
      }

      id = R.id.newsletterSignUpTitleTextView;
      TextView newsletterSignUpTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (newsletterSignUpTitleTextView == null) {
        break missingId;
      }

      id = R.id.showNewsletterConditionsTextView;
      TextView showNewsletterConditionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (showNewsletterConditionsTextView == null) {
        break missingId;
      }

      id = R.id.termsCheckboxButton;
      MaterialCheckBox termsCheckboxButton = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckboxButton == null) {
        break missingId;
      }

      id = R.id.termsDescriptionTextView;
      TextView termsDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.termsLayout;
      ConstraintLayout termsLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsLayout == null) {
        // Example: if termsLayout is the only missing view, the twelve lookups before it pass,
        // this break fires, and the four after it never run.
        break missingId;
      }

      id = R.id.termsTitleAndView;
      TextView termsTitleAndView = ViewBindings.findChildViewById(rootView, id);
      if (termsTitleAndView == null) {
        break missingId;
      }

      id = R.id.termsTitlePrivacyLinkView;
      TextView termsTitlePrivacyLinkView = ViewBindings.findChildViewById(rootView, id);
      if (termsTitlePrivacyLinkView == null) {
        break missingId;
      }

      id = R.id.termsTitleTermsLinkView;
      TextView termsTitleTermsLinkView = ViewBindings.findChildViewById(rootView, id);
      if (termsTitleTermsLinkView == null) {
        break missingId;
      }

      id = R.id.termsTitleTextView;
      TextView termsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsTitleTextView == null) {
        // Last check; passing it means all seventeen lookups found a view.
        break missingId;
      }

      // The root goes in twice, once as rootView and once as confirmButtonsLayout.
      return new CustomBookingOptionsBinding((LinearLayout) rootView, confirmButtonsLayout,
          earlyCheckInCheckboxButton, earlyCheckInDescriptionTextView, earlyCheckInLayout,
          earlyCheckInTitleTextView, flexLayout, newsletterSignUpCheckboxButton,
          newsletterSignUpDescriptionTextView, newsletterSignUpLayout, newsletterSignUpTitleTextView,
          showNewsletterConditionsTextView, termsCheckboxButton, termsDescriptionTextView,
          termsLayout, termsTitleAndView, termsTitlePrivacyLinkView, termsTitleTermsLinkView,
          termsTitleTextView);
    }
    // Reachable only by a break. getResourceName gives the package:type/entry form, so for the
    // termsLayout example the message ends in id/termsLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partly bound object, which keeps every @NonNull field
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
