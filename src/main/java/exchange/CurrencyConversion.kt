package exchange

/**
 * An amount in the currency of rate.
 */
class CurrencyConversion(val amount: Double, val rate: CurrencyRate) {
    /**
     * The same value in the currency of target, through the common base of both rates.
     */
    fun convertTo(target: CurrencyRate): CurrencyConversion =
        CurrencyConversion(amount / rate.ratio * target.ratio, target)
}
