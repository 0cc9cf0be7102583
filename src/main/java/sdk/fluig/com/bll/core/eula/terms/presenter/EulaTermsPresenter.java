/*
 * Picks the address of the EULA page and hands it to the view. It tries first a URL from a string
 * resource named eula_url in the host app. If that is missing, it uses a bundled HTML file under
 * the app's html assets. If neither is available, the view is told to show an error.
 */
package sdk.fluig.com.bll.core.eula.terms.presenter;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.eula.terms.contract.EulaTermsContract;

public class EulaTermsPresenter implements EulaTermsContract.Presenter {

    private WeakReference<Context> mContext;
    private EulaTermsContract.View mView;


    public EulaTermsPresenter(Context context, EulaTermsContract.View view) {
        mContext = new WeakReference<>(context);
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {/*NOTHING*/}

    @Override
    public void loadHtml(boolean loadFromLocalFile) {
        // With false, a missing eula_url resource or a lost context also falls through to the
        // local file.
        if(loadFromLocalFile) {
            getFileEula();
        } else {
            String eulaUrl = getStringEula();
            if(eulaUrl != null) {
                mView.showWebViewContent(eulaUrl);
            } else {
                getFileEula();
            }
        }
    }

    private String getStringEula() {
        Context context = mContext.get();

        if(context == null) {
            return null;
        } else {
            // Looked up by name at runtime so the host app can supply the URL without this library
            // declaring it; 0 means no such resource exists.
            int eulaUrlId = context.getResources().getIdentifier("eula_url", "string", context.getPackageName());
            return eulaUrlId == 0 ? null : context.getString(eulaUrlId);
        }
    }

    private void getFileEula() {
        if(fileEulaExists()) {
            String eulaPath = mContext.get().getString(R.string.eula_path);
            String url = "file:///android_asset/html/" + eulaPath + "/eula.html";
            mView.showWebViewContent(url);
        } else {
            mView.showError();
        }

    }

    /**
     * Only checks that assets/html lists an entry named eula_path (a device lists the folder, the
     * Robolectric host the files under it). Any exception is reported as "not found".
     */
    private boolean fileEulaExists() {
        try {
            Context context = mContext.get();
            String eulaPath = context.getString(R.string.eula_path);
            List<String> list = Arrays.asList(context.getAssets().list("html"));
            return list.contains(eulaPath) || list.contains(eulaPath + "/eula.html");
        } catch (Exception ignored) {
            return false;
        }
    }
}
