/*
 * Returns a localized error message for a bad field value, or null when the value passes.
 */
package com.velrara.coolfood.util;

import android.text.TextUtils;

import com.velrara.coolfood.MyApplication;
import com.velrara.coolfood.R;

public class FormValidator {

    public static String getPhoneError(String phone) {
        String error = null;
        if (TextUtils.isEmpty(phone.trim())) {
            error = MyApplication.getAppContext().getResources().getString(R.string.check_phone1);
        } else if (phone.length() != 11) {
            error = MyApplication.getAppContext().getResources().getString(R.string.check_phone2);
        }
        return error;
    }

    public static String getVerificationCodeError(String verificationCode) {
        String error = null;
        // A whitespace-only code counts as empty.
        if (TextUtils.isEmpty(verificationCode.trim())) {
            error =
                MyApplication.getAppContext().getResources()
                    .getString(R.string.check_verification_code);
        }
        return error;
    }
}
