/*
 * CurrencyConversion divides by ratio, so a zero ratio turns any amount from this currency into
 * infinity.
 */
package exchange

/**
 * A currency's rate: how many of its units one unit of the server's base currency buys.
 */
class CurrencyRate(code: String, name: String, val ratio: Double) {
    val currency = Currency(code, name)

    /** A currency by its ISO code and the name it is shown with. */
    class Currency(val code: String, val name: String)
}
