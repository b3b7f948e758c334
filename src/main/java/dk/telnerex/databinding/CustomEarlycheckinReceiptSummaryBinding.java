/*
 * Holds typed references to the views of the custom_earlycheckin_receipt_summary layout, so
 * callers can reach each child without their own findViewById calls. Callers get an instance from
 * a static inflate method, which builds the view tree and hands its root to bind, or by calling
 * bind on a tree that already exists. bind looks up every required child once, in declaration
 * order. It either returns a binding whose fields are all non-null or throws, naming the first
 * view it could not find. The instance keeps no state beyond these final references, so it stays
 * valid for as long as the views are in use.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

/**
 * The root of the layout is a LinearLayout, and that same object also fills the public layout
 * field.
 */
public final class CustomEarlycheckinReceiptSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView arrivalLocationTextView;

  @NonNull
  public final TextView arrivalTimeTextView;

  /**
   * Catering options, options, passengers named and vehicles each come as the same group of four
   * views: a Flow, an outer ConstraintLayout, a row ConstraintLayout and a TextView. bind requires
   * all four views of every group, so a layout that drops one of them makes binding fail.
   */
  @NonNull
  public final Flow cateringOptionsFlow;

  @NonNull
  public final ConstraintLayout cateringOptionsLayout;

  @NonNull
  public final ConstraintLayout cateringOptionsRowLayout;

  @NonNull
  public final TextView cateringOptionsTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView departureLocationTextView;

  @NonNull
  public final TextView departureTimeTextView;

  /**
   * The only ImageView in this binding; the rest of the ferry line is two TextViews.
   */
  @NonNull
  public final ImageView ferryImageView;

  @NonNull
  public final TextView ferryTextView;

  @NonNull
  public final TextView ferryTimeTextView;

  /**
   * The same object as rootView and getRoot(). bind fills it by casting the root rather than by a
   * child lookup, so this field can never cause the missing-view error.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final Flow optionsFlow;

  @NonNull
  public final ConstraintLayout optionsLayout;

  @NonNull
  public final ConstraintLayout optionsRowLayout;

  @NonNull
  public final TextView optionsTextView;

  @NonNull
  public final TextView outgoingTitleTextView;

  @NonNull
  public final Flow passengersNamedFlow;

  @NonNull
  public final ConstraintLayout passengersNamedLayout;

  @NonNull
  public final ConstraintLayout passengersNamedRowLayout;

  @NonNull
  public final TextView passengersNamedTextView;

  @NonNull
  public final TextView ticketTypeTextView;

  @NonNull
  public final Flow vehiclesFlow;

  @NonNull
  public final ConstraintLayout vehiclesLayout;

  @NonNull
  public final ConstraintLayout vehiclesRowLayout;

  @NonNull
  public final TextView vehiclesTextView;

  /**
   * Private, so instances come only from bind, which passes only views it has already found. The
   * constructor does no checking of its own.
   */
  private CustomEarlycheckinReceiptSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView arrivalLocationTextView, @NonNull TextView arrivalTimeTextView,
      @NonNull Flow cateringOptionsFlow, @NonNull ConstraintLayout cateringOptionsLayout,
      @NonNull ConstraintLayout cateringOptionsRowLayout,
      @NonNull TextView cateringOptionsTextView, @NonNull TextView dateTextView,
      @NonNull TextView departureLocationTextView, @NonNull TextView departureTimeTextView,
      @NonNull ImageView ferryImageView, @NonNull TextView ferryTextView,
      @NonNull TextView ferryTimeTextView, @NonNull LinearLayout layout,
      @NonNull Flow optionsFlow, @NonNull ConstraintLayout optionsLayout,
      @NonNull ConstraintLayout optionsRowLayout, @NonNull TextView optionsTextView,
      @NonNull TextView outgoingTitleTextView, @NonNull Flow passengersNamedFlow,
      @NonNull ConstraintLayout passengersNamedLayout,
      @NonNull ConstraintLayout passengersNamedRowLayout,
      @NonNull TextView passengersNamedTextView, @NonNull TextView ticketTypeTextView,
      @NonNull Flow vehiclesFlow, @NonNull ConstraintLayout vehiclesLayout,
      @NonNull ConstraintLayout vehiclesRowLayout, @NonNull TextView vehiclesTextView) {
    this.rootView = rootView;
    this.arrivalLocationTextView = arrivalLocationTextView;
    this.arrivalTimeTextView = arrivalTimeTextView;
    this.cateringOptionsFlow = cateringOptionsFlow;
    this.cateringOptionsLayout = cateringOptionsLayout;
    this.cateringOptionsRowLayout = cateringOptionsRowLayout;
    this.cateringOptionsTextView = cateringOptionsTextView;
    this.dateTextView = dateTextView;
    this.departureLocationTextView = departureLocationTextView;
    this.departureTimeTextView = departureTimeTextView;
    this.ferryImageView = ferryImageView;
    this.ferryTextView = ferryTextView;
    this.ferryTimeTextView = ferryTimeTextView;
    this.layout = layout;
    this.optionsFlow = optionsFlow;
    this.optionsLayout = optionsLayout;
    this.optionsRowLayout = optionsRowLayout;
    this.optionsTextView = optionsTextView;
    this.outgoingTitleTextView = outgoingTitleTextView;
    this.passengersNamedFlow = passengersNamedFlow;
    this.passengersNamedLayout = passengersNamedLayout;
    this.passengersNamedRowLayout = passengersNamedRowLayout;
    this.passengersNamedTextView = passengersNamedTextView;
    this.ticketTypeTextView = ticketTypeTextView;
    this.vehiclesFlow = vehiclesFlow;
    this.vehiclesLayout = vehiclesLayout;
    this.vehiclesRowLayout = vehiclesRowLayout;
    this.vehiclesTextView = vehiclesTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomEarlycheckinReceiptSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomEarlycheckinReceiptSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so parent only supplies layout parameters for
    // the root. Attaching happens separately below, which keeps the inflated view, not the parent,
    // as the returned root.
    View root = inflater.inflate(R.layout.custom_earlycheckin_receipt_summary, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so if a child is missing the exception is thrown with the root
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static CustomEarlycheckinReceiptSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and reaching the
    // throw below with id still holding the id that failed.
    missingId: {
      // Lookups run in field declaration order, so the reported view is the first missing one in
      // that order. For example, if dateTextView and vehiclesTextView were both absent, the
      // message would name dateTextView, because its check runs earlier.
      id = R.id.arrivalLocationTextView;
      // findChildViewById searches the children of the root and their descendants, not the root
      // itself, and yields null when no match is found. The result is cast to the variable's type,
      // so a view of another class carrying this id would throw ClassCastException instead of
      // being reported as missing.
      TextView arrivalLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (arrivalLocationTextView == null) {
        break missingId;
      }

      id = R.id.arrivalTimeTextView;
      TextView arrivalTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTimeTextView == null) {
        break missingId;
      }

      id = R.id.cateringOptionsFlow;
      Flow cateringOptionsFlow = ViewBindings.findChildViewById(rootView, id);
      if (cateringOptionsFlow == null) {
        break missingId;
      }

      id = R.id.cateringOptionsLayout;
      ConstraintLayout cateringOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (cateringOptionsLayout == null) {
        break missingId;
      }

      id = R.id.cateringOptionsRowLayout;
      ConstraintLayout cateringOptionsRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (cateringOptionsRowLayout == null) {
        break missingId;
      }

      id = R.id.cateringOptionsTextView;
      TextView cateringOptionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (cateringOptionsTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.departureLocationTextView;
      TextView departureLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (departureLocationTextView == null) {
        break missingId;
      }

      id = R.id.departureTimeTextView;
      TextView departureTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (departureTimeTextView == null) {
        break missingId;
      }

      id = R.id.ferryImageView;
      ImageView ferryImageView = ViewBindings.findChildViewById(rootView, id);
      if (ferryImageView == null) {
        break missingId;
      }

      id = R.id.ferryTextView;
      TextView ferryTextView = ViewBindings.findChildViewById(rootView, id);
      if (ferryTextView == null) {
        break missingId;
      }

      id = R.id.ferryTimeTextView;
      TextView ferryTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (ferryTimeTextView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after the twelve
      // lookups above have already succeeded.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.optionsFlow;
      Flow optionsFlow = ViewBindings.findChildViewById(rootView, id);
      if (optionsFlow == null) {
        break missingId;
      }

      id = R.id.optionsLayout;
      ConstraintLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.optionsRowLayout;
      ConstraintLayout optionsRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsRowLayout == null) {
        break missingId;
      }

      id = R.id.optionsTextView;
      TextView optionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (optionsTextView == null) {
        break missingId;
      }

      id = R.id.outgoingTitleTextView;
      TextView outgoingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (outgoingTitleTextView == null) {
        break missingId;
      }

      id = R.id.passengersNamedFlow;
      Flow passengersNamedFlow = ViewBindings.findChildViewById(rootView, id);
      if (passengersNamedFlow == null) {
        break missingId;
      }

      id = R.id.passengersNamedLayout;
      ConstraintLayout passengersNamedLayout = ViewBindings.findChildViewById(rootView, id);
      if (passengersNamedLayout == null) {
        break missingId;
      }

      id = R.id.passengersNamedRowLayout;
      ConstraintLayout passengersNamedRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (passengersNamedRowLayout == null) {
        break missingId;
      }

      id = R.id.passengersNamedTextView;
      TextView passengersNamedTextView = ViewBindings.findChildViewById(rootView, id);
      if (passengersNamedTextView == null) {
        break missingId;
      }

      id = R.id.ticketTypeTextView;
      TextView ticketTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketTypeTextView == null) {
        break missingId;
      }

      id = R.id.vehiclesFlow;
      Flow vehiclesFlow = ViewBindings.findChildViewById(rootView, id);
      if (vehiclesFlow == null) {
        break missingId;
      }

      id = R.id.vehiclesLayout;
      ConstraintLayout vehiclesLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehiclesLayout == null) {
        break missingId;
      }

      id = R.id.vehiclesRowLayout;
      ConstraintLayout vehiclesRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehiclesRowLayout == null) {
        break missingId;
      }

      id = R.id.vehiclesTextView;
      TextView vehiclesTextView = ViewBindings.findChildViewById(rootView, id);
      if (vehiclesTextView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the rootView field,
      // so rootView and layout refer to one object.
      return new CustomEarlycheckinReceiptSummaryBinding((LinearLayout) rootView,
          arrivalLocationTextView, arrivalTimeTextView, cateringOptionsFlow, cateringOptionsLayout,
          cateringOptionsRowLayout, cateringOptionsTextView, dateTextView,
          departureLocationTextView, departureTimeTextView, ferryImageView, ferryTextView,
          ferryTimeTextView, layout, optionsFlow, optionsLayout, optionsRowLayout, optionsTextView,
          outgoingTitleTextView, passengersNamedFlow, passengersNamedLayout,
          passengersNamedRowLayout, passengersNamedTextView, ticketTypeTextView, vehiclesFlow,
          vehiclesLayout, vehiclesRowLayout, vehiclesTextView);
    }
    // getResourceName turns the numeric id into its full resource name, in the package:type/entry
    // form, so the message names the view instead of printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true on every path that
    // returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
