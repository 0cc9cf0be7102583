/*
 * Shows the acceptance screen: a greeting, a warning whose underlined term opens the full terms, a
 * tappable card that acts as a checkbox, and a proceed button that is visible only while the
 * choice is accepted. onCreate binds the views, then creates the presenter, which calls
 * setPresenter and loads the greeting. Card taps go to the presenter, which answers through
 * showEulaAccepted. Proceed and back both end the flow through the base class, with accepted set
 * to true or false.
 */
package sdk.fluig.com.bll.core.eula.accept.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.eula.accept.contract.EulaAcceptContract;
import sdk.fluig.com.bll.core.eula.accept.presenter.EulaAcceptPresenter;
import sdk.fluig.com.bll.core.eula.base.view.BaseEulaActivity;
import sdk.fluig.com.bll.core.eula.terms.view.EulaTermsActivity;
import sdk.fluig.com.bll.core.utils.StringUtils;
import sdk.fluig.com.ui.components.mediaview.WelreliaSdkMediaView;

/**
 * Activity to handle the Terms of Use screen.
 */
public class EulaAcceptActivity extends BaseEulaActivity implements EulaAcceptContract.View {

    // View components
    private TextView mGreetings;
    private TextView mWarning;
    private ImageView mCheckbox;
    private View mButton;

    // Private properties
    private int mMainColor;

    // Presenter
    private EulaAcceptContract.Presenter mPresenter;

    // Override base activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_eula_accept);

        // Views must be bound before the presenter is created, because loadGreetings immediately
        // writes into mGreetings.
        this.setupView();

        // Initialize presenter
        EulaAcceptPresenter presenter = new EulaAcceptPresenter(this.getBaseContext(), this);
        presenter.loadGreetings();
    }

    // Setup methods
    private void setupView(){
        this.mMainColor = ContextCompat.getColor(this.getBaseContext(), this.getBackgroundColorId());

        this.mGreetings = this.<TextView>findViewById(R.id.eulaAccept_txtGreetings);
        this.mWarning = this.<TextView>findViewById(R.id.eulaAccept_txtWarning);
        this.mCheckbox = this.<ImageView>findViewById(R.id.eulaAccept_checkbox);
        this.mButton = this.findViewById(R.id.eulaAccept_button);
        // Hidden until showEulaAccepted(true), so the flow cannot be completed as accepted before
        // the card is tapped.
        this.mButton.setVisibility(View.GONE);

        this.setupActionBar(R.id.eulaAccept_toolbar);
        this.setupMediaView();
        this.setupLogo();
        this.setupTexts();
        this.setupClickListeners();
    }

    private void setupMediaView(){
        WelreliaSdkMediaView mediaView = this.<WelreliaSdkMediaView>findViewById(R.id.eulaAccept_mediaView);
        mediaView.setBackgroundColor(this.mMainColor);
        // getBackgroundColorEndId throws when a custom start color has no custom end color; the
        // media view then keeps the solid main color.
        try {
            int backgroundColorEndId = this.getBackgroundColorEndId();
            int backgroundColorEnd = ContextCompat.getColor(this.getBaseContext(), backgroundColorEndId);
            mediaView.setBackgroundColorEnd(backgroundColorEnd);
        } catch (IllegalStateException ex) {
            // Should not do anything if backgroundEnd is not set.
        }
    }

    private void setupLogo(){
        int logoId = this.getDrawableId("eula_logo");
        ImageView imageView = this.<ImageView>findViewById(R.id.eulaAccept_logo);
        // A zero id means no app-supplied eula_logo drawable was found, so the bundled default
        // logo is used.
        imageView.setImageResource(logoId == 0 ? R.drawable.eula_default_logo : logoId);
    }

    private void setupTexts(){
        SpannableString clickableEula = StringUtils.getFormattedTextForId(
                this.getBaseContext(),
                R.string.eula,
                new UnderlineSpan(),
                new StyleSpan(Typeface.BOLD)
        );

        String warningBase = this.getString(R.string.eula_warning);
        // #1 is filled in as plain text before the string becomes spannable. #2 is then swapped
        // for the underlined bold terms word, so it stands out as the link that onClickEula opens.
        warningBase = warningBase.replace("#1", this.getTargetName());

        SpannableStringBuilder warning = StringUtils.replaceFormattedWord(
                new SpannableStringBuilder(warningBase),
                "#2",
                clickableEula
        );
        this.mWarning.setText(warning);

        String acceptText = this.getString(R.string.eula_accept);
        // The markers are reversed relative to the warning: here #2 is the target name and #1 is
        // the terms word.
        acceptText = acceptText.replace("#2", this.getTargetName()).replace("#1", this.getString(R.string.eula));
        TextView acceptTextView = this.<TextView>findViewById(R.id.eulaAccept_txtAccept);
        acceptTextView.setText(acceptText);
    }

    private void setupClickListeners(){
        // The whole warning text is the click target, not only the underlined word.
        mWarning.setOnClickListener(this.onClickEula());

        CardView cardView = this.<CardView>findViewById(R.id.eulaAccept_cardView);
        cardView.setOnClickListener(this.onClickCard());

        mButton.setOnClickListener(this.onClickProceed());
    }

    // Click listeners
    private View.OnClickListener onClickEula(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EulaAcceptActivity.this.getBaseContext(), EulaTermsActivity.class);
                EulaAcceptActivity.this.startActivity(intent);
            }
        };
    }

    private View.OnClickListener onClickCard(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter toggles and persists the choice, then calls back showEulaAccepted
                // to redraw the checkbox and the button.
                EulaAcceptActivity.this.mPresenter.saveEulaAccepted();
            }
        };
    }
    private View.OnClickListener onClickProceed(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only reachable while the button is visible, that is, after the choice was
                // toggled to accepted.
                EulaAcceptActivity.this.endFlow(true);
            }
        };
    }

    // Presenter
    @Override
    public void setPresenter(EulaAcceptContract.Presenter presenter){
        this.mPresenter = presenter;
    }

    // View
    @Override
    public void showGreetings(@StringRes int id){
        this.mGreetings.setText(id);
    }

    @Override
    public void showGreetings(String greetings){
        this.mGreetings.setText(greetings);
    }

    @Override
    public void setLoadingIndicator(boolean loading) {
    }

    @Override
    public void showEulaAccepted(boolean accepted){
        // The checked state tints the checkbox with the main background color and reveals proceed;
        // the unchecked state clears the tint and hides proceed again.
        if(accepted){
            this.mCheckbox.setImageResource(R.drawable.icn_checkbox);
            this.mCheckbox.setColorFilter(this.mMainColor);
            this.mButton.setVisibility(View.VISIBLE);
        } else {
            this.mCheckbox.setImageResource(R.drawable.icn_checkbox_blank);
            this.mCheckbox.setColorFilter(null);
            this.mButton.setVisibility(View.GONE);
        }
    }

    // Private methods
    public static String TARGET_NAME_INTENT_KEY = "sdk.fluig.com.bll.core.eula.TARGET_NAME_INTENT";

    /**
     * Resolution order is the TARGET_NAME_INTENT_KEY extra, then a string resource named app_name,
     * then one named appName, then an empty string, so the text templates never receive null.
     */
    private String getTargetName(){
        Bundle extras = this.getIntent().getExtras();
        if(extras != null){
            String possibleName = (String)extras.get(TARGET_NAME_INTENT_KEY);
            if(possibleName != null) return possibleName;
        }
        int resId = this.getResourceId("app_name", "string");

        if(resId == 0){
            resId = this.getResourceId("appName", "string");
        }

        return resId == 0 ? "" : this.getString(resId);
    }

    // Back button handling
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of zero handles only the first event of a held key, so the flow ends
        // once; the key is consumed and routed to onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back does not simply finish: it reports the flow as not accepted, which also closes the
        // screens through the base class broadcast.
        this.endFlow(false);
    }
}
