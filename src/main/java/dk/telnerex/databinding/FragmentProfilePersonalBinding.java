/*
 * Gives typed access to the personal-profile layout: its root ConstraintLayout plus twenty-six
 * child views held in public final fields. The inflate overloads inflate the layout and hand the
 * root to bind, and bind is also the entry point for a view that is already inflated. bind looks
 * up each child by id in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that carries that view's resource name. Only when all twenty-six are found
 * does it call the private constructor, so a binding never holds a missing view.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;
import dk.telnerex.ui.profile.views.loginBanner.LoginBannerView;

/**
 * The constructor is private, so instances come only from bind. Callers read the public view
 * fields directly, while the root is reached through getRoot.
 */
public final class FragmentProfilePersonalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The fields pair a TextView with an EditText for birthday, email, first name, last name,
   * nationality and postal code. Phone has two EditText fields, a code and a number, and one
   * TextView.
   */
  @NonNull
  public final EditText birthdayEditText;

  @NonNull
  public final TextView birthdayTextView;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final EditText firstNameEditText;

  @NonNull
  public final TextView firstNameTextView;

  /**
   * bind looks up each gender view from rootView rather than from inside genderConstraintLayout,
   * so where these views sit in the tree does not affect lookup.
   */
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
  public final LoginBannerView loginBanner;

  @NonNull
  public final EditText nationalityEditText;

  @NonNull
  public final TextView nationalityTextView;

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

  @NonNull
  public final MaterialButton saveContactInfoButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView validationErrorTextView;

  private FragmentProfilePersonalBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText birthdayEditText, @NonNull TextView birthdayTextView,
      @NonNull EditText emailEditText, @NonNull TextView emailTextView,
      @NonNull EditText firstNameEditText, @NonNull TextView firstNameTextView,
      @NonNull ConstraintLayout genderConstraintLayout,
      @NonNull ImageButton genderFemaleImageButton, @NonNull TextView genderFemaleTextView,
      @NonNull ImageView genderHelpIcon, @NonNull ImageButton genderMaleImageButton,
      @NonNull TextView genderMaleTextView, @NonNull TextView genderTextView,
      @NonNull EditText lastNameEditText, @NonNull TextView lastNameTextView,
      @NonNull LoginBannerView loginBanner, @NonNull EditText nationalityEditText,
      @NonNull TextView nationalityTextView, @NonNull EditText phoneNumberCodeEditText,
      @NonNull EditText phoneNumberEditText, @NonNull TextView phoneNumberTextView,
      @NonNull EditText postalCodeEditText, @NonNull TextView postalCodeTextView,
      @NonNull MaterialButton saveContactInfoButton, @NonNull ScrollView scrollView,
      @NonNull TextView validationErrorTextView) {
    this.rootView = rootView;
    this.birthdayEditText = birthdayEditText;
    this.birthdayTextView = birthdayTextView;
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
    this.loginBanner = loginBanner;
    this.nationalityEditText = nationalityEditText;
    this.nationalityTextView = nationalityTextView;
    this.phoneNumberCodeEditText = phoneNumberCodeEditText;
    this.phoneNumberEditText = phoneNumberEditText;
    this.phoneNumberTextView = phoneNumberTextView;
    this.postalCodeEditText = postalCodeEditText;
    this.postalCodeTextView = postalCodeTextView;
    this.saveContactInfoButton = saveContactInfoButton;
    this.scrollView = scrollView;
    this.validationErrorTextView = validationErrorTextView;
  }

  /**
   * Returns the root view that bind received and cast; every named child field lies beneath it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout attributes on the XML root are not resolved against a
   * parent and the result is attached nowhere.
   */
  @NonNull
  public static FragmentProfilePersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfilePersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below. The inflater still uses
    // parent to build layout params, while the returned view stays the layout root rather than
    // parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.fragment_profile_personal, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants hold the twenty-six ids; the view itself must be a
   * ConstraintLayout.
   */
  @NonNull
  public static FragmentProfilePersonalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block past the return, with id still holding
    // the id that failed. The block ends in a return, so the code after it runs only on failure.
    missingId: {
      // Lookups run in the order of the constructor parameters, and only the first absent view is
      // reported. For example, if both emailTextView and scrollView are missing, the exception
      // names emailTextView.
      id = R.id.birthdayEditText;
      EditText birthdayEditText = ViewBindings.findChildViewById(rootView, id);
      if (birthdayEditText == null) {
        break missingId;
      }

      id = R.id.birthdayTextView;
      TextView birthdayTextView = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTextView == null) {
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

      id = R.id.genderConstraintLayout;
      // The type comes from the assignment. If the view at this id is of another class, the
      // implicit cast throws ClassCastException here rather than the NullPointerException below.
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

      id = R.id.loginBanner;
      // The same cast rule applies to LoginBannerView: the layout must use that class at this id.
      LoginBannerView loginBanner = ViewBindings.findChildViewById(rootView, id);
      if (loginBanner == null) {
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

      id = R.id.saveContactInfoButton;
      MaterialButton saveContactInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (saveContactInfoButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.validationErrorTextView;
      TextView validationErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (validationErrorTextView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Arguments must follow the constructor's
      // parameter order; many share the types EditText or TextView, so a swap would still compile.
      return new FragmentProfilePersonalBinding((ConstraintLayout) rootView, birthdayEditText,
          birthdayTextView, emailEditText, emailTextView, firstNameEditText, firstNameTextView,
          genderConstraintLayout, genderFemaleImageButton, genderFemaleTextView, genderHelpIcon,
          genderMaleImageButton, genderMaleTextView, genderTextView, lastNameEditText,
          lastNameTextView, loginBanner, nationalityEditText, nationalityTextView,
          phoneNumberCodeEditText, phoneNumberEditText, phoneNumberTextView, postalCodeEditText,
          postalCodeTextView, saveContactInfoButton, scrollView, validationErrorTextView);
    }
    // getResourceName turns the failed id into a package:type/name string for the message, and it
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means inflate and bind never hand back a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
