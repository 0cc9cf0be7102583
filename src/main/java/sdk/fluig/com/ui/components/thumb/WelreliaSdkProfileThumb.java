/*
 * Shows a picture cropped to a circle, inside a ring drawn by an oval background that is either
 * one color or a left-to-right gradient. The constructors set the default ring color and padding,
 * then read XML attributes, round any image already set and paint the ring. Every image setter
 * passes its input through setRoundedBitmap, which masks a copy into a circle and sets it back
 * through setImageBitmap. While it does so, the mRoundBitmapCreated flag makes the setters hand
 * the result straight to the superclass. onMeasure keeps the view square.
 */
package sdk.fluig.com.ui.components.thumb;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import sdk.fluig.com.ui.components.R;
import sdk.fluig.com.ui.components.utils.ComponentUtils;

/** WelreliaSdkProfileThumb holds a user profile picture. */
public class WelreliaSdkProfileThumb extends AppCompatImageView {

    /**
     * mBorderColor is the ring's only color, or its left color when mGradientEnabled is true;
     * mBorderColorEnd is drawn only in that gradient case.
     */
    private int mBorderColor;
    private int mBorderColorEnd;

    private boolean mGradientEnabled;
    private GradientDrawable mGradientDrawable;
    /**
     * True only while setRoundedBitmap hands its rounded result to setImageBitmap, so the setters
     * pass it to the superclass instead of rounding it again without end.
     */
    private boolean mRoundBitmapCreated = false;

    public WelreliaSdkProfileThumb(Context context) {
        this(context, null);
    }

    public WelreliaSdkProfileThumb(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelreliaSdkProfileThumb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Set default profile picture properties
        setupDefaultConfig(context);

        // Configure the profile picture properties
        init(context, attrs, defStyleAttr);
    }

    private void setupDefaultConfig(Context context) {
        mGradientEnabled = false;
        mBorderColor = getDefaultColorForId(context, R.color.thumb_gradient_left);
        final int borderWidth = context.getResources().getDimensionPixelOffset(R.dimen.components_thumb_border_width);
        // Padding equal to the border width insets the image, leaving that band of the oval
        // background visible as the ring.
        setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WelreliaSdkProfileThumb, defStyleAttr, 0);

            // Check and set gradient enabled accordingly
            mGradientEnabled = a.hasValue(R.styleable.WelreliaSdkProfileThumb_borderColor_end);

            // Set border colors accordingly
            mBorderColor = a.getColor(R.styleable.WelreliaSdkProfileThumb_borderColor, getDefaultColorForId(context, R.color.thumb_gradient_left));
            mBorderColorEnd = a.getColor(R.styleable.WelreliaSdkProfileThumb_borderColor_end, getDefaultColorForId(context, R.color.thumb_gradient_right));

            // Recycle TypedArray
            a.recycle();
        }

        // Rounds whatever image the view holds at this point, then paints the ring with the colors
        // just read.
        setRoundedBitmap();
        updateBackground();

        setScaleType(ScaleType.CENTER_CROP);
    }

    private int getDefaultColorForId(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Gets the size specified from the parent layout
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);

        int resultSize;

        // An exact width wins; failing that, an exact height; otherwise the smaller size. For
        // example, AT_MOST 400 wide and AT_MOST 300 high gives 300, while AT_MOST 200 wide and
        // EXACTLY 300 high gives 300.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY && desiredWidth > 0) {
            resultSize = desiredWidth;
        } else if (!(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY && desiredHeight > 0) && desiredWidth < desiredHeight) {
            resultSize = desiredWidth;
        } else {
            resultSize = desiredHeight;
        }

        int measureSpec = MeasureSpec.makeMeasureSpec(resultSize, MeasureSpec.EXACTLY);

        // Passing the same exact spec for both axes makes the view square.
        super.onMeasure(measureSpec, measureSpec);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The argument is ignored, so the picture always fills the square as a center crop.
        super.setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    public void setImageResource(int resId) {
        setImageDrawable(getResources().getDrawable(resId));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The superclass's setImageBitmap passes its bitmap on to setImageDrawable, so this same
        // check lets the rounded result through while the flag is set.
        if (mRoundBitmapCreated) {
            super.setImageDrawable(drawable);
            return;
        }

        // null clears the picture. A drawable other than a BitmapDrawable (vector, shape, ...) is
        // drawn into a bitmap before it is rounded.
        if (drawable == null) {
            super.setImageDrawable(null);
            return;
        }

        // Any non-null drawable is turned into a bitmap, masked into a circle, and the ring is
        // repainted.
        setRoundedBitmap(ComponentUtils.toBitmap(drawable));
        updateBackground();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            setImageDrawable(null);
            return;
        }

        // Reached with the flag set only when called from setRoundedBitmap.
        if (mRoundBitmapCreated) {
            super.setImageBitmap(bitmap);
            return;
        }

        setRoundedBitmap(bitmap);
        updateBackground();
    }

    private Bitmap getBitmap() {
        BitmapDrawable drawable = (BitmapDrawable) getDrawable();

        if (drawable == null) {
            return null;
        }

        return drawable.getBitmap();
    }

    private void setRoundedBitmap() {
        setRoundedBitmap(null);
    }

    private void setRoundedBitmap(Bitmap bitmap) {
        // With no argument, this rounds the bitmap the view already shows; if there is none,
        // nothing changes.
        if (bitmap == null)
            bitmap = getBitmap();

        if (bitmap == null)
            return;

        int sourceWidth = bitmap.getWidth();
        int sourceHeight = bitmap.getHeight();
        // The circle fits the shorter side and is centered. A 300x200 bitmap gives radius 100 at
        // (150, 100), so 50-pixel strips at the left and right become transparent.
        int radius = Math.min(sourceWidth, sourceHeight) / 2;

        Bitmap roundedBitmap = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        Canvas canvas = new Canvas(roundedBitmap);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(sourceWidth / 2, sourceHeight / 2, radius, paint);

        // Apply the bitmap as a clipping mask
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN keeps the bitmap's pixels only where the circle was drawn, so everything outside
        // it stays transparent.
        canvas.drawBitmap(bitmap, 0, 0, paint);

        // The flag is raised only around this call and then cleared, so later images are rounded
        // again.
        mRoundBitmapCreated = true;
        setImageBitmap(roundedBitmap);
        mRoundBitmapCreated = false;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
        updateBackground();
    }

    public void setBorderColorEnd(int color) {
        // Giving an end color always turns the gradient on.
        mGradientEnabled = true;
        mBorderColorEnd = color;
        updateBackground();
    }

    public void removeBorderColorEnd() {
        // The stored end color is kept but is no longer drawn, and getGradientRightColor returns
        // 0.
        mGradientEnabled = false;
        updateBackground();
    }

    private GradientDrawable getGradientDrawable() {
        // Created once and reused across background updates; LEFT_RIGHT puts the first color on
        // the left.
        if (mGradientDrawable == null) {
            mGradientDrawable = new GradientDrawable();
            mGradientDrawable.setShape(GradientDrawable.OVAL);
            mGradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        }
        return mGradientDrawable;
    }

    private void updateBackground() {
        updateGradientDrawableColors();
        setBackgroundDrawable(getGradientDrawable());
    }

    private void updateGradientDrawableColors() {
        if (mGradientEnabled) {
            // Two colors give a left-to-right gradient; otherwise the whole oval is filled with
            // mBorderColor.
            getGradientDrawable().setColors(new int[] {mBorderColor, mBorderColorEnd});
        } else {
            getGradientDrawable().setColor(mBorderColor);
        }
    }

    public boolean isGradientEnabled() {
        return mGradientEnabled;
    }

    public int getGradientLeftColor() {
        return mBorderColor;
    }

    public int getGradientRightColor() {
        // Returns 0 while the gradient is off, even if an end color was set earlier.
        return mGradientEnabled ? mBorderColorEnd : 0;
    }
}
