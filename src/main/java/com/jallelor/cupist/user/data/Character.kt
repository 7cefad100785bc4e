/*
 * Personality traits a profile can carry, each with a server code and string resources for short
 * and long labels. Codes run UC00 to UC20 in declaration order, and the adapters find constants by
 * matching the code, so each code must stay unique.
 */
package com.jallelor.cupist.user.data

import androidx.annotation.StringRes
import com.jallelor.cupist.R

/**
 * longDesc defaults to desc, and no constant here passes a third argument, so every trait's long
 * label equals its short one.
 */
enum class Character(val code: String, @StringRes val desc: Int, @StringRes val longDesc: Int? = desc) {
    SHY("UC00", R.string.characters_shy),
    POSITIVE("UC01", R.string.characters_optimistic),
    ENERGETIC("UC02", R.string.characters_active),
    METICULOUS("UC03", R.string.characters_careful),
    HONESTY("UC04", R.string.characters_honest),
    EMOTIONAL("UC05", R.string.characters_emotion),
    KIND("UC06", R.string.characters_kind),
    TSUNDERE("UC07", R.string.characters_tsundere),
    OUTGOING("UC08", R.string.characters_cool),
    CUTE("UC09", R.string.characters_lovely),
    PROUD("UC10", R.string.characters_high_hat),
    SEXY("UC11", R.string.characters_lascivious),
    /**
     * desc is 0, Android's null resource id, yet UC12 and UC17 still decode to these constants
     * like any other code.
     */
    NOT_USED_1("UC12", 0),
    FUNNY("UC13", R.string.characters_funny),
    PASSIONATE("UC14", R.string.characters_passionate),
    SIMPLE("UC15", R.string.characters_simple),
    UNUSUAL("UC16", R.string.characters_offthewall),
    NOT_USED_2("UC17", 0),
    FAITHFUL("UC18", R.string.characters_faithful),
    LEADING("UC19", R.string.characters_leading),
    QUIET("UC20", R.string.characters_quiet)
}
