/*
 * Gives the child and baby age ranges for a RouteGroup, choosing children by ordinal position and
 * babies by three named routes, and recomputes both on every read.
 */
package dk.telnerex.model.profile

import dk.telnerex.model.RouteGroup

class AgeSpan(private val routeGroup: RouteGroup) {

  val children: Pair<Int, Int>
    get() =
        when (routeGroup.ordinal) {
          2,
          3,
          5 -> Pair(12, 15)
          4,
          6 -> Pair(4, 15)
          7 -> Pair(4, 17)
          else -> Pair(4, 12)
        }

  val babies: Pair<Int, Int>
    get() =
        when (routeGroup) {
          RouteGroup.YstadRonne,
          RouteGroup.KoegeRonne,
          RouteGroup.BoejdenFynshav -> Pair(0, 11)
          else -> Pair(0, 3)
        }
}
