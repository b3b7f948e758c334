/*
 * Wraps the row_catering_history_filter layout, whose one required child is a MaterialButton, and
 * returns the button with its ConstraintLayout root.
 */
package dk.telnerex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dk.telnerex.R;

public final class RowCateringHistoryFilterBinding implements ViewBinding {
    public final MaterialButton filterButton;
    private final ConstraintLayout rootView;

    private RowCateringHistoryFilterBinding(ConstraintLayout rootView, MaterialButton filterButton) {
        this.rootView = rootView;
        this.filterButton = filterButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static RowCateringHistoryFilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent lets the inflater create layout params for it without attaching. addView then
     * attaches only when asked, and it needs a non-null parent.
     */
    public static RowCateringHistoryFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.row_catering_history_filter, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RowCateringHistoryFilterBinding bind(View rootView) {
        // The found view is cast to MaterialButton, so a child with this ID of another view type
        // throws ClassCastException instead of the missing-view NullPointerException.
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.filterButton);
        if (materialButton != null) {
            return new RowCateringHistoryFilterBinding((ConstraintLayout) rootView, materialButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.filterButton)));
    }
}
