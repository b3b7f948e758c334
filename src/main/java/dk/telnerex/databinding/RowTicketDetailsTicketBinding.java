/*
 * Binds the row_ticket_details_ticket layout to typed, non-null references to its views, so
 * callers reach each child through a field instead of calling findViewById themselves. Both
 * inflate overloads inflate the layout and pass the root to bind. bind looks up every required
 * child by ID in a fixed order and passes them all to the private constructor in one call. If any
 * child is absent, bind throws before an instance exists, so a constructed binding holds every
 * view. The root must be a ConstraintLayout, and it is both getRoot's result and
 * scrollViewContainer.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

/**
 * Instances come only from bind, through the private constructor, and the public final fields are
 * assigned once and never change afterwards.
 */
public final class RowTicketDetailsTicketBinding implements ViewBinding {
  /**
   * The root passed to bind, kept private and exposed through getRoot. It is the same object
   * stored in scrollViewContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addTicketToCalendarButton;

  @NonNull
  public final FrameLayout animationView;

  @NonNull
  public final TextView arrivalLocationTextView;

  @NonNull
  public final TextView arrivalTimeTextView;

  @NonNull
  public final ImageView barcodeGuideImageView;

  @NonNull
  public final ConstraintLayout barcodeGuideLayout;

  @NonNull
  public final TextView barcodeGuideTextView;

  @NonNull
  public final ImageView barcodeImageView;

  @NonNull
  public final ConstraintLayout barcodeLayout;

  @NonNull
  public final TextView barcodeTextView;

  @NonNull
  public final Flow cateringOptionsFlow;

  @NonNull
  public final ConstraintLayout cateringOptionsLayout;

  @NonNull
  public final ConstraintLayout cateringOptionsRowLayout;

  @NonNull
  public final TextView cateringOptionsTextView;

  @NonNull
  public final ImageView cateringPromoImageView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView departureLocationTextView;

  @NonNull
  public final TextView departureTimeTextView;

  /**
   * Typed as plain View rather than a widget class, so bind accepts any kind of view under this
   * ID.
   */
  @NonNull
  public final View dimmedOverlayView;

  @NonNull
  public final MaterialButton earlyCheckInButton;

  @NonNull
  public final MaterialButton editTicketButton;

  @NonNull
  public final ImageView ferryImageView;

  @NonNull
  public final TextView ferryTextView;

  @NonNull
  public final TextView ferryTimeTextView;

  /**
   * Guideline and the Flow fields are ConstraintLayout helper views, yet bind requires and
   * null-checks them like any visible widget.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Unlike scrollViewContainer, this is a separate child found by ID, not the root.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView newTicketImageView;

  @NonNull
  public final Flow optionsFlow;

  @NonNull
  public final ConstraintLayout optionsLayout;

  @NonNull
  public final ConstraintLayout optionsRowLayout;

  @NonNull
  public final TextView optionsTextView;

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
  public final ConstraintLayout priceLayout;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Not found by ID: bind stores the root itself here, so this field and getRoot() refer to the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout scrollViewContainer;

  @NonNull
  public final LinearLayout stackLayout;

  @NonNull
  public final TextView ticketTypeTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView totalPriceLabelTextView;

  /**
   * Parameters arrive in the same order as the fields and as bind's call. Many share a type such
   * as TextView, so two swapped arguments would still compile but wire the wrong view to a field.
   */
  private RowTicketDetailsTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addTicketToCalendarButton, @NonNull FrameLayout animationView,
      @NonNull TextView arrivalLocationTextView, @NonNull TextView arrivalTimeTextView,
      @NonNull ImageView barcodeGuideImageView, @NonNull ConstraintLayout barcodeGuideLayout,
      @NonNull TextView barcodeGuideTextView, @NonNull ImageView barcodeImageView,
      @NonNull ConstraintLayout barcodeLayout, @NonNull TextView barcodeTextView,
      @NonNull Flow cateringOptionsFlow, @NonNull ConstraintLayout cateringOptionsLayout,
      @NonNull ConstraintLayout cateringOptionsRowLayout,
      @NonNull TextView cateringOptionsTextView, @NonNull ImageView cateringPromoImageView,
      @NonNull TextView dateTextView, @NonNull TextView departureLocationTextView,
      @NonNull TextView departureTimeTextView, @NonNull View dimmedOverlayView,
      @NonNull MaterialButton earlyCheckInButton, @NonNull MaterialButton editTicketButton,
      @NonNull ImageView ferryImageView, @NonNull TextView ferryTextView,
      @NonNull TextView ferryTimeTextView, @NonNull Guideline guideline,
      @NonNull ConstraintLayout layout, @NonNull ImageView newTicketImageView,
      @NonNull Flow optionsFlow, @NonNull ConstraintLayout optionsLayout,
      @NonNull ConstraintLayout optionsRowLayout, @NonNull TextView optionsTextView,
      @NonNull Flow passengersFlow, @NonNull ConstraintLayout passengersLayout,
      @NonNull Flow passengersNamedFlow, @NonNull ConstraintLayout passengersNamedLayout,
      @NonNull ConstraintLayout passengersNamedRowLayout,
      @NonNull TextView passengersNamedTextView,
      @NonNull ConstraintLayout passengersRowLayout, @NonNull TextView passengersTextView,
      @NonNull ConstraintLayout priceLayout, @NonNull TextView priceTextView,
      @NonNull ScrollView scrollView, @NonNull ConstraintLayout scrollViewContainer,
      @NonNull LinearLayout stackLayout, @NonNull TextView ticketTypeTextView,
      @NonNull TextView titleTextView, @NonNull TextView totalPriceLabelTextView) {
    // Plain assignment with no checks: the non-null guarantee rests entirely on bind having
    // rejected every missing view before calling.
    this.rootView = rootView;
    this.addTicketToCalendarButton = addTicketToCalendarButton;
    this.animationView = animationView;
    this.arrivalLocationTextView = arrivalLocationTextView;
    this.arrivalTimeTextView = arrivalTimeTextView;
    this.barcodeGuideImageView = barcodeGuideImageView;
    this.barcodeGuideLayout = barcodeGuideLayout;
    this.barcodeGuideTextView = barcodeGuideTextView;
    this.barcodeImageView = barcodeImageView;
    this.barcodeLayout = barcodeLayout;
    this.barcodeTextView = barcodeTextView;
    this.cateringOptionsFlow = cateringOptionsFlow;
    this.cateringOptionsLayout = cateringOptionsLayout;
    this.cateringOptionsRowLayout = cateringOptionsRowLayout;
    this.cateringOptionsTextView = cateringOptionsTextView;
    this.cateringPromoImageView = cateringPromoImageView;
    this.dateTextView = dateTextView;
    this.departureLocationTextView = departureLocationTextView;
    this.departureTimeTextView = departureTimeTextView;
    this.dimmedOverlayView = dimmedOverlayView;
    this.earlyCheckInButton = earlyCheckInButton;
    this.editTicketButton = editTicketButton;
    this.ferryImageView = ferryImageView;
    this.ferryTextView = ferryTextView;
    this.ferryTimeTextView = ferryTimeTextView;
    this.guideline = guideline;
    this.layout = layout;
    this.newTicketImageView = newTicketImageView;
    this.optionsFlow = optionsFlow;
    this.optionsLayout = optionsLayout;
    this.optionsRowLayout = optionsRowLayout;
    this.optionsTextView = optionsTextView;
    this.passengersFlow = passengersFlow;
    this.passengersLayout = passengersLayout;
    this.passengersNamedFlow = passengersNamedFlow;
    this.passengersNamedLayout = passengersNamedLayout;
    this.passengersNamedRowLayout = passengersNamedRowLayout;
    this.passengersNamedTextView = passengersNamedTextView;
    this.passengersRowLayout = passengersRowLayout;
    this.passengersTextView = passengersTextView;
    this.priceLayout = priceLayout;
    this.priceTextView = priceTextView;
    this.scrollView = scrollView;
    this.scrollViewContainer = scrollViewContainer;
    this.stackLayout = stackLayout;
    this.ticketTypeTextView = ticketTypeTextView;
    this.titleTextView = titleTextView;
    this.totalPriceLabelTextView = totalPriceLabelTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that was handed to bind, whether or not it has been attached to
    // a parent.
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater has no container from which to build LayoutParams
   * for the root and drops its layout_* attributes. The caller then attaches the root and supplies
   * params itself.
   */
  @NonNull
  public static RowTicketDetailsTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it to build the root's LayoutParams even when
   * attachToParent is false.
   */
  @NonNull
  public static RowTicketDetailsTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because inflate with true would return the parent instead
    // of the new root, and bind needs the root. Attaching is done separately below.
    View root = inflater.inflate(R.layout.row_ticket_details_ticket, parent, false);
    // With attachToParent true and a null parent this reaches parent.addView and throws
    // NullPointerException, so attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so if a view is missing the exception comes after
    // the root is already in the parent.
    return bind(root);
  }

  /**
   * Accepts any root, whether inflated here or elsewhere, provided it is a ConstraintLayout
   * containing every ID below. Otherwise it throws instead of returning a partial binding.
   */
  @NonNull
  public static RowTicketDetailsTicketBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Labelled block: a break skips the return and falls through to the throw, and at that point
    // id still holds the ID whose lookup failed.
    missingId: {
      // Lookups run in alphabetical field order, and that order decides which ID the message names
      // when several are missing. For example, with both barcodeImageView and titleTextView
      // absent, only barcodeImageView is reported.
      id = R.id.addTicketToCalendarButton;
      // findChildViewById returns null for a missing ID instead of throwing, so the check that
      // follows each call is the only guard. The assignment casts the result to the declared type,
      // so a view of an unrelated class under this ID fails with ClassCastException.
      MaterialButton addTicketToCalendarButton = ViewBindings.findChildViewById(rootView, id);
      if (addTicketToCalendarButton == null) {
        break missingId;
      }

      id = R.id.animationView;
      FrameLayout animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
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

      id = R.id.barcodeGuideImageView;
      ImageView barcodeGuideImageView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeGuideImageView == null) {
        break missingId;
      }

      id = R.id.barcodeGuideLayout;
      ConstraintLayout barcodeGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (barcodeGuideLayout == null) {
        break missingId;
      }

      id = R.id.barcodeGuideTextView;
      TextView barcodeGuideTextView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeGuideTextView == null) {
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

      id = R.id.cateringPromoImageView;
      ImageView cateringPromoImageView = ViewBindings.findChildViewById(rootView, id);
      if (cateringPromoImageView == null) {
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

      id = R.id.dimmedOverlayView;
      View dimmedOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (dimmedOverlayView == null) {
        break missingId;
      }

      id = R.id.earlyCheckInButton;
      MaterialButton earlyCheckInButton = ViewBindings.findChildViewById(rootView, id);
      if (earlyCheckInButton == null) {
        break missingId;
      }

      id = R.id.editTicketButton;
      MaterialButton editTicketButton = ViewBindings.findChildViewById(rootView, id);
      if (editTicketButton == null) {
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

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.newTicketImageView;
      ImageView newTicketImageView = ViewBindings.findChildViewById(rootView, id);
      if (newTicketImageView == null) {
        break missingId;
      }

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

      id = R.id.priceLayout;
      ConstraintLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // No lookup and no null check: the root is cast directly, because findChildViewById searches
      // the root's children and not the root itself. A root of any other class throws
      // ClassCastException here, after twenty-nine lookups have already run.
      ConstraintLayout scrollViewContainer = (ConstraintLayout) rootView;

      id = R.id.stackLayout;
      LinearLayout stackLayout = ViewBindings.findChildViewById(rootView, id);
      if (stackLayout == null) {
        break missingId;
      }

      id = R.id.ticketTypeTextView;
      TextView ticketTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketTypeTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.totalPriceLabelTextView;
      TextView totalPriceLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceLabelTextView == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The root is cast again for
      // rootView, so rootView and scrollViewContainer receive the same object.
      return new RowTicketDetailsTicketBinding((ConstraintLayout) rootView,
          addTicketToCalendarButton, animationView, arrivalLocationTextView, arrivalTimeTextView,
          barcodeGuideImageView, barcodeGuideLayout, barcodeGuideTextView, barcodeImageView,
          barcodeLayout, barcodeTextView, cateringOptionsFlow, cateringOptionsLayout,
          cateringOptionsRowLayout, cateringOptionsTextView, cateringPromoImageView, dateTextView,
          departureLocationTextView, departureTimeTextView, dimmedOverlayView, earlyCheckInButton,
          editTicketButton, ferryImageView, ferryTextView, ferryTimeTextView, guideline, layout,
          newTicketImageView, optionsFlow, optionsLayout, optionsRowLayout, optionsTextView,
          passengersFlow, passengersLayout, passengersNamedFlow, passengersNamedLayout,
          passengersNamedRowLayout, passengersNamedTextView, passengersRowLayout, passengersTextView,
          priceLayout, priceTextView, scrollView, scrollViewContainer, stackLayout,
          ticketTypeTextView, titleTextView, totalPriceLabelTextView);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into a
    // readable package:type/entry name for the message.
    String missingId2 = rootView.getResources().getResourceName(id);
    // Throwing at bind time means a layout lacking a view fails once, here, rather than later at
    // the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
