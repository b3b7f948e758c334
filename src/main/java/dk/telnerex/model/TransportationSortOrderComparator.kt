/*
 * Sorts ascending by Transportation sortOrder; every element must be a Transportation.
 */
package dk.telnerex.model

class TransportationSortOrderComparator<T> : Comparator<T> {

    override fun compare(o: T, o1: T): Int {
        return compareValues((o as Transportation).sortOrder, (o1 as Transportation).sortOrder)
    }
}
