/*
 * Source-only annotation marking FAQ view types, with int constants for the header and content
 * rows.
 */
package com.jallelor.cupist.help.data

@Retention(AnnotationRetention.SOURCE)
@Target(allowedTargets = [AnnotationTarget.CLASS,
  AnnotationTarget.FUNCTION,
  AnnotationTarget.VALUE_PARAMETER,
  AnnotationTarget.TYPE])
annotation class FaqViewType {

  companion object {
    const val TYPE_HEADER = 0
    const val TYPE_COTENT = 1
  }
}
