/*
 * A form for adding a common contact: a name, a phone number and a gender label. The phone can be
 * typed in, or taken from the system contacts: a pick intent returns through onActivityResult,
 * which fills both fields. The gender is chosen from the PopupWindows bottom panel. Saving checks
 * the input, then sends a B_109 request with the stored user_id. mCallback closes the screen when
 * the state is "1" and shows the server message in either case.
 */
package com.example.yibucar.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.AddLinkmanBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.LoadingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PersonalCommonActivity extends Activity implements OnClickListener{
	
	private EditText ed_linkman_name_common,tv_linkman_phone_common;
	private ImageView iv_system_phone;
	private Button right,left;
	private View titleContainer;
	private TextView titleTextView;
	private LinearLayout genderContainer;
	private TextView genderTextView;
	private SharedPreferences prefer;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_common);
		initViews();
	}

	private void initViews() {
		prefer=this.getSharedPreferences("userinfos", MODE_PRIVATE);
		loadingDialog = new LoadingDialog(PersonalCommonActivity.this,"添加常用联系人中...");
		right=(Button) findViewById(R.id.btn_right);
		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) right.getLayoutParams();
		linearParams.width=150;
		right.setLayoutParams(linearParams);
		right.setText("保存");
		right.setTextSize(15);
		right.setBackgroundResource(R.color.touming );
		// Black text on a white title bar, unlike the white-on-dark bars of the other screens.
		right.setTextColor(getResources().getColor(R.color.black));
		left=(Button) findViewById(R.id.btn_left);
		left.setBackgroundResource(R.drawable.btn_left );
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		titleContainer=findViewById(R.id.title);
		titleContainer.setBackgroundResource(R.color.white);
		
		titleTextView=(TextView) findViewById(R.id.title_text);
		titleTextView.setText("常用联系人");
		titleTextView.setTextColor(getResources().getColor(R.color.black));
		
		
		ed_linkman_name_common=(EditText) findViewById(R.id.ed_linkman_name_common);
		tv_linkman_phone_common=(EditText) findViewById(R.id.tv_linkman_phone_common);
		genderContainer=(LinearLayout) findViewById(R.id.layout_customer_gender);
		genderTextView=(TextView) findViewById(R.id.tv_customer_gender);
		genderContainer.setOnClickListener(this);
		iv_system_phone=(ImageView) findViewById(R.id.iv_system_phone);
		iv_system_phone.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			// The checks run in order: name not empty, phone not empty, phone format. The first
			// one that fails shows its message and sends nothing.
			if(this.ed_linkman_name_common.getText().toString().length()!=0){
				if(this.tv_linkman_phone_common.getText().toString().length()!=0){
					if(checkString(this.tv_linkman_phone_common.getText().toString())){
						AddLinkmanSubmit();
					}else{
						AppUtils.showInfo(PersonalCommonActivity.this, "您输入的电话号码不正确，请重新输入");
					}
				}else{
					AppUtils.showInfo(PersonalCommonActivity.this, "请输入电话号码");
				}
			}else{
				AppUtils.showInfo(PersonalCommonActivity.this, "请输入姓名");
			}
			break;
		case R.id.iv_system_phone:
			Intent intent = new Intent(Intent.ACTION_PICK,
                    Contacts.CONTENT_URI);
            // Request code 0 is not checked later; onActivityResult only looks at resultCode and
            // data.
            startActivityForResult(intent, 0);
			break;
		case R.id.layout_customer_gender:
		{
			// The constructor shows the popup itself, so no reference to it is kept here.
			new PopupWindows(this, genderContainer,genderTextView,"先生","女士","小姐");
		}
			break;
		default:
			break;
		}
	}
	private boolean checkString(String phone) {
        // Accepts 11 digits: 13x, 147, 15x except 154, and 180, 181 or 185–189, each followed by
        // eight digits. "13812345678" passes. "15412345678" fails because the class [^4,\D]
        // excludes 4. "14612345678" fails too.
        String regExp = "^((13[0-9])|(14[7])|(15[^4,\\D])|(18[0,1,5-9]))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phone);
        // The pattern is anchored with ^ and $, so find() only succeeds when the whole string
        // matches.
        return m.find();
    }
	private void AddLinkmanSubmit(){
		AddLinkmanBean bibean=new AddLinkmanBean();
   		
   		bibean.setBusinessCode(Code.B_109);
   		// Falls back to 0 when no "user_id" is stored.
   		bibean.setUserID(prefer.getInt("user_id", 0));
   		bibean.setLinkmanName(ed_linkman_name_common.getText().toString());
   		bibean.setLinkmanPhone(tv_linkman_phone_common.getText().toString());
   		// Sends whatever genderTextView shows, which is its layout text if the user never opened
   		// the popup.
   		bibean.setSex(genderTextView.getText().toString());
   		
   		loadingDialog.show();
   		AsyncTaskUtil.getInstance(PersonalCommonActivity.this).requestData(bibean, mCallback);
	}
	 private ICallBack mCallback = new ICallBack() {
			
			@Override
			public void updateUI(ResponseBean resultBean, int bussinessCode,
					boolean isConnection) {
				if(loadingDialog!=null){
					if(loadingDialog.isShowing()){
						loadingDialog.dismiss();
					}
				}
				
				// A null result shows "网络异常". A non-null result whose getSuccess is false shows
				// nothing and leaves the form open.
				if (resultBean != null) {
					if(resultBean.getSuccess()){
						if(resultBean.getState().equals("1")){
							// On state "1" the screen closes and the server message is shown; any
							// other state keeps the form open with the message.
							finish();
							AppUtils.showInfo(PersonalCommonActivity.this, resultBean.getMsg());
						}else{
							AppUtils.showInfo(PersonalCommonActivity.this, resultBean.getMsg());
						}
					}
				}else{
					AppUtils.showInfo(PersonalCommonActivity.this, "网络异常");
				}
			}
		};
		/**
		 * 得到选取的联系人信息
		 */
		@SuppressWarnings("deprecation")
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
		                Intent data) {
		    super.onActivityResult(requestCode, resultCode, data);
		    // With no returned data the fields stay as they were.
		    if(data==null){
		        return;
		    }
		    switch (resultCode) {
		    case Activity.RESULT_OK:
		        //处理获取到的第一个联系人
		        ContentResolver contentResolver = getContentResolver();
		        Uri contactData = data.getData();
		        @SuppressWarnings("deprecation")
				Cursor cursor = managedQuery(contactData, null, null, null, null);
		        // Only the first row of the picked contact's data is read.
		        cursor.moveToFirst();
		        //获得联系人名字
		        int userNameColumnIndex = cursor.getColumnIndex(Phone.DISPLAY_NAME);
		        //条件为联系人ID
		        int idColumnIndex = cursor.getColumnIndex(Phone._ID);
		        // If either column is missing, both fields stay unchanged.
		        if(userNameColumnIndex!=-1&&idColumnIndex!=-1){
		            //联系人名称
		            String username = cursor.getString(userNameColumnIndex);
		            //联系人ID
		            String contactId = cursor.getString(idColumnIndex);
		            //按联系人ID查询电话号码
		            Cursor phone = contentResolver.query(
		                    Phone.CONTENT_URI,
		                    null,
		                    Phone.CONTACT_ID + " = ?", new String[]{contactId},null);
		            String phoneNumber = null;
		            // Each row overwrites phoneNumber, so with several numbers the last one
		            // returned wins.
		            while (phone.moveToNext()) {
		                phoneNumber = phone.getString(phone.getColumnIndex(Phone.NUMBER));
		            }
		            phone.close();
		            ed_linkman_name_common.setText(username==null?"":username);
		            // A contact with no number clears the phone field. Otherwise the formatted
		            // number goes in, and it still has to pass checkString on save.
		            tv_linkman_phone_common.setText(phoneNumber==null?"":AppUtils.formatePhoneNumber(phoneNumber));
		        }
		        break;
		    default:
		        break;
		    }
		}
	 /**
		 * 性别选择弹出框
		 */
	public class PopupWindows extends PopupWindow {
			
			public PopupWindows(final Context mContext, View parent,
					final TextView mtextview,String s1,String s2,String s3) {
				
				// Hides the soft keyboard that editing the name or phone may have left open, so
				// the panel is not covered.
				InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
				 
				View view = View
						.inflate(mContext, R.layout.item_applications, null);
				
				view.startAnimation(AnimationUtils.loadAnimation(mContext,
						R.anim.fade_ins));
				
				LinearLayout ll_popup = (LinearLayout) view
						.findViewById(R.id.ll_popup_application);
				ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
						R.anim.push_bottom_in_2));

				// The popup fills the screen with a transparent background; only ll_popup at the
				// bottom is visible, which lets the touch listener below detect taps above it.
				setWidth(LayoutParams.FILL_PARENT);
				setHeight(LayoutParams.FILL_PARENT);
				setFocusable(true);
			
				ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
				
				setBackgroundDrawable(dw);
				setOutsideTouchable(true);
				setContentView(view);
				showAtLocation(parent, Gravity.BOTTOM, 0, 0);
				view.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {

						// On release, a tap above the panel's top closes the popup. For example,
						// with the panel top at 900 and a release at y=400 it closes; at y=1000
						// the tap is inside the panel and nothing happens. Returning true consumes
						// every touch on the root view.
						int height = v.findViewById(R.id.ll_popup_application)
								.getTop();
						int y = (int) event.getY();

						if (event.getAction() == MotionEvent.ACTION_UP) {
							if (y < height) {
								dismiss();
							}
						}
						return true;
					}
				});
				update();
				final Button bt1 = (Button) view
						.findViewById(R.id.btn_sir);
				final Button bt2 = (Button) view
						.findViewById(R.id.btn_madam);
				final Button bt3 = (Button) view
						.findViewById(R.id.btn_private);
				Button bt4 = (Button) view
						.findViewById(R.id.btn_vinsh);

				// The three labels come from the caller; here they are "先生", "女士" and "小姐".
				bt1.setText(s1);
				bt2.setText(s2);
				bt3.setText(s3);
				bt1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Copies the tapped label into the target TextView, then closes the popup.
						mtextview.setText(bt1.getText().toString());
						if(mtextview==genderTextView){
							genderTextView.setText(mtextview.getText());
						}
						dismiss();
					}
				});
				bt2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mtextview.setText(bt2.getText().toString());
						if(mtextview==genderTextView){
							genderTextView.setText(mtextview.getText());
						}
						dismiss();
					}
				});
				bt3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mtextview.setText(bt3.getText().toString());
						if(mtextview==genderTextView){
							genderTextView.setText(mtextview.getText());
						}
						dismiss();
					}
				});
				// The fourth button only closes the popup and leaves the current label as it was.
				bt4.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
			}
			
		}
}
