/*
 * Glide RequestBuilder subclass that redeclares the chained option, load and listener methods to
 * return GlideRequestBuilder, so a chain keeps this type throughout. Each method calls the base
 * implementation and casts the result. The casts hold because those base methods return this
 * builder or a clone of it, and a clone keeps the runtime class. Instances come from
 * GlideRequestManager.as.
 */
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

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Package-private, so only code in app.base can construct one; GlideRequestManager.as is the
     * place shown that does.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        // Copies only the options actually set on requestOptions onto this builder; options not
        // set there keep their current values.
        return (GlideRequestBuilder) super.apply(requestOptions);
    }

    public GlideRequestBuilder<TranscodeType> dontAnimate() {
        // Has no @Override marker, yet it still overrides the base dontAnimate, so calls made
        // through a RequestBuilder reference reach it too.
        return (GlideRequestBuilder) super.dontAnimate();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> centerInside() {
        return (GlideRequestBuilder) super.centerInside();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequestBuilder) super.downsample(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(int resId) {
        return (GlideRequestBuilder) super.placeholder(resId);
    }

    public GlideRequestBuilder<TranscodeType> lockBuilder() {
        // Wraps lock under another name. Once locked, Glide rejects further option changes with an
        // IllegalStateException, so derive variants with clone.
        return (GlideRequestBuilder) super.lock();
    }

    public GlideRequestBuilder<TranscodeType> autoCloneBuilder() {
        // Wraps autoClone: after it, each option change is made on a copy and the copy is
        // returned, leaving this builder unchanged.
        return (GlideRequestBuilder) super.autoClone();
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
        // The copy keeps the GlideRequestBuilder class, which is what lets this cast succeed.
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> thumbnailRequest) {
        return (GlideRequestBuilder) super.thumbnail(thumbnailRequest);
    }

    @Override
    @Deprecated
    public GlideRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        // The multiplier is a fraction of the main request's size; for example, 0.25f loads the
        // thumbnail at a quarter of the width and height.
        return (GlideRequestBuilder) super.thumbnail(sizeMultiplier);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder) super.transition(transitionOptions);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        // listener replaces any listeners already set, while addListener at the end of the class
        // adds to them.
        return (GlideRequestBuilder) super.listener(requestListener);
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
    public GlideRequestBuilder<TranscodeType> circleCrop() {
        return (GlideRequestBuilder) super.circleCrop();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean isTransformationRequired) {
        // When true, the request is served only from memory or disk cache and fails instead of
        // fetching the source.
        return (GlideRequestBuilder) super.onlyRetrieveFromCache(isTransformationRequired);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (GlideRequestBuilder) super.optionalCircleCrop();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        // Fixes the target size in pixels instead of taking it from the view; override(200, 200)
        // decodes to fit 200 by 200.
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> error(int imageRes) {
        return (GlideRequestBuilder) super.error(imageRes);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> error(Drawable imageDrawable) {
        return (GlideRequestBuilder) super.error(imageDrawable);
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
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequestBuilder) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder) super.transform(transformation);
    }

    @Deprecated
    public GlideRequestBuilder<TranscodeType> applyTransformations(Transformation<Bitmap>... transformations) {
        // Passes every given transformation to transforms, which applies them in order as one
        // combined transformation.
        return (GlideRequestBuilder) super.transforms(transformations);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean isTransformationAllowed) {
        return (GlideRequestBuilder) super.useAnimationPool(isTransformationAllowed);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder) super.addListener(requestListener);
    }
}
