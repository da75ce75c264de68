/*
 * Asks for a recharge amount in a title-less dialog. Confirm parses the text as a double, passes
 * it to the optional OnSuccessListener and closes the dialog. Cancel only closes it. Empty or
 * unparseable input shows a message and leaves the dialog open so the user can retry.
 */
package com.example.yibucar.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.example.yibucar.R;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.LoadingDialog;

public class RechargeDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private EditText ed_pricas_dialogs;
    private Button btn_abolish_dialog;
    private Button btn_confirm_dialogs;
    private String amountText;
    private SharedPreferences prefers;
    private OnSuccessListener onSuccessListener;
    private LoadingDialog loadingDialog;

    public RechargeDialog(Context context) {
        super(context);
        this.context = context;
    }

    public interface OnSuccessListener {
        void onSuccess(double money);
    }

    public void setOnSuucessListener(OnSuccessListener onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
    }


    /**
     * Does nothing when no listener has been set through setOnSuucessListener.
     */
    public void notifySuccess(double money) {
        if (onSuccessListener != null) {
            onSuccessListener.onSuccess(money);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this call
        // must come before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.all_order_dialog);
        initViews();
    }

    private void initViews() {
        loadingDialog = new LoadingDialog(context, "正在充值中...");
        prefers = context.getSharedPreferences("userinfos", Context.MODE_PRIVATE);
        ed_pricas_dialogs = (EditText) findViewById(R.id.ed_pricas_dialogs);
        btn_abolish_dialog = (Button) findViewById(R.id.btn_abolish_dialog);
        btn_confirm_dialogs = (Button) findViewById(R.id.btn_confirm_dialogs);
        btn_abolish_dialog.setOnClickListener(this);
        btn_confirm_dialogs.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_abolish_dialog:
                this.dismiss();
                break;
            case R.id.btn_confirm_dialogs:
                // Text that is empty after toString goes to the else branch and shows a prompt
                // instead of parsing.
                if (ed_pricas_dialogs.getText().toString() != null && !ed_pricas_dialogs.getText().toString().equals("")) {
                    amountText = ed_pricas_dialogs.getText().toString();
                    try {
                        // Double.parseDouble accepts input such as "50" (giving 50.0) or "-3" and
                        // trims surrounding whitespace. Text such as "abc" throws and lands in the
                        // catch block.
                        double money = Double.parseDouble(amountText);
                        notifySuccess(money);
                        // The dialog is dismissed only after the listener has run, and only when
                        // the parse succeeded.
                        this.dismiss();
                    } catch (NumberFormatException ex) {
                        // A bad amount keeps the dialog open, and the listener is not called.
                        AppUtils.showInfo(context, "输入的金额不对吧，再试试！");
                    }

                } else {
                    AppUtils.showInfo(context, "请输入充值金额");
                }
                break;
        }

    }
}
