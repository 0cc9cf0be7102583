package com.welrelia.approval.substitutes

import com.welrelia.approval.substitutes.data.ConsumeRepository
import sdk.welrelia.com.api.utils.WelreliaVersion
import sdk.fluig.com.core.configuration.SDKGlobalConfiguration

const val SUBSTITUTE_SELECTED = "SUBSTITUTE_SELECTED"

/**Determina através da versão atual do welrelia,
 * se é possivel executar a operação com substitutos */
fun substitutesEnable(): Boolean {
    val welreliaVersion = WelreliaVersion(SDKGlobalConfiguration.getWelreliaVersionFromSession(0))
    // Substitutes need a server at or above version 1.6.5 build 200407.
    return  welreliaVersion.supports(WelreliaVersion(1, 6, 5, 200407))
}

/**Determina através da versão atual do welrelia,
 * se é possivel executar a operação do metodo usePolicy */
fun usePolicyEnable(): Boolean {
    val welreliaVersion = WelreliaVersion(SDKGlobalConfiguration.getWelreliaVersionFromSession(0))
    // The policy operation needs a server at or above version 1.7.0.
    return  welreliaVersion.supports(WelreliaVersion(1,7,0))

}

/**Retorna o código padrão caso não haja substituto
 * do contrário, retorna o código do usuário substituto selecionado*/
fun getSubstituteToService(defaultCode: String): String{
    // With no selected substitute, defaultCode is returned unchanged.
    return if (ConsumeRepository.provideSubstitutesRepository().substituteSelected != null) ConsumeRepository.provideSubstitutesRepository().substituteSelected!!.getCode()  else defaultCode

}
