/*
 * Phone field whose TextWatcher rewrites the text into the spaced form after every change and
 * keeps the cursor behind the same digits.
 */
package com.quanoza.mini.widget.textview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Phone number field that shows the digits in 3-4-4 groups split by spaces while typing, e.g.
 * "138 1234 5678".
 */
public class DivisionEditText extends AppCompatEditText {

    /**
     * True while the watcher replaces the text itself, because s.replace fires afterTextChanged
     * again.
     */
    private boolean formatting;

    public DivisionEditText(Context context) {
        this(context, null);
    }

    public DivisionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String text = s.toString();
                String formatted = format(text);
                // Text already in spaced form needs no rewrite and keeps the cursor where the user
                // put it.
                if (formatted.equals(text)) {
                    return;
                }
                // The cursor stays behind the same number of digits as before.
                int cursor = getSelectionEnd() < 0 ? text.length() : getSelectionEnd();
                // Example: typing a fourth digit gives "1381" with the cursor at 4, so
                // digitsBefore is 4. The walk below over "138 1" counts 1, 3 and 8, skips the
                // space and stops at position 5, after the new digit.
                int digitsBefore = text.substring(0, cursor).replace(" ", "").length();
                formatting = true;
                s.replace(0, s.length(), formatted);
                formatting = false;
                int position = 0;
                int digits = 0;
                while (position < s.length() && digits < digitsBefore) {
                    if (s.charAt(position) != ' ') {
                        digits++;
                    }
                    position++;
                }
                setSelection(position);
            }
        });
    }

    private static String format(String text) {
        // Only spaces are removed, so other characters are kept and counted like digits; beyond 11
        // characters no more spaces are added, so "123456789012" becomes "123 4567 89012".
        String digits = text.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }
}
