/*
 * Wraps the row_brobizz_editable_header layout, whose single required child is a text view, and
 * returns it with its ConstraintLayout root.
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

public final class RowBrobizzEditableHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView textView;

    private RowBrobizzEditableHeaderBinding(ConstraintLayout rootView, TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static RowBrobizzEditableHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater itself never attaches the view. When attachToParent is true, the view is added
     * with parent.addView before binding.
     */
    public static RowBrobizzEditableHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.row_brobizz_editable_header, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RowBrobizzEditableHeaderBinding bind(View rootView) {
        // With only one lookup there is no running ID variable, so the exception names
        // R.id.textView directly. bind throws NullPointerException if textView is absent, and
        // ClassCastException if textView is present but the root is not a ConstraintLayout.
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView);
        if (textView != null) {
            return new RowBrobizzEditableHeaderBinding((ConstraintLayout) rootView, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textView)));
    }
}
