/*
 * Lists the places a report can start from, each with its string code.
 */
package com.jallelor.cupist.report.data

import androidx.annotation.Keep

@Keep
enum class ReportPath(val code: String) {
    NearBy("Nearby"),
    User("User"),
    Feed("Feed")

}
