/*
 * Open runtime exception that carries the GatewayResponse it was raised with.
 */
package com.jallelor.cupist.gateway.exception

import com.jallelor.cupist.data.model.glam.response.GatewayResponse

open class GatewayException(val gatewayResponse: GatewayResponse) : RuntimeException() {

}
