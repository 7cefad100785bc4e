/*
 * Builds a Moshi with only the three code adapters, then reads and writes JSON strings through
 * adapters chosen by qualifier annotation. The tests check both directions and what happens to
 * codes the enums do not know.
 */
package com.jallelor.cupist.user.adapger

import android.app.Application
import com.jallelor.cupist.user.data.Character
import com.jallelor.cupist.user.data.Drinking
import com.jallelor.cupist.user.data.Religion
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Moshi code adapters of the profile enums: known codes map both ways, unknown codes read as null. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EnumCodeAdaptersTest {
    private val moshi = Moshi.Builder()
        .add(DrinkingAdapter())
        .add(ReligionAdapter())
        .add(CharacterListAdapter())
        .build()

    /**
     * Asking with the DrinkingCode qualifier makes Moshi use DrinkingAdapter instead of its
     * default enum adapter, which reads and writes constant names.
     */
    private val drinking: JsonAdapter<Drinking?> = moshi.adapter(Drinking::class.java, DrinkingCode::class.java)
    private val characters: JsonAdapter<List<Character>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Character::class.java), CharacterCodeList::class.java)

    @Test
    fun knownCodesMapBothWays() {
        assertEquals(Drinking.SOMETIME, drinking.fromJson("\"DR01\""))
        assertEquals("\"DR00\"", drinking.toJson(Drinking.MANY))
        val religion = moshi.adapter<Religion?>(Religion::class.java, ReligionCode::class.java)
        // Taking the first constant keeps the round trip independent of which codes Religion
        // holds. It still fails if toJson writes a code that fromJson cannot read back.
        val anyReligion = Religion.values().first()
        assertEquals(anyReligion, religion.fromJson(religion.toJson(anyReligion)))
    }

    @Test
    fun unknownCodeReadsAsNullInsteadOfFailing() {
        assertNull(drinking.fromJson("\"DR99\""))
        assertEquals("null", drinking.toJson(null))
    }

    @Test
    fun characterListDropsUnknownCodesAndWritesAJsonArray() {
        val read = characters.fromJson("""["UC00","UC99","UC04"]""")
        // UC99 is dropped rather than kept as null, so three codes read as two characters, in
        // their original order.
        assertEquals(listOf(Character.SHY, Character.HONESTY), read)
        assertEquals("""["UC00","UC04"]""", characters.toJson(read))
        // Reading back what was written gives the same list, so the two directions agree.
        assertEquals(read, characters.fromJson(characters.toJson(read)))
    }
}
