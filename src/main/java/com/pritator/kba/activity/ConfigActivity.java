/*
 * Settings screen that shows the server address from Define.SERVICE_IP in an editable field and
 * offers a language spinner. Save stores the typed address through ConfigService under
 * TableDefine.SERVICE_IP, then closes this screen and opens OnLoadActivity; cancel closes it and
 * opens LoginActivity. Choosing a language calls Language.ChangeLanguage and restarts this
 * activity so the layout is rebuilt with the new strings.
 */
package com.pritator.kba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pritator.kba.R;
import com.pritator.kba.define.Define;
import com.pritator.kba.define.TableDefine;
import com.pritator.kba.service.ConfigService;
import com.pritator.kba.util.Language;

public class ConfigActivity extends CommonActivity {

	private Button bt_save;
	private Button bt_cancel;
	private TextView txt_ip;
	private ArrayAdapter<String> adapter;
	private Spinner spinner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config);
		bt_save = (Button) findViewById(R.id.bt_save);
		bt_cancel = (Button) findViewById(R.id.my_sjo_tableRow);
		txt_ip = (TextView) findViewById(R.id.txt_ip);
		spinner = (Spinner) findViewById(R.id.spinner_workTimesType);

		InitData();
		BindListener();
	}

	private void InitData() {
		txt_ip.setText(Define.SERVICE_IP);
	}

	private void BindListener() {
		bt_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ConfigService configService = new ConfigService(application);
				configService.alter(TableDefine.SERVICE_IP, txt_ip.getText().toString());

				// finish comes before startActivity, so this screen is not left on the back stack
				// under the next one.
				finish();
				Intent intent = new Intent(application, OnLoadActivity.class);
				startActivity(intent);
			}
		});

		bt_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				Intent intent = new Intent(application, LoginActivity.class);
				startActivity(intent);
			}
		});

		// SelectLanguageValue gives the shown labels and SelectLanguageKey the locale keys at the
		// same index, so position from the spinner indexes both arrays.
		adapter = new ArrayAdapter<String>(ConfigActivity.this,
				android.R.layout.simple_spinner_item,
				Define.SelectLanguageValue);
		spinner.setAdapter(adapter);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Preselects the entry whose key equals the current Define.Language; if none matches, the
		// spinner keeps its default first entry.
		for (int i = 0; i < Define.SelectLanguageKey.length; i++) {
			if (Define.SelectLanguageKey[i].equals(Define.Language)) {
				spinner.setSelection(i, true);
			}
		}

		/* 设置  表示项被选中 后的事件 */
		spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
		spinner.setVisibility(View.VISIBLE);
	}

	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		/**
		 * Applies the chosen key and shows its label in a toast before restarting the screen.
		 */
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			Language.ChangeLanguage(application.getResources(),
					Define.SelectLanguageKey[position]);
			Toast.makeText(application,
					Define.SelectLanguageValue[position], Toast.LENGTH_LONG)
					.show();

			// The activity is restarted instead of updated in place, because its views were
			// inflated with the old locale's strings.
			finish();
			Intent intent = new Intent(application, ConfigActivity.class);
			startActivity(intent);

		}

		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}
}
