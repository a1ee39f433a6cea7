/*
 * Test screen that turns each line entered into txt_barcode into a button in layout1; tapping a
 * button hides it.
 */
package com.pritator.kba.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pritator.kba.R;

public class ScanTestActivity extends CommonActivity {

	private EditText txt_barcode;
	private LinearLayout layout1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scantest);

		txt_barcode = (EditText) findViewById(R.id.txt_barcode);
		layout1 = (LinearLayout) findViewById(R.id.layout1);
		// TYPE_NULL keeps the soft keyboard from opening, so text arrives only from hardware key
		// events.
		txt_barcode.setInputType(InputType.TYPE_NULL);
		txt_barcode.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

					// Blank input is not consumed and adds no button; the key-up half of Enter is
					// not consumed either.
					if ("".equals(txt_barcode.getText().toString().trim())) {
						return false;
					}
					Button button = new Button(application);
					button.setText(txt_barcode.getText());
					button.setOnClickListener(new ButtonClick());
					// Not focusable, so focus and key input stay with the text field.
					button.setFocusable(false);

					layout1.addView(button);
					txt_barcode.setText("");
					return true;
				}
				return false;
			}
		});
	}

	class ButtonClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			v.setVisibility(View.GONE);
		}
	}

}
