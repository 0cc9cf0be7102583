package sdk.fluig.com.ui.components.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Generic utilities for File usage.
 */
class FileUtils {

    /**
     * Private because it cant be initialized.
     */
    private FileUtils() {
        super();
    }

    /**
     * Read a string from a raw resource file using UTF-8.
     * @param context - the context.
     * @param target - the raw Resource ID.
     * @return a String with the whole content of the file.
     */
    static String getString(Context context, int target) {
        return FileUtils.getString(context, target, "UTF-8");
    }

    /**
     * Read a string from a raw resource file.
     * @param context - the context.
     * @param target - the raw Resource ID.
     * @param charset - the charset used to decode the content.
     * @return a String with the whole content of the file.
     */
    static String getString(Context context, int target, String charset) {
        InputStream rawResource = context.getResources().openRawResource(target);

        try {
            byte[] buffer = new byte[rawResource.available()];

            rawResource.read(buffer);
            rawResource.close();

            return new String(buffer, charset);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
