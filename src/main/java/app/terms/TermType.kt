package app.terms

/**
 * Total stays last, so its ordinal equals the number of real terms, five.
 */
enum class TermType {
    // Usage service terms
    Service,
    // Privacy policy
    Privacy,
    // Location information terms
    Location,
    // Sensitive information collection terms
    Sensitive,
    // Receive marketing information terms
    Marketing,
    // Should be the last item
    Total
}
