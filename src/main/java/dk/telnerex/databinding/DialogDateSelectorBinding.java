/*
 * Holds one inflated dialog_date_selector view tree and exposes its calendar, month label, title,
 * and previous and next buttons as final fields. Both inflate overloads end in bind, so every
 * route to an instance runs the same id lookups in the same fixed order. bind leaves its labelled
 * block at the first lookup that returns null, then turns the saved id into its resource name for
 * the exception message. No listeners or state are set here; callers work through the fields and
 * getRoot.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kizitonwose.calendarview.CalendarView;

import dk.telnerex.R;

/**
 * Typed references to the views of dialog_date_selector. bind constructs it only when every view is present.
 */
public final class DialogDateSelectorBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind supplies it by casting the view it is given, so a root that is not a
   * ConstraintLayout fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * CalendarView comes from the kizitonwose calendar library. bind only locates it and configures
   * nothing on it.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView monthTextView;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageButton previousButton;

  @NonNull
  public final TextView titleTextView;

  private DialogDateSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull CalendarView calendarView,
      @NonNull TextView monthTextView,
      @NonNull ImageButton nextButton,
      @NonNull ImageButton previousButton,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.monthTextView = monthTextView;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDateSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout parameters from, so the root's
    // layout_ attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent. A parent, when given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_date_selector, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateSelectorBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the absent view. For example, with
    // monthTextView missing, the second check breaks and id holds R.id.monthTextView.
    missingId: {
      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.monthTextView;
      TextView monthTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthTextView == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.previousButton;
      ImageButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new DialogDateSelectorBinding((ConstraintLayout) rootView, calendarView, monthTextView, nextButton, previousButton, titleTextView);
    }
    // Converts the int id into a package:id/entry string, so the message names the view instead of
    // giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
