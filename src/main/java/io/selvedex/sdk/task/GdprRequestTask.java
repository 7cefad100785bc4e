/*
 * Sends one request built from stored data through an API call, then flushes the store. The module
 * must be an SdkFacade, since the cast happens before the try. Any exception while building or
 * sending the request is logged and not rethrown, and execute always returns null.
 */
package io.selvedex.sdk.task;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.core.SdkInternal;
import io.selvedex.sdk.domain.model.DisplayUtil;
import io.selvedex.sdk.facade.LikeApiService;
import io.selvedex.sdk.facade.SdkFacade;
import io.selvedex.sdk.module.SdkModule;
import io.selvedex.sdk.network.ApiCall;
import io.selvedex.sdk.request.LikeRepository2;

public class GdprRequestTask {

    public SdkModule module;

    public GdprRequestTask(SdkModule module) {
        this.module = module;
    }

    public Void execute() {
        final SdkFacade state = (SdkFacade) module;
        try {
            ApiCall call = new ApiCall<>(
                    new LikeApiService(state),
                    state.store
            );
            final DisplayUtil payload = new LikeRepository2(state.store).build();
            call.execute(
                    ((SdkInternal) state.component).requestFactory().createRequest(payload),
                    false
            );
        } catch (Exception e) {
            AbxLog.e("GDPR Request Error: ", e, true);
        }
        // This runs after the try block, so the store is flushed whether the request succeeded or
        // an exception was caught.
        state.store.flush();
        return null;
    }
}
