/*
 * Dagger module that builds the PingApi from the injected API builder and wraps it in a
 * NetworkTestUtil for injection.
 */
package app.network2

import app.network3.PingApi
import com.jallelor.cupist.data.remote.GlamApiBuilder
import dagger.Module
import dagger.Provides

@Module
class NetworkModule {

    @Provides
    fun provideApi(apiBuilder: GlamApiBuilder): PingApi =
        apiBuilder.createMoshi(PingApi::class.java)

    @Provides
    fun provideNetworkTestUtil(remote: PingApi): NetworkTestUtil =
        NetworkTestUtil(remote)

}
