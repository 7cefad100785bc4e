/*
 * Stands for a completion response whose JSON content is never kept.
 */
package com.jallelor.cupist.authorization.data.remote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class JoinCompleteResponse
