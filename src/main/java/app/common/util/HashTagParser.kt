/*
 * Finds hashtags with one pattern, where a match is # followed by the characters the doc comment
 * allows. parseHashTags keeps only matches equal to a known tag's validHashTag and records that
 * tag's id with the match's offsets in the text. normalizeHashTags lowercases qualifying tags
 * inside the text and adds their bodies to a set the caller owns.
 */
package app.common.util

import com.jallelor.cupist.community.data.HashTag
import com.jallelor.cupist.community.data.HashTagWord
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

object HashTagParser {

    /**
     * text에서 정규표현식에 정의된 해시 태그 패턴을 뽑아 냅니다.
     * 부정 대상 문자는 공백(\\s)과 0x20~0x2F, 0x3A~0x40, 0x5B~0x5E, 0x60, 0x7B~0xFF 범위의 문자이며,
     * 따라서 숫자, 영문 대소문자, '_' 와 0xFF 이후의 유니코드 문자가 해시 태그에 포함됩니다.
     * hashTagList에 있는 해시 태그만 결과에 담깁니다.
     */
    fun parseHashTags(text: String, hashTagList: List<HashTagWord>): Set<HashTagWord> {
        return HashSet<HashTagWord>().also { hashTagWordSet ->
            val patternBuilder =
                Pattern.compile("#[^\\s\\x20-\\x2F\\x3A-\\x40\\x5B-\\x5E\\x60\\x7B-\\xFF]+")
            val matcher = patternBuilder.matcher(text)
            collectHashTags(hashTagList, hashTagWordSet, matcher, text)
        }
    }

    private fun collectHashTags(
        existHashTags: List<HashTagWord>,
        hashTagWordSet: MutableSet<HashTagWord>,
        matcher: Matcher,
        text: String
    ) {
        var updatedText = text
        while (matcher.find()) {
            // Offsets refer to the original text, with end exclusive. In "hi #Cat!" the match is
            // #Cat from 3 to 7, stopping at the excluded '!'.
            var startIndex = matcher.start()
            val endIndex = matcher.end()
            var extractedHashTag = matcher.group()
            if (extractedHashTag.startsWith(" "))
                extractedHashTag = extractedHashTag.substring(1).also {
                    startIndex += 1
                }

            if (existHashTags.isNotEmpty()) {
                // validHashTag is compared case-sensitively with the '#' included. When several
                // known tags match, the first one's id is used, and an unknown tag adds nothing.
                val existHashTagIndex = existHashTags.indexOfFirst {
                    val validHashTag = it.validHashTag
                    validHashTag == extractedHashTag
                }
                if (existHashTagIndex != -1) {
                    val hashtag = existHashTags[existHashTagIndex]
                    hashTagWordSet.add(
                        HashTagWord(
                            hashtag.id,
                            validHashTag = extractedHashTag,
                            start = startIndex,
                            end = endIndex
                        )
                    )
                }
            }
            updatedText = updatedText.replace(extractedHashTag, spacePadding(extractedHashTag.length - 1))
        }
    }

    /**
     * 해시 태그를 정규화 하고 해시 태그 목록 생성
     */
    fun normalizeHashTags(text: String?, hashTagSet: MutableSet<HashTag>): String {
        // Null or empty text returns an empty string and leaves hashTagSet unchanged.
        var normalizedText = text.orEmpty()
        val tempHashtags = mutableSetOf<HashTag>()

        if (normalizedText.isNullOrEmpty().not()) {
            var pos = 0
            val pattern = Pattern.compile("#[^\\s\\x20-\\x2F\\x3A-\\x40\\x5B-\\x5E\\x60\\x7B-\\xFF]+")
            // The text is split on spaces and then on newlines, so each pattern match stays within
            // one word.
            var words = normalizedText.split(" ")
            for (word in words) {
                words = word.split("\n")
                for (w in words) {
                    println(w)
                    val end = pos + w.length
                    normalizedText.indexOf(w, pos)
                    val matcher = pattern.matcher(w)
                    while (matcher.find()) {
                        val tagText = matcher.group()

                        // The length counts the '#', so a body of 1 to 100 characters qualifies.
                        if (tagText != null && tagText.length >= 2 && tagText.length <= 101) {
                            // A fixed English locale keeps case mapping the same on every device,
                            // for example avoiding dotless-i results under a Turkish default.
                            val normalizedTagText = tagText.lowercase(Locale("en", "US"))
                            // replace changes every occurrence of the tag text in the whole
                            // string, so #Cat becomes #cat wherever it appears.
                            normalizedText = normalizedText!!.replace(tagText, normalizedTagText)
                            val body = tagText.substring(1).lowercase(Locale("en", "US"))
                            val tag = HashTag(null, body)
                            tempHashtags.add(tag)
                            if (!hashTagSet.contains(tag)) {
                                hashTagSet.remove(tag)
                            } else {
                                continue
                            }
                        }
                    }
                    pos = end + 1
                }
            }
            // Tags gathered during this call, stored as the body without '#' and with a null id,
            // are added after the scan.
            hashTagSet.addAll(tempHashtags)
        }
        return normalizedText
    }

    /**
     * count + 1 개의 공백으로 된 문자열을 만듭니다.
     * [count] 기본 공백 한 개에 더할 공백 수
     */
    private fun spacePadding(count: Int): String {
        var space = " "
        for (i in 0 until count) {
            space += " "
        }
        return space
    }

}
