package app.common.util

import com.jallelor.cupist.GlamApp

fun String.toFullUrl(): String {
    // Relative paths get the storage base URL prepended, after one leading slash is removed. Empty
    // strings and strings starting with "http" are returned unchanged.
    return if (length > 0 && !startsWith("http")) {
        GlamApp.instance.get()?.constantDataSource?.storageBaseUrl + removePrefix("/")
    } else {
        this
    }
}
