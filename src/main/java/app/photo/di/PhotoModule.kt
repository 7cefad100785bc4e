/*
 * Creates the photo API through the API builder's createMoshi and wraps it in a
 * PhotoUploadRepository, which is handed out as the PhotoUploader.
 */
package app.photo.di

import app.picture2.PhotoApi
import com.jallelor.cupist.data.remote.GlamApiBuilder
import glam.photo.PhotoUploader
import glam.photo.PhotoUploadRepository

class PhotoModule {
    fun providePhotoApi(apiBuilder: GlamApiBuilder): PhotoApi {
        return apiBuilder.createMoshi(PhotoApi::class.java)
    }

    fun providePhotoUploader(photo: PhotoApi): PhotoUploader {
        return PhotoUploadRepository(photo)
    }
}
