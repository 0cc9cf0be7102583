package com.welrelia.approval.lgpd

import com.welrelia.approval.lgpd.data.LocalTermsRepository
import com.welrelia.approval.lgpd.data.RemoteTermsRepository
import com.welrelia.approval.lgpd.data.TermsRepository
import com.welrelia.approval.lgpd.data.TermsRepositoryAction

/**
 * Provides the [TermsRepositoryAction] built from the local and remote terms repositories.
 */
object Injection {

    /**
     * Combines the local and remote repositories into the action the terms screens use.
     */
    internal fun provideTermsRepository(): TermsRepositoryAction {
        return TermsRepository.getInstance(LocalTermsRepository.getInstance(),
                RemoteTermsRepository.getInstance())
    }
}
