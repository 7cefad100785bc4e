package exchange

/**
 * An amount of money in the currency of its rate.
 */
class CurrencyConversion(val amount: Double, val rate: CurrencyRate) {
    /**
     * The same amount in the target currency. Rates are units per the server's base currency, so
     * the amount goes to the base first: 13,000 KRW at 1,300 becomes 10 base units, then 10 × 150
     * gives 1,500 JPY.
     */
    fun convertTo(target: CurrencyRate): CurrencyConversion =
        CurrencyConversion(amount / rate.ratio * target.ratio, target)
}
