/*
 * Holds a report option's code, title and description as Int values, plus a mutable selection
 * flag.
 */
package com.jallelor.cupist.report.data

class Report(
        val code: String,
        val title: Int,
        val description: Int
) {
    var isSelected: Boolean = false
}
