package com.welrelia.approval.substitutes

/**Estados possíveis do view*/
interface BaseViewState
