/*
 * Creates SubstitutesViewModel for ViewModelProvider, giving it the shared repository from
 * Injection and the CompositeDisposable held by this factory. A request for any class that fails
 * the check throws.
 */
package com.welrelia.approval.substitutes

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welrelia.approval.substitutes.data.Injection
import io.reactivex.disposables.CompositeDisposable

class SubstitutesViewModelFactory(private val application: Application,
                                  private val compositeDisposable: CompositeDisposable) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // True when modelClass is SubstitutesViewModel itself or one of its supertypes, so the
        // unchecked cast below holds for those cases.
        if (modelClass.isAssignableFrom(SubstitutesViewModel::class.java)) {
            return SubstitutesViewModel(application,
                    Injection.provideSubstitutesRepository(),
                    compositeDisposable) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
