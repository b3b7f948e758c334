package dk.telnerex.model

import dk.telnerex.model.extraPurchase.ExtraPurchaseCategoryType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The parsers turn the server's `car` and `trailerid` codes into Transportation and Trailer, and
 * the search screens offer each route group's transportations. These lookups must agree.
 */
class TransportationTest {

    @Test
    fun everyTransportationIsFoundByItsServerId() {
        assertEquals(Transportation.values().size, Transportation.values().map { it.id }.toSet().size)
        Transportation.values().forEach { assertSame(it, Transportation.getTransportation(it.id)) }
        // A departure without a car code, and the bus codes, give no transportation.
        assertNull(Transportation.getTransportation(""))
        assertNull(Transportation.getTransportation(RouteGroup.AarhusCopenhagen.transportType()!!))
    }

    @Test
    fun eachFerryRouteGroupOffersItsDefaultTransportationAndBusGroupsNone() {
        RouteGroup.values().forEach { routeGroup ->
            val offered = Transportation.getTransportations(routeGroup)
            if (routeGroup.isTelnerex) {
                assertTrue(routeGroup.name, routeGroup.defaultTransportation() in offered)
                assertEquals(TransportationType.Walking, offered.first().type)
                assertEquals(offered.sortedBy { it.sortOrder }, offered)
            } else {
                assertTrue(routeGroup.name, offered.isEmpty())
            }
        }
    }

    @Test
    fun anAgreementTicketStartsWithAVehicleTheAgreementCovers() {
        val first = Transportation.getTransportations(RouteGroup.JutlandZealand, false, AgreementType.Standard).first()
        assertNotEquals(TransportationType.Walking, first.type)
        assertTrue(Transportation.getTransportations(RouteGroup.JutlandZealand, agreementType = AgreementType.Standard)
            .none { it.cargoWeightNeeded })
    }

    @Test
    fun trailerIdsAreTrailerExtraPurchasesAndFitTheVehicle() {
        Trailer.values().forEach {
            assertSame(it, Trailer.getById(it.id))
            // ml40 sorts products by id, so a trailer id must not belong to another category.
            assertEquals(ExtraPurchaseCategoryType.Trailers, ExtraPurchaseCategoryType.getById(it.id))
        }
        assertNull(Trailer.getById(""))
        assertTrue(Trailer.getTrailers(RouteGroup.JutlandZealand, isMotorcycle = true).all { it.type.isForMotorcycle })
        assertTrue(Trailer.getTrailers(RouteGroup.JutlandZealand, isMotorcycle = false).none { it.type.isForMotorcycle })
        assertTrue(Trailer.getTrailers(RouteGroup.AarhusCopenhagen, isMotorcycle = false).isEmpty())
    }
}
