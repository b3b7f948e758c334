/*
 * Holds typed references to the views of the custom_booking_summary_header layout, so each view is
 * looked up by id only once. Callers get an instance from one of the inflate methods, which build
 * the view tree and hand it to bind, or they call bind directly on a tree that already exists.
 * bind resolves each required child by resource id and throws at the first one that is absent.
 * Otherwise it passes every reference to the private constructor. All fields are final, so an
 * instance stays tied to one view tree and must be rebound if that tree is replaced.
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

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

/**
 * getRoot, required by ViewBinding, returns the LinearLayout that bind received, narrowed from
 * View so callers need no cast.
 */
public final class CustomBookingSummaryHeaderBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind; the public field layout points at it too.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addReturnTripButton;

  @NonNull
  public final TextView arrivalLocationTextView;

  @NonNull
  public final TextView arrivalTimeTextView;

  /**
   * Flow is a ConstraintLayout helper that arranges the views it references; this binding only
   * hands out the reference and sets nothing on it.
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

  @NonNull
  public final ImageView ferryImageView;

  @NonNull
  public final TextView ferryTextView;

  @NonNull
  public final TextView ferryTimeTextView;

  /**
   * Not found by id: bind casts the root itself into this field, so it is the same object getRoot
   * returns.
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
  public final Flow passengersFlow;

  @NonNull
  public final ConstraintLayout passengersLayout;

  @NonNull
  public final Flow passengersNamedFlow;

  @NonNull
  public final ConstraintLayout passengersNamedLayout;

  @NonNull
  public final ConstraintLayout passengersNamedRowLayout;

  @NonNull
  public final TextView passengersNamedTextView;

  @NonNull
  public final ConstraintLayout passengersRowLayout;

  @NonNull
  public final TextView passengersTextView;

  @NonNull
  public final TextView ticketTypeTextView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores them.
   */
  private CustomBookingSummaryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addReturnTripButton, @NonNull TextView arrivalLocationTextView,
      @NonNull TextView arrivalTimeTextView, @NonNull Flow cateringOptionsFlow,
      @NonNull ConstraintLayout cateringOptionsLayout,
      @NonNull ConstraintLayout cateringOptionsRowLayout,
      @NonNull TextView cateringOptionsTextView, @NonNull TextView dateTextView,
      @NonNull TextView departureLocationTextView, @NonNull TextView departureTimeTextView,
      @NonNull ImageView ferryImageView, @NonNull TextView ferryTextView,
      @NonNull TextView ferryTimeTextView, @NonNull LinearLayout layout,
      @NonNull Flow optionsFlow, @NonNull ConstraintLayout optionsLayout,
      @NonNull ConstraintLayout optionsRowLayout, @NonNull TextView optionsTextView,
      @NonNull TextView outgoingTitleTextView, @NonNull Flow passengersFlow,
      @NonNull ConstraintLayout passengersLayout, @NonNull Flow passengersNamedFlow,
      @NonNull ConstraintLayout passengersNamedLayout,
      @NonNull ConstraintLayout passengersNamedRowLayout,
      @NonNull TextView passengersNamedTextView,
      @NonNull ConstraintLayout passengersRowLayout, @NonNull TextView passengersTextView,
      @NonNull TextView ticketTypeTextView) {
    this.rootView = rootView;
    this.addReturnTripButton = addReturnTripButton;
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
    this.passengersFlow = passengersFlow;
    this.passengersLayout = passengersLayout;
    this.passengersNamedFlow = passengersNamedFlow;
    this.passengersNamedLayout = passengersNamedLayout;
    this.passengersNamedRowLayout = passengersNamedRowLayout;
    this.passengersNamedTextView = passengersNamedTextView;
    this.passengersRowLayout = passengersRowLayout;
    this.passengersTextView = passengersTextView;
    this.ticketTypeTextView = ticketTypeTextView;
  }

  /**
   * When inflate was called with attachToParent true, this root is also the child that was added
   * to parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout root's layout_ attributes are not turned into LayoutParams, and the
   * caller must add the returned root to a container itself.
   */
  @NonNull
  public static CustomBookingSummaryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; with attachToParent true, a null parent
   * makes parent.addView throw NullPointerException.
   */
  @NonNull
  public static CustomBookingSummaryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: parent only supplies LayoutParams, so the returned view
    // is the layout's own root rather than parent, which is what bind must search.
    View root = inflater.inflate(R.layout.custom_booking_summary_header, parent, false);
    // Attaching is done by hand after inflation so that root, not parent, is what bind receives
    // and getRoot later returns.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout. The view must be a LinearLayout and must
   * contain every required child id; otherwise bind throws ClassCastException or
   * NullPointerException.
   */
  @NonNull
  public static CustomBookingSummaryHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in declaration order, so when several views are missing the message names the
      // earliest. With both dateTextView and ticketTypeTextView absent, it reports dateTextView,
      // because that check runs first and ticketTypeTextView is never searched.
      id = R.id.addReturnTripButton;
      // findChildViewById takes its return type from the target variable, so a view with this id
      // but of another class fails with ClassCastException here rather than producing null.
      MaterialButton addReturnTripButton = ViewBindings.findChildViewById(rootView, id);
      if (addReturnTripButton == null) {
        // break skips the remaining lookups and the constructor call and continues right after the
        // labelled block.
        break missingId;
      }

      id = R.id.arrivalLocationTextView;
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

      // The root doubles as this field. It is not tied to id, so a root of another type throws
      // ClassCastException here, not the missing-view NullPointerException.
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

      id = R.id.passengersFlow;
      Flow passengersFlow = ViewBindings.findChildViewById(rootView, id);
      if (passengersFlow == null) {
        break missingId;
      }

      id = R.id.passengersLayout;
      ConstraintLayout passengersLayout = ViewBindings.findChildViewById(rootView, id);
      if (passengersLayout == null) {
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

      id = R.id.passengersRowLayout;
      ConstraintLayout passengersRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (passengersRowLayout == null) {
        break missingId;
      }

      id = R.id.passengersTextView;
      TextView passengersTextView = ViewBindings.findChildViewById(rootView, id);
      if (passengersTextView == null) {
        break missingId;
      }

      id = R.id.ticketTypeTextView;
      TextView ticketTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketTypeTextView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all arguments are non-null as the
      // constructor's annotations require; rootView and layout are passed as the same object.
      return new CustomBookingSummaryHeaderBinding((LinearLayout) rootView, addReturnTripButton,
          arrivalLocationTextView, arrivalTimeTextView, cateringOptionsFlow, cateringOptionsLayout,
          cateringOptionsRowLayout, cateringOptionsTextView, dateTextView, departureLocationTextView,
          departureTimeTextView, ferryImageView, ferryTextView, ferryTimeTextView, layout,
          optionsFlow, optionsLayout, optionsRowLayout, optionsTextView, outgoingTitleTextView,
          passengersFlow, passengersLayout, passengersNamedFlow, passengersNamedLayout,
          passengersNamedRowLayout, passengersNamedTextView, passengersRowLayout,
          passengersTextView, ticketTypeTextView);
    }
    // Reached only through a break, so id still holds the lookup that failed. It is turned into a
    // readable name for the message, for example dk.telnerex:id/dateTextView.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the method's @NonNull contract, and the message
    // tells the caller which id the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
