/*
 * Maps the two requesters to the strings the server uses for them.
 */
package verification

/**
 * Who asked for a picture verification: the service's admins or the user.
 */
enum class PictureVerificationRequester(val code: String) {
    Admin("admin"),
    User("user"),
}
