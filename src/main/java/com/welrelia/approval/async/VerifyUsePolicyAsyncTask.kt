package com.welrelia.approval.async

import android.content.Context
import android.os.AsyncTask
import com.welrelia.approval.R
import com.welrelia.approval.lgpd.getIdentifierToLgpdPreferences
import com.welrelia.approval.lgpd.setUserHasAcceptedTerms
import com.welrelia.approval.lgpd.setUserTermsNeeded
import com.google.gson.JsonDeserializer
import sdk.fluig.com.api.rest.v1.usepolicy.CallUsePolicyService
import sdk.fluig.com.apireturns.pojos.usepolicy.UsePolicy
import sdk.fluig.com.apireturns.pojos.usepolicy.UsePolicyDocument

/**
 * Checks the use policies of the logged server and user in the background and stores whether terms
 * must be accepted and whether they already were.
 */
class VerifyUsePolicyAsyncTask internal constructor(val context: Context) : AsyncTask<Any, Any, Any>() {

    override fun doInBackground(vararg params: Any): Boolean {

        // Any failure is only printed, so the stored flags keep their previous values and the
        // result is still true.
        try {
            val bllBuilder = CallUsePolicyService.Builder(UsePolicy::class.java, HashMap<Class<*>, JsonDeserializer<*>>())
            val usePolicy = bllBuilder.build().getUsePolicies().executeSynchronized() as UsePolicy

            // With no documents, nothing is stored. This also keeps the [0] access below from
            // running on an empty list.
            if (usePolicy.getDocuments().size > 0) {
                validationUsePolicyLanguage(context, usePolicy)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return true
    }

    companion object {

        /**
         * pega a o use policy referente a act na lista de use policies recebidas pela api
         *
         * se a quantidade de use policies recebidas for igual a 1 ele considera que este unico use policy
         * eh referente a act
         *
         * senao, busca na lista de recebidos a que vier com o language contido no idioma do app
         * (string languageServer). caso nao esteja disponivel o
         * (use policy) nesse idioma ele pega o use policy padrao enviado pela api via document default,
         * ou, sem ele, o primeiro use policy da lista
         *
         * @param context Context
         * @param usePolicy UsePolicy
         */
        fun validationUsePolicyLanguage(context: Context, usePolicy: UsePolicy) {
            var usePolicyChosen: UsePolicyDocument? = null
            var usePolicyDefault: UsePolicyDocument? = null
            // A single document is used whatever its language.
            if (usePolicy.getDocuments().size == 1) {
                usePolicyChosen = usePolicy.getDocuments()[0]
            } else {
                for (up in usePolicy.getDocuments()) {
                    val languageServer = context.getString(R.string.languageServer)
                    // A null language becomes "", and a document without a language matches no
                    // app language. The loop does not break, so the last match wins.
                    val languageUp = up.getLanguage() ?: ""
                    if (languageUp.isNotEmpty() && languageServer.contains(languageUp)) {
                        usePolicyChosen = up
                    }

                    // If several documents are marked default, the last one wins.
                    if (up.getDocumentDefault()) {
                        usePolicyDefault = up
                    }
                }
                // Fallback order is app language, then default document, then the first in the
                // list.
                if (usePolicyChosen == null) {
                    if (usePolicyDefault == null) {
                        usePolicyChosen = usePolicy.getDocuments()[0]
                    } else {
                        usePolicyChosen = usePolicyDefault
                    }
                }
            }
            // mandatory - Quando TRUE significa que este termo eh obrigatorio
            // e precisa ser aceito pelo usuario
            setUserTermsNeeded(context, getIdentifierToLgpdPreferences(), usePolicyChosen!!.getMandatory())

            // hasAccepted - Informa se o usuario ja aceitou o termo. So eh considerado o termo
            // escolhido acima: o do idioma do app, o termo padrao ou o primeiro da lista
            setUserHasAcceptedTerms(context, getIdentifierToLgpdPreferences(), usePolicyChosen.getHasAccepted())
        }
    }

}
