/*
 * Holds one page of history rows and a nullable cursor string.
 */
package com.jallelor.cupist.store.data

class StoreHistoryResult(
    val list: List<StoreHistory>,
    val cursor: String?) {

}
