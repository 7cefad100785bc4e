/*
 * Glide data fetcher that downloads an image URL asynchronously with OkHttp and hands Glide the
 * response body as an InputStream. loadData builds the request from the GlideUrl's URL and
 * headers, stores Glide's callback and enqueues the call through FirebasePerfOkHttpClient. OkHttp
 * then calls onResponse or onFailure, which report through that stored callback. cancel stops the
 * call in flight, and cleanup closes the stream and body once Glide is done and drops the
 * callback.
 */
package app.network;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.Preconditions;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStreamFetcher implements DataFetcher<InputStream>, Callback {
    private final GlideUrl urlSource;
    private final Call.Factory client;
    private InputStream stream;
    private ResponseBody responseBody;
    private DataFetcher.DataCallback<? super InputStream> callback;
    /**
     * volatile so a cancel from another thread sees the call set in loadData.
     */
    private volatile Call call;

    public OkHttpStreamFetcher(Call.Factory client, GlideUrl urlSource) {
        this.client = client;
        this.urlSource = urlSource;
    }

    @Override
    public void cleanup() {
        try {
            if (this.stream != null) {
                this.stream.close();
            }
        } catch (IOException e) {
            // closing failures are ignored
        }

        // The body is closed even after an unsuccessful response, since onResponse stores it
        // before checking the status.
        if (this.responseBody != null) {
            this.responseBody.close();
        }

        this.callback = null;
    }

    @Override
    public void cancel() {
        // Read once into a local so the null check and cancel act on the same Call.
        Call local = this.call;
        if (local != null) {
            local.cancel();
        }
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {

        Request.Builder requestBuilder = new Request.Builder().url(this.urlSource.toStringUrl());
        for (Map.Entry<String, String> headerEntry : this.urlSource.getHeaders().entrySet()) {
            requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }

        Request request = requestBuilder.build();
        // The callback is stored before the call is enqueued, because onResponse or onFailure may
        // run on OkHttp's thread as soon as enqueue is called.
        this.callback = callback;
        this.call = this.client.newCall(request);
        FirebasePerfOkHttpClient.enqueue(this.call, this);
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (Log.isLoggable("OkHttpFetcher", 3)) {
            Log.d("OkHttpFetcher", "OkHttp failed to obtain result", e);
        }

        this.callback.onLoadFailed(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        this.responseBody = response.body();
        if (response.isSuccessful()) {
            long contentLength = Preconditions.checkNotNull(this.responseBody).contentLength();
            this.stream = ContentLengthInputStream.obtain(this.responseBody.byteStream(), contentLength);
            this.callback.onDataReady(this.stream);
        } else {
            // Non-2xx statuses reach Glide as an HttpException carrying the status message and
            // code.
            this.callback.onLoadFailed(new HttpException(response.message(), response.code()));
        }

    }
}
