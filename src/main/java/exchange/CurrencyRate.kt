package exchange

/**
 * The rate of one currency against the common base the server quotes all rates in (base amount
 * times ratio gives the amount in this currency).
 */
class CurrencyRate(code: String, name: String, val ratio: Double) {
    val currency = Currency(code, name)

    class Currency(val code: String, val name: String)
}
