/*
 * Plays a video from a URI into this TextureView with a MediaPlayer, scaling the frame to fill the
 * view and cropping the overflow. Two fields track state: currentState is what the player has
 * reached, and targetState is what the caller asked for. Because of this, a start or pause called
 * before preparation is remembered and applied when the prepared callback fires. A player is built
 * only once both a URI and a surface exist; setVideoURI and the surface-available callback each
 * call openVideo, and whichever comes second succeeds. The player is released when the surface is
 * destroyed, when the view is detached, or when the view is hidden while playing.
 */
package com.jallelor.cupist.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.MediaController;
import android.widget.VideoView;

import java.io.IOException;
import java.util.Objects;

public class TextureVideoView extends TextureView implements MediaController.MediaPlayerControl {
    private static final ScaleType[] SCALE_TYPES = {ScaleType.CENTER_CROP};
    // all possible internal states
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    // settable by the client
    private Uri videoUri;
    private int seekWhenPrepared = 0; // seek position applied once the player is prepared
    private int videoWidth;
    private int videoHeight;

    // All the stuff we need for playing and showing a video
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private int bufferPercentage;

    private ScaleType scaleType;

    private Context context;

    /**
     * Reports with a zero width or height are ignored, keeping the last usable transform and
     * layout.
     */
    private OnVideoSizeChangedListener videoSizeChangedListener =
            new OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(
                        MediaPlayer mediaPlayer, int width, int height) {

                    videoWidth = mediaPlayer.getVideoWidth();
                    videoHeight = mediaPlayer.getVideoHeight();
                    if (videoWidth != 0 && videoHeight != 0) {
                        requestLayout();
                        refreshTransform();
                    }
                }
            };

    private OnPreparedListener internalPreparedListener =
            new OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    currentState = STATE_PREPARED;

                    // The client hears about preparation before the seek and any automatic start.
                    if (preparedListener != null) {
                        preparedListener.onPrepared(mp);
                    }

                    videoWidth = mp.getVideoWidth();
                    videoHeight = mp.getVideoHeight();

                    // A zero seek value still seeks, to 1 ms, so every preparation performs a
                    // seek; seekTo acts here because the state is already PREPARED.
                    if (seekWhenPrepared == 0) {
                        seekTo(1);
                    } else {
                        seekTo(seekWhenPrepared);
                    }

                    // Without a video size the crop transform is skipped, but a requested start
                    // still happens.
                    if (videoWidth == 0 || videoHeight == 0) {
                        if (targetState == STATE_PLAYING) {
                            start();
                        }
                        return;

                    }
                    refreshTransform();
                    if (targetState == STATE_PLAYING) {
                        start();
                    }
                }
            };

    private OnCompletionListener internalCompletionListener =
            new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    currentState = STATE_PLAYBACK_COMPLETED;
                    targetState = STATE_PLAYBACK_COMPLETED;
                    if (completionListener != null) {
                        completionListener.onCompletion(mediaPlayer);
                    }
                }
            };

    private OnInfoListener internalInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (infoListener != null) {
                infoListener.onInfo(mp, what, extra);
            }
            // Always reports the info as handled, whether or not a client listener is set.
            return true;
        }
    };

    private OnErrorListener internalErrorListener =
            new OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.d("CenterCropVideoView", "Error: " + what + "," + extra);
                    currentState = STATE_ERROR;
                    targetState = STATE_ERROR;

                    if (errorListener != null) {
                        if (errorListener.onError(mediaPlayer, what, extra)) {
                            return true;
                        }
                    }

                    // Returns true whatever the client listener returns, so MediaPlayer does not
                    // follow the error with an OnCompletionListener call; currentState stays ERROR
                    // until openVideo runs again.
                    return true;
                }
            };
    private OnBufferingUpdateListener internalBufferingListener =
            new OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    bufferPercentage = percent;
                }
            };

    private SurfaceTextureListener surfaceTextureListener = new SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // MediaPlayer renders to a Surface, so the texture is wrapped; openVideo then builds
            // the player if a URI is already set.
            TextureVideoView.this.surface = new Surface(surface);
            openVideo();
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            if (TextureVideoView.this.surface != null) {
                TextureVideoView.this.surface.release();
                TextureVideoView.this.surface = null;
            }
            // Returning true lets the TextureView release the SurfaceTexture itself, after the
            // player and the Surface wrapper have been freed above.
            return true;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            boolean isValidState = (targetState == STATE_PLAYING);
            // Playback restarts only when a start was requested and the new texture size equals
            // the video size exactly; the transform is refreshed either way.
            boolean hasValidSize = (videoWidth == width) && (videoHeight == height);
            refreshTransform();
            if (mediaPlayer != null && isValidState && hasValidSize) {
                start();
            }
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    private boolean soundEnabled = true;

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initVideoView();
        applyDefaultScale(context, attrs, 0);
    }

    /**
     * Builds a center-crop matrix: TextureView stretches the frame to the view, so one axis is
     * scaled up to restore the aspect ratio and then centered. For a 1080x1920 view and a
     * 1920x1080 video, widthRatio is 1.778 and heightRatio is 0.5625. Since widthRatio is larger,
     * scaleX = 1.778 / 0.5625 = 3.16 and translateY = 0. translateX = 1080 - 1920 / 0.5625 =
     * -2333, which is halved to -1167 and centers the 3413 px wide frame.
     */
    private void updateTextureMatrix() {
        try {
            Matrix matrix = new Matrix();

            int width = getWidth();
            int height = getHeight();

            float viewWidth = width;
            float widthRatio = videoWidth / viewWidth;
            float viewHeight = height;
            float heightRatio = videoHeight / viewHeight;

            float translateX = viewWidth - videoWidth / heightRatio;
            float translateY = viewHeight - videoHeight / widthRatio;

            float scaleX = 1.0f;
            float scaleY = 1.0f;

            if (widthRatio < heightRatio) {
                scaleY = heightRatio * (1.0f / widthRatio);
                translateX = 0;
            } else {
                scaleX = widthRatio * (1.0f / heightRatio);
                translateY = 0;
            }

            matrix.setScale(scaleX, scaleY);
            matrix.postTranslate(translateX / 2, translateY / 2);
            setTransform(matrix);
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * With clearTargetState false a pending start or pause survives a reopen, as openVideo needs;
     * nothing changes when no player exists.
     */
    private void releasePlayer(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
        }
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            // stop is called only once the player has prepared; release follows in every case, so
            // playing again needs openVideo.
            if (isInPlaybackState()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
        }
    }

    @Override
    public boolean canPause() {
        return false;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    @Override
    public int getBufferPercentage() {
        if (mediaPlayer != null) {
            return bufferPercentage;
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if (isInPlaybackState()) {
            return mediaPlayer.getDuration();
        }

        // -1 signals an unknown duration before preparation or after release.
        return -1;
    }

    @Override
    public int getAudioSessionId() {
        return -1;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPlayback();
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reports itself to accessibility services as a VideoView.
        event.setClassName(VideoView.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(VideoView.class.getName());
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Hiding stops and releases the player only when it is playing; a paused or merely
        // prepared player is kept.
        if (visibility == INVISIBLE || visibility == GONE) {
            if (isPlaying()) {
                stopPlayback();
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public void pause() {
        if (isInPlaybackState()) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                currentState = STATE_PAUSED;
            }
        }
        // targetState is set even when the player is not ready, so it cancels an automatic start
        // on preparation.
        targetState = STATE_PAUSED;
    }

    @Override
    public void seekTo(int msec) {
        // Seeks before preparation are dropped; setSeekWhenPrepared is the way to seek once
        // preparation finishes.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
        }
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setSeekWhenPrepared(int time) {
        seekWhenPrepared = time;
    }

    public void setScaleType(ScaleType scaleType) {
        // Throws NullPointerException on null; the work runs only on an actual change, so the
        // constructor's CENTER_CROP call applies once.
        Objects.requireNonNull(scaleType);
        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;
            setWillNotCacheDrawing(this.scaleType == ScaleType.CENTER_CROP);
            requestLayout();
            invalidate();
            refreshTransform();
        }
    }

    /**
     * Applied to a live player at once and kept for the next player that openVideo builds.
     */
    public void setSound(boolean enabled) {
        soundEnabled = enabled;
        if (mediaPlayer != null) {
            if (!soundEnabled)
                mediaPlayer.setVolume(0F, 0F);
            else
                mediaPlayer.setVolume(1F, 1F);
        }
    }

    public void setVideoURI(Uri uri) {
        videoUri = uri;
        // Builds a player now only if the surface already exists; otherwise the surface callback
        // opens it later.
        openVideo();
        requestLayout();
        invalidate();
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            // Looping is turned off on every start, so playback ends in PLAYBACK_COMPLETED.
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        // Recorded even before preparation, so the prepared callback starts playback later.
        targetState = STATE_PLAYING;
    }

    public void initVideoView() {
        videoHeight = 0;
        videoWidth = 0;
        setFocusable(false);
        setSurfaceTextureListener(surfaceTextureListener);
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
    }

    public void openVideo() {
        if (videoUri == null || surface == null) {
            return;
        }

        // With sound on, broadcasts a pause command to music players listening for that action so
        // their audio does not overlap the video.
        if (soundEnabled) {
            Intent i = new Intent("com.android.music.musicservicecommand");
            i.putExtra("command", "pause");
            context.sendBroadcast(i);
        }

        // Any earlier player is freed first, keeping targetState so a requested start survives the
        // reopen.
        releasePlayer(false);
        try {
            mediaPlayer = new MediaPlayer();
            if (!soundEnabled)
                mediaPlayer.setVolume(0F, 0F);
            else
                mediaPlayer.setVolume(1F, 1F);
            mediaPlayer.setOnPreparedListener(internalPreparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
            mediaPlayer.setOnCompletionListener(internalCompletionListener);
            mediaPlayer.setOnErrorListener(internalErrorListener);
            mediaPlayer.setOnInfoListener(internalInfoListener);
            mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
            bufferPercentage = 0;
            mediaPlayer.setDataSource(context, videoUri);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // we don't set the target state here either, but preserve the
            // target state that was there before.
            mediaPlayer.prepareAsync();
            // Preparation is asynchronous; internalPreparedListener moves the state on to
            // PREPARED.
            currentState = STATE_PREPARING;
        } catch (IllegalStateException | IOException ex) {
            // A failing data source or player call sets both states to ERROR, so playback calls
            // are ignored until the next openVideo.
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            ex.printStackTrace();
        }
    }

    private void applyDefaultScale(Context context, AttributeSet attrs, int defStyle) {
        setScaleType(ScaleType.CENTER_CROP);
    }

    private void refreshTransform() {
        updateTextureMatrix();
    }

    /**
     * True in PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED with a live player; start, pause,
     * seekTo, isPlaying and the position getters check it first.
     */
    private boolean isInPlaybackState() {
        return (mediaPlayer != null
                && currentState != STATE_ERROR
                && currentState != STATE_IDLE
                && currentState != STATE_PREPARING);
    }

    /**
     * Only CENTER_CROP exists, and it is the type the constructor applies.
     */
    public enum ScaleType {
        CENTER_CROP(6);

        final int value;

        ScaleType(int value) {
            this.value = value;
        }
    }
}
