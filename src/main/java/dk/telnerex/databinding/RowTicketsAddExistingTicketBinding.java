/*
 * Wraps the row layout for adding an existing ticket: inflate builds the view tree, and bind looks
 * up six child views by ID and stores them in final fields for callers to read. Both inflate
 * overloads end in bind, so every instance holds six non-null views. bind checks the views in a
 * fixed order and stops at the first absent one, throwing an exception that names its resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

public final class RowTicketsAddExistingTicketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addTicketButton;

  @NonNull
  public final ProgressBar addingProgressBar;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final EditText phoneNumberEditText;

  @NonNull
  public final EditText reservationNumberEditText;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after all six
   * lookups returned non-null.
   */
  private RowTicketsAddExistingTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addTicketButton, @NonNull ProgressBar addingProgressBar,
      @NonNull TextView descriptionTextView, @NonNull EditText phoneNumberEditText,
      @NonNull EditText reservationNumberEditText, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.addTicketButton = addTicketButton;
    this.addingProgressBar = addingProgressBar;
    this.descriptionTextView = descriptionTextView;
    this.phoneNumberEditText = phoneNumberEditText;
    this.reservationNumberEditText = reservationNumberEditText;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTicketsAddExistingTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, which leaves the caller to add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTicketsAddExistingTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true: a non-null parent still
    // supplies layout params for the root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.row_tickets_add_existing_ticket, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTicketsAddExistingTicketBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view just sought, so
    // the code after the block knows which one was absent.
    missingId: {
      id = R.id.addTicketButton;
      MaterialButton addTicketButton = ViewBindings.findChildViewById(rootView, id);
      if (addTicketButton == null) {
        break missingId;
      }

      id = R.id.addingProgressBar;
      ProgressBar addingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (addingProgressBar == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.phoneNumberEditText;
      EditText phoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.reservationNumberEditText;
      EditText reservationNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (reservationNumberEditText == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new RowTicketsAddExistingTicketBinding((ConstraintLayout) rootView, addTicketButton,
          addingProgressBar, descriptionTextView, phoneNumberEditText, reservationNumberEditText,
          titleTextView);
    }
    // Reached only by a break: if addTicketButton and addingProgressBar are found but
    // descriptionTextView is not, id is R.id.descriptionTextView and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
