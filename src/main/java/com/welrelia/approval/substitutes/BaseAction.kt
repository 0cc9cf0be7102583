package com.welrelia.approval.substitutes

/**Ações do view*/
interface BaseAction
