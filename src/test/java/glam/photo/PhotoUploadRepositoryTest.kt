/*
 * Each test starts its own ApiServer and creates a member at the Picture stage.
 * PhotoUploadRepository gets a Retrofit whose OkHttp client adds that member's bearer token to
 * every request. The tests then check the stored pictures and the member's join stage on the
 * server.
 */
package glam.photo

import android.app.Application
import api.ApiServer
import api.SignInRoutes
import app.common.util.MultipartFiles
import app.picture2.PhotoApi
import com.jallelor.cupist.data.remote.exception.RemoteApiException
import com.squareup.moshi.Moshi
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The photo step's upload: the parts are built as the photo handler builds them and sent
 * through the repository it uses, against the API stand-in, signed in as a new member.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhotoUploadRepositoryTest {
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var server: ApiServer
    private lateinit var member: api.UserStore.User
    private lateinit var repository: PhotoUploadRepository

    @Before
    fun start() {
        server = ApiServer().start()
        member = server.users.create("photos@example.com", "secret1")
        // Starting at Picture lets the tests see whether the upload moved the member on.
        member.joinStage = "Picture"
        val token = server.users.issueToken(member)
        // Every request carries the issued token, so the server treats each call as the member's.
        val client = OkHttpClient.Builder()
            .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build()) }
            .build()
        repository = PhotoUploadRepository(
            Retrofit.Builder().baseUrl(server.baseUrl).client(client)
                .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
                .build().create(PhotoApi::class.java)
        )
    }

    @After
    fun stop() = server.stop()

    /**
     * Writes four fixed bytes under the given name in the temporary folder.
     */
    private fun jpeg(name: String) = folder.newFile(name).apply { writeBytes(byteArrayOf(-1, -40, -1, -39)) }

    @Test
    fun uploadedPhotosAreStoredAndTheJoinGoesOnToReview() {
        val photos = arrayOf(jpeg("a.jpg"), jpeg("b.jpg"))
        // The same two files go in as both the pictures parts and the picture_small parts.
        repository.uploadPictures(
            MultipartFiles.mixedParts(photos, "pictures"),
            MultipartFiles.mixedParts(photos, "picture_small"),
            MultipartBody.Part.createFormData("join_stage", "Review")
        )

        // Two pictures are stored for two files, not one per part.
        assertEquals(2, SignInRoutes.profile(server, member).pictures.size)
        assertEquals("Review", member.joinStage)
    }

    @Test
    fun anUploadWithoutPhotosIsRefusedWithItsStatus() {
        val error = assertThrows(RemoteApiException::class.java) {
            // With empty part arrays, only the join stage is sent.
            repository.uploadPictures(emptyArray(), emptyArray(), MultipartBody.Part.createFormData("join_stage", "Review"))
        }
        // The repository turns the refusal into a RemoteApiException carrying the HTTP status, 400
        // here, and the stage stays at Picture.
        assertEquals(400, error.code)
        assertEquals("Picture", member.joinStage)
    }
}
