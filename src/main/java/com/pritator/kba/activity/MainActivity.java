/*
 * Builds the main menu after login. It shows the username and company name, builds a grid of
 * buttons from CommonData.roleMap, and uses reflection to start the activity named by the tapped
 * button. load() fills buttonItem before the SimpleAdapter is bound to it, so the grid is already
 * populated when first drawn. The back key asks for confirmation and then sends the user to the
 * home screen instead of closing the activity.
 */
package com.pritator.kba.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pritator.kba.R;
import com.pritator.kba.dictionary.CommonData;
import com.pritator.kba.util.CommonFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends CommonActivity {

	private static final String packageStr = "com.pritator.kba.activity.";
	public ArrayList<HashMap<String, Object>> buttonItem = new ArrayList<HashMap<String, Object>>();
	private GridView button_list;
	private SimpleAdapter buttonItemAdapter;
	private TextView user_name;
	private TextView company_name;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		user_name = (TextView) findViewById(R.id.user_name);
		company_name = (TextView) findViewById(R.id.company_name);
		// CommonData.userInfo must already be set by the login flow, because it is read with no
		// null check.
		user_name.setText(CommonData.userInfo.getUsername());
		// When there is no company or its name is empty, the layout's default text stays.
		if (CommonData.localCompany!=null && CommonData.localCompany.getName() != null && !"".equals(CommonData.localCompany.getName())) {
			company_name.setText(CommonData.localCompany.getName());
		}
		load();
		
		button_list = (GridView) findViewById(R.id.button_list);
		// Each row's Image and ButtonName values fill the image and the label. ClassName is not
		// displayed and is read only on click.
		buttonItemAdapter = new SimpleAdapter(this, buttonItem,
				R.layout.main_button, new String[] {
						Image, ButtonName }, new int[] {
						R.id.button_image, R.id.button_name });
		button_list.setAdapter(buttonItemAdapter);
		button_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// arg2 is the tapped position, which indexes buttonItem directly because the
				// adapter is built on that same list.
				HashMap<String, Object> map = buttonItem.get(arg2);
				// Holds a simple class name. packageStr is added in front, so every target
				// activity must be in com.pritator.kba.activity. An unknown name is only logged.
				String currentClassName = map.get(ClassName).toString();
				try {
					// 获取当前Activity的Class对象
					Class<?> objClass = Class.forName(packageStr+ currentClassName);
					Intent intent = new Intent(application, objClass);
					startActivity(intent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * These map keys are shared by load(), the adapter's from-array and the click handler.
	 */
	String ClassName = "ClassName";
	String Image = "Image";
	String ButtonName = "ButtonName";
	
	/**
	 * 程序初始化数据（此处设定主控按钮的显示）
	 */
	private List<Object[]> buttonList = new ArrayList<Object[]>();
	/**
	 * Each buttonList entry is {simple class name, label, drawable id} and is copied into a map in
	 * buttonItem. The message list button is always last. For example, with only the AppMySJOList
	 * flag the grid shows the order list, then messages. If roleMap is null, no button is added at
	 * all.
	 */
	private void load() {
		if (CommonData.roleMap != null) {
			if (CommonData.roleMap.get("AppGeneratedServicePassword") != null) {
				buttonList.add(new Object[] { "GeneratedServicePasswordActivity", getString(R.string.generated_service_password),
					R.drawable.key });
			}
			if (CommonData.roleMap.get("AppMySJOList") != null) {
				buttonList.add(new Object[] { "MySJOListActivity",getString(R.string.my_service_order_list),
					R.drawable.paper_clip2_black });
			}
			buttonList.add(new Object[] { "MessageListActivity", getString(R.string.my_message_list),
				R.drawable.mail });
			for (int i = 0; i < buttonList.size(); i++) {
				Object[] strings = buttonList.get(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put(ButtonName, strings[1]);
				map.put(ClassName, strings[0]);
				map.put(Image, strings[2]);
				this.buttonItem.add(map);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeats from a held key skip the dialog and go to super. Confirming opens the home
		// screen and leaves this activity running in the background.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			CommonFunction.dialogMessage(this, R.string.message,
					R.string.sure_exit, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							 Intent i = new Intent(Intent.ACTION_MAIN);
				             i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				             i.addCategory(Intent.CATEGORY_HOME);
				             startActivity(i);
						}
					}, null);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
