/*
 * Holds typed references to every required view of the contact-info submission layout, including a
 * nested booking-options binding. Callers either inflate the layout, optionally adding it to a
 * parent, or bind an existing view tree. Both routes end in bind, which looks each id up in a
 * fixed order and stops at the first miss. The object keeps no state besides these final
 * references.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;
import dk.telnerex.ui.profile.views.loginBanner.LoginBannerView;

public final class CustomSubmitContactInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomBookingOptionsBinding bookingOptionsLayout;

  @NonNull
  public final EditText emailEditText;

  /**
   * This is the same object as rootView; bind does not look it up separately.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final EditText licensePlateEditText;

  @NonNull
  public final Group licensePlateGroup;

  @NonNull
  public final TextView licensePlateInfoTextView;

  @NonNull
  public final LoginBannerView loginBanner;

  @NonNull
  public final EditText phoneNumberCodeEditText;

  @NonNull
  public final EditText phoneNumberEditText;

  @NonNull
  public final EditText postalCodeEditText;

  @NonNull
  public final MaterialButton proceedButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView validationErrorTextView;

  @NonNull
  public final ConstraintLayout vehiclePickerContainer;

  @NonNull
  public final EditText vehiclePickerEditText;

  @NonNull
  public final ProgressBar vehiclePickerProgressBar;

  /**
   * Only bind calls this, after every lookup has succeeded, so all fields are non-null.
   */
  private CustomSubmitContactInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomBookingOptionsBinding bookingOptionsLayout,
      @NonNull EditText emailEditText, @NonNull ConstraintLayout layout,
      @NonNull EditText licensePlateEditText, @NonNull Group licensePlateGroup,
      @NonNull TextView licensePlateInfoTextView, @NonNull LoginBannerView loginBanner,
      @NonNull EditText phoneNumberCodeEditText, @NonNull EditText phoneNumberEditText,
      @NonNull EditText postalCodeEditText, @NonNull MaterialButton proceedButton,
      @NonNull TextView titleTextView, @NonNull TextView validationErrorTextView,
      @NonNull ConstraintLayout vehiclePickerContainer, @NonNull EditText vehiclePickerEditText,
      @NonNull ProgressBar vehiclePickerProgressBar) {
    this.rootView = rootView;
    this.bookingOptionsLayout = bookingOptionsLayout;
    this.emailEditText = emailEditText;
    this.layout = layout;
    this.licensePlateEditText = licensePlateEditText;
    this.licensePlateGroup = licensePlateGroup;
    this.licensePlateInfoTextView = licensePlateInfoTextView;
    this.loginBanner = loginBanner;
    this.phoneNumberCodeEditText = phoneNumberCodeEditText;
    this.phoneNumberEditText = phoneNumberEditText;
    this.postalCodeEditText = postalCodeEditText;
    this.proceedButton = proceedButton;
    this.titleTextView = titleTextView;
    this.validationErrorTextView = validationErrorTextView;
    this.vehiclePickerContainer = vehiclePickerContainer;
    this.vehiclePickerEditText = vehiclePickerEditText;
    this.vehiclePickerProgressBar = vehiclePickerProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSubmitContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSubmitContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; a non-null parent is still used to build
    // the root's layout params.
    View root = inflater.inflate(R.layout.custom_submit_contact_info, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSubmitContactInfoBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it still holds the id that failed,
    // and the error message can name it.
    int id;
    missingId: {
      id = R.id.bookingOptionsLayout;
      // The included booking-options layout is found as a plain view and then wrapped in its own
      // binding; any exception thrown by that nested bind passes straight out of this method.
      View bookingOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingOptionsLayout == null) {
        break missingId;
      }
      CustomBookingOptionsBinding binding_bookingOptionsLayout = CustomBookingOptionsBinding.bind(bookingOptionsLayout);

      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      // There is no lookup here: the layout field is the root view itself, cast. A root that is
      // not a ConstraintLayout fails at this point with ClassCastException instead of the
      // missing-view error, before any license-plate lookup runs.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.licensePlateEditText;
      EditText licensePlateEditText = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateEditText == null) {
        break missingId;
      }

      id = R.id.licensePlateGroup;
      // Group is a ConstraintLayout helper that controls the visibility of the views it
      // references; it is found and null-checked like any other view.
      Group licensePlateGroup = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateGroup == null) {
        break missingId;
      }

      id = R.id.licensePlateInfoTextView;
      TextView licensePlateInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateInfoTextView == null) {
        break missingId;
      }

      id = R.id.loginBanner;
      // The generic lookup is cast to the variable's type on assignment, so a view with this id
      // but of another type would throw ClassCastException.
      LoginBannerView loginBanner = ViewBindings.findChildViewById(rootView, id);
      if (loginBanner == null) {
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

      id = R.id.postalCodeEditText;
      EditText postalCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeEditText == null) {
        break missingId;
      }

      id = R.id.proceedButton;
      MaterialButton proceedButton = ViewBindings.findChildViewById(rootView, id);
      if (proceedButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.validationErrorTextView;
      TextView validationErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (validationErrorTextView == null) {
        break missingId;
      }

      id = R.id.vehiclePickerContainer;
      ConstraintLayout vehiclePickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePickerContainer == null) {
        break missingId;
      }

      id = R.id.vehiclePickerEditText;
      EditText vehiclePickerEditText = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePickerEditText == null) {
        break missingId;
      }

      id = R.id.vehiclePickerProgressBar;
      ProgressBar vehiclePickerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePickerProgressBar == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root is cast again, and layout refers
      // to the same object that getRoot returns.
      return new CustomSubmitContactInfoBinding((ConstraintLayout) rootView,
          binding_bookingOptionsLayout, emailEditText, layout, licensePlateEditText,
          licensePlateGroup, licensePlateInfoTextView, loginBanner, phoneNumberCodeEditText,
          phoneNumberEditText, postalCodeEditText, proceedButton, titleTextView,
          validationErrorTextView, vehiclePickerContainer, vehiclePickerEditText,
          vehiclePickerProgressBar);
    }
    // getResourceName yields the full package:type/entry name, so a missing email field, for
    // example, is reported with the entry emailEditText in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
