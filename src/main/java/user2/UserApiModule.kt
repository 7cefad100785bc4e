/*
 * Builds a UserApi instance from GlamApiBuilder each time it is called.
 */
package user2

import com.jallelor.cupist.data.remote.GlamApiBuilder
import com.jallelor.cupist.user.data.remote.UserApi

class UserApiModule {
    fun provideUserApi(apiBuilder: GlamApiBuilder) = apiBuilder.createMoshi(UserApi::class.java)
}
