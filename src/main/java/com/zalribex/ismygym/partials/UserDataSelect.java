/*
 * Shows one select-type profile field as text. onFinishInflate binds the views once they are
 * inflated, and init fills in the hint and the current value from the data. setEditable gates the
 * dialog in two ways: through the mEditable flag that the click listener checks, and by enabling
 * or disabling the whole row. getValue returns exactly the shown text, so when nothing has been
 * chosen it is an empty string, because the hint is not part of the text.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.CustomDialog;
import com.zalribex.ismygym.dto.UserDataDto;
import com.zalribex.ismygym.utils.AppUtils;

/**
 * Profile data chosen among the field's options. While editable, a tap opens a dialog with one
 * button per option; the value is the option shown.
 */
public class UserDataSelect extends UserDataParent {

    private TextView mTextView;

    public UserDataSelect(Context context) {
        super(context);
    }

    public UserDataSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserDataSelect(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLabel = findViewById(R.id.label);
        mTextView = findViewById(R.id.textview);
        AppUtils.addFontTextWatcher(mContext, mTextView);
        // The options open only while editable.
        setOnClickListener(v -> {
            if (mEditable) {
                showOptions();
            }
        });
    }

    @Override
    public void init(UserDataDto data) {
        super.init(data);
        mTextView.setHint(AppUtils.getString("seleccionar"));
        setValue(data.getValue());
    }

    @Override
    protected void setValue(Object value) {
        // A null value clears the text and leaves the hint visible.
        mTextView.setText(value != null ? String.valueOf(value) : "");
    }

    @Override
    public Object getValue() {
        return mTextView.getText().toString();
    }

    @Override
    public void setEditable(boolean editable) {
        mEditable = editable;
        setEnabled(editable);
        setLabel();
    }

    private void showOptions() {
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.show();
        dialog.hasAdditionalButtons(true);
        dialog.setDialogTitle(mData.getLabel());
        for (final String option : mData.getOptions()) {
            // Each button captures its own option, so a tap writes that option's text as the new
            // value.
            dialog.addButton(option, v -> setValue(option));
        }
    }
}
