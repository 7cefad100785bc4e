/*
 * Carries the reported user's id and name, an optional gender and image, and the report path.
 */
package com.jallelor.cupist.report.data

data class ReportSource(

        val userId: String,
        val name: String,
        val gender : String?,
        val image: String?,
        val path: ReportPath?
)
