package sdk.fluig.com.ui.components.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Generic utilities for Image manipulation.
 */
class ImageUtils {

    /**
     * Private because it cant be initialized.
     */
    private ImageUtils() {
        super();
    }

    /**
     * Change the brightness of a bitmap.
     * @param bitmap - bitmap to change brightness.
     * @param brightness - brightness increase amount.
     * @return the resultant modified bitmap.
     */
    static Bitmap addBrightness(Bitmap bitmap, int brightness) {

        // Create a color matrix to change the brightness
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0});

        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

        // Create a paint with the brightness color filter
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

        // Add the original bitmap to the canvas with the brightness filter
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return resultBitmap;
    }

    /**
     * Apply a blur effect in a bitmap.
     * @param context - the context in which renderscript will be initialize.
     * @param bitmap - bitmap to blur.
     * @param amount - amount to blur.
     * @return the resultant modified bitmap.
     */
    static Bitmap addBlur(Context context, Bitmap bitmap, int amount) {

        Bitmap resultBitmap = bitmap.copy(bitmap.getConfig(), true);

        RenderScript renderScript = RenderScript.create(context);

        Allocation inputAllocation = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation outputAllocation = Allocation.createFromBitmap(renderScript, resultBitmap);

        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript,
                Element.U8_4(renderScript));

        scriptIntrinsicBlur.setInput(inputAllocation);
        scriptIntrinsicBlur.setRadius(amount);
        scriptIntrinsicBlur.forEach(outputAllocation);

        outputAllocation.copyTo(resultBitmap);

        renderScript.destroy();

        return resultBitmap;
    }
}
