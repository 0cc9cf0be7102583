/*
 * Builds a search bar in code: a white frame, hidden (GONE) until showSearch, holding a
 * single-line text field, a clear button and a cancel button. The open flag guards showSearch and
 * closeSearch, so each acts and tells the listener only when the state changes. Text changes reach
 * the listener only while open, so the emptying done by closeSearch is not reported. The
 * keyboard's search action or Enter submits, and the keyboard hides only when the listener returns
 * true.
 */
package com.claudiodegio.msv;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Stand-in for the search view of com.claudiodegio:msv (published only on JitPack, which the build
 * does not reach): a bar laid over the toolbar, hidden until its menu item is tapped, with a text
 * field, a clear button and a close button. The keyboard's search key submits the text.
 */
public class MaterialSearchView extends FrameLayout {

    private final EditText searchText;
    private OnSearchViewListener listener;
    private boolean open;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);

        searchText = new EditText(context);
        searchText.setHint(android.R.string.search_go);
        searchText.setSingleLine(true);
        searchText.setInputType(InputType.TYPE_CLASS_TEXT);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchText.setBackground(null);
        searchText.setTextColor(Color.rgb(33, 33, 33));
        searchText.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                submit();
                return true;
            }
            return false;
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null && open) {
                    listener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        bar.addView(searchText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        Button clear = new Button(context, null, android.R.attr.borderlessButtonStyle);
        clear.setText("\u00D7");
        clear.setContentDescription("Clear");
        clear.setOnClickListener(view -> {
            searchText.setText("");
            if (listener != null) {
                listener.onQueryTextClear();
            }
        });
        bar.addView(clear, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        Button close = new Button(context, null, android.R.attr.borderlessButtonStyle);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(view -> closeSearch());
        bar.addView(close, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnSearchViewListener(OnSearchViewListener listener) {
        this.listener = listener;
    }

    /** Tapping the item opens the search. */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(item -> {
            showSearch();
            return true;
        });
    }

    public boolean isOpen() {
        return open;
    }

    public void showSearch() {
        if (open) {
            return;
        }
        open = true;
        setVisibility(VISIBLE);
        searchText.requestFocus();
        if (listener != null) {
            listener.onSearchViewShown();
        }
    }

    /** Empties and hides the search; nothing happens when it is not open. */
    public void closeSearch() {
        if (!open) {
            return;
        }
        open = false;
        searchText.setText("");
        hideKeyboard();
        setVisibility(GONE);
        if (listener != null) {
            listener.onSearchViewClosed();
        }
    }

    private void submit() {
        String query = searchText.getText().toString();
        if (listener != null && listener.onQueryTextSubmit(query)) {
            hideKeyboard();
        }
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        }
    }
}
