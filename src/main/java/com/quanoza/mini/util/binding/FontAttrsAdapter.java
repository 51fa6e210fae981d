/*
 * Applies a typeface to a TextView from a short code, compared without regard to case. Codes l, r
 * and sm use system sans-serif families created once when the class loads. Code m keeps the
 * default family but sets bold, and x leaves the view as it is. Codes ps, pl and pr use bundled
 * .otf assets, loaded through getters that cache each Typeface in a static field after the first
 * call. Any other code is logged and ignored.
 */
package com.quanoza.mini.util.binding;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.TextView;

@SuppressWarnings("unused")
public class FontAttrsAdapter {

    /**
     * Resolved once at class load and shared by every TextView that uses these codes.
     */
    private static Typeface LIGHT = Typeface.create("sans-serif-light", Typeface.NORMAL);

    private static Typeface REGULAR = Typeface.create("sans-serif", Typeface.NORMAL);

    private static Typeface SM = Typeface.create("sans-serif-medium", Typeface.NORMAL);

    /**
     * Start null and are filled by their getters on first use, then reused.
     */
    private static Typeface PS;

    private static Typeface PL;

    private static Typeface PR;

    public static void setTextViewTypeFace(TextView tv, String tf) {
        // An unknown code logs a warning and leaves the view unchanged; e.g. "b" fails, while "SM"
        // passes because the input is lowercased before comparing.
        if (!isValidateTypeface(tf)) {
            Log.w("FontAttrsAdapter", "Not Support this Font, Please make sure");
            return;
        }
        Context context = tv.getContext();
        switch (tf.toLowerCase()) {
            case "l":
                tv.setTypeface(LIGHT);
                break;
            case "sm":
                tv.setTypeface(SM);
                break;
            case "m":
                // A null typeface with BOLD uses the default family in bold.
                tv.setTypeface(null, Typeface.BOLD);
                break;
            // Accepted by the check but leaves the current typeface unchanged.
            case "x":
                break;
            case "r":
                tv.setTypeface(REGULAR);
                break;
            case "ps":
                Typeface font = getMediumTypeface(context);
                tv.setTypeface(font, Typeface.NORMAL);
                break;
            case "pl":
                Typeface fontLight = getLightTypeface(context);
                tv.setTypeface(fontLight, Typeface.NORMAL);
                break;
            case "pr":
                Typeface fontRegular = getRegularTypeface(context);
                tv.setTypeface(fontRegular, Typeface.NORMAL);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the asset on the first call and caches it, so the context of later calls is not used.
     */
    public static Typeface getMediumTypeface(Context context) {
        if (PS == null) {
            PS = Typeface.createFromAsset(context.getAssets(), "Gilroy-Medium.otf");
        }

        return PS;
    }

    public static Typeface getLightTypeface(Context context) {
        if (PL == null) {
            PL = Typeface.createFromAsset(context.getAssets(), "Gilroy-Light.otf");
        }

        return PL;
    }

    public static Typeface getRegularTypeface(Context context) {
        if (PR == null) {
            PR = Typeface.createFromAsset(context.getAssets(), "Gilroy-Regular.otf");
        }

        return PR;
    }

    /**
     * A linear scan of the eight accepted codes against the lowercased input.
     */
    private static boolean isValidateTypeface(String tf) {
        String[] tfs = {"l", "r", "m", "sm", "x", "ps", "pl", "pr"};
        for (String typeface : tfs) {
            if (typeface.equals(tf.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
