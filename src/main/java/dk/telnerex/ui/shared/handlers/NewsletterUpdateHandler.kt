/*
 * Refreshes the user's newsletter subscriptions from NewsletterService on a background thread,
 * saves them to the stored user and broadcasts a success or failure notification.
 * checkUserSubscriptions decides for each route group whether to reuse the stored flag or ask the
 * service. It then starts the callbacks and blocks on a semaphore until all seven checks have
 * answered. Only when every value is known does it rewrite the user's newsletters list through
 * updateNewsletter and save; a single failed check broadcasts "UpdateNewsletterFailed" and leaves
 * the stored user unchanged.
 */
package dk.telnerex.ui.shared.handlers

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.broadcastNotification
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.isEmail
import dk.telnerex.extensions.runOnBackgroundThread
import dk.telnerex.model.RouteGroup
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.NewsletterService
import java.util.concurrent.Semaphore
import splitties.init.appCtx

/**
 * Holds no state of its own; every call works on its own local flags and semaphore.
 */
class NewsletterUpdateHandler {
    /**
     * With no routeGroup, all six route groups and Kombardo are asked remotely; with a routeGroup,
     * only the matching group and Kombardo are asked, and the rest keep the stored flag. Example:
     * routeGroup = EsbjergFanoe gives five pre-filled flags, so five else branches release at once
     * and the EsbjergFanoe and Kombardo callbacks supply the last two of the seven releases.
     */
    fun checkUserSubscriptions(routeGroup: RouteGroup? = null) {
        runOnBackgroundThread {
            val user = UserRepository.shared.getUser()
            val email = user.email
            // Without a valid email nothing is checked, saved or broadcast, so listeners receive
            // neither notification.
            if (email == null || !email.isEmail()) {
                return@runOnBackgroundThread
            }

            // A non-null value here means already known and skips the remote call below; null
            // means the service must supply it.
            var jutlandZealandSubscription: Boolean? =
                if (routeGroup != null && routeGroup != RouteGroup.JutlandZealand) user.hasSignedUpForNewsletter(RouteGroup.JutlandZealand) else null
            // This flag is pre-filled from YstadRonne but fetched and saved under RonneCopenhagen;
            // routeGroup YstadRonne or KoegeRonne leaves it null so that it is fetched.
            var ronneSubscription: Boolean? =
                if (routeGroup != null && routeGroup != RouteGroup.YstadRonne && routeGroup != RouteGroup.KoegeRonne) user.hasSignedUpForNewsletter(RouteGroup.YstadRonne) else null
            var kalundborgBallenSubscription: Boolean? =
                if (routeGroup != null && routeGroup != RouteGroup.KalundborgBallen) user.hasSignedUpForNewsletter(RouteGroup.KalundborgBallen) else null
            var boejdenFynshavSubscription: Boolean? =
                if (routeGroup != null && routeGroup != RouteGroup.BoejdenFynshav) user.hasSignedUpForNewsletter(RouteGroup.BoejdenFynshav) else null
            var spodsbjergTaarsSubscription: Boolean? =
                if (routeGroup != null && routeGroup != RouteGroup.SpodsbjergTaars) user.hasSignedUpForNewsletter(RouteGroup.SpodsbjergTaars) else null
            var esbjergFanoeSubscription: Boolean? =
                if (routeGroup != null && routeGroup != RouteGroup.EsbjergFanoe) user.hasSignedUpForNewsletter(RouteGroup.EsbjergFanoe) else null
            // Kombardo has no stored pre-fill and is requested on every call.
            var kombardoSubscription: Boolean? = null

            // Each of the seven checks releases once; acquire only passes after all of them have finished
            val semaphore = Semaphore(-6)
            // The failure callback releases without assigning, so the flag stays null and the null
            // check after acquire turns it into a failed update.
            if (jutlandZealandSubscription == null) {
                NewsletterService().checkSubscription(
                    RouteGroup.JutlandZealand,
                    { isSubscribed ->
                        jutlandZealandSubscription = isSubscribed
                        semaphore.release()
                    },
                    { semaphore.release() }
                )
            } else {
                // Known flags still release, so the count reaches seven whether or not a call was
                // made.
                semaphore.release()
            }

            if (ronneSubscription == null) {
                NewsletterService().checkSubscription(
                    RouteGroup.RonneCopenhagen,
                    { isSubscribed ->
                        ronneSubscription = isSubscribed
                        semaphore.release()
                    },
                    { semaphore.release() }
                )
            } else {
                semaphore.release()
            }

            if (kalundborgBallenSubscription == null) {
                NewsletterService().checkSubscription(
                    RouteGroup.KalundborgBallen,
                    { isSubscribed ->
                        kalundborgBallenSubscription = isSubscribed
                        semaphore.release()
                    },
                    { semaphore.release() }
                )
            } else {
                semaphore.release()
            }

            if (boejdenFynshavSubscription == null) {
                NewsletterService().checkSubscription(
                    RouteGroup.BoejdenFynshav,
                    { isSubscribed ->
                        boejdenFynshavSubscription = isSubscribed
                        semaphore.release()
                    },
                    { semaphore.release() }
                )
            } else {
                semaphore.release()
            }

            if (spodsbjergTaarsSubscription == null) {
                NewsletterService().checkSubscription(
                    RouteGroup.SpodsbjergTaars,
                    { isSubscribed ->
                        spodsbjergTaarsSubscription = isSubscribed
                        semaphore.release()
                    },
                    { semaphore.release() }
                )
            } else {
                semaphore.release()
            }

            if (esbjergFanoeSubscription == null) {
                NewsletterService().checkSubscription(
                    RouteGroup.EsbjergFanoe,
                    { isSubscribed ->
                        esbjergFanoeSubscription = isSubscribed
                        semaphore.release()
                    },
                    { semaphore.release() }
                )
            } else {
                semaphore.release()
            }

            NewsletterService().checkKombardoSubscription(
                { isSubscribed ->
                    kombardoSubscription = isSubscribed
                    semaphore.release()
                },
                { semaphore.release() }
            )

            // Starting at -6, permits reach 0 after six releases and 1 after the seventh, so
            // acquire blocks this thread until the last callback; the release and acquire pair
            // also makes the values written in the callbacks visible here.
            semaphore.acquire()

            // Any null means a callback reported failure, so the update is all or nothing.
            if (jutlandZealandSubscription == null ||
                ronneSubscription == null ||
                kalundborgBallenSubscription == null ||
                boejdenFynshavSubscription == null ||
                spodsbjergTaarsSubscription == null ||
                esbjergFanoeSubscription == null ||
                kombardoSubscription == null
            ) {
                LocalBroadcastManager.getInstance(appCtx)
                    .broadcastNotification("UpdateNewsletterFailed")
                return@runOnBackgroundThread
            }

            // The user is read again after the wait instead of reusing user, so the save starts
            // from what the repository holds now.
            val savedUser = UserRepository.shared.getUser()
            // A mutable copy is edited and assigned back below, so the stored list changes only
            // through the setter.
            val newsletters = savedUser.newsletters.toMutableList()
            savedUser.kombardoExpressNewsletter = kombardoSubscription.forceUnwrap()
            // forceUnwrap meets no null here because the check above returned on any null.
            updateNewsletter(RouteGroup.JutlandZealand, jutlandZealandSubscription.forceUnwrap(), newsletters)
            updateNewsletter(RouteGroup.RonneCopenhagen, ronneSubscription.forceUnwrap(), newsletters)
            updateNewsletter(RouteGroup.KalundborgBallen, kalundborgBallenSubscription.forceUnwrap(), newsletters)
            updateNewsletter(RouteGroup.BoejdenFynshav, boejdenFynshavSubscription.forceUnwrap(), newsletters)
            updateNewsletter(RouteGroup.SpodsbjergTaars, spodsbjergTaarsSubscription.forceUnwrap(), newsletters)
            updateNewsletter(RouteGroup.EsbjergFanoe, esbjergFanoeSubscription.forceUnwrap(), newsletters)
            // Nothing is persisted until save, after all seven values are applied.
            savedUser.newsletters = newsletters
            UserRepository.shared.save(savedUser)

            // The YstadRonne name labels the value fetched for RonneCopenhagen.
            Logger.log(
                "Newsletters updated:\n" +
                        "${RouteGroup.JutlandZealand.routeGroupName()}: $jutlandZealandSubscription" +
                        "${RouteGroup.YstadRonne.routeGroupName()}: $ronneSubscription" +
                        "${RouteGroup.KalundborgBallen.routeGroupName()}: $kalundborgBallenSubscription" +
                        "${RouteGroup.BoejdenFynshav.routeGroupName()}: $boejdenFynshavSubscription" +
                        "${RouteGroup.SpodsbjergTaars.routeGroupName()}: $spodsbjergTaarsSubscription" +
                        "${RouteGroup.EsbjergFanoe.routeGroupName()}: $esbjergFanoeSubscription" +
                        "Kombardo: $kombardoSubscription"
            )

            LocalBroadcastManager
                .getInstance(appCtx)
                .broadcastNotification("UpdateNewsletterSucceeded")
        }
    }

    /**
     * Makes newsletters reflect one group's flag: adds it once when subscribed and missing, and
     * removes every copy when not. Example: [EsbjergFanoe, EsbjergFanoe] with false becomes [],
     * and [] with true becomes [EsbjergFanoe]; repeating a call with the same flag changes
     * nothing.
     */
    private fun updateNewsletter(
        routeGroup: RouteGroup,
        isSubscribed: Boolean,
        newsletters: MutableList<RouteGroup>
    ) {
        if (isSubscribed) {
            if (!newsletters.contains(routeGroup)) {
                newsletters.add(routeGroup)
            }
        } else {
            if (newsletters.contains(routeGroup)) {
                newsletters.removeAll { it == routeGroup }
            }
        }
    }
}
