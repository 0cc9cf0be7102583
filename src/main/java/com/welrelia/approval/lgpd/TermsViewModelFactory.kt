/*
 * Builds the two terms view models for ViewModelProvider, giving each the application, the
 * repository from Injection and the CompositeDisposable passed in, so a view model shares one
 * disposable container with whoever built the factory.
 */
package com.welrelia.approval.lgpd

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.disposables.CompositeDisposable

@Suppress("UNCHECKED_CAST")
class TermsViewModelFactory(
        private val application: Application,
        private val compositeDisposable: CompositeDisposable
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = with(modelClass) {
            when {
                isAssignableFrom(TermsViewModel::class.java) -> TermsViewModel(application, Injection.provideTermsRepository(), compositeDisposable)
                isAssignableFrom(VerificationTermsViewModel::class.java) -> VerificationTermsViewModel(application, Injection.provideTermsRepository(), compositeDisposable)
                else -> throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
        // The unchecked cast holds because each branch is taken only when modelClass accepts that
        // view model type.
        return viewModel as T
    }
}
