/*
 * Turns a JSON payload of waiting-time slots into WaitingTime entries for a single date. The
 * legend entries are first turned into minute ranges, each tagged with a risk level. Each slot's
 * average minutes is then matched against those ranges to pick its risk. A slot whose value falls
 * in no range is marked HighRisk.
 */
package dk.telnerex.services.parser

import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject

import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.toTime
import dk.telnerex.model.WaitingTime
import dk.telnerex.model.WaitingTimeRisk

import org.threeten.bp.LocalDate

class WaitingTimeParser {

    /**
     * The keys "legends" and "values" must be present, and so must each slot's "from", "to" and
     * "value"; otherwise the casts and !! throw. Ranges are inclusive at both ends and the first
     * matching legend wins. With ranges 0..10 and 10..20, a value of 10 gets the first range's
     * risk.
     */
    fun parse(json: JsonObject, date: LocalDate): List<WaitingTime> {
        val legends = json["legends"] as JsonArray<*>
        val values = json["values"] as JsonArray<*>

        val risks = buildRiskRanges(legends)
        val waitingTimes = mutableListOf<WaitingTime>()

        values.forEach {
            val value = it as JsonObject
            val start = value.string("from")!!.toTime("HH:mm")
            val end = value.string("to")!!.toTime("HH:mm")
            val averageMinutes = value.int("value")!!
            val risk = risks.firstOrNull { averageMinutes in it.start..it.end }?.risk
                    ?: WaitingTimeRisk.HighRisk

            val waitingTime = WaitingTime(date, start, end, risk)
            waitingTimes.add(waitingTime)
        }

        return waitingTimes
    }

    class RiskRangeDto(
            val risk: WaitingTimeRisk,
            val start: Int,
            val end: Int
    )

    /**
     * Keeps the legends' order, which decides the winner when ranges overlap in parse.
     */
    private fun buildRiskRanges(legends: JsonArray<*>): List<RiskRangeDto> {
        val riskRanges = mutableListOf<RiskRangeDto>()

        legends.forEach {
            val legend = it as JsonObject
            val start = legend.int("intervalStart")!!
            val end = legend.int("intervalEnd")!!
            val uuid = legend.string("id")!!

            // Legend ids map to risk levels by exact string match. An unknown id is logged as
            // critical and treated as HighRisk, so the parse goes on.
            val risk = when (uuid) {
                "e556a4a5-312c-45f3-8f9d-12f3115e94da" -> WaitingTimeRisk.NoRisk
                "7feccc3b-eb70-47c7-ba14-82e62fd25930" -> WaitingTimeRisk.SmallRisk
                "78b494df-91cb-440a-bbca-23e22e05ee1b" -> WaitingTimeRisk.MediumRisk
                "c7f351c9-29e5-4147-93d7-dfce5744e0fc" -> WaitingTimeRisk.HighRisk
                else -> {
                    Logger.logCritical(CriticalLog("Risk mapping for id $uuid is missing"))
                    WaitingTimeRisk.HighRisk
                }
            }

            riskRanges.add(RiskRangeDto(risk, start, end))
        }

        return riskRanges
    }

}
