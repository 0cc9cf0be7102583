/*
 * Callback contract through which a tapped substitute row hands its chosen BPMUser back to the
 * host.
 */
package com.welrelia.approval.substitutes

import sdk.fluig.com.apireturns.pojos.bpm.BPMUser

interface ActionSubstitute {
    fun clickAction(substitute: BPMUser)
}
