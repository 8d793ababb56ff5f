package com.brivanix.kuaiya.ws.component.view.itemview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.layout.DensityUtil;

/**
 * A row holding one text field.
 */
public class InputItemView extends LinearLayout {

    private EditText editText;

    public InputItemView(Context context) {
        this(context, null);
    }

    public InputItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = DensityUtil.dpToPx(16);
        setPadding(padding, DensityUtil.dpToPx(8), padding, DensityUtil.dpToPx(8));
        editText = new AppCompatEditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinHeight(DensityUtil.dpToPx(48));
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // A layout may give the field's hint (android:hint).
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        editText.setHint(a.getText(0));
        a.recycle();
    }

    public EditText getEditText() {
        return editText;
    }

    public String getInput() {
        return editText.getText().toString();
    }

    /**
     * Null clears the field; the cursor goes to the end of the text.
     */
    public void setInput(String input) {
        editText.setText(input == null ? "" : input);
        editText.setSelection(editText.getText().length());
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }
}
