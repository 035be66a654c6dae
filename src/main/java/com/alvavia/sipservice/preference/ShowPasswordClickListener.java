package com.alvavia.sipservice.preference;

import android.text.InputType;
import android.view.View;

/**
 * The password dialog's checkbox: checked shows the password as text, unchecked masks it again.
 */
class ShowPasswordClickListener implements View.OnClickListener {

    final PasswordEditTextPreference preference;

    ShowPasswordClickListener(PasswordEditTextPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(View v) {
        int variation = preference.showPasswordBox.isChecked()
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD;
        preference.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | variation);
    }
}
