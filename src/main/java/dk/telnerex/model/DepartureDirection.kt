/*
 * Pairs each departure direction with a numeric id. get maps 1 and 2 back and returns null
 * otherwise.
 */
package dk.telnerex.model

enum class DepartureDirection(val internalId: Int){
    Departing(1),
    Returning(2);

    companion object{
        fun get(internalId: Int): DepartureDirection?{
            return when(internalId){
                1 -> Departing
                2 -> Returning
                else -> null
            }
        }
    }
}
