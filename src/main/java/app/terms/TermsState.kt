/*
 * Holds one mutable flag per TermType except Total, each starting false.
 */
package app.terms

data class TermsState(
    var service: Boolean = false,
    var privacy: Boolean = false,
    var location: Boolean = false,
    var sensitive: Boolean = false,
    var marketing: Boolean = false
)
