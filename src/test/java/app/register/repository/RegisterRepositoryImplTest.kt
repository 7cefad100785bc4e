/*
 * Exercises RegisterRepositoryImpl over AgreementApi against a fresh ApiServer, signed in as a
 * newly created member through a bearer-token interceptor. Each test submits or reads terms and
 * marketing choices through the repository, then checks the member's profile on the server through
 * SignInRoutes.profile, so the repository's view and the server's stored state are compared.
 */
package app.register.repository

import agreement.AgreementApi
import android.app.Application
import api.ApiServer
import api.SignInRoutes
import com.jallelor.cupist.register.data.RegisterRequest
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The terms step's data path: the repository the terms screen submits through, against the API
 * stand-in, signed in as a new member.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RegisterRepositoryImplTest {
    private lateinit var server: ApiServer
    private lateinit var repository: RegisterRepositoryImpl
    private lateinit var member: api.UserStore.User

    @Before
    fun start() {
        // start returns the server, so it is started and kept in one step.
        server = ApiServer().start()
        member = server.users.create("new@example.com", "secret1")
        val token = server.users.issueToken(member)
        // Every call is signed with the member's token, so the server stores the choices on that
        // member's profile.
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
            }
            .build()
        val api = Retrofit.Builder()
            .baseUrl(server.baseUrl)
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .build()
            .create(AgreementApi::class.java)
        repository = RegisterRepositoryImpl(api)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun agreeingToTheTermsStoresTheMarketingChoiceThatIsReadBack() {
        // Submitting the terms with marketing declined sets agreedAt on the server, and the
        // marketing read afterwards returns hasAgreed false.
        repository.submitRegister(RegisterRequest(isAdAgreed = false))

        assertNotNull(SignInRoutes.profile(server, member).agreedAt)
        assertFalse(repository.fetchMarketing()!!.data.hasAgreed)

        // Changing the marketing choice later answers the new state, and the next read returns it.
        assertTrue(repository.submitMarketing(RegisterRequest(isAdAgreed = true))!!.data.hasAgreed)
        assertTrue(repository.fetchMarketing()!!.data.hasAgreed)
    }

    @Test
    fun aMarketingChoiceNeverMadeReadsAsNoAnswer() {
        // The server answers not found; the repository turns a failed call into null.
        assertNull(repository.fetchMarketing())
        // The failed read leaves the server's marketingAgreed at null; nothing is stored by
        // reading.
        assertEquals(null, SignInRoutes.profile(server, member).marketingAgreed)
    }
}
