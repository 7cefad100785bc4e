/*
 * Formats kilometre distances for display and breaks text into lines that fit a pixel width
 * measured with a Paint. wrapText splits on newlines and passes each trimmed paragraph to
 * wrapLine. wrapLine places words with appendWord, first cutting any word at least as wide as the
 * limit into pieces with splitLongWord.
 */
package app.common.util

import android.content.res.Resources
import android.graphics.Paint
import android.text.TextUtils
import com.jallelor.cupist.R
import kotlin.math.floor
import kotlin.math.roundToLong

object DistanceFormatter {
    fun formatDistance(resources: Resources, value: Double): String {
        // Rounds to four decimals first. 0.5234567 becomes 0.5235 and shows as 523m after the
        // metres are floored, while 1.23456 shows as 1.2346km. Values of 0.1 or less use the
        // resource string with 100m.
        val roundedValue = (value * 10000).roundToLong() / 10000.0
        return if (value <= 0.1) {
            val unit = "100m"
            resources.getString(R.string.nearby_main_list_far_section_header_title, unit)
        } else if (value < 1) {
            "${floor(roundedValue * 1000).toInt()}m"
        } else {
            "${roundedValue}km"
        }
    }

    fun wrapText(source: String, maxWidthPx: Float, paint: Paint): List<String> {
        val lines = ArrayList<String>()
        val split = source.split("\n")
        split.map { it.trim() }.forEach { paragraph ->
            lines.addAll(wrapLine(paragraph, maxWidthPx, paint))
        }
        return lines
    }

    private fun wrapLine(source: String, maxWidthPx: Float, paint: Paint): List<String> {
        val lines = ArrayList<String>()
        val line = ArrayList<String>()

        val split = source.split(" ")
        split.forEach { word ->
            if (paint.measureText(word) < maxWidthPx) {
                appendWord(maxWidthPx, paint, lines, line, word)
            } else {
                val splitWord = splitLongWord(word, maxWidthPx, paint)
                splitWord.forEach { part ->
                    appendWord(maxWidthPx, paint, lines, line, part)
                }
            }
        }
        // Flushes the last partial line. An empty paragraph still yields one empty line, so blank
        // lines between paragraphs are kept.
        if (line.isNotEmpty()) {
            lines.add(TextUtils.join(" ", line))
        }
        return lines
    }

    private fun splitLongWord(
        source: String,
        maxWidthPx: Float,
        paint: Paint
    ): List<String> {
        if (TextUtils.isEmpty(source) || paint.measureText(source) <= maxWidthPx) {
            return listOf(source)
        }

        var start = 0
        val words = mutableListOf<String>()

        // With 10px characters and a 25px limit, abcdef grows until abc reaches 25, then emits ab
        // and restarts at c, giving ab, cd, ef.
        for (cursor in 1..source.length) {
            if (paint.measureText(source.substring(start, cursor)) >= maxWidthPx) {
                val word = source.substring(start, cursor - 1)
                words.add(word)
                start = cursor - 1
            }
            if (cursor == source.length) {
                val word = source.substring(start, cursor)
                words.add(word)
            }
        }

        return words
    }

    private fun appendWord(
        maxWidthPx: Float,
        paint: Paint,
        lines: ArrayList<String>,
        line: ArrayList<String>,
        word: String
    ) {
        line.add(word)
        // If the word pushes the line to the limit, the line without it is emitted and the word
        // starts the next line.
        if (paint.measureText(TextUtils.join(" ", line)) >= maxWidthPx) {
            line.removeAt(line.size - 1)
            lines.add(TextUtils.join(" ", line))
            line.clear()
            line.add(word)
        }
    }
}
