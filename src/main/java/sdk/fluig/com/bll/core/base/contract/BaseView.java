package sdk.fluig.com.bll.core.base.contract;

/**
 * Screen of the SDK; its presenter registers itself through setPresenter.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);

    void setLoadingIndicator(boolean active);
}
