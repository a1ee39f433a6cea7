/*
 * Lets the user add or edit one part line of a service report: pick a part of the current machine,
 * enter a quantity and free-text fields, choose three two-way options and attach photos. On start,
 * LoadingTask fetches the machine's parts on a worker thread. When an index was passed, it also
 * reads that entry from ServiceReportInputActivity.serviceReportInfo and downloads its pictures.
 * Then handler fills the form on the UI thread. Each picked photo is decoded in onActivityResult,
 * appended to bitmaps and sent by UploadImgTask, after which handlerUploadImg adds a thumbnail and
 * the returned alias. Saving packs the form into a ServiceReportPartsInfo that goes back through
 * the result intent.
 */
package com.pritator.kba.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.pritator.kba.R;
import com.pritator.kba.bean.MachinePartsInfo;
import com.pritator.kba.bean.PartsInfo;
import com.pritator.kba.bean.ServiceReportPartsInfo;
import com.pritator.kba.bean.WebServiceResult;
import com.pritator.kba.define.Define;
import com.pritator.kba.define.UrlDefine;
import com.pritator.kba.define.WebServiceStatusDefine;
import com.pritator.kba.po.UserFile;
import com.pritator.kba.service.ServiceOrderService;
import com.pritator.kba.util.DataCheck;
import com.pritator.kba.util.FunctionApplication;
import com.pritator.kba.util.GsonUtil;
import com.pritator.kba.util.HttpUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SelectWorkPartsActivity extends CommonActivity {

	private Spinner spinner_parts_name;
	/**
	 * The three two-option spinners store fixed English words chosen by position, so their labels
	 * come from string resources while the saved values stay "Was"/"Were", "Defective"/"Damaged"
	 * and "Air"/"Land".
	 */
	private Spinner spinner_parts_wasOrWere;
	private Spinner spinner_parts_defectiveOrDamaged;
	private Spinner spinner_parts_deliveryTerm;

	private ArrayAdapter<String> adapterParts;
	private ArrayAdapter<String> adapterWasOrWere;
	private ArrayAdapter<String> adapterDefectiveOrDamaged;
	private ArrayAdapter<String> adapterDeliveryTerm;

	private Button button_save;
	private EditText editText_parts_qty;
	private EditText editText_parts_desc;
	private EditText editText_parts_outOfOrderSometimes;
	private EditText editText_parts_position;
	private EditText editText_parts_subPosition;
	private EditText editText_parts_pu;
	private EditText editText_parts_errorInfo;
	private EditText editText_parts_furtherExplanation;
	private EditText editText_parts_shortShip;
	private EditText editText_parts_remark;
	/**
	 * Parts of the current machine, set by LoadingTask and null until then; its order matches
	 * listParts, so one spinner position indexes both lists.
	 */
	private List<MachinePartsInfo> machinePartsInfos = null;

	/**
	 * Backing lists for the spinners, appended to only in handler's SUCCESS branch.
	 */
	private List<String> listParts = new ArrayList<String>();
	private List<String> listWasOrWere = new ArrayList<String>();
	private List<String> listDefectiveOrDamaged = new ArrayList<String>();
	private List<String> listDeliveryTerm = new ArrayList<String>();

	private Button btn_pick_photo;
	private LinearLayout picture_info;
	/**
	 * Photos in display order: first those downloaded for an edited entry, then each newly picked
	 * one at the end; UploadImgTask and handlerUploadImg depend on the newest being last.
	 */
	private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	/**
	 * Result of the latest successful upload, written on the worker thread and read by
	 * handlerUploadImg.
	 */
	private UserFile userFile;
	/**
	 * Comma-separated picture aliases saved with the entry. It starts empty, is seeded from an
	 * edited entry and grows by a comma plus alias per upload, e.g. "" to ",a1" to ",a1,b2";
	 * LoadingTask skips the empty first piece when splitting.
	 */
	private String currentImgs = "";

	/**
	 * Position of the edited entry in the shared report's parts list, or null for a new entry; it
	 * drives both pre-filling and the flag set on save.
	 */
	private Integer index;
	public static final int REQUEST_CODE = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_work_parts);
		spinner_parts_name = (Spinner) findViewById(R.id.spinner_parts_name);

		spinner_parts_wasOrWere = (Spinner) findViewById(R.id.spinner_parts_wasOrWere);
		spinner_parts_defectiveOrDamaged = (Spinner) findViewById(R.id.spinner_parts_defectiveOrDamaged);
		spinner_parts_deliveryTerm = (Spinner) findViewById(R.id.spinner_parts_deliveryTerm);

		button_save = (Button) findViewById(R.id.button_save);
		editText_parts_qty = (EditText) findViewById(R.id.editText_parts_qty);
		editText_parts_desc = (EditText) findViewById(R.id.editText_parts_desc);
		editText_parts_outOfOrderSometimes = (EditText) findViewById(R.id.editText_parts_outOfOrderSometimes);
		editText_parts_position = (EditText) findViewById(R.id.editText_parts_position);
		editText_parts_subPosition = (EditText) findViewById(R.id.editText_parts_subPosition);
		editText_parts_pu = (EditText) findViewById(R.id.editText_parts_pu);
		editText_parts_errorInfo = (EditText) findViewById(R.id.editText_parts_errorInfo);
		editText_parts_furtherExplanation = (EditText) findViewById(R.id.editText_parts_furtherExplanation);
		editText_parts_shortShip = (EditText) findViewById(R.id.editText_parts_shortShip);
		editText_parts_remark = (EditText) findViewById(R.id.editText_parts_remark);
		picture_info = (LinearLayout) findViewById(R.id.picture_info);

		btn_pick_photo = (Button) findViewById(R.id.btn_pick_photo);
		
		button_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A part and a numeric quantity are required; the other text fields are saved as
				// typed, including empty strings.
				if (!DataCheck.CheckUNumeral(editText_parts_qty.getText().toString().trim())
						|| spinner_parts_name.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
					Toast.makeText(application, R.string.cannot_be_null,
							Toast.LENGTH_LONG).show();
				} else {

					Intent intent = new Intent();
					ServiceReportPartsInfo serviceReportPartsInfo = new ServiceReportPartsInfo();
					// When editing, the object inside the shared report list is changed in place,
					// so the report holds the new values even before the result is delivered.
					if (index != null) {
						serviceReportPartsInfo = ServiceReportInputActivity.serviceReportInfo
								.getServiceReportPartsInfos().get(index);
					}
					// The spinner position doubles as the index into machinePartsInfos because
					// handler built listParts in the same order.
					serviceReportPartsInfo.setMachinePartsId(machinePartsInfos
							.get(
									spinner_parts_name.getSelectedItemPosition())
							.getId());
					// The nested part objects are new and carry only the selected name, not the
					// other fields of the fetched part.
					PartsInfo partsInfo = new PartsInfo();
					partsInfo.setName(spinner_parts_name.getSelectedItem()
							.toString());
					MachinePartsInfo machinePartsInfo = new MachinePartsInfo();
					machinePartsInfo.setPartsInfo(partsInfo);
					serviceReportPartsInfo.setMachinePartsInfo(machinePartsInfo);
					// The quantity becomes a Double, e.g. "2" is stored as 2.0, which handler
					// later shows as "2.0".
					serviceReportPartsInfo.setPartsQty(Double
							.parseDouble(editText_parts_qty.getText()
									.toString()));
					serviceReportPartsInfo.setPartsDescription(editText_parts_desc.getText().toString());
					serviceReportPartsInfo.setOutOfOrderSometimes(editText_parts_outOfOrderSometimes.getText().toString());
					serviceReportPartsInfo.setPosition(editText_parts_position.getText().toString());
					serviceReportPartsInfo.setSubPosition(editText_parts_subPosition.getText().toString());
					serviceReportPartsInfo.setPu(editText_parts_pu.getText().toString());
					serviceReportPartsInfo.setErrorInfo(editText_parts_errorInfo.getText().toString());
					serviceReportPartsInfo.setFurtherExplanation(editText_parts_furtherExplanation.getText().toString());
					serviceReportPartsInfo.setShortShip(editText_parts_shortShip.getText().toString());
					serviceReportPartsInfo.setRemark(editText_parts_remark.getText().toString());
					// Position 0 maps to the first word and any other position to the second;
					// handler maps the stored words back to positions.
					serviceReportPartsInfo.setWasOrWere(spinner_parts_wasOrWere.getSelectedItemPosition() == 0 ? "Was" : "Were");
					serviceReportPartsInfo.setDefectiveOrDamaged(spinner_parts_defectiveOrDamaged.getSelectedItemPosition() == 0 ? "Defective" : "Damaged");
					serviceReportPartsInfo.setDeliveryTerm(spinner_parts_deliveryTerm.getSelectedItemPosition() == 0 ? "Air" : "Land");
					serviceReportPartsInfo.setPictures(currentImgs);
					// Flag 0 marks an entry created on this screen, 1 one edited from the list.
					if (index == null) {
						serviceReportPartsInfo.setFlag(0);
					} else {
						serviceReportPartsInfo.setFlag(1);
					}
					// The entry travels under the key "serviceReportPartsInfo", and the caller
					// receives REQUEST_CODE, 1, as the result code.
					intent.putExtra("serviceReportPartsInfo",
							serviceReportPartsInfo);
					// 设置结果，并进行传送
					SelectWorkPartsActivity.this.setResult(REQUEST_CODE, intent);
					finish();
				}
			}

		});
		
		btn_pick_photo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The picker's answer comes back through onActivityResult, matched by
				// SelectPicPopupWindow.REQUEST_CODE.
				Intent intent = new Intent(
						getApplicationContext(),
						SelectPicPopupWindow.class);
				startActivityForResult(intent,
						SelectPicPopupWindow.REQUEST_CODE);
			}
		});
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// index stays null only when the intent has no extras at all; Bundle.getInt returns 0 for
		// a missing key.
		if (bundle != null) {
			index = bundle.getInt("index");
		}
		loading.show();
		new LoadingTask().execute(0);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/*
		 * 判断这次请求是不是我们发的，而且data返回的数据不为空的话才需要处理
		 */
		if (SelectPicPopupWindow.REQUEST_CODE == requestCode && data != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of 2 decodes at half width and height, a quarter of the pixels, e.g.
			// 4000x3000 becomes 2000x1500.
			options.inSampleSize = 2;
			Bitmap bitmap = null;

			Uri mImageCaptureUri = data.getData();
			if (mImageCaptureUri != null) {
				try {
					// The URI path is first tried as a plain file path, which suits file: URIs.
					// For a content: URI the path is no file, so decodeFile returns null and the
					// MediaStore DATA column is queried for the real path.
					bitmap = BitmapFactory.decodeFile(
							mImageCaptureUri.getPath(), options);
					if (bitmap == null) {
						String[] proj = { MediaStore.Images.Media.DATA };
						Cursor cursor = getContentResolver().query(
								mImageCaptureUri, proj, null, null, null);
						cursor.moveToFirst();
						int column_index = cursor
								.getColumnIndex(MediaStore.Images.Media.DATA);
						String picturePath = cursor.getString(column_index);
						cursor.close();
						bitmap = BitmapFactory.decodeFile(picturePath, options);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {

				// With no URI, the bitmap is taken from the "data" extra as given, without
				// sampling.
				Bundle extras = data.getExtras();
				if (extras != null) {
					bitmap = extras.getParcelable("data");
				}
			}

			// Only a decoded bitmap is kept and uploaded, and it must be added before the task
			// starts because UploadImgTask sends the last list element.
			if (bitmap != null) {
				bitmaps.add(bitmap);
				loading.show();
				new UploadImgTask().execute(0);
			}
		}
	}

	/**
	 * Builds a 150x150 thumbnail for bitmaps[imageIndex]; a click hands that bitmap to
	 * ImageActivity through its static field and opens that screen.
	 */
	private ImageView getImg(int imageIndex) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(150, 150);
		ImageView img = new ImageView(FunctionApplication.getInstance());
		final Bitmap bitmap = bitmaps.get(imageIndex);
		img.setImageBitmap(bitmap);
		img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		img.setLayoutParams(params);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ImageActivity.bitmap = bitmap;
				startActivity(new Intent(getApplicationContext(),
						ImageActivity.class));
			}
		});
		return img;
	}

	/**
	 * Created as a field while the activity is built on the main thread, so messages from
	 * LoadingTask are handled on the UI thread, where views may be changed.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loading.dismiss();
			switch (msg.what) {
			case WebServiceStatusDefine.SUCCESS:
				// Stays null for a new entry, leaving the text fields empty and each selection at
				// its default.
				ServiceReportPartsInfo serviceReportPartsInfo = null;
				if (index != null) {
					serviceReportPartsInfo = ServiceReportInputActivity.serviceReportInfo
							.getServiceReportPartsInfos().get(index);
					
					// Pre-fills the text fields from the edited entry; a null value leaves the
					// field empty.
					editText_parts_qty
					.setText(serviceReportPartsInfo.getPartsQty() == null ? null
							: serviceReportPartsInfo.getPartsQty().toString());

					editText_parts_desc
					.setText(serviceReportPartsInfo
							.getPartsDescription() == null ? null
									: serviceReportPartsInfo
									.getPartsDescription().toString());
					editText_parts_outOfOrderSometimes
					.setText(serviceReportPartsInfo
							.getOutOfOrderSometimes() == null ? null
									: serviceReportPartsInfo
									.getOutOfOrderSometimes());
					editText_parts_position
					.setText(serviceReportPartsInfo.getPosition() == null ? null
							: serviceReportPartsInfo.getPosition());
					editText_parts_subPosition
					.setText(serviceReportPartsInfo.getSubPosition() == null ? null
							: serviceReportPartsInfo.getSubPosition());
					editText_parts_pu
					.setText(serviceReportPartsInfo.getPu() == null ? null
							: serviceReportPartsInfo.getPu());
					editText_parts_errorInfo
					.setText(serviceReportPartsInfo.getErrorInfo() == null ? null
							: serviceReportPartsInfo.getErrorInfo());
					
					editText_parts_furtherExplanation
					.setText(serviceReportPartsInfo.getFurtherExplanation() == null ? null
							: serviceReportPartsInfo.getFurtherExplanation());
					
					editText_parts_shortShip
					.setText(serviceReportPartsInfo.getShortShip() == null ? null
							: serviceReportPartsInfo.getShortShip());
					editText_parts_remark
					.setText(serviceReportPartsInfo.getRemark() == null ? null
							: serviceReportPartsInfo.getRemark());
				}
				// Selects the part whose id equals the entry's machinePartsId, e.g. ids 7, 9, 12
				// with stored 9 give position 1. With no match or a new entry, position 0 stays
				// selected.
				int position = 0;
				for (int i = 0; machinePartsInfos != null
						&& i < machinePartsInfos.size(); i++) {
					MachinePartsInfo machinePartsInfo = machinePartsInfos
							.get(i);
					listParts.add(machinePartsInfo.getPartsInfo().getName());
					if (serviceReportPartsInfo != null
							&& machinePartsInfo.getId().equals(
									serviceReportPartsInfo.getMachinePartsId())) {
						position = i;
					}
				}
				adapterParts = new ArrayAdapter<String>(getApplication(),
						android.R.layout.simple_spinner_item, listParts);
				// 第三步：为适配器设置下拉列表下拉时的菜单样式。
				adapterParts
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// 第四步：将适配器添加到下拉列表上
				spinner_parts_name.setAdapter(adapterParts);
				spinner_parts_name.setSelection(position);
				adapterParts.notifyDataSetChanged();

				listWasOrWere
						.add(getString(R.string.my_service_report_parts_was));
				listWasOrWere
						.add(getString(R.string.my_service_report_parts_were));
				adapterWasOrWere = new ArrayAdapter<String>(getApplication(),
						android.R.layout.simple_spinner_item, listWasOrWere);
				adapterWasOrWere
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_parts_wasOrWere.setAdapter(adapterWasOrWere);
				// A stored word other than the two expected ones leaves the spinner on its first
				// item, which save then writes as the first word.
				if (serviceReportPartsInfo != null
						&& "Was".equals(serviceReportPartsInfo.getWasOrWere())) {
					spinner_parts_wasOrWere.setSelection(0);
				} else if (serviceReportPartsInfo != null
						&& "Were"
								.equals(serviceReportPartsInfo.getWasOrWere())) {
					spinner_parts_wasOrWere.setSelection(1);
				}
				
				listDefectiveOrDamaged
						.add(getString(R.string.my_service_report_parts_defective));
				listDefectiveOrDamaged
						.add(getString(R.string.my_service_report_parts_damaged));
				adapterDefectiveOrDamaged = new ArrayAdapter<String>(
						getApplication(),
						android.R.layout.simple_spinner_item,
						listDefectiveOrDamaged);
				adapterDefectiveOrDamaged
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_parts_defectiveOrDamaged
						.setAdapter(adapterDefectiveOrDamaged);
				if (serviceReportPartsInfo != null
						&& "Defective".equals(serviceReportPartsInfo.getDefectiveOrDamaged())) {
					spinner_parts_defectiveOrDamaged.setSelection(0);
				} else if (serviceReportPartsInfo != null
						&& "Damaged"
								.equals(serviceReportPartsInfo.getDefectiveOrDamaged())) {
					spinner_parts_defectiveOrDamaged.setSelection(1);
				}
				
				listDeliveryTerm
						.add(getString(R.string.my_service_report_parts_air));
				listDeliveryTerm
						.add(getString(R.string.my_service_report_parts_land));
				adapterDeliveryTerm = new ArrayAdapter<String>(
						getApplication(),
						android.R.layout.simple_spinner_item,
						listDeliveryTerm);
				adapterDeliveryTerm
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_parts_deliveryTerm
						.setAdapter(adapterDeliveryTerm);
				if (serviceReportPartsInfo != null
						&& "Air".equals(serviceReportPartsInfo.getDeliveryTerm())) {
					spinner_parts_deliveryTerm.setSelection(0);
				} else if (serviceReportPartsInfo != null
						&& "Land"
								.equals(serviceReportPartsInfo.getDeliveryTerm())) {
					spinner_parts_deliveryTerm.setSelection(1);
				}
				
				// 把图片都显示出来
				for (int i = 0; i < bitmaps.size(); i++) {
					// Adds thumbnails for the pictures that LoadingTask downloaded, in alias
					// order.
					picture_info.addView(getImg(i));
				}
				break;
			// Error codes only show a message. The spinners then have no adapters and report
			// INVALID_POSITION, so the save button's check refuses to save.
			case WebServiceStatusDefine.FAIL:
				Toast.makeText(application, R.string.msg_username_password_error,
						Toast.LENGTH_LONG).show();
				break;
			case WebServiceStatusDefine.EXPIRE:
				Toast.makeText(application, R.string.session_exprire,
						Toast.LENGTH_LONG).show();
				break;
			case WebServiceStatusDefine.EXCEPTION:
				Toast.makeText(application, R.string.system_exception,
						Toast.LENGTH_LONG).show();
				break;
			case WebServiceStatusDefine.CANNOT_FIND_DATA:
				Toast.makeText(application, R.string.cannot_find_data,
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	// 异步加载使用进度对话框
	class LoadingTask extends AsyncTask<Integer, Integer, String> {

		@Override
		protected String doInBackground(Integer... params) {
			// Runs on a worker thread and writes machinePartsInfos, currentImgs and bitmaps, which
			// handler reads only after the message below arrives.
			Message message = Message.obtain();
			try {
				// The machine id comes from the static order held by MySJOActivity.
				machinePartsInfos = new ServiceOrderService()
						.machinePartsList(MySJOActivity.serviceOrdersInfo
								.getMachineId());
				if (index != null) {
					ServiceReportPartsInfo serviceReportPartsInfo = ServiceReportInputActivity.serviceReportInfo
							.getServiceReportPartsInfos().get(index);
					currentImgs = serviceReportPartsInfo.getPictures() == null ? "" : serviceReportPartsInfo.getPictures();
				}
				// Each non-empty alias is downloaded at screenWidth by screenWidth and appended to
				// bitmaps in alias order.
				if (currentImgs != null && !"".equals(currentImgs.trim())) {
					String imgs[] = currentImgs.trim().split(",");
					for (int i = 0; i < imgs.length; i++) {
						if (imgs != null && !"".equals(imgs[i].trim())) {
							bitmaps.add(HttpUtil.getImg(Define.BASE_URL
									+ "file!downloadUploadFile.aka?alias="
									+ imgs[i].trim().replace(",", "") + "&w="
									+ screenWidth + "&h=" + screenWidth));
						}
					}
				}
				// A null parts list is reported as CANNOT_FIND_DATA even if pictures were fetched.
				if (machinePartsInfos == null) {
					message.what = WebServiceStatusDefine.CANNOT_FIND_DATA;
				}
			} catch (Exception e) {
				e.printStackTrace();
				message.what = WebServiceStatusDefine.EXCEPTION;
			}
			// Sent even when loading threw, so the handler always dismisses the loading dialog;
			// what stays 0 from Message.obtain() only when the parts arrived.
			handler.sendMessage(message);
			return "0";
		}
	}

	/**
	 * Handles UploadImgTask's message on the UI thread. On a failed upload the picked bitmap
	 * remains in the list but gets no thumbnail or alias.
	 */
	private final Handler handlerUploadImg = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loading.dismiss();
			switch (msg.what) {
			case WebServiceStatusDefine.SUCCESS:
				if (userFile != null) {
					Bitmap bitmap = bitmaps.get(bitmaps.size()-1);
					// The thumbnail and alias are added together, so displayed new photos and
					// uploaded aliases stay in step.
					picture_info.addView(getImg(bitmaps.indexOf(bitmap)));
					currentImgs += "," + userFile.getAlias();
				}
				break;
			case WebServiceStatusDefine.FAIL:
				Toast.makeText(application, R.string.msg_username_password_error,
						Toast.LENGTH_LONG).show();
				break;
			case WebServiceStatusDefine.EXPIRE:
				Toast.makeText(application, R.string.session_exprire,
						Toast.LENGTH_LONG).show();
				break;
			case WebServiceStatusDefine.EXCEPTION:
				Toast.makeText(application, R.string.system_exception,
						Toast.LENGTH_LONG).show();
				break;
			case WebServiceStatusDefine.CANNOT_FIND_DATA:
				Toast.makeText(application, R.string.cannot_find_data,
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	// 往服务器上传图片使用进度对话框
	class UploadImgTask extends AsyncTask<Integer, Integer, String> {

		@Override
		protected String doInBackground(Integer... params) {
			// Uploads only the newest bitmap, the one onActivityResult just appended.
			Message message = Message.obtain();
			WebServiceResult webServiceResult = null;
			try {
				webServiceResult = HttpUtil.uploadImgForPost(
						UrlDefine.uploadFile,
						bitmaps.get(bitmaps.size() - 1));
				// The server status is forwarded as is; a null result or null status throws here
				// and is turned into EXCEPTION below.
				message.what = webServiceResult.getStatus();
				if (webServiceResult.getStatus() == WebServiceStatusDefine.SUCCESS) {
					// obj arrives as a generically parsed value, so it is written back to JSON and
					// read again as a UserFile.
					userFile = GsonUtil.getInstance().fromJson(
							GsonUtil.getInstance().toJson(
									webServiceResult.getObj()),
							new TypeToken<UserFile>() {
							}.getType());
				}
			} catch (Exception e) {
				e.printStackTrace();
				message.what = WebServiceStatusDefine.EXCEPTION;
			}
			handlerUploadImg.sendMessage(message);
			// Returns the status as text, or null when no status came back.
			if (webServiceResult == null || webServiceResult.getStatus() == null) {
				return null;
			}
			return webServiceResult.getStatus().toString();
		}
	}
	
	@Override
	protected void onDestroy() {
		// All bitmaps in the list, downloaded or picked, are owned by this activity and recycled
		// here; a picture whose download failed is null.
		for (int i = 0; i < bitmaps.size(); i++) {
			if (bitmaps.get(i) != null) {
				bitmaps.get(i).recycle();
			}
		}
		bitmaps = null;
		super.onDestroy();
	}

}
