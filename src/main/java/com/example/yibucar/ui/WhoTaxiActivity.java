/*
 * Lets the user pick who a ride is for by name and phone. The values can come from intent extras,
 * typing, the device address book, or a server list of saved contacts shown in a popup. Confirm
 * checks the fields first. With the save toggle on, it posts the contact to the server and
 * finishes only when the reply has state "1"; with the toggle off, it finishes at once. Every
 * finish returns result code 96 with linkmanName, linkmanPhone and linkmanId extras. The user id
 * for both server requests is read from the "userinfos" preferences and defaults to 0.
 */
package com.example.yibucar.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.adapters.PopupWindowsAdapter;
import com.example.yibucar.bean.AddLinkmanBean;
import com.example.yibucar.bean.GetLinkmanResBean;
import com.example.yibucar.bean.GetLinkmanResList;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.UserInfoBean;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.DataUtil;
import com.example.yibucar.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 为自己或者他人叫车页面
 */
public class WhoTaxiActivity extends Activity implements View.OnClickListener {

	/**
	 * Opened in initViews and read for "user_id" by both server requests.
	 */
	private SharedPreferences prefers;

	/**
	 * Save toggle flipped by the layout_who_texi_img row. It decides whether confirm posts the
	 * contact before returning, and it starts off.
	 */
	private boolean storeCurrentLinkUser = false;
	private Button leftTitleButton,rightTitleButton;
	private TextView titleTextView;
	private EditText userNameEditText,phoneEditText;
	//通讯录联系人容器，保存为常用联系人开关容器，常用联系人列表容器
	private LinearLayout contactsListContainer,addContactUserContainer,hotContactUserContainer;
	private ImageView addContactUserImageView;
	
	private LinearLayout rootContainer;
	private LoadingDialog loadingDialog;

	/**
	 * Rebuilt each time the saved-contacts list is opened; closePopupWindow sets it back to null.
	 */
	private PopupWindow linkUserPopupWindow;
	
	/**
	 * These only seed the input fields; the values sent back are read again from the fields.
	 */
	private String currentLinkName,currentLinkPhone;

	//常用联系人
	private ListView linkUserListView;
	/**
	 * One list instance shared with the adapter. userCallBack refills it in place so
	 * notifyDataSetChanged shows the new rows.
	 */
	private List<GetLinkmanResBean> linkUserList = new ArrayList<GetLinkmanResBean>();
	private PopupWindowsAdapter linkUserAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_who_taxi);

        // initViews must run first, because initDatas writes into the edit texts that initViews
        // looks up.
        initViews();

        initDatas();

	}

	/*
	 * 携带过来的用户信息
	 */
	private void initDatas() {
		Intent intent = getIntent();
		currentLinkName = intent.getStringExtra("selectLinkName");
		currentLinkPhone = intent.getStringExtra("selectLinkPhone");
		// A missing or empty extra leaves that field as the layout defines it.
		if(currentLinkName != null && !currentLinkName.isEmpty()){
			userNameEditText.setText(currentLinkName);
		}
		if(currentLinkPhone != null && !currentLinkPhone.isEmpty()){
			phoneEditText.setText(currentLinkPhone);
		}
	}

	private void initViews() {


		prefers = getSharedPreferences("userinfos", Context.MODE_PRIVATE);
		// One dialog serves both requests and is dismissed by whichever callback answers.
		loadingDialog = new LoadingDialog(this, "获取常用联系人中...");
		rootContainer = (LinearLayout)findViewById(R.id.root);
		rightTitleButton = (Button) findViewById(R.id.btn_right);
		leftTitleButton = (Button) findViewById(R.id.btn_left);
		leftTitleButton.setBackgroundResource(R.drawable.btn_left);
		// Width 150 is in pixels, since LayoutParams takes raw pixels.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rightTitleButton.getLayoutParams();
		linearParams.width = 150;
		rightTitleButton.setLayoutParams(linearParams);
		rightTitleButton.setText("确认");
		rightTitleButton.setTextSize(15);
		rightTitleButton.setBackgroundResource(R.color.touming);
		rightTitleButton.setTextColor(getResources().getColor(R.color.black));
		leftTitleButton.setOnClickListener(this);
		rightTitleButton.setOnClickListener(this);
		titleTextView=(TextView) findViewById(R.id.title_text);
		titleTextView.setText("为谁订车");
		titleTextView.setTextColor(getResources().getColor(R.color.black));

		userNameEditText = (EditText)findViewById(R.id.ed_who_texi_name);
		phoneEditText =(EditText)findViewById(R.id.ed_who_texi_phone1);
		addContactUserImageView = (ImageView)findViewById(R.id.img_who_texi_area);
		addContactUserContainer =(LinearLayout)findViewById(R.id.layout_who_texi_img);
		hotContactUserContainer = (LinearLayout)findViewById(R.id.layout_top_contacts);
		contactsListContainer = (LinearLayout)findViewById(R.id.layout_common_contacts);

		// All three rows route through onClick and are told apart by view id.
		addContactUserContainer.setOnClickListener(this);
		hotContactUserContainer.setOnClickListener(this);
		contactsListContainer.setOnClickListener(this);
		
	}
	
	/**
	 * Handles the reply to the add-contact request sent by addLinkmanSubmit.
	 */
	private ICallBack mCallback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			// Dismissed first so the dialog goes away on every outcome.
			if(loadingDialog!=null && loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
			if (resultBean != null) {
				// When getSuccess is false, no message is shown and the page stays open.
				if (resultBean.getSuccess()) {
					// Only state "1" returns the entered values; any other state shows the
					// server's message.
					if(resultBean.getState().equals("1")){
						selectFinish();
						
					}else{
						AppUtils.showInfo(WhoTaxiActivity.this, resultBean.getMsg());
					}
				}
			}else{
				// A null response is reported as a network failure.
				AppUtils.showInfo(WhoTaxiActivity.this, "网络异常");
			}
			
		}
	};
	

	@Override
	public void onClick(View v) {
			switch (v.getId()){
			case R.id.btn_left:
				this.finish();
				break;
			case R.id.btn_right:
				boolean isValid = true;
				// Checks run in order: name present, phone present, phone format. Only the first
				// failure shows a message. For example, a name with an empty phone shows only the
				// phone prompt.
				if(userNameEditText.getText().toString()!= null &&!userNameEditText.equals("请输入姓名") && !userNameEditText.getText().toString().equals("")){
					if(phoneEditText.getText().toString()!= null && !phoneEditText.getText().toString().equals("")){
						if(!DataUtil.checkPhoneNumber(phoneEditText.getText().toString())){
							isValid = false;
							AppUtils.showInfo(this, "手机号码不正确");
						}
					}else{
						isValid = false;
						AppUtils.showInfo(this, "请输入手机号码");
					}
				}else{
					isValid = false;
					AppUtils.showInfo(this, "请输入名字");
				}
				if(isValid){
					// With saving on, the return waits for the server reply in mCallback;
					// otherwise it happens right away.
					if(storeCurrentLinkUser){
						addLinkmanSubmit();
					}else{
						selectFinish();
					}
				}
				break;
			case R.id.layout_who_texi_img:
				// Swaps between icon_ty (save on) and icon_bty (save off) to match the flag.
				if(storeCurrentLinkUser){
					storeCurrentLinkUser = false; 
					addContactUserImageView.setImageResource(R.drawable.icon_bty);
				}else{
					addContactUserImageView.setImageResource(R.drawable.icon_ty);
					storeCurrentLinkUser = true;
				}
				break;
				
			case R.id.layout_top_contacts:
				selectCommonContactList();
				break;
			case R.id.layout_common_contacts:
				// Request code 0 is never checked, because onActivityResult branches only on the
				// result code.
				startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
				break;
			default:
				break;
			}
		
	}
	/**
	 * 添加联系人
	 */
	private void addLinkmanSubmit() {
		// Sex is always sent as the same fixed value.
		AddLinkmanBean addbean = new AddLinkmanBean();
		addbean.setBusinessCode(Code.B_109);
		addbean.setUserID(prefers.getInt("user_id", 0));
		addbean.setLinkmanName(userNameEditText.getText().toString());
		addbean.setLinkmanPhone(phoneEditText.getText().toString());
		addbean.setSex("保密");
		// Shown before the request; mCallback dismisses it.
		loadingDialog.show();
		AsyncTaskUtil.getInstance(this).requestData(addbean, mCallback);
	}

	
	public void selectFinish(){
		Intent intent=new Intent();
		intent.putExtra("linkmanName", userNameEditText.getText().toString());
		intent.putExtra("linkmanPhone", phoneEditText.getText().toString());
		// Typed or address-book entries carry id 0; only a pick from the saved list carries a real
		// id.
		intent.putExtra("linkmanId",0);
		
		// Same code 96 as the popup pick, so the caller sees one result code for both paths.
		setResult(96, intent);
		finish();
		
	}

	/**
	 * 选择常用联系人
	 */
	private void selectCommonContactList() {
		View view = View.inflate(this, R.layout.dialog_select_contacts, null);
		// Focusable popup. Together with outside-touchable and a background drawable, a tap
		// outside dismisses it.
		linkUserPopupWindow = new PopupWindow(view,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,true);
		linkUserPopupWindow.setOutsideTouchable(true);
		linkUserPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		//设置半透明背景
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Dims the whole activity window while the popup is up; onDismiss and closePopupWindow
		// both set alpha back to 1.
		params.alpha =0.7f;
		getWindow().setAttributes(params);
		
		linkUserPopupWindow.showAtLocation(rootContainer, Gravity.NO_GRAVITY, 0, Gravity.END);
		linkUserListView =(ListView) view.findViewById(R.id.lv_linkuser);
		// Bound to the shared list before the fetch, so the popup first shows the previous rows
		// (none on first open) until userCallBack refreshes them.
		linkUserAdapter = new PopupWindowsAdapter(this,linkUserList);
		linkUserListView.setAdapter(linkUserAdapter);
		
		//设置popupwindow消失后的处理
		linkUserPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {  
            @Override  
            public void onDismiss() {  
            	//恢复不透明背景
            	WindowManager.LayoutParams params = getWindow().getAttributes();
        		params.alpha =1f;
        		getWindow().setAttributes(params);
            }  
        });  
		
		//获取常用联系人
		
		UserInfoBean userInfoBean = new UserInfoBean();
		// Requests the saved-contact list for this user; the reply goes to userCallBack.
		userInfoBean.setBusinessCode(Code.B_107);
		userInfoBean.setUserID(prefers.getInt("user_id", 0));
		loadingDialog.show();
		AsyncTaskUtil.getInstance(this).requestData(userInfoBean, userCallBack);
		
		//item click事件
		linkUserListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				//选择常用联系人完成
				String linkmanName = linkUserList.get(position).getLinkmanName();
				// The position indexes linkUserList directly, which holds because the adapter is
				// built over this same list.
				String linkmanPhone = linkUserList.get(position).getLinkmanPhone();
				int linkmanId = linkUserList.get(position).getLinkmanID();
				Intent intent=new Intent();
				intent.putExtra("linkmanName", linkmanName);
				intent.putExtra("linkmanPhone", linkmanPhone);
				intent.putExtra("linkmanId",linkmanId);
				setResult(96, intent);
				// Closed before finish so the window alpha is restored.
				closePopupWindow();
				finish();
				
				
			}
			
		});
		
	}
	private void closePopupWindow() {
			// The guard makes repeat calls harmless once the popup is gone.
			if(linkUserPopupWindow !=null && linkUserPopupWindow.isShowing()){
				linkUserPopupWindow.dismiss();
				linkUserPopupWindow = null;
				WindowManager.LayoutParams params = getWindow().getAttributes();
        		params.alpha =1f;
        		getWindow().setAttributes(params);
        
			}
	}
	
	/**
	 * Handles the saved-contact list reply and refreshes the popup's rows.
	 */
	ICallBack userCallBack = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			if(loadingDialog!=null && loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
			if (resultBean != null) {
				// The reply to this request is cast to GetLinkmanResList.
				GetLinkmanResList listResBean = (GetLinkmanResList)resultBean;
				if (resultBean.getSuccess()) {
					if (listResBean.getState().equals("1")) {
						// A null list keeps the rows already shown.
						if(listResBean.getList() != null){
							linkUserList.clear();
							linkUserList.addAll(listResBean.getList());
							linkUserAdapter.notifyDataSetChanged();
						}
					} else {
						AppUtils.showInfo(WhoTaxiActivity.this, listResBean.getMsg());
					}
				}
			}else {
				AppUtils.showInfo(WhoTaxiActivity.this, "网络异常");
			}
		}

	};
	@Override  
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        // A cancelled picker gives no data, so the fields stay unchanged.
        if (data == null) {  
            return;  
        }  
        switch (resultCode) {  
            case Activity.RESULT_OK:  
                // 获取到的联系人通讯录  
                final ContentResolver contentResolver = getContentResolver();  
                // 获取选中好友的uri  
                final Uri contactData = data.getData();  
                // Cursor over the picked contact; its first row holds the name and id.
                final Cursor cursor = managedQuery(contactData, null, null, null, null);  
                cursor.moveToFirst();  
                // 获取联系人姓名和ID  
                
                final int userNameColumn = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);  
                final int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                // Both columns must exist; otherwise the fields are left untouched.
                if (idColumn != -1 && userNameColumn != -1) {  
                    final String userName = cursor.getString(userNameColumn);  
                    String contactId = cursor.getString(idColumn);
                    Cursor phoneCursor=contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID
							+ " = ?",
							 new String[]{contactId},null);
					String contactPhone = null;
					// Each row overwrites the last, so the last number wins. A contact with two
					// numbers yields the second one, and a contact with none leaves the phone
					// null.
					while(phoneCursor.moveToNext()){
					     contactPhone=phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					}
					phoneCursor.close();
                    // A null name or phone is written as an empty string, and the phone is
                    // formatted only when present.
                    userNameEditText.setText("" + (userName == null ? "" : userName));  
                    phoneEditText.setText("" +(contactPhone == null ? "" :AppUtils.formatePhoneNumber(contactPhone)));  
                }  
  
                break;  
  
            default:  
                break;  
        }  
    }  
	
}
