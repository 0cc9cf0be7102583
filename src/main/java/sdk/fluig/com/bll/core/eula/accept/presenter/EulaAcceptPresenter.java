/*
 * Builds the greeting and persists the acceptance choice for the acceptance screen, and reports
 * each result to the view, which it registers with when it is constructed. Each save flips an
 * in-memory flag, writes it to private shared preferences and passes the new state back through
 * showEulaAccepted.
 */
package sdk.fluig.com.bll.core.eula.accept.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.eula.accept.contract.EulaAcceptContract;
import sdk.fluig.com.core.configuration.DataConfiguration;
import sdk.fluig.com.datasource.model.core.User;

public class EulaAcceptPresenter implements EulaAcceptContract.Presenter {

    // Private properties.
    private WeakReference<Context> mContext;
    private EulaAcceptContract.View mView;
    /**
     * Starts false on every construction and is not read back from preferences, so the first save
     * always writes true.
     */
    private boolean mAccepted;

    // Private constants
    private static String PREFERENCES_DOMAIN = "sdk.fluig.terms";
    private static String PREFERENCES_KEY = PREFERENCES_DOMAIN + ".ACCEPTED";

    public EulaAcceptPresenter(@NonNull Context context, @NonNull EulaAcceptContract.View view){
        this.mContext = new WeakReference<>(context);
        this.mView = view;
        this.mAccepted = false;
        // Registering here gives the view its presenter before loadGreetings or any click can
        // reach it.
        this.mView.setPresenter(this);
    }

    // Presenter
    @Override
    public void loadGreetings(){
        String userName = this.getUserName();

        if(userName == null){
            this.mView.showGreetings(R.string.eula_short_hello);
            return;
        }

        Context context = this.mContext.get();

        if(context == null){
            this.mView.showGreetings(R.string.eula_short_hello);
            return;
        }
        String greetingTemplate = context.getString(R.string.eula_hello);
        // The template's #1 marker is replaced by the first name, e.g. a user named "Ana Souza"
        // yields "Ana".
        this.mView.showGreetings(greetingTemplate.replace("#1", userName));
    }

    @Override
    public void saveEulaAccepted(){
        boolean value = this.save();
        this.mAccepted = value;
        this.mView.showEulaAccepted(value);
    }

    // Private methods
    private String getUserName(){
        if (!DataConfiguration.isAuthenticated()) return null;

        User user = DataConfiguration.getLoggedUser();

        if (user == null) return null;

        // Only the first space-separated word is used. A name that begins with a space gives an
        // empty first element, so null is returned and the short greeting is shown.
        String[] names = user.getName().split(" ");

        if(names.length >= 1 && !names[0].isEmpty()){
            return names[0];
        }

        return null;
    }

    private SharedPreferences getPreferences(){
        Context context = this.mContext.get();

        if(context == null) return null;

        return context.getSharedPreferences(PREFERENCES_DOMAIN, Context.MODE_PRIVATE);
    }

    private boolean save(){
        // Toggles rather than sets: true on one tap, false on the next. If the context is gone,
        // nothing is written and false is returned, which the caller stores and shows as
        // unchecked.
        boolean newValue = !this.mAccepted;
        SharedPreferences preferences = this.getPreferences();

        if(preferences == null) return false;

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PREFERENCES_KEY, newValue);
        editor.apply();

        return newValue;
    }

    // Base presenter
    @Override
    public void start() {

    }
}
