/*
 * Passes context and orientation to DividerDecoratorWithoutLastDividers with its third argument
 * fixed at 1.
 */
package dk.telnerex.ui.shared.views

import android.content.Context

class DividerDecoratorWithoutLastDivider(context: Context, orientation: Int) :
    DividerDecoratorWithoutLastDividers(context, orientation, 1)
