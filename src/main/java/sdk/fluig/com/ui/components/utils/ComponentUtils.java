package sdk.fluig.com.ui.components.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

/**
 * Generic utilities for the Welrelia Components module.
 * It should contemplate features that does not fit to any specific Component.
 */
public class ComponentUtils {

    private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

    private ComponentUtils() { }

    public static String getString(Context context, int target) {
        return FileUtils.getString(context, target);
    }

    public static String getString(Context context, int target, String charset) {
        return FileUtils.getString(context, target, charset);
    }

    public static Bitmap addBrightness(Bitmap bitmap, int brightness) {
        return ImageUtils.addBrightness(bitmap, brightness);
    }

    public static Bitmap addBlur(Context context, Bitmap bitmap, int amount) {
        return ImageUtils.addBlur(context, bitmap, amount);
    }

    /**
     * The bitmap of a BitmapDrawable; any other drawable (vector, shape, ...) is drawn into a
     * bitmap of its intrinsic size, at least 1x1.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static int getAndroidAttributeColor(Context context, AttributeSet attrs, String attribute, int defaultColor) {
        String attributeValue = attrs.getAttributeValue(ANDROID_NAMESPACE, attribute);

        // Then, it's a string
        if (attributeValue != null && attributeValue.startsWith("#")) {
            try {
                return Color.parseColor(attributeValue);

            } catch (IllegalArgumentException e) {
                return defaultColor;
            }
        }

        int colorResId = attrs.getAttributeResourceValue(ANDROID_NAMESPACE, attribute, 0);

        // A Color Resource Id
        if (colorResId != 0) {
            return ContextCompat.getColor(context, colorResId);
        }

        // No color
        return defaultColor;
    }

    public static int getAndroidAttributeInteger(AttributeSet attrs, String attribute, int defaultInteger) {
        return attrs.getAttributeIntValue(ANDROID_NAMESPACE, attribute, defaultInteger);
    }

    public static int getColorWithAlpha(int color, float alpha) {

        int a = (int) (Color.alpha(color) * alpha);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        // return the resultant color with the alpha
        return Color.argb(a, r, g, b);
    }
}
