package verification

import com.squareup.moshi.Json

/**
 * Who asked for a picture verification, as the API writes it in `request_by`
 * (read and written through PictureVerificationRequestByAdapter by its code).
 */
enum class PictureVerificationRequester(val code: String) {
    @Json(name = "USER")
    User("USER"),

    @Json(name = "ADMIN")
    Admin("ADMIN"),
}
