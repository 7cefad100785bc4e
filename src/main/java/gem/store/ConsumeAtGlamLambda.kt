/*
 * Posts the held PurchaseRequest to the GLAM host through a GlamApiStore built from ApiManager's
 * Retrofit, returning the raw Response, as a suspend block run with a CoroutineScope receiver.
 */
package gem.store

import com.jallelor.cupist.data.model.glam.request.PurchaseRequest
import com.jallelor.cupist.data.model.glam.response.PurchaseResultResponse
import com.jallelor.cupist.data.remote.ApiManager
import com.jallelor.cupist.data.remote.api.glam.GlamApiStore

import kotlinx.coroutines.CoroutineScope

import retrofit2.Response

internal class ConsumeAtGlamLambda(
    private val request: PurchaseRequest,
) : suspend CoroutineScope.() -> Response<PurchaseResultResponse> {
    /**
     * execute() runs the call synchronously on the current thread, so HTTP error codes come back
     * inside the Response instead of throwing.
     */
    override suspend fun invoke(scope: CoroutineScope): Response<PurchaseResultResponse> = ApiManager.getInstance()
        .buildRetrofit(ApiManager.HOST.GLAM)
        .create(GlamApiStore::class.java)
        .purchase(request)
        .execute()
}
