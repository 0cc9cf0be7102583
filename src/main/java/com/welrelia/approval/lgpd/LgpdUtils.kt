/*
 * Stores two LGPD flags per key in private shared preferences: whether the chosen terms are
 * mandatory, and whether the user has accepted them. userNeedToAcceptTerms combines the two flags,
 * and the other helpers show a two-button dialog or open TermsActivity.
 */
package com.welrelia.approval.lgpd

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import sdk.fluig.com.bll.core.BllConfiguration

/**
 * Each button runs its own lambda when clicked; cancelable decides whether back or an outside
 * touch can close the dialog without running either one.
 */
fun createDialogWithActions(activity: FragmentActivity, titleDialog: String, messageDialog: String,
                            positiveLabel: String, negativeLabel: String,
                            positiveAction: () -> Unit,
                            negativeAction: () -> Unit,
                            cancelable: Boolean) {
    AlertDialog.Builder(activity).setTitle(titleDialog)
            .setMessage(messageDialog)
            .setPositiveButton(positiveLabel) { _, _ -> positiveAction() }
            .setNegativeButton(negativeLabel) { _, _ -> negativeAction() }
            .setCancelable(cancelable)
            .create().show()
}

fun setUserTermsNeeded(context: Context, key: String, show: Boolean) {
    val sharedPref = context.getSharedPreferences("user_terms_needed", Context.MODE_PRIVATE)
    val editor = sharedPref.edit()
    editor.putBoolean(key, show)
    // apply() writes to disk asynchronously, but later reads in this process see the new value at
    // once.
    editor.apply()
}

fun getUserTermsNeeded(context: Context, key: String): Boolean {
    val sharedPref = context.getSharedPreferences("user_terms_needed", Context.MODE_PRIVATE)
    // A key that was never written reads as false.
    return sharedPref.getBoolean(key, false)
}

fun setUserHasAcceptedTerms(context: Context, key: String, show: Boolean) {
    val sharedPref = context.getSharedPreferences("user_terms_accepted", Context.MODE_PRIVATE)
    val editor = sharedPref.edit()
    editor.putBoolean(key, show)
    editor.apply()
}

fun getUserHasAcceptedTerms(context: Context, key: String): Boolean {
    val sharedPref = context.getSharedPreferences("user_terms_accepted", Context.MODE_PRIVATE)
    return sharedPref.getBoolean(key, false)
}

/** Retorna se o usuario precisa aceitar o termo LGPD no aplicativo. */
fun userNeedToAcceptTerms(context: Context, serverId: String): Boolean {
    // Prompts only when the terms are mandatory and not yet accepted; for example needed=true and
    // accepted=false gives true.
    return getUserTermsNeeded(context, serverId) && !getUserHasAcceptedTerms(context, serverId)
}

/** Acessa a activity do termo lgpd */
fun toConsentTerms(fragmentActivity: FragmentActivity) {
    val intent = Intent(fragmentActivity, TermsActivity::class.java)
    fragmentActivity.startActivity(intent)
}

/**
 * Joins the logged server id and user code, so each user on each server keeps separate flags.
 */
fun getIdentifierToLgpdPreferences() =
        BllConfiguration.getLoggedServer().getId() + BllConfiguration.getLoggedUser().getCode()
