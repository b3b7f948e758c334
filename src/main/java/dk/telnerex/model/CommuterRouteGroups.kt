package dk.telnerex.model

import java.io.Serializable
import java.util.ArrayList

/**
 * The list starts as a copy of routeGroups. The generated equals and hashCode compare only
 * routeGroups, not elements added to the list later.
 */
data class CommuterRouteGroups(
    val routeGroups: List<RouteGroup> = emptyList()
) : ArrayList<RouteGroup>(routeGroups), Serializable {
    companion object {
        const val serialVersionUID: Long = 1 // The serialVersionUID is a number that you assign to a class for the purpose of identifying a specific version of the class. This number is used by the JVM to ensure that the objects being deserialized are compatible with the classes they are being deserialized into.  It is used to recommend that you ensure that serialVersionUID remains the same across versions and only change it when you intended to introduce incompatibility.
    }

    // all the other methods can be reused from ArrayList<RouteGroup>
}
