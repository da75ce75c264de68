/*
 * Collects a payment password in a dialog with an EditText and six ImageViews. The ImageViews fill
 * in one by one to show how many characters have been typed. A TextWatcher redraws the six icons
 * on each edit and arms or disarms the confirm button. Confirming reads the text, hands it to the
 * OnFinishListener given to the constructor and then dismisses the dialog. The other button
 * dismisses the dialog without calling the listener.
 */
package com.example.yibucar.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.yibucar.R;

public class InputPayPasswordDialog extends Dialog {


    /**
     * Used as the dialog title in initViews.
     */
    private String name;
    private String okButtonName;
    /**
     * Filled only when confirm is clicked, just before the listener is notified.
     */
    private String inputPassword;
    private EditText et_password;
    /**
     * Progress icons for input positions 1 to 6, in that order.
     */
    private ImageView iv1, iv2, iv3, iv4, iv5, iv6;
    private Button clickBtn;
    private OnFinishListener onFinishListener;

    public interface OnCustomDialogListener {
        public void back(String name);
    }

    public interface OnFinishListener {
        public void finished(String password);
    }

    /**
     * The listener is called without a null check, so the constructor must receive a non-null
     * OnFinishListener.
     */
    private void notifyOnFinishListener() {
        onFinishListener.finished(inputPassword);
    }

    public InputPayPasswordDialog(Context context, String name, String okButtonName, InputPayPasswordDialog.OnFinishListener onFinishListener) {
        super(context);
        this.name = name;
        this.okButtonName = okButtonName;
        this.onFinishListener = onFinishListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there needs the
        // inflated views.
        setContentView(R.layout.dialog);
        initViews();
    }


    private void initViews() {
        this.setTitle(name);
        et_password = (EditText) findViewById(R.id.et_password);
        Button gaveBtn = (Button) findViewById(R.id.gavebtn);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        iv4 = (ImageView) findViewById(R.id.iv4);
        iv5 = (ImageView) findViewById(R.id.iv5);
        iv6 = (ImageView) findViewById(R.id.iv6);
        gaveBtn.setOnClickListener(gaveListener);
        // The watcher takes effect only when text changes, so at first the confirm button has no
        // click listener from this code until the first character is typed.
        et_password.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the length from the EditText instead of from s, and both hold the same
                // text after the change.
                int length = et_password.getText().length();

                // Length n checks the first n icons and clears the rest. For example, typing "123"
                // gives length 3, which checks iv1 to iv3, clears iv4 to iv6 and enables confirm.
                // A length above 6 matches no case, so the icons and the button keep their state
                // from length 6.
                switch (length) {
                    // Deleting every character clears all icons and disarms confirm, so an empty
                    // password cannot be submitted.
                    case 0:
                        iv1.setBackgroundResource(R.drawable.image_not_check);
                        iv2.setBackgroundResource(R.drawable.image_not_check);
                        iv3.setBackgroundResource(R.drawable.image_not_check);
                        iv4.setBackgroundResource(R.drawable.image_not_check);
                        iv5.setBackgroundResource(R.drawable.image_not_check);
                        iv6.setBackgroundResource(R.drawable.image_not_check);
                        disableClick();
                        break;
                    // One character is enough to enable confirm, and every case from 1 to 6 does
                    // the same.
                    case 1:
                        iv1.setBackgroundResource(R.drawable.image_check);
                        iv2.setBackgroundResource(R.drawable.image_not_check);
                        iv3.setBackgroundResource(R.drawable.image_not_check);
                        iv4.setBackgroundResource(R.drawable.image_not_check);
                        iv5.setBackgroundResource(R.drawable.image_not_check);
                        iv6.setBackgroundResource(R.drawable.image_not_check);
                        click();
                        break;

                    case 2:
                        iv1.setBackgroundResource(R.drawable.image_check);
                        iv2.setBackgroundResource(R.drawable.image_check);
                        iv3.setBackgroundResource(R.drawable.image_not_check);
                        iv4.setBackgroundResource(R.drawable.image_not_check);
                        iv5.setBackgroundResource(R.drawable.image_not_check);
                        iv6.setBackgroundResource(R.drawable.image_not_check);
                        click();
                        break;
                    case 3:
                        iv1.setBackgroundResource(R.drawable.image_check);
                        iv2.setBackgroundResource(R.drawable.image_check);
                        iv3.setBackgroundResource(R.drawable.image_check);
                        iv4.setBackgroundResource(R.drawable.image_not_check);
                        iv5.setBackgroundResource(R.drawable.image_not_check);
                        iv6.setBackgroundResource(R.drawable.image_not_check);
                        click();
                        break;
                    case 4:
                        iv1.setBackgroundResource(R.drawable.image_check);
                        iv2.setBackgroundResource(R.drawable.image_check);
                        iv3.setBackgroundResource(R.drawable.image_check);
                        iv4.setBackgroundResource(R.drawable.image_check);
                        iv5.setBackgroundResource(R.drawable.image_not_check);
                        iv6.setBackgroundResource(R.drawable.image_not_check);
                        click();
                        break;
                    case 5:
                        iv1.setBackgroundResource(R.drawable.image_check);
                        iv2.setBackgroundResource(R.drawable.image_check);
                        iv3.setBackgroundResource(R.drawable.image_check);
                        iv4.setBackgroundResource(R.drawable.image_check);
                        iv5.setBackgroundResource(R.drawable.image_check);
                        iv6.setBackgroundResource(R.drawable.image_not_check);
                        click();
                        break;
                    case 6:
                        iv1.setBackgroundResource(R.drawable.image_check);
                        iv2.setBackgroundResource(R.drawable.image_check);
                        iv3.setBackgroundResource(R.drawable.image_check);
                        iv4.setBackgroundResource(R.drawable.image_check);
                        iv5.setBackgroundResource(R.drawable.image_check);
                        iv6.setBackgroundResource(R.drawable.image_check);
                        click();
                        break;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The button is looked up after the watcher is attached. This is harmless because the
        // watcher first runs on later user input.
        clickBtn = (Button) findViewById(R.id.clickbtn);
        clickBtn.setText(okButtonName);
    }

    //可点击
    private void click() {
        // setOnClickListener also makes the view clickable again, which undoes the
        // setClickable(false) in disableClick. White text marks the enabled state.
        clickBtn.setTextColor(Color.WHITE);
        clickBtn.setOnClickListener(clickListener);
    }

    //不可点击
    private void disableClick() {
        // The click listener stays attached and only clickability is switched off, so the next
        // click() call turns the button back on.
        clickBtn.setTextColor(Color.GRAY);
        clickBtn.setClickable(false);
    }


    /**
     * Anonymous listeners declared as field initializers already exist when onCreate runs, so
     * initViews and click() never attach null.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Takes the text at the moment of the click, which may be anything from 1 to 6
            // characters, or more.
            inputPassword = et_password.getText().toString();
            notifyOnFinishListener();
            dismiss();
        }
    };

    /**
     * Cancels quietly: the dialog closes and the OnFinishListener is not called.
     */
    private View.OnClickListener gaveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
}
