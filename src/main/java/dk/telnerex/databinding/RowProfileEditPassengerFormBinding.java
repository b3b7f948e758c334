/*
 * Gives the passenger edit form row typed access to fifteen child views: first name, last name and
 * nationality inputs each with a label, a birthday input, a nested ConstraintLayout for gender,
 * female and male image buttons each with a label, a gender heading, and confirm and remove
 * buttons. bind resolves all fifteen one after another against the root, and construction happens
 * only once every lookup has succeeded. The instance holds nothing beyond these references, so
 * reading or writing the form's values is left to whoever holds the binding.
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

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

/**
 * Every public field is final and annotated NonNull, which bind enforces at runtime by throwing
 * before construction whenever a lookup comes back null.
 */
public final class RowProfileEditPassengerFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText birthdayEditText;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final EditText firstNameEditText;

  @NonNull
  public final TextView firstNameTextView;

  /**
   * Looked up by its own id beneath the root, unlike rootView, which arrives as bind's argument;
   * the buttons and labels are reached through their own fields, not through this one.
   */
  @NonNull
  public final ConstraintLayout genderConstraintLayout;

  @NonNull
  public final ImageButton genderFemaleImageButton;

  @NonNull
  public final TextView genderFemaleTextView;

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
  public final MaterialButton removeButton;

  /**
   * Takes the sixteen views with the root first and the rest in the alphabetical order of their
   * field names. bind's call must pass them in exactly this order, and since several share a type,
   * a swapped pair would still compile.
   */
  private RowProfileEditPassengerFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText birthdayEditText, @NonNull MaterialButton confirmButton,
      @NonNull EditText firstNameEditText, @NonNull TextView firstNameTextView,
      @NonNull ConstraintLayout genderConstraintLayout,
      @NonNull ImageButton genderFemaleImageButton, @NonNull TextView genderFemaleTextView,
      @NonNull ImageButton genderMaleImageButton, @NonNull TextView genderMaleTextView,
      @NonNull TextView genderTextView, @NonNull EditText lastNameEditText,
      @NonNull TextView lastNameTextView, @NonNull EditText nationalityEditText,
      @NonNull TextView nationalityTextView, @NonNull MaterialButton removeButton) {
    this.rootView = rootView;
    this.birthdayEditText = birthdayEditText;
    this.confirmButton = confirmButton;
    this.firstNameEditText = firstNameEditText;
    this.firstNameTextView = firstNameTextView;
    this.genderConstraintLayout = genderConstraintLayout;
    this.genderFemaleImageButton = genderFemaleImageButton;
    this.genderFemaleTextView = genderFemaleTextView;
    this.genderMaleImageButton = genderMaleImageButton;
    this.genderMaleTextView = genderMaleTextView;
    this.genderTextView = genderTextView;
    this.lastNameEditText = lastNameEditText;
    this.lastNameTextView = lastNameTextView;
    this.nationalityEditText = nationalityEditText;
    this.nationalityTextView = nationalityTextView;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProfileEditPassengerFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProfileEditPassengerFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the row root itself, which is what bind needs;
    // the parent, when given, only supplies layout params until the optional addView below.
    View root = inflater.inflate(R.layout.row_profile_edit_passenger_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProfileEditPassengerFormBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in 'id'.
    int id;
    // Fifteen lookups run in sequence. With a layout that lacks both lastNameEditText and
    // removeButton, the block exits at lastNameEditText and the later checks never run.
    missingId: {
      id = R.id.birthdayEditText;
      EditText birthdayEditText = ViewBindings.findChildViewById(rootView, id);
      if (birthdayEditText == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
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
      ConstraintLayout genderConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderConstraintLayout == null) {
        break missingId;
      }

      // The two gender buttons are declared as ImageButton, not MaterialButton like confirm and
      // remove, so changing their XML class means changing these declared types as well.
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

      id = R.id.removeButton;
      MaterialButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // Reached only when every one of the fifteen lookups returned non-null. The root cast throws
      // ClassCastException if the row's root is not a ConstraintLayout.
      return new RowProfileEditPassengerFormBinding((ConstraintLayout) rootView, birthdayEditText,
          confirmButton, firstNameEditText, firstNameTextView, genderConstraintLayout,
          genderFemaleImageButton, genderFemaleTextView, genderMaleImageButton, genderMaleTextView,
          genderTextView, lastNameEditText, lastNameTextView, nationalityEditText,
          nationalityTextView, removeButton);
    }
    // id still holds the last id assigned before the break, so the message names exactly the first
    // absent view, for example one ending in id/confirmButton when only that button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
