/*
 * Hand-written provider for the authorization, intro and join features. Each API is created from a
 * GlamApiBuilder through createMoshi, and each data source wraps the API passed to it. The
 * authorization data source is the exception: it comes from AuthorizationRepository.getInstance(),
 * so the other provider methods must be called first and their results handed to these.
 */
package app.login2

import android.content.Context
import com.jallelor.cupist.authorization.data.JoinDataSource
import com.jallelor.cupist.authorization.data.JoinRepository
import com.jallelor.cupist.authorization.data.remote.IntroApi
import com.jallelor.cupist.authorization.data.remote.JoinApi
import com.jallelor.cupist.data.source.authorization.AuthorizationDataSource
import com.jallelor.cupist.data.source.authorization.AuthorizationRepository
import com.jallelor.cupist.authorization.data.source.IntroDataSource
import com.jallelor.cupist.authorization.data.source.IntroRepository
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.remote.GlamApiBuilder

class AuthorizationModule {
    
    // authorization
    fun provideAuthorizationApi(apiBuilder: GlamApiBuilder): AuthorizationApi =
        apiBuilder.createMoshi(AuthorizationApi::class.java)

    /**
     * The result is whatever AuthorizationRepository.getInstance() returns, the same accessor
     * AppDependencies uses for the Facebook helper.
     */
    fun provideAuthorizationDataSource(
        context: Context,
        authorizationApi: AuthorizationApi,
        preferenceManager: PrefManager
    ): AuthorizationDataSource = AuthorizationRepository.getInstance()
    
    // intro
    fun provideIntroApi(apiBuilder: GlamApiBuilder): IntroApi =
        apiBuilder.createMoshi(IntroApi::class.java)

    /**
     * Each call builds a new IntroRepository around the given API, and likewise JoinRepository
     * below, so callers that want one shared instance must keep it.
     */
    fun provideIntroDataSource(introApi: IntroApi): IntroDataSource =
        IntroRepository(introApi)

    // join
    fun provideJoinApi(apiBuilder: GlamApiBuilder): JoinApi =
        apiBuilder.createMoshi(JoinApi::class.java)

    fun provideJoinDataSource(joinApi: JoinApi): JoinDataSource =
        JoinRepository(joinApi)
}
