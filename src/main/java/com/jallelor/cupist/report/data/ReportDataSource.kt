/*
 * Declares sending a report about a user, with an optional block flag, path and file, and checking
 * whether that user was already reported.
 */
package com.jallelor.cupist.report.data

import com.jallelor.cupist.report.data.remote.response.ReportResponse
import java.io.File

interface ReportDataSource {

    fun report(userId: String,
               reason: String,
               isTargetBlock: Boolean? = null,
               path: String? = null,
               files: File? = null): ReportResponse?

    fun isReported(userId : String) : Boolean
}
