package com.valnorix.shop.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

/**
 * ImageView that plays an animated GIF given as bytes. Frames are decoded with Glide's GIF decoder
 * and shown one after another with each frame's own delay while the view is attached to a window.
 */
public class GifImageView extends ImageView {

    private GifDecoder decoder;
    /**
     * This stays false until startAnimation, so setBytes on its own shows only the first frame.
     */
    private boolean animating = false;
    private boolean repeated = true;

    /**
     * A single Runnable instance, so removeCallbacks can cancel whatever frame is pending. At most
     * one frame is ever posted.
     */
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            showNextFrame();
        }
    };

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Decodes the GIF and shows its first frame; bytes that are not a GIF leave the view empty.
     */
    public void setBytes(byte[] bytes) {
        // The previous GIF's pending frame is cancelled before its decoder is replaced.
        removeCallbacks(nextFrame);
        GifDecoder gifDecoder = new StandardGifDecoder(new FrameBitmapProvider());
        // On failure decoder becomes null, which stops all later frame posting.
        if (gifDecoder.read(bytes) != GifDecoder.STATUS_OK || gifDecoder.getFrameCount() == 0) {
            decoder = null;
            setImageDrawable(null);
            return;
        }
        decoder = gifDecoder;
        // advance() moves to frame 0 so that getNextFrame returns it.
        decoder.advance();
        setImageBitmap(decoder.getNextFrame());
        scheduleNextFrame();
    }

    public void startAnimation() {
        animating = true;
        scheduleNextFrame();
    }

    /**
     * true: play in a loop; false: stop on the last frame.
     */
    public void setRepeated(boolean repeated) {
        this.repeated = repeated;
    }

    private void showNextFrame() {
        if (decoder == null || !animating) {
            return;
        }
        // This stops before advancing past the last frame, so that frame stays shown until
        // startAnimation is called again.
        if (!repeated && decoder.getCurrentFrameIndex() == decoder.getFrameCount() - 1) {
            animating = false;
            return;
        }
        decoder.advance();
        Bitmap frame = decoder.getNextFrame();
        // A null frame keeps the previous bitmap, and the animation goes on.
        if (frame != null) {
            setImageBitmap(frame);
        }
        scheduleNextFrame();
    }

    private void scheduleNextFrame() {
        removeCallbacks(nextFrame);
        // A single-frame GIF never posts. Frames are posted only while the view is attached;
        // onAttachedToWindow resumes posting.
        if (animating && decoder != null && decoder.getFrameCount() > 1 && isAttachedToWindow()) {
            // The delay has a floor of 20 ms, so frames with a 0 or tiny delay do not repost in a
            // tight loop.
            postDelayed(nextFrame, Math.max(decoder.getNextDelay(), 20));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNextFrame();
    }

    @Override
    protected void onDetachedFromWindow() {
        // No frames run while the view is detached.
        removeCallbacks(nextFrame);
        super.onDetachedFromWindow();
    }

    /**
     * Every frame gets a new bitmap, since the view keeps showing the previous one until the next
     * is set; nothing is pooled.
     */
    private static class FrameBitmapProvider implements GifDecoder.BitmapProvider {
        @NonNull
        @Override
        public Bitmap obtain(int width, int height, @NonNull Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(@NonNull Bitmap bitmap) {
        }

        @NonNull
        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(@NonNull byte[] bytes) {
        }

        @NonNull
        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(@NonNull int[] array) {
        }
    }
}
