package app.common.util

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Multipart form fields for the picture uploads: files as JPEG parts, anything else (ids, paths of
 * pictures already on the server) as text parts under the same field name.
 */
object MultipartFiles {
    private val JPEG = "image/jpeg".toMediaType()

    @JvmStatic
    fun toPart(file: File, name: String): MultipartBody.Part =
        MultipartBody.Part.createFormData(name, file.name, file.asRequestBody(JPEG))

    /** One part per non-null entry, in order. */
    @JvmStatic
    fun createParts(items: Array<out Any?>, name: String): Array<MultipartBody.Part> =
        items.filterNotNull().map { item ->
            if (item is File) toPart(item, name) else MultipartBody.Part.createFormData(name, item.toString())
        }.toTypedArray()

    @JvmStatic
    fun mixedParts(items: Array<out Any?>, name: String): Array<MultipartBody.Part> = createParts(items, name)

    @JvmStatic
    fun createTextParts(values: List<String>, name: String): Array<MultipartBody.Part> =
        values.map { MultipartBody.Part.createFormData(name, it) }.toTypedArray()

    @JvmStatic
    fun stringParts(values: List<String>, name: String): Array<MultipartBody.Part> = createTextParts(values, name)
}
