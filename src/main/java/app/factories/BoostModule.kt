/*
 * Supplies boost dependencies: an API client made through the builder's createMoshi call, a
 * repository wrapping that client, and a resource store bound to a context.
 */
package app.factories

import android.content.Context
import app.boost.BoostRepository
import app.boost.BoostResourceStore
import app.boost.api.BoostApi
import com.jallelor.cupist.data.remote.GlamApiBuilder

internal class BoostModule {
  fun provideBoostApi(builder: GlamApiBuilder): BoostApi = builder.createMoshi(BoostApi::class.java)

  fun provideBoostRepository(remote: BoostApi): BoostRepository = BoostRepository(remote)

  fun provideBoostResourceStore(context: Context): BoostResourceStore = BoostResourceStore(context)
}
