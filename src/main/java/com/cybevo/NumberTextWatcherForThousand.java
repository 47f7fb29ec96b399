package com.cybevo;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows the digits typed into the amount field grouped by thousands with commas, 12500 as 12,500,
 * and keeps the cursor at the end so that typing goes on there.
 */
public class NumberTextWatcherForThousand implements TextWatcher {
    private final EditText editText;

    NumberTextWatcherForThousand(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A comma goes before each digit that has a whole number of groups of three after it.
        String grouped = trimCommaOfString(s.toString()).replaceAll("\\B(?=(\\d{3})+$)", ",");
        editText.removeTextChangedListener(this);
        editText.setText(grouped);
        editText.setSelection(grouped.length());
        editText.addTextChangedListener(this);
    }

    static String trimCommaOfString(String string) {
        return string.replace(",", "");
    }
}
