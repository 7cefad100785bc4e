/*
 * Both aliases are the library types themselves, so values pass between them freely.
 */
package app.nav

/** The navigation library's types under the names the generated Directions and Args classes use. */
typealias NavDirections = androidx.navigation.NavDirections

typealias NavArgs = androidx.navigation.NavArgs
