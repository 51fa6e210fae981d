package com.quanoza.mini.widget.button;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.quanoza.mini.R;

/**
 * Round "next" button of the login screens. It starts disabled; the watchers below enable it once
 * their field holds a complete value.
 */
public class CircleNextButton extends AppCompatButton {

    private static final int CODE_LENGTH = 6;

    public CircleNextButton(Context context) {
        this(context, null);
    }

    public CircleNextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.bg_circle_next);
        setEnabled(false);
    }

    /**
     * Enables the button while its field holds a complete value.
     */
    private abstract static class CompleteWatcher implements TextWatcher {
        private final CircleNextButton button;

        CompleteWatcher(CircleNextButton button) {
            this.button = button;
        }

        abstract boolean isComplete(String text);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            button.setEnabled(isComplete(s.toString()));
        }
    }

    /**
     * Enables the button once the code field holds CODE_LENGTH characters.
     */
    public static class CodeTextWatcher extends CompleteWatcher {
        public CodeTextWatcher(CircleNextButton button) {
            super(button);
        }

        @Override
        boolean isComplete(String text) {
            return text.trim().length() >= CODE_LENGTH;
        }
    }

    /**
     * Enables the button once the phone field holds 11 digits; spaces are ignored.
     */
    public static class PhoneTextWatcher extends CompleteWatcher {
        public PhoneTextWatcher(CircleNextButton button) {
            super(button);
        }

        @Override
        boolean isComplete(String text) {
            return text.replace(" ", "").matches("\\d{11}");
        }
    }
}
