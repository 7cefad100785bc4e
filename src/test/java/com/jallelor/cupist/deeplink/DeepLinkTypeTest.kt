/*
 * Checks that DeepLinkType.findType turns a deep link, given as a launch Intent or as a bare Uri,
 * into a screen type that carries the link's query parameters. The Robolectric runner supplies
 * working Uri and Intent parsing. The plain Application keeps the app's own startup out of the
 * run. Each test builds its own links, so the tests can run in any order.
 */
package com.jallelor.cupist.deeplink

import android.app.Application
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The deep links the splash reads from its launch intent (glam:// and glamapp://). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkTypeTest {
    @Test
    fun aLaunchLinkNamesItsScreenAndCarriesItsParameter() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("glamapp://userProfile?user_id=42"))
        val type = DeepLinkType.findType(intent)
        assertEquals(DeepLinkType.MoveToUserProfile, type)
        // The query value stays a string, so "42" is compared as text and not as a number.
        assertEquals("42", type!!.parameters["user_id"])
    }

    @Test
    fun aLinkWrappedInAQueryParameterIsFound() {
        // The inner link is percent-encoded so that its own characters stay inside the outer query
        // value, and findType still reaches the screen named in it.
        val uri = Uri.parse("https://links.example/open?target=" + Uri.encode("glam://appealDetail"))
        assertEquals(DeepLinkType.MoveToSingleAppeal, DeepLinkType.findType(uri))
    }

    @Test
    fun aWrappedLinkCarriesItsOwnParameterAndALaterLinkNoneOfAnEarlierOne() {
        val wrapped = Uri.parse("https://links.example/open?target=" + Uri.encode("glam://userProfile?user_id=42"))
        assertEquals("42", DeepLinkType.findType(wrapped)!!.parameters["user_id"])
        // The same type found again for a link without user_id must report no value, so one lookup
        // never leaves its parameters behind for the next.
        assertNull(DeepLinkType.findType(Uri.parse("glam://userProfile"))!!.parameters["user_id"])
    }

    @Test
    fun anUnknownLinkOrALaunchWithoutLinkGivesNoType() {
        assertNull(DeepLinkType.findType(Uri.parse("glam://noSuchScreen")))
        // An ACTION_MAIN intent has no data Uri, and it gives null just as a host that no type
        // names does.
        assertNull(DeepLinkType.findType(Intent(Intent.ACTION_MAIN)))
    }
}
