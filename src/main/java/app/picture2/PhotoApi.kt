package app.picture2

import gm.b_2
import jm.l_2
import jm.o_2
import jm.q_2
import okhttp3.MultipartBody

interface PhotoApi {

    /**
     * Both calls take ready-built MultipartBody parts and declare a Unit result, so callers get no
     * response content.
     */
    @l_2
    @o_2("/api/v6/users/me/pictures")
    fun uploadPictures(
            @q_2 pictures: Array<MultipartBody.Part>,
            @q_2 picture_small: Array<MultipartBody.Part>,
            @q_2 stage: MultipartBody.Part
    ): b_2<Unit>

    @l_2
    @o_2("/api/v6/users/me/pictures/edit")
    fun editPictures(
            @q_2 picture_ids: Array<MultipartBody.Part>,
            @q_2 pictures: Array<MultipartBody.Part>,
            @q_2 picture_small: Array<MultipartBody.Part>
    ): b_2<Unit>
}
