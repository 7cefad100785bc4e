package com.jallelor.cupist.verification.photo

import android.app.Application
import api.ApiServer
import api.LikeProviders
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.constant.data.source.ConstantRepository
import com.jallelor.cupist.verification.photo.data.adapter.PictureVerificationRequestByAdapter
import com.jallelor.cupist.verification.photo.data.adapter.PictureVerificationStatusAdapter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import repository.ModuleProvider
import repository.VerificationCenterRepository
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import verification.PictureVerificationRequester
import verification.VerificationStatus
import java.lang.ref.WeakReference

/**
 * J10: a selfie (the image file the capture screen would give) is submitted for the photo
 * verification and waits for review; the verification center then lists it. Driven through the
 * app's verification repository against the API stand-in (the capture screens are still on left-out.txt).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhotoVerificationTest {
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var server: ApiServer
    private lateinit var repository: VerificationCenterRepository
    // The app graph the image paths are completed from (ImageUrlHelper reads GlamApp.instance), as
    // AppComponentImpl provides it; held here because GlamApp keeps only a weak reference.
    private val app = object : GlamApp() {
        override fun getConstantDataSource() = ConstantRepository(RuntimeEnvironment.getApplication())
    }

    @Before
    fun start() {
        GlamApp.instance = WeakReference(app)
        server = ApiServer().start()
        val token = server.users.issueToken(server.users.create("selfie@example.com", "pw"))
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        val moshi = Moshi.Builder()
            .add(PictureVerificationStatusAdapter())
            .add(PictureVerificationRequestByAdapter())
            .build()
        val api = Retrofit.Builder().baseUrl(server.baseUrl).client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
            .create(LikeProviders::class.java)
        repository = ModuleProvider(api)
    }

    @After
    fun stop() = server.stop()

    private fun selfie(name: String): MultipartBody.Part {
        val file = folder.newFile(name).apply { writeBytes(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xD9.toByte())) }
        return MultipartBody.Part.createFormData("picture", file.name, file.asRequestBody("multipart/form-data".toMediaTypeOrNull()))
    }

    @Test
    fun aSubmittedSelfieWaitsForReviewAndTheCenterListsIt() = runBlocking {
        assertEquals(VerificationStatus.Request, repository.getAdminVerification()!!.state)

        val submitted = repository.submitAdminPicture(selfie("selfie.jpg"))!!

        assertEquals(VerificationStatus.Wait, submitted.state)
        assertEquals(PictureVerificationRequester.Admin, submitted.requestBy)
        assertTrue(submitted.submitImagePath.endsWith("/selfie.jpg"))
        assertEquals(VerificationStatus.Wait, repository.getAdminVerification()!!.state)
        val photo = repository.fetchVerification()!!.data.selfVerificationsOrDefault.photo
        assertEquals(VerificationStatus.Wait, photo.stateEnum)
        assertEquals(1, photo.countsValue)
    }
}
