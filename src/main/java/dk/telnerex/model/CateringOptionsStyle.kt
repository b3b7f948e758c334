/*
 * Enum with the two catering options styles New and Reorder, carrying no values.
 */
package dk.telnerex.model

enum class CateringOptionsStyle {
    New,
    Reorder
}
