/*
 * Companion-level access point that hands back Injection's substitutes repository.
 */
package com.welrelia.approval.substitutes.data

class ConsumeRepository {
    companion object {

        fun provideSubstitutesRepository(): SubstitutesRepositoryAction {
            return Injection.provideSubstitutesRepository()
        }

    }
}
