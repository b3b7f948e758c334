/*
 * Sorts ascending by TrailerType sortOrder; every element must be a Trailer.
 */
package dk.telnerex.model

class TrailerSortOrderComparator<T> : Comparator<T> {

    override fun compare(o: T, o1: T): Int {
        return compareValues((o as Trailer).type.sortOrder, (o1 as Trailer).type.sortOrder)
    }
}
