/*
 * A process-wide mutable holder whose source stays null until assigned.
 */
package app.statistics

/**
 * The screen or path a purchase was started from, reported with the purchase events.
 */
object StatisticsContextHolder {
    var statisticsSource: String? = null
}
