/*
 * Loading-style dialog whose text view shows the message given at construction.
 */
package com.example.yibucar.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.example.yibucar.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {

    private String message;

    public LoadingDialog(Context context, String message) {
        super(context, R.style.loadingDialogStyle);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The message is applied here, on first show, because the views do not exist before
        // setContentView; changing the field afterwards does not change the text.
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.tv_dialog)).setText(message);
    }
}
