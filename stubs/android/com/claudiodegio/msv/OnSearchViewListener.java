package com.claudiodegio.msv;

/**
 * Stand-in for the listener of the com.claudiodegio:msv search view (published only on JitPack,
 * which the build does not reach): what MaterialSearchView tells the screen that hosts it.
 */
public interface OnSearchViewListener {

    void onSearchViewShown();

    void onSearchViewClosed();

    /** The search was submitted with this text; true when it was handled. */
    boolean onQueryTextSubmit(String query);

    void onQueryTextChange(String newText);

    /** The clear button emptied the text. */
    void onQueryTextClear();
}
