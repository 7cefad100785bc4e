/*
 * Each test gets its own ApiServer. start creates a member, issues a token and wires a Retrofit
 * MyPageApi, wrapped in MyPageRepository, whose every request carries that token. stop shuts the
 * server down afterwards. Writes go either through the repository or through changeNickname, a raw
 * OkHttp call that can act as any member given that member's token. Every check reads back through
 * requestMyPage, so assertions see what the server stored.
 */
package com.jallelor.cupist.mypage.data.source

import android.app.Application
import api.ApiServer
import api.StoreRoutes
import app.di.factory.MyPageApi
import com.squareup.moshi.Moshi
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * My page through the app's MyPageRepository (MyPageApi, generated Moshi adapters) against the API
 * stand-in: my profile card shows the nickname the nickname change stored and my gems; a nickname another
 * member holds is refused; a skipped onboarding step leaves the onboarding list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyPageRepositoryTest {
    private val server = ApiServer()
    private lateinit var repository: MyPageDataSource
    private lateinit var user: api.UserStore.User
    private lateinit var token: String

    @Before
    fun start() {
        server.start()
        user = server.users.create("me@example.com", "secret").apply { nickname = "mina"; gender = "F" }
        token = server.users.issueToken(user)
        // The interceptor reads the token property each time a request is built, so every call
        // made by the repository is authorized as the member start created.
        val client = OkHttpClient.Builder()
            .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build()) }
            .build()
        // baseUrl comes from the running server, so server.start() must come first in start.
        repository = MyPageRepository(Retrofit.Builder().baseUrl(server.baseUrl).client(client)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build())).build().create(MyPageApi::class.java))
    }

    @After
    fun stop() = server.stop()

    /** POST /api/v5/users/{id}/change_nickname as GlamApiUser.changeNickname sends it (the field "nickname"). */
    private fun changeNickname(as_: String, userId: String, nickname: String): Int =
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "api/v5/users/$userId/change_nickname")
            .header("Authorization", "Bearer $as_").post(FormBody.Builder().add("nickname", nickname).build()).build())
            .execute().use { it.code }

    @Test
    fun changedNicknameAndGemsShowOnMyPage() {
        // 35 gems credited directly into the member's wallet on the server, so page.remainPoint
        // must report exactly 35.
        StoreRoutes.wallet(user).credit("test", 35)

        assertEquals(200, changeNickname(token, user.id, "minji"))

        val page = repository.requestMyPage()
        assertEquals("minji", page.user.nickname)
        assertEquals(user.id, page.user.id)
        assertEquals(35, page.remainPoint)
    }

    @Test
    fun nicknameOfAnotherMemberIsRefused() {
        val other = server.users.create("other@example.com", "secret")
        val otherToken = server.users.issueToken(other)
        // The other member claims "sora" first with their own token, which makes the next request
        // a conflict.
        assertEquals(200, changeNickname(otherToken, other.id, "sora"))

        // "SORA" differs from the taken "sora" only in case and is still refused with 409; a blank
        // nickname gets 400.
        assertEquals(409, changeNickname(token, user.id, "SORA"))
        assertEquals(400, changeNickname(token, user.id, "  "))
        // Neither refused request changed anything: the nickname is still the one start set.
        assertEquals("mina", repository.requestMyPage().user.nickname)
    }

    @Test
    fun skippedOnboardingStepLeavesTheList() {
        // A fresh member has MESSAGE among the pending onboarding steps, which the skip below
        // relies on.
        assertTrue(repository.requestMyPage().onBoarding.nextList.contains("MESSAGE"))

        repository.skipOnBoarding("MESSAGE")

        val onBoarding = repository.requestMyPage().onBoarding
        assertFalse(onBoarding.nextList.contains("MESSAGE"))
        // Skipping one step removes it from nextList without marking onboarding complete.
        assertFalse(onBoarding.isComplete)
    }
}
