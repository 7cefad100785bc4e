/*
 * Pairs a reported community comment's id with its report reason.
 */
package report2

data class ReportCommunityComment(

    val id: String,

    val reason: String

)
