/*
 * Lists invite sources, each carrying a fixed path string.
 */
package tab

enum class InviteSource(val path: String) {
    MyPageTab("my_page_tab"),
    Store("store")
}
