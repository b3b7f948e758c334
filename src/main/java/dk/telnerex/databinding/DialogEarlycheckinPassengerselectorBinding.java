/*
 * Holds one inflated dialog_earlycheckin_passengerselector tree and exposes its twelve widgets as
 * final fields. These are four EditText inputs, two gender ImageButton and TextView pairs, a
 * RecyclerView, a MaterialButton and two further labels. Both inflate overloads finish in bind,
 * which resolves the ids in alphabetical field order and stops at the first null. Only that one
 * missing view is named in the resulting exception, even if several are absent. Nothing here reads
 * the inputs, sets listeners or fills the list.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

/**
 * Typed references to the views of dialog_earlycheckin_passengerselector. bind constructs it only when every view is present.
 */
public final class DialogEarlycheckinPassengerselectorBinding implements ViewBinding {
  /**
   * Private, so callers reach the top-level view only through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addPassengerTextView;

  /**
   * Each EditText is a separate widget found by its own id. The binding neither reads nor
   * validates their text.
   */
  @NonNull
  public final EditText birthdayEditText;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final EditText firstNameEditText;

  /**
   * The gender choice appears as two ImageButton and TextView pairs. This class sets no selection
   * state or listeners on either pair.
   */
  @NonNull
  public final ImageButton genderFemaleImageButton;

  @NonNull
  public final TextView genderFemaleTextView;

  @NonNull
  public final ImageButton genderMaleImageButton;

  @NonNull
  public final TextView genderMaleTextView;

  @NonNull
  public final EditText lastNameEditText;

  @NonNull
  public final EditText nationalityEditText;

  /**
   * No adapter is set on this RecyclerView here, so it shows no items until a caller attaches one.
   */
  @NonNull
  public final RecyclerView passengerCircles;

  @NonNull
  public final TextView titleTextView;

  private DialogEarlycheckinPassengerselectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addPassengerTextView,
      @NonNull EditText birthdayEditText,
      @NonNull MaterialButton confirmButton,
      @NonNull EditText firstNameEditText,
      @NonNull ImageButton genderFemaleImageButton,
      @NonNull TextView genderFemaleTextView,
      @NonNull ImageButton genderMaleImageButton,
      @NonNull TextView genderMaleTextView,
      @NonNull EditText lastNameEditText,
      @NonNull EditText nationalityEditText,
      @NonNull RecyclerView passengerCircles,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.addPassengerTextView = addPassengerTextView;
    this.birthdayEditText = birthdayEditText;
    this.confirmButton = confirmButton;
    this.firstNameEditText = firstNameEditText;
    this.genderFemaleImageButton = genderFemaleImageButton;
    this.genderFemaleTextView = genderFemaleTextView;
    this.genderMaleImageButton = genderMaleImageButton;
    this.genderMaleTextView = genderMaleTextView;
    this.lastNameEditText = lastNameEditText;
    this.nationalityEditText = nationalityEditText;
    this.passengerCircles = passengerCircles;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEarlycheckinPassengerselectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root's layout_ attributes have no parent to become
    // LayoutParams, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEarlycheckinPassengerselectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, so the result is the layout's own root. A given
    // parent still shapes its layout parameters.
    View root = inflater.inflate(R.layout.dialog_earlycheckin_passengerselector, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise a NullPointerException is
      // thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEarlycheckinPassengerselectorBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labelled block skips the constructor and lands at the exception. At that
    // point id holds the last id tried, which is the one whose lookup failed.
    missingId: {
      id = R.id.addPassengerTextView;
      TextView addPassengerTextView = ViewBindings.findChildViewById(rootView, id);
      if (addPassengerTextView == null) {
        break missingId;
      }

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

      // If both gender ImageButtons are absent, only genderFemaleImageButton is reported, because
      // it is tried first and the break ends the lookups.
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

      id = R.id.lastNameEditText;
      EditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.nationalityEditText;
      EditText nationalityEditText = ViewBindings.findChildViewById(rootView, id);
      if (nationalityEditText == null) {
        break missingId;
      }

      id = R.id.passengerCircles;
      RecyclerView passengerCircles = ViewBindings.findChildViewById(rootView, id);
      if (passengerCircles == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast requires the root itself to be a
      // ConstraintLayout.
      return new DialogEarlycheckinPassengerselectorBinding((ConstraintLayout) rootView, addPassengerTextView, birthdayEditText, confirmButton, firstNameEditText, genderFemaleImageButton, genderFemaleTextView, genderMaleImageButton, genderMaleTextView, lastNameEditText, nationalityEditText, passengerCircles, titleTextView);
    }
    // getResourceName yields a package:id/name string, so the message ends in a name such as
    // id/titleTextView rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
