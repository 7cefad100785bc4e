/*
 * Maps each log category to the tag string that tag() returns for logging.
 */
package messaging.log

/**
 * 로그 태그 분류
 */
enum class LogCategory(private val tag: String) {
    DEFAULT("SendBird"),
    CONNECTION("CONNECTION"),
    PINGER("PINGER"),
    DB("DB"),
    MESSAGE_SYNC("MESSAGE_SYNC"),
    AUTO_RESENDER("AUTO_RESENDER");

    fun tag(): String = tag
}
