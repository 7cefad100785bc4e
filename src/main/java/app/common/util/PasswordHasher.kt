package app.common.util

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Hex digests the server expects for passwords and codes, and the device's heap size that photo
 * screens use to choose how large they decode pictures.
 */
object PasswordHasher {

    /** MD5 of the text, as lowercase hex. */
    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun hash(text: String): String = digest("MD5", text)

    /** SHA-1 of the text, as lowercase hex. */
    @JvmStatic
    fun sha1(text: String): String = digest("SHA-1", text)

    @JvmStatic
    fun encodingBySha1(text: String): String = sha1(text)

    /** The most heap the app may use, in MB. */
    @JvmStatic
    fun maxHeapMemory(): Double = Runtime.getRuntime().maxMemory() / (1024.0 * 1024.0)

    @JvmStatic
    fun getInstance(): Double = maxHeapMemory()

    @JvmStatic
    fun getDeviceScore(): Double = maxHeapMemory()

    @JvmStatic
    fun getAvailableStorage(): Double = maxHeapMemory()

    @JvmStatic
    fun getSizeThreshold(): Double = maxHeapMemory()

    private fun digest(algorithm: String, text: String): String =
        MessageDigest.getInstance(algorithm).digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
