/*
 * Lists help entries for the sign-in screens in a RecyclerView, choosing them by the caller's
 * class text passed as an extra. Titles and descriptions come from string resources, and every
 * list ends with the contact entry. The toolbar's up arrow closes the screen.
 */
package sdk.fluig.com.bll.core.login.help.view;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sdk.fluig.com.bll.core.R;
import sdk.fluig.com.bll.core.login.help.view.adapters.HelpAdapter;
import sdk.fluig.com.bll.core.login.help.view.adapters.HelpAdapterCell;
import sdk.fluig.com.bll.core.login.manual.view.ManualLoginActivity;
import sdk.fluig.com.bll.core.login.password.view.PasswordRequestActivity;
import sdk.fluig.com.core.utils.CoreConstants;

/**
 * Help of the sign-in screens. The entries depend on the screen that opened it.
 */
public class HelpActivity extends AppCompatActivity {

    /**
     * Extra with the caller's Class.toString(), e.g. "class ...ManualLoginActivity".
     */
    public static final String HELP_ACTIVITY_CALLED_FROM = "sdk.fluig.bll.core.login.help.HELP_ACTIVITY_CALLED_FROM";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.login_help);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        RecyclerView recyclerView = findViewById(R.id.help_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A missing extra gives null, which matches neither known caller and so falls to the
        // e-mail screen's entries.
        recyclerView.setAdapter(new HelpAdapter(this, getHelpCells(getIntent().getStringExtra(HELP_ACTIVITY_CALLED_FROM))));
    }

    private ArrayList<HelpAdapterCell> getHelpCells(String calledFrom) {
        ArrayList<HelpAdapterCell> cells = new ArrayList<>();

        // Compares with Class.toString(), so the caller must put exactly that form, with its
        // "class " prefix, in the extra; the bare getName() text would not match.
        if (ManualLoginActivity.class.toString().equals(calledFrom)) {
            cells.add(getCell(R.string.login_help_server_title, R.string.login_help_server_description));
            cells.add(getCell(R.string.login_help_password_title, R.string.login_help_password_description));
        } else if (PasswordRequestActivity.class.toString().equals(calledFrom)) {
            // From the password screen only the password entry is shown before the contact entry.
            cells.add(getCell(R.string.login_help_password_title, R.string.login_help_password_description));
        } else {
            // Any other caller, or none, is treated as the e-mail screen.
            cells.add(getCell(R.string.login_help_email_title, R.string.login_help_email_description));
            // The e-mail screen offers manual access only with this setting.
            if (CoreConstants.SHOW_ADVANCED_ACCESS) {
                cells.add(getCell(R.string.login_help_manual_title, R.string.login_help_manual_description));
            }
        }
        // Added after every branch, so contact is always last; e.g. the manual screen yields
        // server, password, contact.
        cells.add(getCell(R.string.login_help_contact_title, R.string.login_help_contact_description));

        return cells;
    }

    private HelpAdapterCell getCell(int titleId, int descriptionId) {
        // Both strings are resolved now, so each cell holds plain text in the current locale.
        return new HelpAdapterCell(getString(titleId), getString(descriptionId));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this activity and returns to the screen below it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
