/*
 * Shows and edits the stored profile: name, email, gender and phone. Values come from the
 * "userinfos" preferences. Name and email switch from label to text field when tapped, and gender
 * is picked from a bottom popup. Saving validates the fields, sends B_129 and writes the same
 * values back to preferences only when the reply has state "1". Changing the phone first checks
 * the payment password with a B_127 request. On success ModifyPhoneActivity opens, and its
 * returned number is stored in onActivityResult. A static field points at the live instance from
 * initViews until onDestroy.
 */
package com.example.yibucar.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.ParameterRequestBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.SetPwdBean;
import com.example.yibucar.dialogs.InputPayPasswordDialog;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.LoadingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 个人信息
 */
public class PersonalNewsActivity extends Activity implements
        View.OnClickListener {
    private Button right, left;

    private View titleContainer;
    private TextView titleTextView;

    /**
     * Name and email each have a label plus an EditText; only the EditText values are sent on
     * save, so they are filled in initData even if never shown.
     */
    private TextView nameTextView, genderTextView, emailTextView, phoneTextView;
    private EditText nameEditText, emailEditText;
    private LinearLayout genderContainer, layout_pwd;
    private View phoneContainer;
    private SharedPreferences userInfoPrefreences;
    /**
     * saveDialog covers the B_129 save and checkDialog the B_127 password check; each is dismissed
     * by its own callback.
     */
    private LoadingDialog saveDialog, checkDialog;
    // 定义本类对象
    public static PersonalNewsActivity mPersonalNewsActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_personal_news);
        initViews();
        initData();
    }

    private void initViews() {
        saveDialog = new LoadingDialog(PersonalNewsActivity.this, "正在保存中...");
        checkDialog = new LoadingDialog(PersonalNewsActivity.this, "校验中...");

        right = (Button) findViewById(R.id.btn_right);
        left = (Button) findViewById(R.id.btn_left);
        // 左按钮
        left.setBackgroundResource(R.drawable.btn_left1);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) right
                .getLayoutParams();
        // LayoutParams width is in pixels, so the save button is 150 px wide whatever the screen
        // density.
        linearParams.width = 150;

        right.setLayoutParams(linearParams);
        right.setText("保存");
        right.setTextSize(15);
        right.setBackgroundResource(R.color.touming);
        right.setTextColor(getResources().getColor(R.color.white));
        left.setOnClickListener(PersonalNewsActivity.this);
        right.setOnClickListener(PersonalNewsActivity.this);
        titleContainer = findViewById(R.id.title);
        titleContainer.setBackgroundResource(R.drawable.bg_01);
        titleTextView = (TextView) findViewById(R.id.title_text);
        titleTextView.setText("个人信息");
        titleTextView.setTextColor(getResources().getColor(R.color.white));

        nameTextView = (TextView) findViewById(R.id.tv_customer_name);
        nameEditText = (EditText) findViewById(R.id.et_customer_name);
        emailTextView = (TextView) findViewById(R.id.tv_customer_email);
        emailEditText = (EditText) findViewById(R.id.et_customer_email);
        genderContainer = (LinearLayout) findViewById(R.id.layout_customer_gender);
        genderTextView = (TextView) findViewById(R.id.tv_customer_gender);
        phoneContainer = findViewById(R.id.layout_customer_phone);
        phoneTextView = (TextView) findViewById(R.id.tv_customer_phone);

        // Each new instance overwrites this static reference, and onDestroy clears it.
        mPersonalNewsActivity = PersonalNewsActivity.this;
        layout_pwd = (LinearLayout) findViewById(R.id.layout_pwd);
        layout_pwd.setOnClickListener(PersonalNewsActivity.this);
        nameTextView.setOnClickListener(PersonalNewsActivity.this);
        emailTextView.setOnClickListener(PersonalNewsActivity.this);
        genderContainer.setOnClickListener(PersonalNewsActivity.this);
        phoneContainer.setOnClickListener(PersonalNewsActivity.this);
    }

    private void initData() {
        // Missing keys read as empty strings, so a fresh install shows blank fields and an empty
        // gender.
        userInfoPrefreences = getSharedPreferences(
                "userinfos", Context.MODE_PRIVATE);
        nameTextView.setText(userInfoPrefreences.getString("user_name", ""));
        emailTextView.setText(userInfoPrefreences.getString("user_email", ""));
        genderTextView.setText(userInfoPrefreences.getString("user_sex", ""));
        phoneTextView.setText(userInfoPrefreences.getString("user_phone", ""));
        // Copying the labels into the editors lets updateUserInfo send the stored name and email
        // unchanged when the user never tapped them.
        nameEditText.setText(nameTextView.getText());
        emailEditText.setText(emailTextView.getText());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_customer_name:

                InputMethodManager inputManager = (InputMethodManager) nameEditText
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(nameEditText, 0);
                // Hides the label and shows the editor in its place, refreshed from the label
                // text.
                nameTextView.setVisibility(View.GONE);
                nameEditText.setVisibility(View.VISIBLE);
                nameEditText.setText(nameTextView.getText().toString());
                break;
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                updateUserInfo();
                break;
            case R.id.layout_customer_gender:
                // The popup displays itself from its constructor, so no reference is kept; the
                // chosen text lands in genderTextView.
                new PopupWindows(PersonalNewsActivity.this,
                        genderContainer, genderTextView, "先生", "女士", "小姐");
                break;
            case R.id.tv_customer_email:
                InputMethodManager inputManager1 = (InputMethodManager) emailEditText
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager1.showSoftInput(emailEditText, 0);
                emailTextView.setVisibility(View.GONE);
                emailEditText.setVisibility(View.VISIBLE);
                emailEditText.setText(emailTextView.getText().toString());
                break;
            case R.id.layout_pwd:
                Intent intent = new Intent(PersonalNewsActivity.this,
                        SetPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_customer_phone:
                // A phone change is gated by the payment password: the dialog hands the typed text
                // to PwdSubmit, which starts the B_127 check.
                InputPayPasswordDialog dialog = new InputPayPasswordDialog(
                        PersonalNewsActivity.this, "请输入支付密码", "确定",
                        new InputPayPasswordDialog.OnFinishListener() {
                            @Override
                            public void finished(String inputPassword) {
                                PwdSubmit(inputPassword);
                            }
                        });
                dialog.show();
            default:
                break;
        }
    }

    private ICallBack pwdCheckCallback = new ICallBack() {

        @Override
        public void updateUI(ResponseBean resultBean, int bussinessCode,
                             boolean isConnection) {
            // Dismissed first so that every reply, including a null one, ends the "校验中" spinner.
            if (checkDialog != null && checkDialog.isShowing()) {
                checkDialog.dismiss();
            }
            if (resultBean != null) {
                if (resultBean.getSuccess()) {
                    // 校验成功进入下一界面
                    if (resultBean.getState().equals("1")) {
                        Intent ite = new Intent(PersonalNewsActivity.this,
                                ModifyPhoneActivity.class);
                        // Request code 10000 is passed, though onActivityResult branches on the
                        // result code.
                        startActivityForResult(ite, 10000);
                    } else {
                        AppUtils.showInfo(PersonalNewsActivity.this, "支付密码输入错误！");
                    }
                }
            } else {
                AppUtils.showInfo(PersonalNewsActivity.this, "网络异常");
            }
        }
    };

    /**
     * The entered payment password is sent as both the old and the new password, so the request
     * only checks it. The loading dialog is dismissed in pwdCheckCallback.
     */
    private void PwdSubmit(String password) {
        SetPwdBean spbean = new SetPwdBean();
        spbean.setBusinessCode(Code.B_127);
        spbean.setUserID(userInfoPrefreences.getInt("user_id", 0));
        spbean.setOldPwd(password);
        spbean.setNewPwd(password);
        checkDialog.show();
        AsyncTaskUtil.getInstance(PersonalNewsActivity.this).requestData(
                spbean, pwdCheckCallback);
    }


    private void updateUserInfo() {
        // The name is checked first; only a non-blank name reaches the email check.
        if (nameEditText.getText().toString().trim().isEmpty()) {
            AppUtils.showInfo(this, "昵称不能为空");
        } else

        // 正则表达式
        if (isEmail(emailEditText.getText().toString().trim())) {
            ParameterRequestBean infobean = new ParameterRequestBean();
            infobean.setBusinessCode(Code.B_129);
            infobean.put("userId", userInfoPrefreences.getInt("user_id", 0));
            infobean.put("username", nameEditText.getText().toString());
            // The same trimmed-free name text goes to both username and nickName.
            infobean.put("nickName", nameEditText.getText().toString());
            infobean.put("sex", genderTextView.getText().toString());
            infobean.put("email", emailEditText.getText().toString());
            // saveDialog stays visible until saveInfoCallback runs.
            saveDialog.show();
            AsyncTaskUtil.getInstance(PersonalNewsActivity.this).requestData(
                    infobean, saveInfoCallback);
        } else {
            AppUtils.showInfo(this, "电子邮件邮件为空或格式不正确");
        }
    }

    // 接收数据
    private final ICallBack saveInfoCallback = new ICallBack() {

        @Override
        public void updateUI(ResponseBean resultBean, int bussinessCode,
                             boolean isConnection) {
            // Dismissed before any checks, so the spinner closes on success, failure and null
            // replies alike.
            if (saveDialog != null && saveDialog.isShowing()) {
                saveDialog.dismiss();
            }
            if (resultBean != null && resultBean.getSuccess()) {
                // 更新用户信息成功时，保存最新的用户信息
                if (resultBean.getState().equals("1")) {
                    // Each field is written with its own edit() and commit(), so three synchronous
                    // disk writes happen in turn, and they store the on-screen values, not
                    // anything echoed by the server.
                    userInfoPrefreences
                            .edit()
                            .putString("user_name",
                                    nameEditText.getText().toString()).commit();
                    userInfoPrefreences
                            .edit()
                            .putString("user_email",
                                    emailEditText.getText().toString())
                            .commit();
                    userInfoPrefreences
                            .edit()
                            .putString("user_sex",
                                    genderTextView.getText().toString())
                            .commit();
                    // 更新完信息后直接关闭当前界面
                    AppUtils.showInfo(PersonalNewsActivity.this, "保存成功");
                    // Closing here means the screen is never left showing saved values; on failure
                    // it stays open with the edits intact.
                    finish();
                } else {
                    AppUtils.showInfo(PersonalNewsActivity.this, "保存失败，数据错误");
                }
            } else {
                AppUtils.showInfo(PersonalNewsActivity.this, "保存失败");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an Intent with result code 10000 updates the phone. Its "newPhone" extra is shown
        // and stored under "user_phone"; a missing extra sets the text empty.
        if (data != null) {
            switch (resultCode) {
                case 10000:
                    phoneTextView.setText(data.getStringExtra("newPhone"));
                    userInfoPrefreences
                            .edit()
                            .putString("user_phone",
                                    phoneTextView.getText().toString()).commit();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * A full-screen, transparent popup whose panel slides in from the bottom, offering three
     * labelled choices plus a dismiss button; an inner class so it can read genderTextView.
     */
    public class PopupWindows extends PopupWindow {

        @SuppressWarnings("deprecation")
        public PopupWindows(Context mContext, View parent,
                            final TextView mtextview, String s1, String s2, String s3) {
            // Hides any keyboard left open by the name or email editors before the popup covers
            // them.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(parent.getWindowToken(), 0); // 强制隐藏键盘

            View view = View.inflate(mContext,
                    R.layout.item_applications, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));

            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup_application);

            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));

            // Filling the whole window makes the transparent area catch outside touches, which the
            // touch listener below uses to dismiss.
            setWidth(LayoutParams.FILL_PARENT);
            setHeight(LayoutParams.FILL_PARENT);
            setFocusable(true);
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            setBackgroundDrawable(dw);// 可以响应返回键
            setOutsideTouchable(true);
            setContentView(view);
            // Shown before the listeners are attached; this works because the buttons cannot be
            // tapped until the constructor returns.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            view.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Compares the release point with the top of the panel: e.g. with the panel
                    // top at 900 px, lifting a finger at y 400 dismisses, at y 1000 it does not.
                    int height = v.findViewById(R.id.ll_popup_application).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                        }
                    }
                    // Returning true consumes every touch on the backdrop, including those that do
                    // not dismiss.
                    return true;
                }
            });
            update();// 刷新布局

            Button bt1 = (Button) view.findViewById(R.id.btn_sir);
            Button bt2 = (Button) view.findViewById(R.id.btn_madam);
            Button bt3 = (Button) view.findViewById(R.id.btn_private);
            Button bt4 = (Button) view.findViewById(R.id.btn_vinsh);
            // s1 to s3 become the button labels, and a tap copies that label into mtextview, so
            // the gender value saved is exactly the button text.
            bt1.setText(s1);
            bt2.setText(s2);
            bt3.setText(s3);
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mtextview.setText(bt1.getText().toString());
                    if (mtextview == genderTextView) {
                        genderTextView.setText(mtextview.getText());
                    }
                    PopupWindows.this.dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mtextview.setText(bt2.getText().toString());
                    if (mtextview == genderTextView) {
                        genderTextView.setText(mtextview.getText());
                    }
                    PopupWindows.this.dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mtextview.setText(bt3.getText().toString());
                    if (mtextview == genderTextView) {
                        genderTextView.setText(mtextview.getText());
                    }
                    PopupWindows.this.dismiss();
                }
            });
            // The fourth button only closes the popup and leaves mtextview unchanged.
            bt4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PopupWindows.this.dismiss();
                }
            });

        }
    }

    /**
     * Null or empty input returns true; anything else must match the whole pattern, since
     * matches() is used rather than find().
     */
    public boolean isEmail(String email) {
        boolean flag = true;
        if (email != null && !"".equals(email)) {
            // The local part is word characters joined by -, + or .; the domain needs at least one
            // dot. For example "a.b@c-d.com" matches, while "a@b" fails at the required "\.\w+".
            String str = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
            Pattern p = Pattern.compile(str);
            Matcher m = p.matcher(email);
            flag = m.matches();
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference so nothing keeps reaching this Activity after it is
        // destroyed.
        mPersonalNewsActivity = null;
        super.onDestroy();
    }
}
