/*
 * Binds the commuter agreement card layout R.layout.custom_commuter_agreement, giving typed access
 * to its sixteen required children: text views, image views, two ConstraintLayout guidelines,
 * plain views and an inner ConstraintLayout container. inflate produces the view tree and passes
 * the root to bind. bind searches for each child in field order and either builds the binding with
 * all of them or throws, naming the first id it could not find. The binding holds no state beyond
 * these final references and does no work after construction.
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

/**
 * Every field is final and set once by the private constructor, so a binding always points at the
 * same view objects from the tree it was built on.
 */
public final class CustomCommuterAgreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView commuterTextView;

  /**
   * Guideline is a ConstraintLayout helper view, but it is still looked up and held like any other
   * child, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ImageView numberOfPassengersImageView;

  @NonNull
  public final TextView numberOfPassengersTextView;

  /**
   * Declared as a plain View, so bind accepts any view class under this id; the same holds for
   * rightViewContainerLayout and transportationHeightOffsetView.
   */
  @NonNull
  public final View orangeBackgroundView;

  @NonNull
  public final TextView orderTicketTextView;

  @NonNull
  public final TextView regNumberTextView;

  @NonNull
  public final View rightViewContainerLayout;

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
   * Parameter order matches the argument order in the call from bind. Reordering one side alone
   * would silently swap same-typed views, such as the text views, without a compile error.
   */
  private CustomCommuterAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView commuterTextView, @NonNull Guideline guideline,
      @NonNull Guideline guidelineHorizontal, @NonNull ImageView iconImageView,
      @NonNull ImageView numberOfPassengersImageView, @NonNull TextView numberOfPassengersTextView,
      @NonNull View orangeBackgroundView, @NonNull TextView orderTicketTextView,
      @NonNull TextView regNumberTextView, @NonNull View rightViewContainerLayout,
      @NonNull View transportationHeightOffsetView,
      @NonNull TextView transportationHeightTextView, @NonNull ImageView transportationImageView,
      @NonNull TextView transportationTypeTextView, @NonNull TextView transportationWidthTextView,
      @NonNull ConstraintLayout viewContainerLayout) {
    this.rootView = rootView;
    this.commuterTextView = commuterTextView;
    this.guideline = guideline;
    this.guidelineHorizontal = guidelineHorizontal;
    this.iconImageView = iconImageView;
    this.numberOfPassengersImageView = numberOfPassengersImageView;
    this.numberOfPassengersTextView = numberOfPassengersTextView;
    this.orangeBackgroundView = orangeBackgroundView;
    this.orderTicketTextView = orderTicketTextView;
    this.regNumberTextView = regNumberTextView;
    this.rightViewContainerLayout = rightViewContainerLayout;
    this.transportationHeightOffsetView = transportationHeightOffsetView;
    this.transportationHeightTextView = transportationHeightTextView;
    this.transportationImageView = transportationImageView;
    this.transportationTypeTextView = transportationTypeTextView;
    this.transportationWidthTextView = transportationWidthTextView;
    this.viewContainerLayout = viewContainerLayout;
  }

  /**
   * Returns the root passed to the constructor, already cast to ConstraintLayout in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching; the caller must then add getRoot() to
   * a container.
   */
  @NonNull
  public static CustomCommuterAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCommuterAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because with true the inflater returns the parent instead of the inflated
    // root, and bind would then search the wrong view. Passing parent still lets the root's
    // layout_ attributes resolve against it.
    View root = inflater.inflate(R.layout.custom_commuter_agreement, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs sixteen lookups in field order. On success it returns a binding; otherwise it throws a
   * NullPointerException naming the first missing id, so a layout missing both guidelines reports
   * only guideline.
   */
  @NonNull
  public static CustomCommuterAgreementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step records the id before searching, which lets the code after the block know which
      // lookup failed.
      id = R.id.commuterTextView;
      TextView commuterTextView = ViewBindings.findChildViewById(rootView, id);
      if (commuterTextView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Field guidelineHorizontal is read from the id guideline_horizontal; the field name drops
      // the underscore, so search the layout for the id form.
      id = R.id.guideline_horizontal;
      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal == null) {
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

      id = R.id.orangeBackgroundView;
      View orangeBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (orangeBackgroundView == null) {
        break missingId;
      }

      id = R.id.orderTicketTextView;
      TextView orderTicketTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderTicketTextView == null) {
        break missingId;
      }

      id = R.id.regNumberTextView;
      TextView regNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (regNumberTextView == null) {
        break missingId;
      }

      id = R.id.rightViewContainerLayout;
      View rightViewContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightViewContainerLayout == null) {
        break missingId;
      }

      id = R.id.transportationHeightOffsetView;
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

      return new CustomCommuterAgreementBinding((ConstraintLayout) rootView, commuterTextView,
          guideline, guidelineHorizontal, iconImageView, numberOfPassengersImageView,
          numberOfPassengersTextView, orangeBackgroundView, orderTicketTextView, regNumberTextView,
          rightViewContainerLayout, transportationHeightOffsetView, transportationHeightTextView,
          transportationImageView, transportationTypeTextView, transportationWidthTextView,
          viewContainerLayout);
    }
    // Converts the int id into its package:id/name form for the message, for example one ending
    // id/guideline_horizontal when that guideline is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
