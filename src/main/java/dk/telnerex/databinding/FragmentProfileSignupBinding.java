/*
 * Gives typed, final references to the views of the profile signup layout so callers reach each
 * field directly instead of looking it up by id. The path runs from inflate, which builds the view
 * tree from R.layout.fragment_profile_signup and may attach it to a parent, into bind. bind looks
 * up every required child by id in a fixed order and either builds the binding through the private
 * constructor or throws, naming the first id it could not find. The only ways to get an instance
 * are inflate and bind, and the root view must be a ConstraintLayout, because bind casts it.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import dk.telnerex.R;

/**
 * Each instance holds references captured once at bind time, so if views are later removed from or
 * replaced in the hierarchy, the fields still point at the old view objects.
 */
public final class FragmentProfileSignupBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object passed to bind, narrowed
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText birthdayEditText;

  @NonNull
  public final TextView birthdayTextView;

  @NonNull
  public final LinearLayout confirmButtonsLayout;

  @NonNull
  public final EditText confirmPasswordEditText;

  @NonNull
  public final TextView confirmPasswordTextView;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final EditText firstNameEditText;

  @NonNull
  public final TextView firstNameTextView;

  @NonNull
  public final ConstraintLayout genderConstraintLayout;

  @NonNull
  public final ImageButton genderFemaleImageButton;

  @NonNull
  public final TextView genderFemaleTextView;

  @NonNull
  public final ImageView genderHelpIcon;

  @NonNull
  public final ImageButton genderMaleImageButton;

  @NonNull
  public final TextView genderMaleTextView;

  @NonNull
  public final TextView genderTextView;

  @NonNull
  public final EditText lastNameEditText;

  @NonNull
  public final TextView lastNameTextView;

  @NonNull
  public final EditText nationalityEditText;

  @NonNull
  public final TextView nationalityTextView;

  @NonNull
  public final MaterialCheckBox newsletterSignUpCheckboxButton;

  @NonNull
  public final ConstraintLayout newsletterSignUpLayout;

  @NonNull
  public final TextView newsletterSignUpTitleTextView;

  @NonNull
  public final TextView passwordDescriptionTextView;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final TextView passwordTextView;

  /**
   * The dialing code and the number are two separate EditText fields, and bind requires both, so a
   * layout that merges them into one field fails to bind.
   */
  @NonNull
  public final EditText phoneNumberCodeEditText;

  @NonNull
  public final EditText phoneNumberEditText;

  @NonNull
  public final TextView phoneNumberTextView;

  @NonNull
  public final EditText postalCodeEditText;

  @NonNull
  public final TextView postalCodeTextView;

  /**
   * A descendant found by id, distinct from the root; scrolling content sits under this view, not
   * under rootView itself.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final MaterialCheckBox termsCheckboxButton;

  @NonNull
  public final ConstraintLayout termsLayout;

  @NonNull
  public final TextView termsTitleTextView;

  @NonNull
  public final TextView validationErrorTextView;

  /**
   * Private, so only bind constructs instances. Many parameters share a type (EditText, TextView,
   * ConstraintLayout), so swapping two arguments here or in the call inside bind still compiles
   * but wires fields to the wrong views; the call must keep this exact parameter order.
   */
  private FragmentProfileSignupBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText birthdayEditText, @NonNull TextView birthdayTextView,
      @NonNull LinearLayout confirmButtonsLayout, @NonNull EditText confirmPasswordEditText,
      @NonNull TextView confirmPasswordTextView, @NonNull EditText emailEditText,
      @NonNull TextView emailTextView, @NonNull EditText firstNameEditText,
      @NonNull TextView firstNameTextView, @NonNull ConstraintLayout genderConstraintLayout,
      @NonNull ImageButton genderFemaleImageButton, @NonNull TextView genderFemaleTextView,
      @NonNull ImageView genderHelpIcon, @NonNull ImageButton genderMaleImageButton,
      @NonNull TextView genderMaleTextView, @NonNull TextView genderTextView,
      @NonNull EditText lastNameEditText, @NonNull TextView lastNameTextView,
      @NonNull EditText nationalityEditText, @NonNull TextView nationalityTextView,
      @NonNull MaterialCheckBox newsletterSignUpCheckboxButton,
      @NonNull ConstraintLayout newsletterSignUpLayout,
      @NonNull TextView newsletterSignUpTitleTextView,
      @NonNull TextView passwordDescriptionTextView, @NonNull EditText passwordEditText,
      @NonNull TextView passwordTextView, @NonNull EditText phoneNumberCodeEditText,
      @NonNull EditText phoneNumberEditText, @NonNull TextView phoneNumberTextView,
      @NonNull EditText postalCodeEditText, @NonNull TextView postalCodeTextView,
      @NonNull ScrollView scrollView, @NonNull MaterialButton submitButton,
      @NonNull MaterialCheckBox termsCheckboxButton, @NonNull ConstraintLayout termsLayout,
      @NonNull TextView termsTitleTextView, @NonNull TextView validationErrorTextView) {
    this.rootView = rootView;
    this.birthdayEditText = birthdayEditText;
    this.birthdayTextView = birthdayTextView;
    this.confirmButtonsLayout = confirmButtonsLayout;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.confirmPasswordTextView = confirmPasswordTextView;
    this.emailEditText = emailEditText;
    this.emailTextView = emailTextView;
    this.firstNameEditText = firstNameEditText;
    this.firstNameTextView = firstNameTextView;
    this.genderConstraintLayout = genderConstraintLayout;
    this.genderFemaleImageButton = genderFemaleImageButton;
    this.genderFemaleTextView = genderFemaleTextView;
    this.genderHelpIcon = genderHelpIcon;
    this.genderMaleImageButton = genderMaleImageButton;
    this.genderMaleTextView = genderMaleTextView;
    this.genderTextView = genderTextView;
    this.lastNameEditText = lastNameEditText;
    this.lastNameTextView = lastNameTextView;
    this.nationalityEditText = nationalityEditText;
    this.nationalityTextView = nationalityTextView;
    this.newsletterSignUpCheckboxButton = newsletterSignUpCheckboxButton;
    this.newsletterSignUpLayout = newsletterSignUpLayout;
    this.newsletterSignUpTitleTextView = newsletterSignUpTitleTextView;
    this.passwordDescriptionTextView = passwordDescriptionTextView;
    this.passwordEditText = passwordEditText;
    this.passwordTextView = passwordTextView;
    this.phoneNumberCodeEditText = phoneNumberCodeEditText;
    this.phoneNumberEditText = phoneNumberEditText;
    this.phoneNumberTextView = phoneNumberTextView;
    this.postalCodeEditText = postalCodeEditText;
    this.postalCodeTextView = postalCodeTextView;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
    this.termsCheckboxButton = termsCheckboxButton;
    this.termsLayout = termsLayout;
    this.termsTitleTextView = termsTitleTextView;
    this.validationErrorTextView = validationErrorTextView;
  }

  /**
   * Returns the ConstraintLayout type rather than View, so callers can use layout-specific methods
   * on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater cannot build layout params for the inflated root, so
   * layout_ attributes on the root element of the XML are not applied until the view is added
   * somewhere.
   */
  @NonNull
  public static FragmentProfileSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must not be null, or the addView call below
   * throws a NullPointerException after inflation has already happened.
   */
  @NonNull
  public static FragmentProfileSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, because LayoutInflater returns the parent instead of the
    // inflated view when attaching, and bind needs the layout's own root. The parent is still
    // passed so its layout params are generated for the root.
    View root = inflater.inflate(R.layout.fragment_profile_signup, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps root pointing at the inflated layout while still adding it to the
      // parent when asked.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup must succeed before any object is built, so a partially bound instance never
   * exists. Lookups go top to bottom in the same order as the fields, and only the first missing
   * id is reported, even if several are absent. Example: if birthdayEditText is found but
   * birthdayTextView is not, id holds R.id.birthdayTextView when the block is left, and the error
   * names that entry.
   */
  @NonNull
  public static FragmentProfileSignupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labeled block lets each null check jump straight to the error path below, skipping the
    // return. id is assigned before each lookup, so it always holds the id that failed when the
    // block is left.
    missingId: {
      id = R.id.birthdayEditText;
      // findChildViewById is generic, so the cast to EditText happens at this assignment; a view
      // that exists with this id but is of another class causes a ClassCastException here rather
      // than the missing-view error.
      EditText birthdayEditText = ViewBindings.findChildViewById(rootView, id);
      if (birthdayEditText == null) {
        break missingId;
      }

      id = R.id.birthdayTextView;
      TextView birthdayTextView = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTextView == null) {
        break missingId;
      }

      id = R.id.confirmButtonsLayout;
      LinearLayout confirmButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonsLayout == null) {
        break missingId;
      }

      id = R.id.confirmPasswordEditText;
      EditText confirmPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      id = R.id.confirmPasswordTextView;
      TextView confirmPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordTextView == null) {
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

      id = R.id.firstNameEditText;
      EditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.firstNameTextView;
      TextView firstNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTextView == null) {
        break missingId;
      }

      // A nested ConstraintLayout is bound by its own id; the lookup succeeds no matter where in
      // the tree below rootView it sits.
      id = R.id.genderConstraintLayout;
      ConstraintLayout genderConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderConstraintLayout == null) {
        break missingId;
      }

      id = R.id.genderFemaleImageButton;
      ImageButton genderFemaleImageButton = ViewBindings.findChildViewById(rootView, id);
      if (genderFemaleImageButton == null) {
        break missingId;
      }

      id = R.id.genderFemaleTextView;
      TextView genderFemaleTextView = ViewBindings.findChildViewById(rootView, id);
      if (genderFemaleTextView == null) {
        break missingId;
      }

      id = R.id.genderHelpIcon;
      ImageView genderHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (genderHelpIcon == null) {
        break missingId;
      }

      id = R.id.genderMaleImageButton;
      ImageButton genderMaleImageButton = ViewBindings.findChildViewById(rootView, id);
      if (genderMaleImageButton == null) {
        break missingId;
      }

      id = R.id.genderMaleTextView;
      TextView genderMaleTextView = ViewBindings.findChildViewById(rootView, id);
      if (genderMaleTextView == null) {
        break missingId;
      }

      id = R.id.genderTextView;
      TextView genderTextView = ViewBindings.findChildViewById(rootView, id);
      if (genderTextView == null) {
        break missingId;
      }

      id = R.id.lastNameEditText;
      EditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.lastNameTextView;
      TextView lastNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTextView == null) {
        break missingId;
      }

      id = R.id.nationalityEditText;
      EditText nationalityEditText = ViewBindings.findChildViewById(rootView, id);
      if (nationalityEditText == null) {
        break missingId;
      }

      id = R.id.nationalityTextView;
      TextView nationalityTextView = ViewBindings.findChildViewById(rootView, id);
      if (nationalityTextView == null) {
        break missingId;
      }

      // Declared as MaterialCheckBox, so a plain CheckBox with this id in the layout fails the
      // cast on assignment.
      id = R.id.newsletterSignUpCheckboxButton;
      MaterialCheckBox newsletterSignUpCheckboxButton = ViewBindings.findChildViewById(rootView, id);
      if (newsletterSignUpCheckboxButton == null) {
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

      id = R.id.passwordDescriptionTextView;
      TextView passwordDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (passwordDescriptionTextView == null) {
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

      id = R.id.phoneNumberTextView;
      TextView phoneNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberTextView == null) {
        break missingId;
      }

      id = R.id.postalCodeEditText;
      EditText postalCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeEditText == null) {
        break missingId;
      }

      id = R.id.postalCodeTextView;
      TextView postalCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeTextView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Declared as MaterialButton, so the layout must use that class, or a subclass, for this id.
      id = R.id.submitButton;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.termsCheckboxButton;
      MaterialCheckBox termsCheckboxButton = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckboxButton == null) {
        break missingId;
      }

      id = R.id.termsLayout;
      ConstraintLayout termsLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsLayout == null) {
        break missingId;
      }

      id = R.id.termsTitleTextView;
      TextView termsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsTitleTextView == null) {
        break missingId;
      }

      id = R.id.validationErrorTextView;
      TextView validationErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (validationErrorTextView == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null. The cast of rootView throws
      // ClassCastException if the layout root is not a ConstraintLayout, so changing the XML root
      // type requires changing this class too.
      return new FragmentProfileSignupBinding((ConstraintLayout) rootView, birthdayEditText,
          birthdayTextView, confirmButtonsLayout, confirmPasswordEditText, confirmPasswordTextView,
          emailEditText, emailTextView, firstNameEditText, firstNameTextView,
          genderConstraintLayout, genderFemaleImageButton, genderFemaleTextView, genderHelpIcon,
          genderMaleImageButton, genderMaleTextView, genderTextView, lastNameEditText,
          lastNameTextView, nationalityEditText, nationalityTextView, newsletterSignUpCheckboxButton,
          newsletterSignUpLayout, newsletterSignUpTitleTextView, passwordDescriptionTextView,
          passwordEditText, passwordTextView, phoneNumberCodeEditText, phoneNumberEditText,
          phoneNumberTextView, postalCodeEditText, postalCodeTextView, scrollView, submitButton,
          termsCheckboxButton, termsLayout, termsTitleTextView, validationErrorTextView);
    }
    // Reached only by a break, after which id is definitely set. getResourceName turns the numeric
    // id into its package:type/entry name for the message, and throws Resources.NotFoundException
    // if the id is unknown to these resources. The local String reuses the label's name; labels
    // and variables live in separate namespaces, so the two do not clash.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, not a custom type, so code that wants to
    // handle a layout mismatch must catch that.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
