/*
 * Copies plain text to the system clipboard and reports whether it did.
 */
package com.quanoza.mini.util.other;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardHelper {

    /**
     * 复制到系统剪贴板
     *
     * @param context 上下文
     * @param text    复制的文字内容
     */
    public static boolean copy(Context context, String text) {
        // Returns false for null text or when no clipboard service is returned; an empty string is
        // still copied. The clip label is null.
        if (text != null) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null) {
                cmb.setPrimaryClip(ClipData.newPlainText(null, text));
                return true;
            }
        }
        return false;
    }
}
