/*
 * All three constructors end in init. init makes the field single-line and numeric, caps its
 * length with a LengthFilter, and adds a TextWatcher. The watcher calls the listener after any
 * edit that leaves exactly codeLength characters. Deleting a digit and typing it again therefore
 * calls the listener again, and setting the full text at once calls it too.
 */
package com.lee.module_common.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * One-line numeric input for an SMS code. Input stops at codeLength digits, and the listener is
 * told each time the text reaches that length.
 */
public class CodeEditText extends AppCompatEditText {

    public interface OnTextFinishListener {
        void onTextFinish(CharSequence text, int length);
    }

    /**
     * Read once by init for the filter and again by the watcher on every edit.
     */
    private int codeLength = 4;
    private OnTextFinishListener onTextFinishListener;

    public CodeEditText(Context context) {
        super(context);
        init();
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters set in XML, such as maxLength. Pasted text longer than
        // the cap is cut to codeLength, so the watcher still sees exactly that length.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter keeps the length at or below codeLength, so equality means the field
                // is full. With no listener set, nothing happens.
                if (s.length() == codeLength && onTextFinishListener != null) {
                    onTextFinishListener.onTextFinish(s, s.length());
                }
            }
        });
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        // Replaces any earlier listener; passing null stops the notices.
        this.onTextFinishListener = listener;
    }
}
