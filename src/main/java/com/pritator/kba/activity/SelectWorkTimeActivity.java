/*
 * Lets the user enter a new work-time entry for a service report, or view and edit one already in
 * the report, and returns it to the calling screen. An "index" extra picks the entry in
 * ServiceReportInputActivity.serviceReportInfo to prefill; without extras the type spinner is
 * preset from the engineer type in CommonData.userInfo. Each change of time, rest hours or type
 * runs changeTime, which checks the order of the times and starts ChangeTimeTask. That task asks
 * ServiceOrderService for regular and overtime hours, stores them in the shared times array and
 * posts to changeTimeHandler, which fills the hour fields on the main thread. Saving validates the
 * four hour fields and returns the entry under the "serviceReportWorkInfo" extra.
 */
package com.pritator.kba.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.pritator.kba.R;
import com.pritator.kba.bean.ServiceReportWorkInfo;
import com.pritator.kba.define.ServiceReportWorkDefine;
import com.pritator.kba.define.WebServiceStatusDefine;
import com.pritator.kba.dictionary.CommonData;
import com.pritator.kba.service.ServiceOrderService;
import com.pritator.kba.util.DataCheck;
import com.pritator.kba.util.DateHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectWorkTimeActivity extends CommonActivity {

  /**
   * Also passed to setResult as the result code, so the caller receives 2 as resultCode rather
   * than RESULT_OK.
   */
  public static final int REQUEST_CODE = 2;
  private Button button_save;

  private DatePicker datePicker_workDate;

  private Spinner spinner_startHour;
  private Spinner spinner_startMinute;

  private Spinner spinner_endHour;
  private Spinner spinner_endMinute;

  private EditText editText_trafficTime;
  private EditText editText_restTimes;
  private EditText editText_workTimes;
  private EditText editText_workOvertimes;

  private Spinner spinner_workTimesType;

  private List<String> listWorkTimeType = new ArrayList<String>();
  private List<Integer> listHour = new ArrayList<Integer>();
  private List<Integer> listMinute = new ArrayList<Integer>();

  private ArrayAdapter<String> adapterWorkTimsType;
  private ArrayAdapter<Integer> adapterHour;
  private ArrayAdapter<Integer> adapterMinute;

  /**
   * Parsed start and end time of an entry being edited; they stay 0 when parsing fails, which
   * selects 0:00.
   */
  private int beginHour = 0;
  private int beginMinute = 0;
  private int endHour = 0;
  private int endMinute = 0;

  /**
   * Position of the edited entry in the report's work list; null means a new entry is being
   * created.
   */
  private Integer index;

  /**
   * Regular hours at index 0 and overtime hours at index 1, written by ChangeTimeTask in the
   * background and read by changeTimeHandler.
   */
  private double[] times = new double[2];

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.select_work_time);

    button_save = (Button) findViewById(R.id.button_save);

    datePicker_workDate = (DatePicker) findViewById(R.id.datePicker_workDate);

    spinner_startHour = (Spinner) findViewById(R.id.spinner_startHour);
    spinner_startMinute = (Spinner) findViewById(R.id.spinner_startMinute);
    spinner_endHour = (Spinner) findViewById(R.id.spinner_endHour);
    spinner_endMinute = (Spinner) findViewById(R.id.spinner_endMinute);

    editText_trafficTime = (EditText) findViewById(R.id.editText_trafficTime);
    editText_restTimes = (EditText) findViewById(R.id.editText_restTimes);
    editText_workTimes = (EditText) findViewById(R.id.editText_workTimes);
    editText_workOvertimes = (EditText) findViewById(R.id.editText_workOvertimes);

    spinner_workTimesType = (Spinner) findViewById(R.id.spinner_workTimesType);

    button_save.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View arg0) {
        // All four hour fields must hold a number before anything is saved. Otherwise only a toast
        // is shown and the screen stays open.
        if (DataCheck.CheckUNumeral(editText_trafficTime.getText().toString().trim())
            && DataCheck.CheckUNumeral(editText_restTimes.getText().toString().trim())
            && DataCheck.CheckUNumeral(editText_workTimes.getText().toString().trim())
            && DataCheck.CheckUNumeral(editText_workOvertimes.getText().toString().trim())) {
          Intent intent = new Intent();
          ServiceReportWorkInfo serviceReportWorkInfo = new ServiceReportWorkInfo();

          // Only a new entry keeps this status; when editing, the object is replaced by the
          // existing entry, which keeps its own status.
          serviceReportWorkInfo.setStatus(ServiceReportWorkDefine.Status.status_10.toInteger());

          if (index != null) {
            serviceReportWorkInfo = ServiceReportInputActivity.serviceReportInfo.getServiceReportWorkInfos().get(index);
          }
          // DatePicker months start at 0, hence the +1: month 0, day 5 formats as "-01-05".
          serviceReportWorkInfo.setWorkDate(DateHelper.parseDate(String.format("%d-%02d-%02d", datePicker_workDate.getYear(), (datePicker_workDate.getMonth() + 1),
              datePicker_workDate.getDayOfMonth()), "yyyy-MM-dd"));
          // The hour is the spinner position, which equals the hour because listHour holds 0 to
          // 23; the minute is not padded, so 9 and 00 are stored as "9:0", which the prefill
          // parsing below reads back as 9 and 0.
          serviceReportWorkInfo.setStartTime(spinner_startHour.getSelectedItemPosition() + ":" + listMinute.get(spinner_startMinute.getSelectedItemPosition()));
          serviceReportWorkInfo.setEndTime(spinner_endHour.getSelectedItemPosition() + ":" + listMinute.get(spinner_endMinute.getSelectedItemPosition()));
          serviceReportWorkInfo.setTrafficTimes(Double.parseDouble(editText_trafficTime.getText().toString()));
          serviceReportWorkInfo.setRestTimes(Double.parseDouble(editText_restTimes.getText().toString()));
          serviceReportWorkInfo.setWorkTimes(Double.parseDouble(editText_workTimes.getText().toString()));
          serviceReportWorkInfo.setWorkOvertimes(Double.parseDouble(editText_workOvertimes.getText().toString()));

          // Positions follow the order of listWorkTimeType, where the type 60 entry comes before
          // type 50: position 5 stores 60 and 6 stores 50; position 0 ("please select") stores no
          // type.
          if (spinner_workTimesType.getSelectedItemPosition() == 0) {
            serviceReportWorkInfo.setWorkTimesType(null);
          } else if (spinner_workTimesType.getSelectedItemPosition() == 1) {
            serviceReportWorkInfo.setWorkTimesType(10);
          } else if (spinner_workTimesType.getSelectedItemPosition() == 2) {
            serviceReportWorkInfo.setWorkTimesType(20);
          } else if (spinner_workTimesType.getSelectedItemPosition() == 3) {
            serviceReportWorkInfo.setWorkTimesType(30);
          } else if (spinner_workTimesType.getSelectedItemPosition() == 4) {
            serviceReportWorkInfo.setWorkTimesType(40);
          } else if (spinner_workTimesType.getSelectedItemPosition() == 5) {
            serviceReportWorkInfo.setWorkTimesType(60);
          } else if (spinner_workTimesType.getSelectedItemPosition() == 6) {
            serviceReportWorkInfo.setWorkTimesType(50);
          }

          // Flag tells the caller whether this is a new entry (0) or an edit of the entry at index
          // (1).
          if (index == null) {
            serviceReportWorkInfo.setFlag(0);
          } else {
            serviceReportWorkInfo.setFlag(1);
          }

          intent.putExtra("serviceReportWorkInfo", serviceReportWorkInfo);
          setResult(REQUEST_CODE, intent);
          finish();
        } else {
          Toast.makeText(application, R.string.cannot_be_null, Toast.LENGTH_LONG).show();
        }
      }
    });

    // Spinner position equals the hour, which the save, prefill and calculation code all rely on.
    for (int i = 0; i < 24; i++) {
      listHour.add(i);
    }

    // Only full and half hours can be picked: position 0 is :00, position 1 is :30.
    listMinute.add(0);
    listMinute.add(30);

    adapterHour = new ArrayAdapter<Integer>(getApplication(), android.R.layout.simple_spinner_item, listHour);
    adapterMinute = new ArrayAdapter<Integer>(getApplication(), android.R.layout.simple_spinner_item, listMinute);

    adapterHour.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    adapterMinute.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    // Start and end spinners share one adapter and so always show the same choices.
    spinner_startHour.setAdapter(adapterHour);
    spinner_endHour.setAdapter(adapterHour);

    spinner_startMinute.setAdapter(adapterMinute);
    spinner_endMinute.setAdapter(adapterMinute);

    // The insertion order fixes the spinner positions used by the save handler, the prefill
    // mapping and timeTypeSelect.
    listWorkTimeType.add(getString(R.string.please_select));
    listWorkTimeType.add(getString(R.string.my_service_report_workTimesType_10));
    listWorkTimeType.add(getString(R.string.my_service_report_workTimesType_20));
    listWorkTimeType.add(getString(R.string.my_service_report_workTimesType_30));
    listWorkTimeType.add(getString(R.string.my_service_report_workTimesType_40));
    listWorkTimeType.add(getString(R.string.my_service_report_workTimesType_60));
    listWorkTimeType.add(getString(R.string.my_service_report_workTimesType_50));

    adapterWorkTimsType = new ArrayAdapter<String>(getApplication(), android.R.layout.simple_spinner_item, listWorkTimeType);
    adapterWorkTimsType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    spinner_workTimesType.setAdapter(adapterWorkTimsType);

    Intent intent = getIntent();

    Bundle bundle = intent.getExtras();

    if (bundle != null) {
      // Bundle.getInt returns 0 when the key is absent, so any extras at all make index non-null.
      index = bundle.getInt("index");
    }

    if (index != null) {
      ServiceReportWorkInfo serviceReportWorkInfo =
          ServiceReportInputActivity.serviceReportInfo.getServiceReportWorkInfos().get(index);
      Calendar cal = Calendar.getInstance();
      cal.setTime(serviceReportWorkInfo.getWorkDate());
      // Calendar months are 0-based like DatePicker months, so no adjustment is needed; no
      // date-change listener is set.
      datePicker_workDate.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);

      // A stored time without ":" makes time[1] throw, which is swallowed: "8" gives hour 8 and
      // keeps minute 0.
      String[] time = serviceReportWorkInfo.getStartTime().split(":");
      try {
        beginHour = Integer.parseInt(time[0]);
        beginMinute = Integer.parseInt(time[1]);
      } catch (Exception ex) {

      }
      spinner_startHour.setSelection(beginHour);
      // Any minute other than 30 falls back to :00.
      if (beginMinute == 30) {
        spinner_startMinute.setSelection(1);
      } else {
        spinner_startMinute.setSelection(0);
      }

      time = serviceReportWorkInfo.getEndTime().split(":");
      try {
        endHour = Integer.parseInt(time[0]);
        endMinute = Integer.parseInt(time[1]);
      } catch (Exception ex) {

      }
      spinner_endHour.setSelection(endHour);
      if (endMinute == 30) {
        spinner_endMinute.setSelection(1);
      } else {
        spinner_endMinute.setSelection(0);
      }


      // A missing value leaves the field empty.
      editText_trafficTime.setText(serviceReportWorkInfo.getTrafficTimes() == null ? null : serviceReportWorkInfo
          .getTrafficTimes().toString());
      editText_restTimes.setText(serviceReportWorkInfo.getRestTimes() == null ? null : serviceReportWorkInfo
          .getRestTimes().toString());
      editText_workTimes.setText(serviceReportWorkInfo.getWorkTimes() == null ? null : serviceReportWorkInfo
          .getWorkTimes().toString());
      editText_workOvertimes.setText(serviceReportWorkInfo.getWorkOvertimes() == null ? null : serviceReportWorkInfo
          .getWorkOvertimes().toString());

      // Reverse of the save mapping: 50 selects position 6 and 60 position 5; a null or other type
      // leaves "please select".
      if (serviceReportWorkInfo != null && serviceReportWorkInfo.getWorkTimesType() != null
          && serviceReportWorkInfo.getWorkTimesType().intValue() == 10) {
        spinner_workTimesType.setSelection(1);
      } else if (serviceReportWorkInfo != null && serviceReportWorkInfo.getWorkTimesType() != null
          && serviceReportWorkInfo.getWorkTimesType().intValue() == 20) {
        spinner_workTimesType.setSelection(2);
      } else if (serviceReportWorkInfo != null && serviceReportWorkInfo.getWorkTimesType() != null
          && serviceReportWorkInfo.getWorkTimesType().intValue() == 30) {
        spinner_workTimesType.setSelection(3);
      } else if (serviceReportWorkInfo != null && serviceReportWorkInfo.getWorkTimesType() != null
          && serviceReportWorkInfo.getWorkTimesType().intValue() == 40) {
        spinner_workTimesType.setSelection(4);
      } else if (serviceReportWorkInfo != null && serviceReportWorkInfo.getWorkTimesType() != null
          && serviceReportWorkInfo.getWorkTimesType().intValue() == 50) {
        spinner_workTimesType.setSelection(6);
      } else if (serviceReportWorkInfo != null && serviceReportWorkInfo.getWorkTimesType() != null
          && serviceReportWorkInfo.getWorkTimesType().intValue() == 60) {
        spinner_workTimesType.setSelection(5);
      }

      // Status 20 hides the save button, so such an entry can be viewed but not saved.
      if (serviceReportWorkInfo.getStatus().intValue() == 20) {
        button_save.setVisibility(View.INVISIBLE);
      }

    } else {
      if (CommonData.userInfo.getEngineerType() != null) {
        // The engineer type divided by 10 becomes the position: type 30 selects position 3.
        spinner_workTimesType.setSelection(CommonData.userInfo.getEngineerType() / 10);
      }

    }

    // Listeners are attached only after the fields are prefilled. Changing either time, the rest
    // hours (while editable) or the type recalculates the hours.
    spinner_startHour.setOnItemSelectedListener(timeItemChange());

    spinner_endHour.setOnItemSelectedListener(timeItemChange());

    spinner_startMinute.setOnItemSelectedListener(timeItemChange());

    spinner_endMinute.setOnItemSelectedListener(timeItemChange());

    editText_restTimes.addTextChangedListener(textWatcherTime());

    spinner_workTimesType.setOnItemSelectedListener(timeTypeSelect());
  }

  /**
   * Builds the type listener: the type 60 entry at position 5 locks the traffic and rest fields,
   * which changeTimeHandler then fills itself, and any type change recalculates.
   */
  private AdapterView.OnItemSelectedListener timeTypeSelect() {
    return new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 5) {
          editText_trafficTime.setEnabled(false);
          editText_restTimes.setEnabled(false);
        } else {
          editText_trafficTime.setEnabled(true);
          editText_restTimes.setEnabled(true);
        }

        changeTime();

      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    };
  }

  /**
   * Builds the shared listener for the four time spinners, which only triggers a recalculation.
   */
  private AdapterView.OnItemSelectedListener timeItemChange() {
    return new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        changeTime();
      }

      @Override
      public void onNothingSelected(AdapterView<?> arg0) {

      }
    };
  }

  /**
   * Builds the watcher on the rest field that recalculates after each edit.
   */
  private TextWatcher textWatcherTime() {
    return new TextWatcher() {
      public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
      }

      public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
      }

      public void afterTextChanged(Editable arg0) {
        // Type 60 disables the rest field and its handler sets it to "0"; recalculating then
        // would set it again without end.
        if (editText_restTimes.isEnabled()) {
          changeTime();
        }
      }
    };
  }

  /**
   * Converts both times to decimal hours only to check their order: 8:30 is 8.5 and 17:00 is 17.
   * Start 18:00 with end 9:30 (18 > 9.5) shows an error toast and starts no calculation; equal
   * times are allowed.
   */
  private void changeTime() {
    double beginHours = spinner_startHour.getSelectedItemPosition();
    if (spinner_startMinute.getSelectedItemPosition() == 1) {
      beginHours += 0.5;
    }

    double endHours = spinner_endHour.getSelectedItemPosition();
    if (spinner_endMinute.getSelectedItemPosition() == 1) {
      endHours += 0.5;
    }

    if (beginHours > endHours) {
      Toast.makeText(application, R.string.my_service_report_workTimesType_error, Toast.LENGTH_LONG).show();
    } else {
      new ChangeTimeTask().execute(0);
    }
  }

  /**
   * Runs the hour calculation off the main thread and hands the result to changeTimeHandler; the
   * parameter and return value are not read by this class.
   */
  class ChangeTimeTask extends AsyncTask<Integer, Integer, String> {
    protected String doInBackground(Integer... params) {

      // A freshly obtained Message has what = 0. If an exception is thrown before what is set, 5 is
      // sent and the handler shows the system exception.
      Message attaget = Message.obtain();
      try {
        // Unlike the saved value, minutes here are always two digits: position 9 with :30 gives
        // "9:30", position 17 with :00 gives "17:00".
        String beginHours = String.valueOf(spinner_startHour.getSelectedItemPosition());
        if (spinner_startMinute.getSelectedItemPosition() == 1) {
          beginHours += (":" + "30");
        } else {
          beginHours += (":" + "00");
        }

        String endHours = String.valueOf(spinner_endHour.getSelectedItemPosition());

        if (spinner_endMinute.getSelectedItemPosition() == 1) {
          endHours += (":" + "30");
        } else {
          endHours += (":" + "00");
        }

        double[] ctimes =
            new ServiceOrderService().getCalWordTimes(DateHelper.parseDate(String.format("%d-%02d-%02d",
                datePicker_workDate.getYear(), (datePicker_workDate.getMonth() + 1), datePicker_workDate
                    .getDayOfMonth()), "yyyy-MM-dd"), beginHours, endHours);


        // Only a two-element result is accepted; null or any other length is reported as FAIL and
        // leaves times unchanged.
        if (ctimes != null && ctimes.length == 2) {
          times[0] = ctimes[0];
          times[1] = ctimes[1];

          attaget.what = WebServiceStatusDefine.SUCCESS;
        } else {
          attaget.what = WebServiceStatusDefine.FAIL;
        }

      } catch (Exception ex) {
        ex.printStackTrace();
        attaget.what = WebServiceStatusDefine.EXCEPTION;
      }
      // The message goes to the handler so that the views are updated on the main thread where it
      // was created.
      changeTimeHandler.sendMessage(attaget);
      return "0";
    }
  }

  /**
   * Created with the field initializer on the main thread, so handleMessage runs there and may
   * change views.
   */
  private final Handler changeTimeHandler = new Handler() {
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Stays 0 when the rest field is empty or not numeric.
      double restTimes = 0;
      loading.dismiss();
      switch (msg.what) {
        case WebServiceStatusDefine.SUCCESS:
          if (times != null && times.length == 2) {
            if (DataCheck.CheckUNumeral(editText_restTimes.getText().toString())) {
              restTimes = Double.parseDouble(editText_restTimes.getText().toString());
            }
            double workingTimes;
            double overTimes = times[1];
            // For type 60 all hours, minus rest, go to traffic time: times {6, 2} with rest 1 give
            // 7 traffic hours, and work, overtime and rest become 0.
            if (spinner_workTimesType.getSelectedItemPosition() == 5) {
              workingTimes = times[0] - restTimes + overTimes;
              editText_trafficTime.setText(String.valueOf(workingTimes));
              editText_workTimes.setText("0");
              editText_workOvertimes.setText("0");
              editText_restTimes.setText("0");
            } else {
              // Rest is taken from regular hours first; a shortfall comes out of overtime. Times
              // {1, 3} with rest 2 give work -1, so overtime becomes 2 and work 0.
              workingTimes = times[0] - restTimes;

              if (workingTimes < 0) {
                overTimes = workingTimes + overTimes;
                workingTimes = 0;
              }

              // These fields have no watcher, so setting them triggers no further calculation.
              editText_workTimes.setText(String.valueOf(workingTimes));
              editText_workOvertimes.setText(String.valueOf(overTimes));
            }

          }
          break;
        case WebServiceStatusDefine.CANNOT_FIND_DATA:
          Toast.makeText(application, R.string.cannot_find_data, Toast.LENGTH_LONG).show();
          break;
        case WebServiceStatusDefine.FAIL:
          Toast.makeText(application, R.string.msg_username_password_error, Toast.LENGTH_LONG).show();
          break;
        case WebServiceStatusDefine.EXPIRE:
          Toast.makeText(application, R.string.session_exprire, Toast.LENGTH_LONG).show();
          break;
        case WebServiceStatusDefine.EXCEPTION:
          Toast.makeText(application, R.string.system_exception, Toast.LENGTH_LONG).show();
          break;
      }
    }
  };

}
