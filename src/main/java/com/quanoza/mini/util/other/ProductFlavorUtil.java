/*
 * Returns the channel name PackerNg reads for the app, or "develop" when it returns null.
 */
package com.quanoza.mini.util.other;

import android.content.Context;

import com.mcxiaoke.packer.helper.PackerNg;

public class ProductFlavorUtil {

    public static String getFlavor(Context context) {
        String flavor = PackerNg.getChannel(context);
        if (flavor == null) {
            flavor = "develop";
        }

        return flavor;
    }
}
