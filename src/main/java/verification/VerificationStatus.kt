package verification

import com.squareup.moshi.Json

/**
 * The state of a picture verification, as the API writes it in `state`
 * (read and written through PictureVerificationStatusAdapter by its code).
 */
enum class VerificationStatus(val code: String) {
    @Json(name = "REQUEST")
    Request("REQUEST"),

    @Json(name = "WAIT")
    Wait("WAIT"),

    @Json(name = "APPROVE")
    Approve("APPROVE"),

    @Json(name = "APPROVE_CANCEL")
    ApproveCancel("APPROVE_CANCEL"),

    @Json(name = "DECLINE")
    Decline("DECLINE"),

    @Json(name = "BLOCK")
    Block("BLOCK"),
}
