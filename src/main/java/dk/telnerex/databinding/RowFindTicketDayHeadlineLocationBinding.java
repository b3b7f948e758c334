/*
 * Binds the row_find_ticket_day_headline_location layout, collecting a headline, a pre-headline, a
 * location action text, travel info text and an icon under a ConstraintLayout root. inflate
 * creates the hierarchy and hands the root to bind. bind resolves each child by id in field order
 * and returns an instance only if all five are found; otherwise it throws NullPointerException
 * with the first missing resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

public final class RowFindTicketDayHeadlineLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headlineTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView locationActionTextView;

  @NonNull
  public final TextView preHeadlineTextView;

  @NonNull
  public final TextView travelInfoTextView;

  /**
   * Private, so every instance passes through bind and holds only non-null views.
   */
  private RowFindTicketDayHeadlineLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headlineTextView, @NonNull ImageView iconImageView,
      @NonNull TextView locationActionTextView, @NonNull TextView preHeadlineTextView,
      @NonNull TextView travelInfoTextView) {
    this.rootView = rootView;
    this.headlineTextView = headlineTextView;
    this.iconImageView = iconImageView;
    this.locationActionTextView = locationActionTextView;
    this.preHeadlineTextView = preHeadlineTextView;
    this.travelInfoTextView = travelInfoTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFindTicketDayHeadlineLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFindTicketDayHeadlineLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so the parent only provides layout params and bind receives
    // the row root; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_find_ticket_day_headline_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFindTicketDayHeadlineLocationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.headlineTextView;
      // headlineTextView is checked first, so the check order decides which id an error names when
      // several views are missing.
      TextView headlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (headlineTextView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.locationActionTextView;
      TextView locationActionTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationActionTextView == null) {
        break missingId;
      }

      id = R.id.preHeadlineTextView;
      TextView preHeadlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (preHeadlineTextView == null) {
        break missingId;
      }

      id = R.id.travelInfoTextView;
      TextView travelInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (travelInfoTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException after
      // the five lookups succeed.
      return new RowFindTicketDayHeadlineLocationBinding((ConstraintLayout) rootView,
          headlineTextView, iconImageView, locationActionTextView, preHeadlineTextView,
          travelInfoTextView);
    }
    // For example, with iconImageView and travelInfoTextView both absent, bind stops at
    // iconImageView and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
