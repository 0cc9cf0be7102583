package com.welrelia.approval.load.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welrelia.approval.R;
import com.welrelia.approval.load.view.fragment.LoadFragment;

/**
 * Activity that hosts the LoadFragment.
 *
 */
public class LoadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_act);

        // A recreated activity gets its LoadFragment back from the saved state.
        if (savedInstanceState == null) {
            LoadFragment loadFragment = new LoadFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, loadFragment).commit();
        }
    }
}
