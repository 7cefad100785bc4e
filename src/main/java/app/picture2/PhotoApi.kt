/*
 * Declares Retrofit multipart uploads for adding and editing the user's pictures, and their
 * response bodies are ignored.
 */
package app.picture2

import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import okhttp3.MultipartBody

interface PhotoApi {

    /**
     * Each array element becomes its own part, and the leading slash makes the path resolve from
     * the host root of the base URL.
     */
    @Multipart
    @POST("/api/v6/users/me/pictures")
    fun uploadPictures(
            @Part pictures: Array<MultipartBody.Part>,
            @Part picture_small: Array<MultipartBody.Part>,
            @Part stage: MultipartBody.Part
    ): Call<Unit>

    @Multipart
    @POST("/api/v6/users/me/pictures/edit")
    fun editPictures(
            @Part picture_ids: Array<MultipartBody.Part>,
            @Part pictures: Array<MultipartBody.Part>,
            @Part picture_small: Array<MultipartBody.Part>
    ): Call<Unit>
}
