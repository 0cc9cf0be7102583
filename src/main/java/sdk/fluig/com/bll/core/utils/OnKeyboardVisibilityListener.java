package sdk.fluig.com.bll.core.utils;

/**
 * Listener of {@link KeyboardUtils#setKeyboardVisibilityListener}.
 */
public interface OnKeyboardVisibilityListener {

    /**
     * @param visible  whether the soft keyboard is now shown
     * @param toScroll offset the screen scrolls its focused field to (half the root height minus
     *                 the keyboard threshold)
     */
    void onVisibilityChanged(boolean visible, int toScroll);
}
