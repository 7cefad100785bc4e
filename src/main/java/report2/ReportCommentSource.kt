/*
 * Abstract id-keyed store for reported community comments: lookup, save, and clear.
 */
package report2

abstract class ReportCommentSource {

    abstract fun getComment(id: String): ReportCommunityComment?

    abstract fun saveComment(comment: ReportCommunityComment)

    abstract fun clear()

}
