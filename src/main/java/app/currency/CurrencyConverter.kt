/*
 * Contract for converting an amount between two currency codes, with the target defaulting to KRW,
 * and for starting a fetch of rates.
 */
package app.currency

import exchange.CurrencyConversion

interface CurrencyConverter {
    /**
     * 환율 변환 함수 .
     */
    fun convert(
        currentCurrencyCode: String,
        currentAmount: Double,
        targetCurrencyCode: String = "KRW"
    ): CurrencyConversion?

    /**
     * 환율 리스트 가져오기
     */
    fun asyncFetchCurrencies()
}
