package sdk.fluig.com.bll.core.utils;

import android.graphics.Rect;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Funções utilitárias para Controle de Keyboard
 */
public class KeyboardUtils {

    /**
     * Adiciona um listener para escutar quando o keyboard está sendo aberto. <br /><br />
     * <b>Não esqueça de remover a referência outListener quando encerrar a activity, como no onDestroy()</b> <br /><br />
     * Por exemplo:
     * <pre>
     * <code>
     *     @Override
     *      protected void onDestroy() {
     *          super.onDestroy();
     *          if (onListener != null || keyboardListener  != null) {
     *              if (Build.VERSION.SDK_INT < 16) {
     *                  getActivityRoot().getViewTreeObserver().removeGlobalOnLayoutListener(this.keyboardListener);
     *              } else {
     *                  getActivityRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this.keyboardListener);
     *              }
     *          }
     *     }
     * </code>
     *  </pre>
     * @param parentView Layout pai
     * @param onKeyboardVisibilityListener Listener para escutar quando o keyboard está aberto
     */
    public static void setKeyboardVisibilityListener(final View parentView, final OnKeyboardVisibilityListener onKeyboardVisibilityListener) {
        // A null view or listener registers nothing and returns silently, so the caller gets no
        // signal.
        if (parentView == null || onKeyboardVisibilityListener == null) {
            return;
        }
        try {
            parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                private boolean alreadyOpen;
                private final int defaultKeyboardHeightDP = 100;
                // The threshold is 100 + 48 = 148 dp. At a density of 2.0 that is 296 px once
                // converted below.
                private final int EstimatedKeyboardDP = defaultKeyboardHeightDP + 48;
                private final Rect rect = new Rect();

                @Override
                public void onGlobalLayout() {
                    try {
                        int keyboardHeight = (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, parentView.getResources().getDisplayMetrics());

                        parentView.getWindowVisibleDisplayFrame(rect);
                        // The difference is the root height minus the visible frame height. For
                        // example, 1920 - 1200 = 720 px, which is at least 296, so the keyboard
                        // counts as shown.
                        int heightDiff = parentView.getRootView().getHeight() - (rect.bottom - rect.top);
                        boolean isShown = heightDiff >= keyboardHeight;

                        // Layout passes fire often, so only a change of state reaches the
                        // listener. alreadyOpen starts false, so a first pass with the keyboard
                        // hidden is never reported.
                        if (isShown == alreadyOpen) {
                            Log.i("Keyboard state", "Ignoring global layout change...");
                            return;
                        }

                        alreadyOpen = isShown;
                        // The second argument is half of the root height minus the threshold, not
                        // the keyboard height. For example, (1920 - 296) / 2 = 812.
                        onKeyboardVisibilityListener.onVisibilityChanged(isShown, (parentView.getRootView().getHeight() - keyboardHeight) / 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
