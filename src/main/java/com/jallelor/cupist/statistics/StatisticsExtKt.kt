/*
 * Turns raw values (dates, flags, product ids, ages, levels, like-path codes and gender ints) into
 * the fixed strings used as statistics properties, and hashes strings to SHA-1 hex. Most extension
 * functions pass their receiver to a top-level helper. The StatisticsExtKt object exposes two
 * helpers again as static methods. No state is shared, and each call builds what it needs.
 */
package com.jallelor.cupist.statistics

import app.logging.AppLogger
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date

fun Date.toStatisticsYYYYMMDD(): String {
    // A new formatter is made on each call and uses the device's default time zone and locale, so
    // one Date can give a different day on another device.
    val formatter = SimpleDateFormat("yyyy-MM-dd")
    return formatter.format(this)
}

fun Int?.toOnOff(): String {
    return when {
        // Only 0 maps to "On"; null and every other value give "Off".
        this == 0 -> "On"
        else -> "Off"
    }
}

fun String?.toProductType(): String {
    // The branches are checked in order, so "APE" gives "regular_direct" before the "E" suffix
    // test is reached; null or "" gives "other".
    return when {
        this?.startsWith("AP") == true -> "regular_direct"
        this?.startsWith("SPW") == true -> "welcome_promo"
        this?.startsWith("SPP") == true -> "initial_promo"
        this?.endsWith("E") == true -> "holiday_promo"
        this?.isNotEmpty() == true -> "regular_store"
        else -> "other"
    }
}

fun Boolean?.toYN(): String {
    return if (this ?: false) "Y" else "N"
}

/**
 * For example, 27 falls in 25..29 and gives "25-29"; null or a negative age gives "".
 */
fun getAgeGroup(age: Int?): String =
    when (age) {
        in 0..19 -> "19-"
        in 20..24 -> "20-24"
        in 25..29 -> "25-29"
        in 30..34 -> "30-34"
        in 35..39 -> "35-39"
        in 40..44 -> "40-44"
        in 45..49 -> "45-49"
        in 50..54 -> "50-54"
        in 55..59 -> "55-59"
        in 60..Int.MAX_VALUE -> "60+"
        else -> ""
    }

fun Boolean?.toOnOff(): String {
    return if (this ?: false) "On" else "Off"
}

/**
 * Levels 1 to 6 are the top tier; 0, negatives and anything above 25 give "unrank".
 */
fun getStatisticTier(level: Int): String = when (level) {
    in 1..6 -> "diamond"
    in 7..11 -> "gold"
    in 12..16 -> "silver"
    in 17..25 -> "bronze"
    else -> "unrank"
}

fun Int.toStatisticsTier(): String {
    return getStatisticTier(this)
}

/**
 * Codes not listed, and null, map to an empty string.
 */
fun getStatisticLikePath(code: String?): String =
    when (code) {
        "LP00" -> "오늘의 추천"
        "LP01" -> "지난 추천"
        "LP02" -> "추가 추천"
        "LP03" -> "맞춤 추천"
        "LP04" -> "더 많은 상대"
        "LP05" -> "실시간"
        "LP06" -> "나를 높게 평가"
        "LP07" -> "내가 높게 평가"
        "LP08" -> "좋아요 기반 추천"
        "LP09" -> "어필"
        "LP10" -> "어필 댓글"
        "LP11" -> "동네 친구"
        "LP12" -> "블라인드 콜"
        "LP13" -> "클럽"
        "LP14" -> "MBTI"
        "LP15" -> "어필 업"
        "LP16" -> "내 프로필 방문 목록"
        "LP17" -> "추가 추천_썸네일"
        "LP18" -> "프로필 부스팅"
        "LP19" -> "프로필 부스팅"
        "LP20" -> "라이브"
        "LP21" -> "인기 랭킹"
        "TEMP0" -> "대화"
        "TEMP1" -> "연결"
        else -> ""
    }

fun String.toStatisticLikePath(): String {
    return getStatisticLikePath(this)
}

fun String.sha1(): String {
    return hashSha1(this)
}

fun Int.toStatisticsAgeGroup(): String {
    return getAgeGroup(this)
}

fun Int.toStatisticsGenderString(): String {
    // Only 1 gives "F"; every other value, including 0, gives "M".
    return if (this == 1) "F" else "M"
}

fun hashSha1(plain: String): String {
    // Falls back to the input when hashing fails
    var hashText = plain
    try {
        //getInstance() method is called with algorithm SHA-1
        val md = MessageDigest.getInstance("SHA-1")

        val bytes = plain.toByteArray(Charsets.UTF_8)
        md.update(bytes, 0, bytes.size)

        // Convert message digest into hex value
        hashText = md.digest().joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        e.printStackTrace()
        AppLogger.logException(e)
    }

    return hashText
}

/**
 * Lets callers reach these functions through the file name as a class (Kotlin and Java alike).
 */
object StatisticsExtKt {
    @JvmStatic fun toProductType(productId: String?) = productId.toProductType()
    /**
     * The qualified name is needed because an unqualified call would resolve to this member and
     * call itself forever.
     */
    @JvmStatic fun getAgeGroup(age: Int?) = com.jallelor.cupist.statistics.getAgeGroup(age)
}
