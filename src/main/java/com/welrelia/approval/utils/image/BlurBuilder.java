package com.welrelia.approval.utils.image;

import android.content.Context;
import android.graphics.Bitmap;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurBuilder {


    /**
     * Returns a blurred copy at the scaled size, not the input size. The input bitmap is not
     * modified.
     */
    public static Bitmap blur(
            Context context,
            Bitmap bitmap,
            float scaleFactor,
            float radius
    ) {
        // Shrinking first makes the blur cheaper and wider relative to the image, e.g. 1080x720 at
        // 0.25 gives 270x180. A factor that rounds a side to 0 makes this throw.
        Bitmap rBitmap = Bitmap.createScaledBitmap(
                bitmap,
                Math.round(bitmap.getWidth() * scaleFactor),
                Math.round(bitmap.getHeight() * scaleFactor),
                false
        );

        // A same-size copy that receives the blur result.
        Bitmap output = Bitmap.createBitmap(rBitmap);

        RenderScript rs = RenderScript.create(context);

        // Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, rBitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, output);

        // Set the radius of the blur
        blurScript.setRadius(radius);

        // Perform the Renderscript
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);

        // Copy the final bitmap created by the out Allocation to the output bitmap
        allOut.copyTo(output);

        // Release the native resources of this blur; the output bitmap keeps its pixels
        allIn.destroy();
        allOut.destroy();
        blurScript.destroy();
        rs.destroy();

        return output;

    }
}
