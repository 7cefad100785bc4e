/*
 * Compares SpendableUtils.toCodeString with fixed strings: the like action gives an f_ code for 1
 * and an m_ code for 0, and an unhandled action number gives null.
 */
package com.jallelor.cupist.store.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The spending code the spendability check sends depends on the action and the user's gender. */
class SpendableUtilsTest {
    @Test
    fun likeCodesFollowGender() {
        assertEquals("f_like_old", SpendableUtils.toCodeString(SpendableType.TYPE_LIKE, 1))
        assertEquals("m_like_old", SpendableUtils.toCodeString(SpendableType.TYPE_LIKE, 0))
        assertEquals("m_special_like", SpendableUtils.toCodeString(SpendableType.getSpendableType(true), 2))
    }

    @Test
    fun unknownSpendingTypeHasNoCode() {
        // 7 is passed as an action number that toCodeString does not handle.
        assertNull(SpendableUtils.toCodeString(7, 1))
    }
}
