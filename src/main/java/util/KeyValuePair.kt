package util

/** A pair read through first/second, as kotlin.Pair. */
typealias KeyValuePair<A, B> = Pair<A, B>
