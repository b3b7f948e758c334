/*
 * Gathers the views of a contact-details form into final fields: name, email, phone code and phone
 * number inputs, push and SMS buttons with labels, and a terms checkbox, link and title. It also
 * holds headings, a validation error text and a proceed button. inflate creates the tree and
 * passes its root to bind, which resolves nineteen ids in a fixed order and then builds the object
 * through the private constructor. Unlike every other field, layout is not looked up: it is the
 * root itself, so it and getRoot return the same object.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import dk.telnerex.R;

public final class CustomCateringSummaryContactInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final TextView emailInfoTextView;

  /**
   * FlexboxLayout from the flexbox library, found by id like the other children.
   */
  @NonNull
  public final FlexboxLayout flexLayout;

  /**
   * Always the same object as rootView. bind assigns it by casting the root rather than by id
   * lookup, so it never appears in a missing-view message.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final TextView notificationHeadlineTextView;

  @NonNull
  public final TextView notificationInformationView;

  @NonNull
  public final EditText phoneNumberCodeEditText;

  @NonNull
  public final EditText phoneNumberEditText;

  @NonNull
  public final MaterialButton proceedButton;

  @NonNull
  public final ImageButton pushImageButton;

  @NonNull
  public final TextView pushTextView;

  @NonNull
  public final ImageButton smsImageButton;

  @NonNull
  public final TextView smsTextView;

  @NonNull
  public final MaterialCheckBox termsCheckboxButton;

  /**
   * Resolved by id lookup, unlike layout, which is the root.
   */
  @NonNull
  public final ConstraintLayout termsLayout;

  @NonNull
  public final TextView termsTitleTermsLinkView;

  @NonNull
  public final TextView termsTitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView validationErrorTextView;

  /**
   * Receives the root twice, as rootView and as layout. Because it is private, only bind, after
   * its null checks, supplies the arguments.
   */
  private CustomCateringSummaryContactInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText emailEditText, @NonNull TextView emailInfoTextView,
      @NonNull FlexboxLayout flexLayout, @NonNull ConstraintLayout layout,
      @NonNull EditText nameEditText, @NonNull TextView notificationHeadlineTextView,
      @NonNull TextView notificationInformationView, @NonNull EditText phoneNumberCodeEditText,
      @NonNull EditText phoneNumberEditText, @NonNull MaterialButton proceedButton,
      @NonNull ImageButton pushImageButton, @NonNull TextView pushTextView,
      @NonNull ImageButton smsImageButton, @NonNull TextView smsTextView,
      @NonNull MaterialCheckBox termsCheckboxButton, @NonNull ConstraintLayout termsLayout,
      @NonNull TextView termsTitleTermsLinkView, @NonNull TextView termsTitleTextView,
      @NonNull TextView titleTextView, @NonNull TextView validationErrorTextView) {
    this.rootView = rootView;
    this.emailEditText = emailEditText;
    this.emailInfoTextView = emailInfoTextView;
    this.flexLayout = flexLayout;
    this.layout = layout;
    this.nameEditText = nameEditText;
    this.notificationHeadlineTextView = notificationHeadlineTextView;
    this.notificationInformationView = notificationInformationView;
    this.phoneNumberCodeEditText = phoneNumberCodeEditText;
    this.phoneNumberEditText = phoneNumberEditText;
    this.proceedButton = proceedButton;
    this.pushImageButton = pushImageButton;
    this.pushTextView = pushTextView;
    this.smsImageButton = smsImageButton;
    this.smsTextView = smsTextView;
    this.termsCheckboxButton = termsCheckboxButton;
    this.termsLayout = termsLayout;
    this.termsTitleTermsLinkView = termsTitleTermsLinkView;
    this.termsTitleTextView = termsTitleTextView;
    this.titleTextView = titleTextView;
    this.validationErrorTextView = validationErrorTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object as the public layout field.
    return rootView;
  }

  @NonNull
  public static CustomCateringSummaryContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root's layout_ attributes, and the view is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCateringSummaryContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach so that it returns the inflated root; attachment
    // happens below. A true attachToParent with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.custom_catering_summary_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCateringSummaryContactInfoBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.emailEditText;
      // Each lookup overwrites id before checking, so after a failure id identifies exactly the
      // view that was missing. A missing emailEditText stops the scan before any later view is
      // tried.
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailInfoTextView;
      TextView emailInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailInfoTextView == null) {
        break missingId;
      }

      id = R.id.flexLayout;
      FlexboxLayout flexLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexLayout == null) {
        break missingId;
      }

      // No id is assigned and no null check is needed because rootView itself is used. If the root
      // is not a ConstraintLayout, this cast throws ClassCastException before the remaining
      // sixteen lookups run.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.nameEditText;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.notificationHeadlineTextView;
      TextView notificationHeadlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationHeadlineTextView == null) {
        break missingId;
      }

      id = R.id.notificationInformationView;
      TextView notificationInformationView = ViewBindings.findChildViewById(rootView, id);
      if (notificationInformationView == null) {
        break missingId;
      }

      id = R.id.phoneNumberCodeEditText;
      EditText phoneNumberCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberCodeEditText == null) {
        break missingId;
      }

      id = R.id.phoneNumberEditText;
      EditText phoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.proceedButton;
      MaterialButton proceedButton = ViewBindings.findChildViewById(rootView, id);
      if (proceedButton == null) {
        break missingId;
      }

      id = R.id.pushImageButton;
      ImageButton pushImageButton = ViewBindings.findChildViewById(rootView, id);
      if (pushImageButton == null) {
        break missingId;
      }

      id = R.id.pushTextView;
      TextView pushTextView = ViewBindings.findChildViewById(rootView, id);
      if (pushTextView == null) {
        break missingId;
      }

      id = R.id.smsImageButton;
      ImageButton smsImageButton = ViewBindings.findChildViewById(rootView, id);
      if (smsImageButton == null) {
        break missingId;
      }

      id = R.id.smsTextView;
      TextView smsTextView = ViewBindings.findChildViewById(rootView, id);
      if (smsTextView == null) {
        break missingId;
      }

      id = R.id.termsCheckboxButton;
      // MaterialCheckBox is the Material Components checkbox. A view with this id of another class
      // fails the implicit generic cast with ClassCastException.
      MaterialCheckBox termsCheckboxButton = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckboxButton == null) {
        break missingId;
      }

      id = R.id.termsLayout;
      // Example of ordering: if termsLayout and validationErrorTextView are both absent, the
      // exception names only termsLayout, since the scan breaks here first.
      ConstraintLayout termsLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsLayout == null) {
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
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.validationErrorTextView;
      // The last of the nineteen lookups; passing it is what lets control reach the constructor
      // call.
      TextView validationErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (validationErrorTextView == null) {
        break missingId;
      }

      // rootView is cast a second time here. The earlier cast that produced layout already
      // guarantees it succeeds.
      return new CustomCateringSummaryContactInfoBinding((ConstraintLayout) rootView, emailEditText,
          emailInfoTextView, flexLayout, layout, nameEditText, notificationHeadlineTextView,
          notificationInformationView, phoneNumberCodeEditText, phoneNumberEditText, proceedButton,
          pushImageButton, pushTextView, smsImageButton, smsTextView, termsCheckboxButton,
          termsLayout, termsTitleTermsLinkView, termsTitleTextView, titleTextView,
          validationErrorTextView);
    }
    // getResourceName gives a package:type/entry name, so a missing name input yields a message
    // ending in "id/nameEditText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
