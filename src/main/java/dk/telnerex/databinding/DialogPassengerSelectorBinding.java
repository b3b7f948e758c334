/*
 * Binds one inflated dialog_passenger_selector tree and exposes three QuantityRowView rows, for
 * adults, children and babies, plus a confirm MaterialButton. inflate hands the root to bind. bind
 * finds adultsQuantityRow, babiesQuantityRow, childrenQuantityRow and confirmButton in that order
 * and throws on the first absent one. The rows' behaviour belongs to QuantityRowView; no values or
 * limits are set here.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;
import dk.telnerex.ui.shared.views.QuantityRowView;

/**
 * Typed references to the views of dialog_passenger_selector. bind constructs it only when every view is present.
 */
public final class DialogPassengerSelectorBinding implements ViewBinding {
  /**
   * getRoot returns this as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All three rows share the QuantityRowView type, so callers can tell them apart only by field.
   */
  @NonNull
  public final QuantityRowView adultsQuantityRow;

  @NonNull
  public final QuantityRowView babiesQuantityRow;

  @NonNull
  public final QuantityRowView childrenQuantityRow;

  @NonNull
  public final MaterialButton confirmButton;

  private DialogPassengerSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull QuantityRowView adultsQuantityRow,
      @NonNull QuantityRowView babiesQuantityRow,
      @NonNull QuantityRowView childrenQuantityRow,
      @NonNull MaterialButton confirmButton) {
    this.rootView = rootView;
    this.adultsQuantityRow = adultsQuantityRow;
    this.babiesQuantityRow = babiesQuantityRow;
    this.childrenQuantityRow = childrenQuantityRow;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPassengerSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so there are no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPassengerSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the dialog's root even when a parent is given.
    View root = inflater.inflate(R.layout.dialog_passenger_selector, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPassengerSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order. If babiesQuantityRow and childrenQuantityRow are both missing,
    // the break at the babies check means only R.id.babiesQuantityRow reaches the message.
    missingId: {
      id = R.id.adultsQuantityRow;
      QuantityRowView adultsQuantityRow = ViewBindings.findChildViewById(rootView, id);
      if (adultsQuantityRow == null) {
        break missingId;
      }

      id = R.id.babiesQuantityRow;
      QuantityRowView babiesQuantityRow = ViewBindings.findChildViewById(rootView, id);
      if (babiesQuantityRow == null) {
        break missingId;
      }

      id = R.id.childrenQuantityRow;
      QuantityRowView childrenQuantityRow = ViewBindings.findChildViewById(rootView, id);
      if (childrenQuantityRow == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null. The root itself must be a
      // ConstraintLayout for the cast to succeed.
      return new DialogPassengerSelectorBinding((ConstraintLayout) rootView, adultsQuantityRow, babiesQuantityRow, childrenQuantityRow, confirmButton);
    }
    // Gives the id's package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
