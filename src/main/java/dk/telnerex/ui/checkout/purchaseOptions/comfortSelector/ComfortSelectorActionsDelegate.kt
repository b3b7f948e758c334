/*
 * Merges the checkbox-row and quantity-row callbacks into one interface, so one object can serve
 * both row kinds.
 */
package dk.telnerex.ui.checkout.purchaseOptions.comfortSelector

import dk.telnerex.ui.checkout.purchaseOptions.comfortSelector.rows.ComfortItemDelegate
import dk.telnerex.ui.checkout.purchaseOptions.comfortSelector.rows.ComfortQuantityItemDelegate

interface ComfortSelectorActionsDelegate: ComfortItemDelegate, ComfortQuantityItemDelegate
