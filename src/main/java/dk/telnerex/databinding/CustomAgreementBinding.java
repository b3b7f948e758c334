/*
 * Wraps the custom_agreement layout and exposes nineteen of its descendants as typed final fields.
 * These range from text views and images to a Guideline, two nested ConstraintLayouts and two
 * views typed only as View. The inflate overloads create the tree and delegate to bind. bind
 * searches the root for each id in alphabetical order, stops at the first absent one and throws,
 * and otherwise calls the private constructor with every view found. Because that constructor is
 * reached only from bind, a binding never holds a null field.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

public final class CustomAgreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreementNumberTextView;

  @NonNull
  public final ImageView barcodeImageView;

  /**
   * A ConstraintLayout nested under the root and found by id, so it is a different object from
   * rootView. The view with id barcodeLayout must be a ConstraintLayout, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout barcodeLayout;

  @NonNull
  public final TextView barcodeTextView;

  @NonNull
  public final TextView expireTextView;

  /**
   * Guideline is a View subclass from ConstraintLayout, so it is found by the same id search as
   * the other views.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ImageView numberOfPassengersImageView;

  @NonNull
  public final TextView numberOfPassengersTextView;

  @NonNull
  public final TextView numberOfTicketsInfoTextView;

  @NonNull
  public final TextView numberOfTicketsTextView;

  @NonNull
  public final TextView ticketTypeTextview;

  /**
   * Declared only as View, so any view class with this id satisfies bind; callers get no
   * type-specific methods without their own cast.
   */
  @NonNull
  public final View transportationHeightOffsetView;

  @NonNull
  public final TextView transportationHeightTextView;

  @NonNull
  public final ImageView transportationImageView;

  @NonNull
  public final TextView transportationTypeTextView;

  @NonNull
  public final TextView transportationWidthTextView;

  @NonNull
  public final ConstraintLayout viewContainerLayout;

  /**
   * Also typed as plain View, so bind accepts any view class here, and it cannot be used as a
   * container without a cast.
   */
  @NonNull
  public final View whiteViewContainerLayout;

  /**
   * Receives the root and each looked-up view in the order bind finds them; it only stores them
   * and does no checks of its own.
   */
  private CustomAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreementNumberTextView, @NonNull ImageView barcodeImageView,
      @NonNull ConstraintLayout barcodeLayout, @NonNull TextView barcodeTextView,
      @NonNull TextView expireTextView, @NonNull Guideline guideline, @NonNull ImageView iconImageView,
      @NonNull ImageView numberOfPassengersImageView, @NonNull TextView numberOfPassengersTextView,
      @NonNull TextView numberOfTicketsInfoTextView, @NonNull TextView numberOfTicketsTextView,
      @NonNull TextView ticketTypeTextview, @NonNull View transportationHeightOffsetView,
      @NonNull TextView transportationHeightTextView,
      @NonNull ImageView transportationImageView, @NonNull TextView transportationTypeTextView,
      @NonNull TextView transportationWidthTextView,
      @NonNull ConstraintLayout viewContainerLayout, @NonNull View whiteViewContainerLayout) {
    this.rootView = rootView;
    this.agreementNumberTextView = agreementNumberTextView;
    this.barcodeImageView = barcodeImageView;
    this.barcodeLayout = barcodeLayout;
    this.barcodeTextView = barcodeTextView;
    this.expireTextView = expireTextView;
    this.guideline = guideline;
    this.iconImageView = iconImageView;
    this.numberOfPassengersImageView = numberOfPassengersImageView;
    this.numberOfPassengersTextView = numberOfPassengersTextView;
    this.numberOfTicketsInfoTextView = numberOfTicketsInfoTextView;
    this.numberOfTicketsTextView = numberOfTicketsTextView;
    this.ticketTypeTextview = ticketTypeTextview;
    this.transportationHeightOffsetView = transportationHeightOffsetView;
    this.transportationHeightTextView = transportationHeightTextView;
    this.transportationImageView = transportationImageView;
    this.transportationTypeTextView = transportationTypeTextView;
    this.transportationWidthTextView = transportationWidthTextView;
    this.viewContainerLayout = viewContainerLayout;
    this.whiteViewContainerLayout = whiteViewContainerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, which after inflate is the freshly inflated
    // custom_agreement root.
    return rootView;
  }

  @NonNull
  public static CustomAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so no container supplies layout params for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is present, it is used only to build layout params. attachToRoot stays false
    // and the view is attached below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflated views always go through bind, so a layout missing a required id fails here during
    // inflation rather than later.
    return bind(root);
  }

  @NonNull
  public static CustomAgreementBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the error.
    int id;
    missingId: {
      // This is the first lookup; if no view with this id is found, the break leaves id set to
      // R.id.agreementNumberTextView for the error message.
      id = R.id.agreementNumberTextView;
      TextView agreementNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (agreementNumberTextView == null) {
        break missingId;
      }

      id = R.id.barcodeImageView;
      ImageView barcodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeImageView == null) {
        break missingId;
      }

      id = R.id.barcodeLayout;
      ConstraintLayout barcodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (barcodeLayout == null) {
        break missingId;
      }

      id = R.id.barcodeTextView;
      TextView barcodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeTextView == null) {
        break missingId;
      }

      id = R.id.expireTextView;
      TextView expireTextView = ViewBindings.findChildViewById(rootView, id);
      if (expireTextView == null) {
        break missingId;
      }

      id = R.id.guideline;
      // The returned view is cast to the declared type at this assignment. A view with id
      // guideline that is not a Guideline fails with ClassCastException instead of the
      // missing-view error.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.numberOfPassengersImageView;
      ImageView numberOfPassengersImageView = ViewBindings.findChildViewById(rootView, id);
      if (numberOfPassengersImageView == null) {
        break missingId;
      }

      id = R.id.numberOfPassengersTextView;
      TextView numberOfPassengersTextView = ViewBindings.findChildViewById(rootView, id);
      if (numberOfPassengersTextView == null) {
        break missingId;
      }

      id = R.id.numberOfTicketsInfoTextView;
      TextView numberOfTicketsInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (numberOfTicketsInfoTextView == null) {
        break missingId;
      }

      id = R.id.numberOfTicketsTextView;
      TextView numberOfTicketsTextView = ViewBindings.findChildViewById(rootView, id);
      if (numberOfTicketsTextView == null) {
        break missingId;
      }

      id = R.id.ticketTypeTextview;
      TextView ticketTypeTextview = ViewBindings.findChildViewById(rootView, id);
      if (ticketTypeTextview == null) {
        break missingId;
      }

      id = R.id.transportationHeightOffsetView;
      // A View target accepts whatever view carries this id, so only a missing view can make this
      // step fail.
      View transportationHeightOffsetView = ViewBindings.findChildViewById(rootView, id);
      if (transportationHeightOffsetView == null) {
        break missingId;
      }

      id = R.id.transportationHeightTextView;
      TextView transportationHeightTextView = ViewBindings.findChildViewById(rootView, id);
      if (transportationHeightTextView == null) {
        break missingId;
      }

      id = R.id.transportationImageView;
      ImageView transportationImageView = ViewBindings.findChildViewById(rootView, id);
      if (transportationImageView == null) {
        break missingId;
      }

      id = R.id.transportationTypeTextView;
      TextView transportationTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (transportationTypeTextView == null) {
        break missingId;
      }

      id = R.id.transportationWidthTextView;
      TextView transportationWidthTextView = ViewBindings.findChildViewById(rootView, id);
      if (transportationWidthTextView == null) {
        break missingId;
      }

      id = R.id.viewContainerLayout;
      ConstraintLayout viewContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewContainerLayout == null) {
        break missingId;
      }

      id = R.id.whiteViewContainerLayout;
      // This is the last lookup; reaching the return below means all nineteen views were found.
      View whiteViewContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (whiteViewContainerLayout == null) {
        break missingId;
      }

      // The unchecked cast of the root runs only after every lookup succeeds, so a missing child
      // is reported before a root of the wrong type.
      return new CustomAgreementBinding((ConstraintLayout) rootView, agreementNumberTextView,
          barcodeImageView, barcodeLayout, barcodeTextView, expireTextView, guideline, iconImageView,
          numberOfPassengersImageView, numberOfPassengersTextView, numberOfTicketsInfoTextView,
          numberOfTicketsTextView, ticketTypeTextview, transportationHeightOffsetView,
          transportationHeightTextView, transportationImageView, transportationTypeTextView,
          transportationWidthTextView, viewContainerLayout, whiteViewContainerLayout);
    }
    // The name comes in package:type/entry form, for example "dk.telnerex:id/guideline". That
    // form is what appears in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only expireTextView and whiteViewContainerLayout are absent, the first four
    // lookups pass. The break at expireTextView leaves id set to R.id.expireTextView, so only that
    // view is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
