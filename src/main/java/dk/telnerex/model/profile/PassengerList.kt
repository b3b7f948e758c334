/*
 * Copies the given collection into an ArrayList of passengers, and each override just delegates to
 * ArrayList; Passenger defines no equals, so element lookups and removal match by reference.
 */
package dk.telnerex.model.profile

class PassengerList(c: Collection<Passenger>): ArrayList<Passenger>(c) {
  override operator fun contains(element: Passenger): Boolean = super.contains(element)

  override val size: Int
    get() = super.size

  override fun indexOf(element: Passenger): Int = super.indexOf(element)

  override fun lastIndexOf(element: Passenger): Int = super.lastIndexOf(element)

  override fun remove(element: Passenger): Boolean = super.remove(element)

  override fun removeAt(index: Int): Passenger = super.removeAt(index)
}
