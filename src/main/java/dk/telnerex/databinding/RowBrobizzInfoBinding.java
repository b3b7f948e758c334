/*
 * Holds the root of the row_brobizz_info layout and its one text view. inflate creates the row,
 * and bind checks for the text view and wraps both.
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

public final class RowBrobizzInfoBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView textView;

    private RowBrobizzInfoBinding(ConstraintLayout rootView, TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the row's layout_ attributes get no parent-derived layout params
     * and the row stays detached until the caller adds it.
     */
    public static RowBrobizzInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowBrobizzInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.row_brobizz_info, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RowBrobizzInfoBinding bind(View rootView) {
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView);
        // The root is cast only after the text view is found. If the root is not a
        // ConstraintLayout, this line throws ClassCastException rather than the missing-view
        // exception.
        if (textView != null) {
            return new RowBrobizzInfoBinding((ConstraintLayout) rootView, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textView)));
    }
}
