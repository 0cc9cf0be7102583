package sdk.fluig.com.bll.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

/**
 * Funções utilitárias para String
 */
public class StringUtils {

    /**
     * Private constructor, because the class only exposes static helpers.
     */
    private StringUtils() {

    }

    /**
     * Searches the plain text, ignoring spans, and finds only the first occurrence. Returns -1
     * when the word is absent.
     */
    private static int getIndex(SpannableStringBuilder spannableStringBuilder, String word) {
        return spannableStringBuilder.toString().indexOf(word);
    }

    /**
     * True as soon as any argument is null or has length 0. With no arguments it returns false.
     */
    private static boolean isNullOrEmpty(CharSequence... texts) {
        boolean nullOrEmpty = false;

        for (CharSequence text : texts) {
            if (text == null || text.length() == 0) {
                nullOrEmpty = true;
                break;
            }
        }

        return nullOrEmpty;
    }

    /**
     * Obtém uma string com trecho em negrito
     *
     * @param context   Contexto
     * @param idTexto   ID do texto que será formatado em negrito
     * @return Texto formatado ou texto vazio caso ocorra alguma exceção
     */
    public static SpannableString getBoldTextForId(Context context, int idTexto) {
        return getFormattedTextForId(context, idTexto, new StyleSpan(Typeface.BOLD));
    }

    /**
     * Obtém uma string com trecho em negrito
     *
     * @param texto Texto que será formatado em negrito
     * @return Texto formatado ou texto vazio caso ocorra alguma exceção
     */
    public static SpannableString getBoldText(String texto) {
        return getFormattedText(texto, new StyleSpan(Typeface.BOLD));
    }

    /**
     * Obtém uma string com trecho em grifado
     *
     * @param context   Contexto
     * @param idTexto   ID do texto que será grifado
     * @return Texto formatado ou texto vazio caso ocorra alguma exceção
     */
    public static SpannableString getUnderlineTextForId(Context context, int idTexto) {
        return getFormattedTextForId(context, idTexto, new UnderlineSpan());
    }

    public static SpannableString getUnderlineText(String texto) {
        return getFormattedText(texto, new UnderlineSpan());
    }

    /**
     * Obtém uma string formatada a partir de um recurso de texto
     *
     * @param context   Contexto
     * @param idTexto   ID do texto que será usado para formatar
     * @param spans     Conjunto de {@link Object} com o grifo já instanciado
     * @return Texto formatado ou texto vazio caso ocorra alguma exceção
     */
    public static SpannableString getFormattedTextForId(Context context, int idTexto, Object... spans) {
        // A null context (NullPointerException) or an unknown id yields an empty string instead of
        // an exception. Any other exception still propagates.
        try {
            String texto = context.getString(idTexto);
            return getFormattedText(texto, spans);
        } catch (NullPointerException e) {
            return new SpannableString("");
        } catch (Resources.NotFoundException ex) {
            return new SpannableString("");
        }
    }

    /**
     * Obtém uma string formatada
     *
     * @param texto   Texto que será formatado
     * @param spans   Conjunto de {@link Object} com o grifo já instanciado
     * @return Texto formatado ou texto vazio caso o texto seja nulo ou vazio
     */
    public static SpannableString getFormattedText(String texto, Object... spans) {
        // Null or empty text gives an empty SpannableString, never null.
        if (StringUtils.isNullOrEmpty(texto))
            return new SpannableString("");

        SpannableString spannableString = new SpannableString(texto);
        for (Object span : spans) {
            // Each span covers the whole text. With INCLUSIVE_EXCLUSIVE, text inserted at the
            // start takes the style and text appended at the end does not.
            spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Substitui uma palavra por uma formatada
     * @param spannableStringBuilder    Origem {@link SpannableStringBuilder}
     * @param word                      Palavra original
     * @param formattedWord             Palavra já formatada
     * @return {@link SpannableStringBuilder}
     */
    public static SpannableStringBuilder replaceFormattedWord(SpannableStringBuilder spannableStringBuilder, String word, SpannableString formattedWord) {
        // A null or empty builder or word returns a new empty builder, not the one passed in.
        if (isNullOrEmpty(spannableStringBuilder, word))
            return new SpannableStringBuilder();

        // If the word is absent the index is -1. For example, "abc" gives start -1 and end 2, so
        // the range check in the overload leaves the builder unchanged.
        int wordIndex = getIndex(spannableStringBuilder, word);
        return replaceFormattedWord(spannableStringBuilder, wordIndex, wordIndex + word.length(), formattedWord);
    }

    /**
     * Substitui uma palavra por uma formatada
     * @param stringBuilder     Origem {@link SpannableStringBuilder}
     * @param start             Início da palavra original
     * @param end               Fim da palavra original
     * @param formattedWord     Palavra já formatada
     * @return {@link SpannableStringBuilder}
     */
    public static SpannableStringBuilder replaceFormattedWord(SpannableStringBuilder stringBuilder, int start, int end, SpannableString formattedWord) {
        // A null or empty builder or replacement returns a new empty builder instead of the input.
        if (isNullOrEmpty(stringBuilder, formattedWord))
            return new SpannableStringBuilder();

        // Out-of-range or reversed indices are ignored silently. A valid range is replaced in
        // place, and the same builder instance is returned.
        if (start >= 0 && end >= 0 && start <= stringBuilder.length() && end <= stringBuilder.length() && end >= start)
            stringBuilder.replace(start, end, formattedWord);

        return stringBuilder;
    }
}
