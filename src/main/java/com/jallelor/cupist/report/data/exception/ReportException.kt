/*
 * Open, unchecked base exception that report-specific failures such as AlreadyDoneException
 * extend.
 */
package com.jallelor.cupist.report.data.exception

open class ReportException: RuntimeException()
