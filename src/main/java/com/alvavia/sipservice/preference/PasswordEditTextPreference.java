/*
 * Extends the text preference dialog with a "show password" checkbox added below the edit field.
 * The checkbox is created on the first dialog bind and reused on later ones. Each bind resets the
 * box to unchecked and the field to password input; what a click does is left to toggleListener.
 */
package com.alvavia.sipservice.preference;

import android.content.Context;
import android.preference.EditTextPreference;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.ScrollView;

import com.alvavia.sipservice.R;

public class PasswordEditTextPreference extends EditTextPreference {
    CheckBox showPasswordBox;
    View.OnClickListener toggleListener = new ShowPasswordClickListener(this);

    public PasswordEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        // On reuse the box is first detached from the previous dialog's layout, because a view
        // that still has a parent cannot be added to another.
        if (showPasswordBox == null) {
            showPasswordBox = new CheckBox(getContext());
            showPasswordBox.setText(R.string.checkbox_show_password);
            showPasswordBox.setOnClickListener(toggleListener);
        } else {
            ViewParent parent = showPasswordBox.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(showPasswordBox);
            }
        }
        ViewGroup dialogView = (ViewGroup) view;
        // A ScrollView holds a single child, so the box is added to that child instead.
        if (view instanceof ScrollView) {
            dialogView = (ViewGroup) dialogView.getChildAt(0);
        }
        dialogView.addView(showPasswordBox, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every opening starts hidden: the box unchecked and the input type set to password.
        showPasswordBox.setChecked(false);
        getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
