/*
 * Lists navigation events with the event names under which they reach JavaScript.
 */
package app.navigation

enum class NavigationAction(val eventName: String) {
    NAVIGATE("onRequestNavigate"),
    GO_BACK("onRequestGoBack"),
    RESET("onRequestReset"),
    SET_PARAMS("onRequestSetParams"),
    REPLACE("onRequestReplace"),
    PUSH("onRequestPush"),
    POP("onRequestPop"),
    POP_TO_TOP("onRequestPopToTop");

    companion object {
        fun addRegistrationNames(map: MutableMap<String, Any>?) {
            values().forEach {
                val eventName = it.eventName
                // Each name maps to itself as registrationName; a null map is left untouched.
                map?.set(eventName, mapOf("registrationName" to eventName))
            }
        }
    }
}
