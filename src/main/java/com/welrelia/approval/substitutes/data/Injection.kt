/*
 * Assembles the shared SubstitutesRepository from the local and remote singletons, and only the
 * arguments of the call that first creates it take effect.
 */
package com.welrelia.approval.substitutes.data

/**
 * Enables injection of service repositories.
 **/
object Injection {

    internal fun provideSubstitutesRepository(): SubstitutesRepositoryAction = SubstitutesRepository.getInstance(
            LocalSubstitutesRepository.getInstance(),
            RemoteSubstitutesRepository.getInstance())
}
