/*
 * Pairs a currency code string with a Double ratio and gives value equality over both fields.
 */
package app.currency2

class CurrencyRatio(
    val currency: String,
    val ratio: Double
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CurrencyRatio) return false
        if (currency != other.currency) return false
        if (ratio != other.ratio) return false

        return true
    }

    /**
     * Combines the currency hash with the Double hash of the ratio using the 31 multiplier.
     */
    override fun hashCode(): Int {
        var result = currency.hashCode()
        result = 31 * result + ratio.hashCode()
        return result
    }

    override fun toString(): String {
        return "CurrencyRatio(currency=$currency, ratio=$ratio)"
    }
}
