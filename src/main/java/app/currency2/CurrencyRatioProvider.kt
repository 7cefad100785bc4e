/*
 * Base for sources that expose a mutable ratio list and refresh.
 */
package app.currency2

abstract class CurrencyRatioProvider {
    abstract var ratios: List<CurrencyRatio>
    abstract fun refresh()
}
