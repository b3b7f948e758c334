/*
 * Binds the row_earlycheckin_departureinfo layout to typed fields. inflate creates the tree, and
 * bind collects eleven child views by id plus the root itself. Those are packed into a holder
 * whose fields are filled once and never changed. departureLayout is not looked up: it is the root
 * cast to ConstraintLayout, so it and getRoot return the same object. Binding throws at the first
 * child that cannot be found, and the exception message names that child's id resource.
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

public final class RowEarlycheckinDepartureinfoBinding implements ViewBinding {
  /**
   * Same object as departureLayout; both come from the root passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView arrivalLocationTextView;

  @NonNull
  public final TextView arrivalTimeTextView;

  /**
   * A nested ConstraintLayout found by id under the root, unlike departureLayout.
   */
  @NonNull
  public final ConstraintLayout dateLayout;

  @NonNull
  public final TextView dateTextView;

  /**
   * Not a separate view: bind assigns the root itself here, so changes to it affect the whole row.
   */
  @NonNull
  public final ConstraintLayout departureLayout;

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
   * Bound like the other children, so the layout must contain a Guideline with this id or bind
   * throws.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView ticketTypeTextView;

  /**
   * Parameter order must match the call in bind exactly. Several neighbouring parameters share the
   * TextView type, so a swap would still compile but fill the wrong fields.
   */
  private RowEarlycheckinDepartureinfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView arrivalLocationTextView, @NonNull TextView arrivalTimeTextView,
      @NonNull ConstraintLayout dateLayout, @NonNull TextView dateTextView,
      @NonNull ConstraintLayout departureLayout, @NonNull TextView departureLocationTextView,
      @NonNull TextView departureTimeTextView, @NonNull ImageView ferryImageView,
      @NonNull TextView ferryTextView, @NonNull TextView ferryTimeTextView,
      @NonNull Guideline guideline, @NonNull TextView ticketTypeTextView) {
    this.rootView = rootView;
    this.arrivalLocationTextView = arrivalLocationTextView;
    this.arrivalTimeTextView = arrivalTimeTextView;
    this.dateLayout = dateLayout;
    this.dateTextView = dateTextView;
    this.departureLayout = departureLayout;
    this.departureLocationTextView = departureLocationTextView;
    this.departureTimeTextView = departureTimeTextView;
    this.ferryImageView = ferryImageView;
    this.ferryTextView = ferryTextView;
    this.ferryTimeTextView = ferryTimeTextView;
    this.guideline = guideline;
    this.ticketTypeTextView = ticketTypeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEarlycheckinDepartureinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned without a parent; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEarlycheckinDepartureinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.row_earlycheckin_departureinfo, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEarlycheckinDepartureinfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, and the first null breaks out with id naming that view. For
    // example, if arrivalTimeTextView is missing, the message names R.id.arrivalTimeTextView and
    // no later lookups run.
    missingId: {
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

      id = R.id.dateLayout;
      ConstraintLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      // The root is taken directly rather than searched for, because findChildViewById looks only
      // below the root. This cast does not touch id, since it cannot fail with a missing view.
      ConstraintLayout departureLayout = (ConstraintLayout) rootView;

      // id is reassigned before every lookup, so the skipped step above never leaves a stale id
      // for the error message.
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

      id = R.id.guideline;
      // A missing Guideline raises the same error as any other missing view.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ticketTypeTextView;
      TextView ticketTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketTypeTextView == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so the same object is stored in two
      // fields.
      return new RowEarlycheckinDepartureinfoBinding((ConstraintLayout) rootView,
          arrivalLocationTextView, arrivalTimeTextView, dateLayout, dateTextView, departureLayout,
          departureLocationTextView, departureTimeTextView, ferryImageView, ferryTextView,
          ferryTimeTextView, guideline, ticketTypeTextView);
    }
    // The message names the first missing id by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
