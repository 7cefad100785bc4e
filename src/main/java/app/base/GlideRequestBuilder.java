package app.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * Builder whose overrides return GlideRequestBuilder so chained calls keep that type. Each method
 * only delegates to RequestBuilder.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        return (GlideRequestBuilder) super.apply(requestOptions);
    }

    /**
     * This gives a readable name to an inherited call. The result is cast back to this builder
     * type.
     */
    public GlideRequestBuilder<TranscodeType> dontAnimate() {
        return (GlideRequestBuilder) super.l();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> m() {
        return (GlideRequestBuilder) super.m();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequestBuilder) super.downsample(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> o(int resId) {
        return (GlideRequestBuilder) super.o(resId);
    }

    /**
     * This gives a readable name to an inherited call. It changes nothing but the return type.
     */
    public GlideRequestBuilder<TranscodeType> lockBuilder() {
        return (GlideRequestBuilder) super.h();
    }

    /**
     * This gives a readable name to an inherited call. It changes nothing but the return type.
     */
    public GlideRequestBuilder<TranscodeType> autoCloneBuilder() {
        return (GlideRequestBuilder) super.g();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (GlideRequestBuilder) super.decode(resourceClass);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> y0(RequestBuilder<TranscodeType> thumbnailRequest) {
        return (GlideRequestBuilder) super.y0(thumbnailRequest);
    }

    @Override
    @Deprecated
    public GlideRequestBuilder<TranscodeType> S0(float sizeMultiplier) {
        return (GlideRequestBuilder) super.S0(sizeMultiplier);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder) super.transition(transitionOptions);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> G0(RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder) super.G0(requestListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Bitmap bitmap) {
        return (GlideRequestBuilder) super.load(bitmap);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(File file) {
        return (GlideRequestBuilder) super.load(file);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (GlideRequestBuilder) super.load(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder) super.load(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(String url) {
        return (GlideRequestBuilder) super.load(url);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> U() {
        return (GlideRequestBuilder) super.U();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> V(boolean isTransformationRequired) {
        return (GlideRequestBuilder) super.V(isTransformationRequired);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> W() {
        return (GlideRequestBuilder) super.W();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> X() {
        return (GlideRequestBuilder) super.X();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Y() {
        return (GlideRequestBuilder) super.Y();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> c0(int imageRes) {
        return (GlideRequestBuilder) super.c0(imageRes);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> d0(Drawable imageDrawable) {
        return (GlideRequestBuilder) super.d0(imageDrawable);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    @Override
    public <T> GlideRequestBuilder<TranscodeType> set(Option<T> option, T value) {
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> signature(Key key) {
        return (GlideRequestBuilder) super.signature(key);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestBuilder) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> l0(boolean skipMemoryCache) {
        return (GlideRequestBuilder) super.l0(skipMemoryCache);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> o0(Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder) super.o0(transformation);
    }

    /**
     * Takes a varargs list of bitmap transformations and hands them all to the base builder in one
     * call.
     */
    @Deprecated
    public GlideRequestBuilder<TranscodeType> applyTransformations(Transformation<Bitmap>... transformations) {
        return (GlideRequestBuilder) super.q0(transformations);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> r0(boolean isTransformationAllowed) {
        return (GlideRequestBuilder) super.r0(isTransformationAllowed);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> s0(RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder) super.s0(requestListener);
    }
}
