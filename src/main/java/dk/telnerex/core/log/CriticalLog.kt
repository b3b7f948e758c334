/*
 * Exception that only carries a message, passed to Logger.logCritical for critical entries.
 */
package dk.telnerex.core.log

class CriticalLog(message: String) : Exception(message)
