/*
 * Converts CommunityBanner to and from a JSON object with the keys banner_image_url, content_url
 * and content_title. fromJson reads known keys into locals and skips any other key. Because all
 * three properties are non-null, it rejects an explicit null for any of them with the exception
 * from Util.unexpectedNull. Missing keys are tracked in mask0 so that the cached defaults-aware
 * constructor can fill them with empty strings.
 */
package com.jallelor.cupist.community.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommunityBannerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommunityBanner>() {
    private val options: JsonReader.Options = JsonReader.Options.of("banner_image_url", "content_url",
        "content_title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "bannerImageUrl")

    @Volatile
    private var constructorRef: Constructor<CommunityBanner>? = null


    override fun fromJson(reader: JsonReader): CommunityBanner {
        var bannerImageUrl: String? = null
        var contentUrl: String? = null
        var contentTitle: String? = null
        // Starts with every bit set. Each key read clears its bit, and bits still set at the end
        // tell the defaults constructor which parameters to default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bannerImageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bannerImageUrl", "banner_image_url", reader)

                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    contentUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "contentUrl", "content_url", reader)

                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    contentTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "contentTitle", "content_title", reader)

                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three keys were seen, so the non-null assertions hold. If content_title is absent,
        // mask0 ends as -4 (bits 0 and 1 cleared) and the title becomes empty.
        if (mask0 == -8) {
            return CommunityBanner(bannerImageUrl!!, contentUrl!!, contentTitle!!)
        }
        // The reflective lookup runs on first use and is kept in the volatile constructorRef;
        // concurrent callers at worst repeat the lookup.
        val localConstructor: Constructor<CommunityBanner> = this.constructorRef ?:
        CommunityBanner::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        return localConstructor.newInstance(bannerImageUrl, contentUrl, contentTitle, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: CommunityBanner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("banner_image_url")
        stringAdapter.toJson(writer, value_.bannerImageUrl)
        writer.name("content_url")
        stringAdapter.toJson(writer, value_.contentUrl)
        writer.name("content_title")
        stringAdapter.toJson(writer, value_.contentTitle)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CommunityBanner").append(')')
    }
}
