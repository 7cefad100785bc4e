/*
 * Pairs each picture-verification review state with its server string, e.g. ApproveCancel with
 * "approve_cancel".
 */
package verification

/**
 * The review state of a picture (photo) verification, as the server codes it.
 */
enum class VerificationStatus(val code: String) {
    Request("request"),
    Wait("wait"),
    Approve("approve"),
    ApproveCancel("approve_cancel"),
    Decline("decline"),
    Block("block"),
}
