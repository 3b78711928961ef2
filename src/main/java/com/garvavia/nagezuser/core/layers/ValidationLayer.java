/*
 * Each validator reads the field and checks it. On failure it sets the error text and moves focus
 * to the field. A caller that runs several checks without stopping at the first false leaves the
 * focus on the last failing field.
 */
package com.garvavia.nagezuser.core.layers;

import android.util.Patterns;
import android.widget.EditText;

import com.garvavia.nagezuser.R;

/**
 * Input checks for form fields. Each returns true when the field is valid; otherwise it puts an
 * error on the field (EditText.setError) and returns false.
 */
public class ValidationLayer {

    /**
     * This counts characters of the untrimmed text, so spaces count toward the six.
     */
    private static final int PASSWORD_MIN_LENGTH = 6;
    // Saudi mobile numbers: 05XXXXXXXX or 5XXXXXXXX.
    private static final String PHONE_PATTERN = "^(05|5)[0-9]{8}$";

    public static boolean validateEmpty(EditText editText) {
        // A blank or spaces-only entry fails, since the text is trimmed.
        if (text(editText).isEmpty()) {
            return fail(editText, R.string.error_empty_field);
        }
        return true;
    }

    public static boolean validateEmail(EditText editText) {
        if (!Patterns.EMAIL_ADDRESS.matcher(text(editText)).matches()) {
            return fail(editText, R.string.error_invalid_email);
        }
        return true;
    }

    public static boolean validateLength(EditText editText) {
        if (editText.getText().toString().length() < PASSWORD_MIN_LENGTH) {
            return fail(editText, R.string.error_short_password);
        }
        return true;
    }

    public static boolean validateMatch(EditText confirm, EditText password) {
        // The comparison is untrimmed and case-sensitive: "abc123" and "abc123 " do not match.
        if (!confirm.getText().toString().equals(password.getText().toString())) {
            return fail(confirm, R.string.error_password_not_match);
        }
        return true;
    }

    public static boolean validatePhone(EditText editText) {
        // After trimming, "0512345678" (05 plus eight digits) and "512345678" (5 plus eight
        // digits) pass, while "+966512345678" fails.
        if (!text(editText).matches(PHONE_PATTERN)) {
            return fail(editText, R.string.error_invalid_phone);
        }
        return true;
    }

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * It returns false so that a validator can end with return fail(...).
     */
    private static boolean fail(EditText editText, int error) {
        editText.setError(editText.getContext().getString(error));
        editText.requestFocus();
        return false;
    }
}
