/*
 * Wraps the row_catering_overview_day_headline layout, which must contain a text view with ID
 * headlineTextView, and returns it together with its ConstraintLayout root.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telnerex.R;

public final class RowCateringOverviewDayHeadlineBinding implements ViewBinding {
    public final TextView headlineTextView;
    private final ConstraintLayout rootView;

    private RowCateringOverviewDayHeadlineBinding(ConstraintLayout rootView, TextView headlineTextView) {
        this.rootView = rootView;
        this.headlineTextView = headlineTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with a null parent and no attachment, leaving the caller to add the row to a
     * container.
     */
    public static RowCateringOverviewDayHeadlineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowCateringOverviewDayHeadlineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.row_catering_overview_day_headline, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RowCateringOverviewDayHeadlineBinding bind(View rootView) {
        // There is a single lookup, so the exception names R.id.headlineTextView directly.
        // getResourceName gives the package-qualified name for the message.
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.headlineTextView);
        if (textView != null) {
            // The root is cast only once the headline is found. A root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new RowCateringOverviewDayHeadlineBinding((ConstraintLayout) rootView, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.headlineTextView)));
    }
}
