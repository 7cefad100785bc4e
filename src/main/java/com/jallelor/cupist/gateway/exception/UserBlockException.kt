/*
 * A separate GatewayException subtype, so callers can catch this case by its type.
 */
package com.jallelor.cupist.gateway.exception

import com.jallelor.cupist.data.model.glam.response.GatewayResponse

class UserBlockException(gatewayResponse: GatewayResponse) : GatewayException(gatewayResponse)
