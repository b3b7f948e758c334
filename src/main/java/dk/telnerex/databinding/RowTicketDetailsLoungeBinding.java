/*
 * Holds direct, typed references to the views of the row_ticket_details_lounge layout, so callers
 * look each view up only once. The inflate methods build the view tree from that layout and hand
 * its root to bind. bind can also be called on a view tree that was already inflated. bind finds
 * every required child by id and only then builds the binding through the private constructor, so
 * a binding never points at a partial set of views. If any required id is absent, bind throws
 * instead of returning.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

public final class RowTicketDetailsLoungeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view that was passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is assigned once in the constructor and is never null afterwards,
   * because bind only constructs the binding after every lookup succeeded.
   */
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
  public final ConstraintLayout body;

  @NonNull
  public final TextView bodyDescription;

  @NonNull
  public final TextView bodyHeadline;

  @NonNull
  public final TextView bodyTitleTextView;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout stackLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private so that bind is the only way in. bind passes arguments it has already checked for
   * null, in the same order as the parameter list.
   */
  private RowTicketDetailsLoungeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView barcodeGuideImageView, @NonNull ConstraintLayout barcodeGuideLayout,
      @NonNull TextView barcodeGuideTextView, @NonNull ImageView barcodeImageView,
      @NonNull ConstraintLayout barcodeLayout, @NonNull TextView barcodeTextView,
      @NonNull ConstraintLayout body, @NonNull TextView bodyDescription,
      @NonNull TextView bodyHeadline, @NonNull TextView bodyTitleTextView,
      @NonNull ConstraintLayout header, @NonNull ImageView iconImageView,
      @NonNull ConstraintLayout layout, @NonNull ScrollView scrollView,
      @NonNull LinearLayout stackLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.barcodeGuideImageView = barcodeGuideImageView;
    this.barcodeGuideLayout = barcodeGuideLayout;
    this.barcodeGuideTextView = barcodeGuideTextView;
    this.barcodeImageView = barcodeImageView;
    this.barcodeLayout = barcodeLayout;
    this.barcodeTextView = barcodeTextView;
    this.body = body;
    this.bodyDescription = bodyDescription;
    this.bodyHeadline = bodyHeadline;
    this.bodyTitleTextView = bodyTitleTextView;
    this.header = header;
    this.iconImageView = iconImageView;
    this.layout = layout;
    this.scrollView = scrollView;
    this.stackLayout = stackLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root of the bound tree, which callers attach to a parent or set as content.
    return rootView;
  }

  @NonNull
  public static RowTicketDetailsLoungeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is created detached, and the caller must add it to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTicketDetailsLoungeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater.inflate is always told not to attach, so parent only supplies layout
    // parameters for the root. Attaching is done by hand below. Had inflate attached the view
    // itself, it would return the parent rather than the inflated root, and bind would search the
    // wrong view.
    View root = inflater.inflate(R.layout.row_ticket_details_lounge, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and a ConstraintLayout, since the views are searched
   * for among its descendants and it is cast at construction.
   */
  @NonNull
  public static RowTicketDetailsLoungeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Before each lookup, id is set to the id about to be searched, so a break leaves id naming
    // the first missing view. For example, if body is absent, the six barcode lookups succeed, the
    // seventh fails, and the thrown message names body. Lookups run in a fixed order, so only the
    // first missing view is reported.
    missingId: {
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

      id = R.id.body;
      ConstraintLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.bodyDescription;
      TextView bodyDescription = ViewBindings.findChildViewById(rootView, id);
      if (bodyDescription == null) {
        break missingId;
      }

      id = R.id.bodyHeadline;
      TextView bodyHeadline = ViewBindings.findChildViewById(rootView, id);
      if (bodyHeadline == null) {
        break missingId;
      }

      id = R.id.bodyTitleTextView;
      TextView bodyTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTitleTextView == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stackLayout;
      LinearLayout stackLayout = ViewBindings.findChildViewById(rootView, id);
      if (stackLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view. The cast throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new RowTicketDetailsLoungeBinding((ConstraintLayout) rootView, barcodeGuideImageView,
          barcodeGuideLayout, barcodeGuideTextView, barcodeImageView, barcodeLayout, barcodeTextView,
          body, bodyDescription, bodyHeadline, bodyTitleTextView, header, iconImageView, layout,
          scrollView, stackLayout, titleTextView);
    }
    // Converts the numeric id into its readable resource name of the form package:type/name for
    // the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view surfaces as an exception at bind time rather than as a null field used
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
