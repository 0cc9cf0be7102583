package sdk.fluig.com.bll.core.eula.terms.contract;

import sdk.fluig.com.bll.core.base.contract.BasePresenter;
import sdk.fluig.com.bll.core.base.contract.BaseView;

/**
 * Contract between the EULA terms screen and its presenter.
 */
public interface EulaTermsContract {

    interface View extends BaseView<Presenter> {

        /**
         * Loads the given URL: the app's remote "eula_url" or the local asset page.
         */
        void showWebViewContent(String content);

        /**
         * Neither a remote URL nor the local page is available.
         */
        void showError();
    }

    interface Presenter extends BasePresenter {

        /**
         * @param loadFromLocalFile true skips the app's remote URL and loads the local page
         */
        void loadHtml(boolean loadFromLocalFile);
    }
}
