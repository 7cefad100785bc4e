/*
 * Names link schemes, each paired with a one-item list of URL prefixes.
 */
package app.links

enum class UrlScheme(val prefixes: List<String>) {
    Intent(listOf("intent://")),
    GlamFacebookPageLegay(listOf("ch://facebook")),
    GlamFacebookPage(listOf("fb://")),
    PlayStore(listOf("glam://google-play-store"))
}
