/*
 * Holds typed references to the views of the custom_calendar_day layout, whose FrameLayout root is
 * also exposed as calendarDayLayout. Instances come from inflate, which builds the tree and hands
 * it to bind, or from bind on an existing tree. bind throws NullPointerException naming the first
 * of the two text views it cannot find.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

public final class CustomCalendarDayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final FrameLayout calendarDayLayout;

  @NonNull
  public final TextView calendarDayText;

  @NonNull
  public final TextView weekNumberTextView;

  private CustomCalendarDayBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout calendarDayLayout, @NonNull TextView calendarDayText,
      @NonNull TextView weekNumberTextView) {
    this.rootView = rootView;
    this.calendarDayLayout = calendarDayLayout;
    this.calendarDayText = calendarDayText;
    this.weekNumberTextView = weekNumberTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout's root, which bind needs; parent
    // only supplies LayoutParams.
    View root = inflater.inflate(R.layout.custom_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCalendarDayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes first and is not tied to id, so a root of the wrong type throws
      // ClassCastException before any lookup runs.
      FrameLayout calendarDayLayout = (FrameLayout) rootView;

      id = R.id.calendarDayText;
      TextView calendarDayText = ViewBindings.findChildViewById(rootView, id);
      if (calendarDayText == null) {
        break missingId;
      }

      id = R.id.weekNumberTextView;
      TextView weekNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (weekNumberTextView == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, so calendarDayLayout and getRoot
      // refer to one object.
      return new CustomCalendarDayBinding((FrameLayout) rootView, calendarDayLayout, calendarDayText,
          weekNumberTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
