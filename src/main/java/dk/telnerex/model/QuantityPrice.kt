/*
 * Pairs a range of quantities with a price that may be null.
 */
package dk.telnerex.model

data class QuantityPrice(val range: IntRange, val price: Double?)
