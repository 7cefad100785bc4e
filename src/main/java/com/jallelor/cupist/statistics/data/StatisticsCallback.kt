/*
 * Declares the set of calls a statistics backend must provide: setup with the Application, logging
 * of gateway results, conversions and billing purchases, a tracking switch, and reset and flush.
 * The purchase call accepts null for both billing objects.
 */
package com.jallelor.cupist.statistics.data

import android.app.Application
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.jallelor.cupist.data.model.glam.response.GatewayResponse

interface StatisticsCallback {
    fun init(application: Application)
    fun logGatewayResponse(response: GatewayResponse)
    fun logConversion(conversion: StatisticsConversion)
    fun setTrackingEnabled(enabled: Boolean)
    fun logGatewayFailure(response: GatewayResponse)
    fun logPurchase(purchase: Purchase?, skuDetails: SkuDetails?)
    fun reset()
    fun flush()
}
