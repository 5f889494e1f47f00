/*
 * Limits a text field to numeric input of a fixed length. Both rules are set in the constructor,
 * so a field inflated from XML and one created in code behave the same.
 */
package com.rallevio.qurbaniapps.qurbani.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Entry field for the 6-digit SMS verification code: digits only, at most six.
 */
public class PinEntryEditText extends AppCompatEditText {
    private static final int PIN_LENGTH = 6;

    public PinEntryEditText(Context context) {
        this(context, null);
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters set from XML attributes. The length filter drops typed
        // or pasted characters past the sixth.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_LENGTH)});
    }
}
