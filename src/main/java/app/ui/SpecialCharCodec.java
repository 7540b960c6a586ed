/*
 * Swaps the characters . $ # ] /, and an open-bracket string taken from a resource, for marker
 * tokens, and swaps them back. Each replace runs on the result of the one before it. The round
 * trip holds only when the input does not already contain a marker token.
 */
package app.ui;

import android.content.Context;

import com.rancicdevelopment.wifigpsmap.R;

public class SpecialCharCodec {

    /**
     * Both the open-bracket text and the "/" marker come from string resources, so encode and
     * decode must read the same resources. For example, "a.b" encodes to "auNsUpPoRteDdOTpointb"
     * and decodes back to "a.b".
     */
    public static String decodeSpecialChars(Context context, String inputField){
        return inputField
                .replace("uNsUpPoRteDdOTpoint", ".")
                .replace("uNsUpPoRteDdOllar", "$")
                .replace("uNsUpPoRteDshaRp", "#")
                .replace("uNsUpPoRteDsQuArEbrAckEdOpened", context.getResources().getString(R.string.open_bracket))
                .replace("uNsUpPoRteDsQuArEbrAckEdCLOsed", "]")
                .replace(context.getResources().getString(R.string.podeljeno_nopacki), "/");
    }

    /**
     * Input with none of these characters is returned unchanged.
     */
    public static String encodeSpecialChars(Context context, String inputField){
        return inputField
                .replace(".", "uNsUpPoRteDdOTpoint")
                .replace("$", "uNsUpPoRteDdOllar")
                .replace("#", "uNsUpPoRteDshaRp")
                .replace(context.getResources().getString(R.string.open_bracket), "uNsUpPoRteDsQuArEbrAckEdOpened")
                .replace("]", "uNsUpPoRteDsQuArEbrAckEdCLOsed")
                .replace("/", context.getResources().getString(R.string.podeljeno_nopacki));
    }
}
