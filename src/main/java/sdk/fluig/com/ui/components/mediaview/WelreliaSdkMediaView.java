/*
 * Shows one of three backgrounds: a muted looping video child, a processed image, or a solid or
 * left-to-right gradient color. The constructor reads the layout attributes and picks one, with
 * video first, then image, then color. Video failures come back through the three error callbacks,
 * which drop the video reference and show the no-resource color. The image path releases any
 * video, turns the drawable into a bitmap and brightens and blurs it in a background task. Every
 * color change goes through updateBackgroundColor, which reuses one GradientDrawable.
 */
package sdk.fluig.com.ui.components.mediaview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

import sdk.fluig.com.core.logging.LogSDK;
import sdk.fluig.com.ui.components.R;
import sdk.fluig.com.ui.components.utils.ComponentUtils;

public class WelreliaSdkMediaView extends FrameLayout implements WelreliaSdkMediaVideo.OnErrorListener {

    /**
     * Used as the main color when the layout gives no android background attribute.
     */
    private final int mDefaultMainColor;

    private final int mDefaultEndColor;

    /**
     * Resolved from the theme; it is the starting main color and the color shown after any video
     * error.
     */
    private final int mDefaultNoResourceColor;

    /**
     * Passed to ComponentUtils.addBlur when the image is processed.
     */
    private static final int BLUR_RADIUS = 10;

    /**
     * Passed to ComponentUtils.addBrightness before the blur.
     */
    private static final int BRIGHTNESS = 80;

    private Context mContext;

    private WelreliaSdkMediaVideo mMediaVideo;

    private Drawable mImageDrawable;

    private GradientDrawable mGradientDrawable;

    private int mMainColor;

    private int mEndColor;

    private boolean mGradientEnabled;

    public WelreliaSdkMediaView(Context context) {
        this(context, null);
    }

    public WelreliaSdkMediaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelreliaSdkMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDefaultMainColor = ContextCompat.getColor(context, R.color.media_view_background);
        mDefaultEndColor = ContextCompat.getColor(context, R.color.media_view_background_end);
        // Runs before init assigns mContext, so getNoResourceColor reads the theme through
        // getContext().
        mDefaultNoResourceColor = getNoResourceColor();
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        int videoResource = WelreliaSdkMediaVideo.NO_VIDEO_RESOURCE;
        // Set before the attributes are read, so the main color they give is kept.
        setBackgroundColor(mDefaultNoResourceColor);
        // A view built in code gets no attributes, so it has no video and no image and ends in the
        // color branch with the no-resource color.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WelreliaSdkMediaView, defStyleAttr, 0);
            videoResource = a.getResourceId(R.styleable.WelreliaSdkMediaView_video, WelreliaSdkMediaVideo.NO_VIDEO_RESOURCE);
            mImageDrawable = a.getDrawable(R.styleable.WelreliaSdkMediaView_image);
            // The gradient is switched on only when the end color attribute is present.
            mGradientEnabled = a.hasValue(R.styleable.WelreliaSdkMediaView_backgroundColor_end);
            mMainColor = ComponentUtils.getAndroidAttributeColor(context, attrs, "background", mDefaultMainColor);
            mEndColor = a.getColor(R.styleable.WelreliaSdkMediaView_backgroundColor_end, mDefaultEndColor);
            a.recycle();
        }
        // A video resource takes precedence over an image, even when both attributes are given.
        if (videoResource != WelreliaSdkMediaVideo.NO_VIDEO_RESOURCE) {
            createVideoLayer(videoResource);
        } else if (mImageDrawable != null) {
            setBackgroundImage();
        } else {
            updateBackgroundColor();
        }
    }

    /**
     * A theme without the attribute gives resourceId 0, so the library's default color is
     * returned; a NullPointerException while resolving is logged and also falls back to that
     * default.
     */
    private int getNoResourceColor() {
        try {
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.no_resource_backgroundColor, typedValue, true);
            if (typedValue.resourceId != 0) {
                return ContextCompat.getColor(getContext(), typedValue.resourceId);
            }
        } catch (NullPointerException npe) {
            LogSDK.e(npe.getMessage());
        }
        return ContextCompat.getColor(getContext(), R.color.media_view_default_no_resource_backgroundColor);
    }

    /**
     * A layer is created only when none exists; an existing layer just stores the new resource,
     * which its player loads the next time its surface is created. A resourceId of 0 makes the
     * child call onNoVideoResource.
     */
    public void setVideo(int resourceId) {
        if (mMediaVideo == null) {
            createVideoLayer(resourceId);
        }
        mMediaVideo.setVideo(resourceId);
    }

    public void stopVideo() {
        if (mMediaVideo != null)
            mMediaVideo.stop();
    }

    /**
     * Releases the player and the surface but keeps mMediaVideo, so videoExists still returns true
     * afterwards.
     */
    public void releaseVideo() {
        if (mMediaVideo != null)
            mMediaVideo.release();
    }

    private void createVideoLayer(int resourceId) {
        // Passing this as the listener lets video failures reset this view's background.
        mMediaVideo = new WelreliaSdkMediaVideo(mContext, resourceId, this);
        addView(mMediaVideo);
    }

    /**
     * The three callbacks act the same way: videoExists becomes false and the main color is
     * replaced by the no-resource color.
     */
    @Override
    public void onNoVideoResource() {
        mMediaVideo = null;
        setBackgroundColor(mDefaultNoResourceColor);
    }

    @Override
    public void onNullContext() {
        mMediaVideo = null;
        setBackgroundColor(mDefaultNoResourceColor);
    }

    @Override
    public void onMediaPlayerError() {
        mMediaVideo = null;
        setBackgroundColor(mDefaultNoResourceColor);
    }

    @Override
    public void setBackgroundColor(int color) {
        mMainColor = color;
        updateBackgroundColor();
    }

    public void setBackgroundColorEnd(int color) {
        mGradientEnabled = true;
        mEndColor = color;
        updateBackgroundColor();
    }

    public void removeBackgroundColorEnd() {
        mGradientEnabled = false;
        updateBackgroundColor();
    }

    /**
     * Clearing the background first matters because View.setBackground returns early when given
     * the drawable it already holds, so the changed colors would not be re-applied.
     */
    private void updateBackgroundColor() {
        if (mGradientDrawable == null) {
            mGradientDrawable = new GradientDrawable();
            mGradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        }
        setBackground(null);
        setGradientDrawableColor();
        setBackground(mGradientDrawable);
    }

    private void setGradientDrawableColor() {
        // With the gradient on, the main color is on the left and the end color on the right;
        // otherwise the drawable is one solid color.
        if (mGradientEnabled)
            mGradientDrawable.setColors(new int[] { mMainColor, mEndColor });
        else
            mGradientDrawable.setColor(mMainColor);
    }

    public void setImage(@DrawableRes int resId) {
        Context context = getContext();
        // A resId of 0 is ignored and leaves the current background.
        if (resId != 0 && context != null) {
            setImage(context.getDrawable(resId));
        }
    }

    public void setImage(final Drawable drawable) {
        // Passing null clears the image, and startBitmapTask then shows the color again.
        this.mImageDrawable = drawable;
        setBackgroundImage();
    }

    private void setBackgroundImage() {
        // The image replaces any video, so the player is released before the bitmap work begins.
        releaseVideo();
        startBitmapTask();
    }

    private void startBitmapTask() {
        // Without a drawable the color is shown. A drawable other than a BitmapDrawable (vector,
        // shape, ...) is drawn into a bitmap.
        if (mImageDrawable == null) {
            updateBackgroundColor();
            return;
        }
        // The bitmap is made on the calling thread; only the brightness and blur run in the
        // background.
        Bitmap bitmap = ComponentUtils.toBitmap(mImageDrawable);
        new BitmapTask(this).execute(bitmap);
    }

    public boolean videoExists() {
        return mMediaVideo != null;
    }

    public Drawable getImageDrawable() {
        return mImageDrawable;
    }

    public boolean isGradientEnabled() {
        return mGradientEnabled;
    }

    public int getBackgroundColor() {
        return mMainColor;
    }

    public int getBackgroundColorEnd() {
        // Returns 0 whenever the gradient is off, even though the last end color is still kept.
        if (!mGradientEnabled)
            return 0;
        return mEndColor;
    }

    /**
     * Holds the view weakly so a pending task does not keep it alive; each step does nothing once
     * the view is gone.
     */
    private static class BitmapTask extends AsyncTask<Bitmap, Integer, BackgroundBitmapDrawable> {

        private WeakReference<WelreliaSdkMediaView> mMediaView;

        private BitmapTask(WelreliaSdkMediaView welreliaSdkMediaView) {
            mMediaView = new WeakReference<>(welreliaSdkMediaView);
        }

        @Override
        protected void onPreExecute() {
            WelreliaSdkMediaView mediaView = mMediaView.get();
            // White placeholder while the bitmap is processed. It is set as a drawable, so the main
            // color stays as it was.
            if (mediaView != null)
                mediaView.setBackground(new ColorDrawable(Color.WHITE));
        }

        /**
         * Returns null when no bitmap was passed, the view is gone, the context is null or in edit
         * mode; onPostExecute then sets a null background, removing the white placeholder.
         */
        protected BackgroundBitmapDrawable doInBackground(Bitmap... bitmaps) {
            if (bitmaps.length < 1)
                return null;
            Bitmap sourceBitmap = bitmaps[0];
            WelreliaSdkMediaView mediaView = mMediaView.get();
            if (mediaView == null)
                return null;
            Context context = mediaView.mContext;
            boolean editMode = mediaView.isInEditMode();
            if (context != null && !editMode) {
                Bitmap bitmap = ComponentUtils.addBrightness(sourceBitmap, BRIGHTNESS);
                bitmap = ComponentUtils.addBlur(context, bitmap, BLUR_RADIUS);
                // This line runs only outside edit mode, so the drawable gets editMode false and
                // draw always applies the grayscale filter.
                return new BackgroundBitmapDrawable(context.getResources(), bitmap, mediaView.isInEditMode());
            }
            return null;
        }

        protected void onPostExecute(BackgroundBitmapDrawable result) {
            WelreliaSdkMediaView mediaView = mMediaView.get();
            if (mediaView != null)
                mediaView.setBackground(result);
        }
    }

    /**
     * Scales the bitmap to cover its bounds, centered, and crops the overflow.
     */
    private static class BackgroundBitmapDrawable extends BitmapDrawable {

        private Matrix mMatrix = new Matrix();

        private int mOldHeight;

        final boolean editMode;

        private BackgroundBitmapDrawable(Resources resources, Bitmap bitmap, boolean editMode) {
            super(resources, bitmap);
            this.editMode = editMode;
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            // mOldHeight starts at 0, so the first non-empty bounds build the matrix; later bounds
            // that do not increase the height keep the old matrix, even if the width changed.
            if (bounds.height() > mOldHeight) {
                mOldHeight = bounds.height();
                final Bitmap bitmap = getBitmap();
                final RectF in = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                float widthIn = in.width();
                float heightIn = in.height();
                float widthOut = bounds.width();
                float heightOut = bounds.height();
                float sx = widthOut / widthIn;
                float sy = heightOut / heightIn;
                float tx = 0;
                float ty = 0;

                // Compares the aspect ratios without dividing. For a 200x100 bitmap in 100x100
                // bounds, 200*100 > 100*100, so sx = sy = 1 and tx = (100 - 200) * 0.5 = -50,
                // cutting 50 pixels off each side.
                if ((widthIn * heightOut) > (widthOut * heightIn)) {
                    sx = sy;
                    tx = (widthOut - (widthIn * sx)) * 0.5f;
                } else {
                    sy = sx;
                    ty = (heightOut - (heightIn * sy)) * 0.5f;
                }

                mMatrix.setScale(sx, sy);
                mMatrix.postTranslate(tx, ty);
            }
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            // Draws through the matrix rather than through BitmapDrawable's own scaling. Outside
            // edit mode, saturation 0 turns the image gray; in edit mode the paint stays null and
            // the colors are unchanged.
            Paint paint = null;
            if (!editMode) {
                final ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0);
                final ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
                paint = new Paint();
                paint.setColorFilter(filter);
            }
            canvas.drawBitmap(getBitmap(), mMatrix, paint);
        }
    }
}
