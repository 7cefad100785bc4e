package com.jallelor.cupist.report.data.exception

/** 이미 유저에 대해 신고를 한 경우 */
class AlreadyDoneException : ReportException()
