/*
 * Screen for building a pest control effect comparison. The user picks a survey place, enters a
 * standard plot number, and chooses one survey record from before treatment and one from after,
 * then asks the server for a comparison of the two. Clicks on the layout rows open an address
 * picker, a date popup or a record list, and onActivityResult fills the text views and the
 * beforeId and afterId fields from their replies. Changing the place or the plot number clears
 * both chosen records, so a comparison only uses records picked under the current place and plot.
 * The date popup updates currentYear, currentMonth and currentDay, and timeType decides which date
 * field onAreaSure fills.
 */
package com.qf.insect.activity.ex;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.ex.ExamContractModel;
import com.qf.insect.weight.PickerView;
import com.qf.insect.weight.ex.ExSelectDatePopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExGuardMainActivity extends BaseFragmentActivity implements View.OnClickListener,ExSelectDatePopupWindow.OnSelectClickListener {

    @InjectView(R.id.tv_type_name)
    TextView tvTypeName;
    @InjectView(R.id.tv_record_adress)
    TextView tvRecordAdress;
    @InjectView(R.id.layout_record_adress)
    RelativeLayout layoutRecordAdress;
    @InjectView(R.id.et_place_num)
    EditText etPlaceNum;
    @InjectView(R.id.tv_retime_be)
    TextView tvRetimeBe;
    @InjectView(R.id.layout_retime_be)
    RelativeLayout layoutRetimeBe;
    @InjectView(R.id.tv_outside_be)
    TextView tvOutsideBe;
    @InjectView(R.id.layout_outside_be)
    RelativeLayout layoutOutsideBe;
    @InjectView(R.id.tv_retime_af)
    TextView tvRetimeAf;
    @InjectView(R.id.layout_retime_af)
    RelativeLayout layoutRetimeAf;
    @InjectView(R.id.tv_outside_af)
    TextView tvOutsideAf;
    @InjectView(R.id.layout_outside_af)
    RelativeLayout layoutOutsideAf;
    @InjectView(R.id.tv_contract)
    TextView tvContract;

    /**
     * Result code sent back by a record list along with the chosen record's id and name. Both
     * record requests share it, so only requestCode tells the before pick from the after pick.
     */
    public static final int resExamCode = 55;
    /**
     * Request code for the address picker, whose reply is accepted only together with
     * resAdressCode.
     */
    public static final int reqAdressCode = 99;
    public static final int resAdressCode = 88;
    /**
     * Request codes for the before and after record lists, matched in onActivityResult.
     */
    public static final int reqExamBeCode = 77;
    public static final int reqExamAfCode = 66;

    /**
     * Survey type read from the launching intent. typeId defaults to 0 when the extra is absent
     * and is sent with every request from this screen.
     */
    private String typeName;
    private int typeId;
    /**
     * Ids of the chosen before and after survey records. -1 means none is chosen, and the contrast
     * button refuses to proceed while either one is -1.
     */
    private int beforeId = -1;
    private int afterId = -1;

    /**
     * 1 when the date popup was opened for the before date, 2 for the after date. onAreaSure
     * writes nowhere for any other value.
     */
    private int timeType;

    //    选择日期的控件
    private ExSelectDatePopupWindow mExSelectDatePopupWindow;
    /**
     * Backing lists for the popup's three pickers, kept between openings and cleared each time
     * initDateWindow runs.
     */
    private List<String> yearList;
    private List<String> monthList;
    private List<String> dayList;
    /**
     * Date currently shown in the pickers. The picker listeners update it and onAreaSure reads it;
     * the month is 1-based.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;

    @Override
    public void setContentView() {
        // Pan mode keeps the focused plot number field visible when the soft keyboard opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_ex_guard_main);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // Binds the annotated fields, which are used just below, so this call must come first.
        ButterKnife.inject(this);
        setViewTitle("防治效果调查表");
        setLeftBtn(this);
        // Without an intent, typeName stays null and typeId stays 0.
        if (getIntent() != null) {
            typeName = getIntent().getStringExtra("typeName");
            typeId = getIntent().getIntExtra("typeId", 0);
        }
        tvTypeName.setText(typeName);

        // Created here so that setListener can register this activity on it.
        mExSelectDatePopupWindow =new ExSelectDatePopupWindow(this);
        etPlaceNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Any edit to the plot number drops both chosen records and their names, because those
            // records were listed for the previous plot number.
            @Override
            public void afterTextChanged(Editable editable) {
                tvOutsideBe.setText("");
                beforeId = -1;
                tvOutsideAf.setText("");
                afterId = -1;
            }
        });
    }


    @Override
    public void setListener() {
        layoutRecordAdress.setOnClickListener(this);
        layoutRetimeBe.setOnClickListener(this);
        layoutOutsideBe.setOnClickListener(this);
        layoutRetimeAf.setOnClickListener(this);
        layoutOutsideAf.setOnClickListener(this);
        mExSelectDatePopupWindow.setOnSelectClickListener(this);
        tvContract.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.layout_record_adress://选择做记录的地址
                Map<String, Object> paramsAdress = new HashMap<String, Object>();
                paramsAdress.put("typeId", typeId);
                // The picked place comes back in onActivityResult under reqAdressCode.
                startActivityForResult(reqAdressCode, ExGuardAdressActivity.class, false, paramsAdress);
                break;
            case R.id.layout_retime_be://记录时间
                // timeType routes the confirmed date to the before field. initDateWindow resets
                // the pickers to today each time the popup opens.
                timeType =1;
                initDateWindow();
                mExSelectDatePopupWindow.showAtLocation(layoutRetimeBe, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.layout_outside_be:
                // The place and the plot number must both be set before the record list opens.
                // Each check shows its own prompt and returns; the date may stay empty.
                if (TextUtils.isEmpty(tvRecordAdress.getText().toString())) {
                    Toast.makeText(this, "请选择调查地点!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etPlaceNum.getText().toString())) {
                    Toast.makeText(this, "请输入标准地号!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, Object> paramsOutBe = new HashMap<String, Object>();
                paramsOutBe.put("typeId", typeId);
                paramsOutBe.put("date", TextUtils.isEmpty(tvRetimeBe.getText().toString()) ? "" : tvRetimeBe.getText().toString());
                paramsOutBe.put("standardMark", TextUtils.isEmpty(etPlaceNum.getText().toString()) ? "" : etPlaceNum.getText().toString());
                paramsOutBe.put("village", TextUtils.isEmpty(tvRecordAdress.getText().toString()) ? "" : tvRecordAdress.getText().toString());
                // dressId carries the id of the record already chosen on the after side, or an
                // empty string when none is chosen. The after branch below passes beforeId in the
                // same way.
                paramsOutBe.put("dressId", afterId!=-1?""+afterId:"");
                startActivityForResult(reqExamBeCode, ExamListActivity.class, false, paramsOutBe);
                break;
            case R.id.layout_retime_af://记录时间
                timeType =2;
                initDateWindow();
                mExSelectDatePopupWindow.showAtLocation(layoutRetimeAf, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.layout_outside_af:
                if (TextUtils.isEmpty(tvRecordAdress.getText().toString())) {
                    Toast.makeText(this, "请选择调查地点!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etPlaceNum.getText().toString())) {
                    Toast.makeText(this, "请输入标准地号!", Toast.LENGTH_SHORT).show();
                    return;
                }

                Map<String, Object> paramsOutAf = new HashMap<String, Object>();
                paramsOutAf.put("typeId", typeId);
                paramsOutAf.put("date", TextUtils.isEmpty(tvRetimeAf.getText().toString()) ? "" : tvRetimeAf.getText().toString());
                paramsOutAf.put("standardMark", TextUtils.isEmpty(etPlaceNum.getText().toString()) ? "" : etPlaceNum.getText().toString());
                paramsOutAf.put("village", TextUtils.isEmpty(tvRecordAdress.getText().toString()) ? "" : tvRecordAdress.getText().toString());
                paramsOutAf.put("dressId", beforeId!=-1?""+beforeId:"");
                startActivityForResult(reqExamAfCode, ExamListActivity.class, false, paramsOutAf);
                break;
            case R.id.tv_contract:
                // Both records must be chosen before the request is sent, so getJSONObject never
                // sees -1 from this path.
                if (beforeId==-1) {
                    Toast.makeText(this, "请选择防治前调查表!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (afterId==-1) {
                    Toast.makeText(this, "请选择防治后调查表!", Toast.LENGTH_SHORT).show();
                    return;
                }
                getContract();
                break;
        }
    }

    //   确定选择日期的回调接口

    @Override
    public void onAreaSure() {
        // Builds the text as year-MM-dd through addZero. For example, currentMonth 3 and
        // currentDay 7 give a text ending in -03-07.
        if (timeType==1){
            tvRetimeBe.setText(currentYear+"-"+addZero(""+currentMonth)+"-"+addZero(""+currentDay));
        }else if (timeType==2){
            tvRetimeAf.setText(currentYear+"-"+addZero(""+currentMonth)+"-"+addZero(""+currentDay));
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("action", "api/survey/prevention/contrast/info");
        json.put("type", "" + typeId);
        json.put("beforeId", beforeId);
        json.put("afterId", afterId);
        return json;
    }


    //获取数据
    private void getContract(){
        // The dialog is dismissed on every exit path: after a response, on failure, and when the
        // request cannot be started.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onResponse(String info) {
                    try {
                        System.out.println("getContract========="+info);
                        ExamContractModel model = fromJosn(info,null,ExamContractModel.class);
                        // A code of 200 opens the contrast screen with the place, both ids and the
                        // returned data. Any other code shows the server's message.
                        if (model.code == 200) {
                            Map<String, Object> params = new HashMap<String, Object>();
                            params.put("typeId", typeId);
                            params.put("typeName", typeName);
                            params.put("village", TextUtils.isEmpty(tvRecordAdress.getText().toString()) ? "" : tvRecordAdress.getText().toString());
                            params.put("beforeId", beforeId+"");
                            params.put("afterId", afterId+"");
                            params.put("contractData", model.getData());
                            jumpActivity(ExamContractActivity.class, true, params);
                        } else {
                            Toast.makeText(ExGuardMainActivity.this, model.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs both after a handled response and after an exception while reading it.
                    customProDialog.dismiss();
                }

                @Override
                public void onFailure(int code) {
                    onBaseFailure(code);
                    customProDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs both the matching request code and the expected result code, so a
        // cancelled pick changes nothing. A new place clears both chosen records, just as an edit
        // to the plot number does.
        if (requestCode == reqAdressCode && resultCode == resAdressCode) {
            tvRecordAdress.setText(data.getStringExtra("village"));
            tvOutsideBe.setText("");
            beforeId = -1;
            tvOutsideAf.setText("");
            afterId = -1;
        }else if (requestCode == reqExamBeCode && resultCode == resExamCode) {
            tvOutsideBe.setText(data.getStringExtra("name"));
            // The -1 default leaves the record unchosen if the reply carries no id.
            beforeId = data.getIntExtra("id", -1);
        }else if (requestCode == reqExamAfCode && resultCode == resExamCode) {
            tvOutsideAf.setText(data.getStringExtra("name"));
            afterId = data.getIntExtra("id", -1);
        }
    }

    /**
     * Refills the three pickers so the popup opens on today: the last ten years ending with the
     * current one, months 1 to 12, and the days of the current month. It then installs listeners
     * that keep currentYear, currentMonth and currentDay in step with the pickers.
     */
    private void initDateWindow() {

        if (yearList == null) {
            yearList = new ArrayList<String>();
        } else {
            yearList.clear();
        }
        if (monthList == null) {
            monthList = new ArrayList<String>();
        } else {
            monthList.clear();
        }
        if (dayList == null) {
            dayList = new ArrayList<String>();
        } else {
            dayList.clear();
        }
        int year = Calendar.getInstance().get(Calendar.YEAR);
        currentYear = year;
        // Builds ten entries from year-9 to year, with the current year last, so selecting index
        // size-1 selects it.
        for (int i = year - 9; i <= year; i++) {
            yearList.add("" + i);
        }


        mExSelectDatePopupWindow.getPv_year().setData(yearList);
        mExSelectDatePopupWindow.getPv_year().setSelected(yearList.size() - 1);
        // Calendar months are 0-based, hence the +1 to match the 1 to 12 list.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        currentMonth = month;
        for (int i = 1; i <= 12; i++) {
            monthList.add("" + i);
        }
        mExSelectDatePopupWindow.getPv_month().setData(monthList);
        // indexOf finds the month because list entries have no leading zero, the same form as "" +
        // month.
        mExSelectDatePopupWindow.getPv_month().setSelected(monthList.indexOf("" + month));

        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        currentDay = day;
        // The last year entry is the current year, so the day list covers the current month.
        for (int i = 1; i <= getDaysOfMonth(yearList.get(yearList.size() - 1), month + ""); i++) {
            dayList.add("" + i);
        }
        mExSelectDatePopupWindow.getPv_day().setData(dayList);
        mExSelectDatePopupWindow.getPv_day().setSelected(dayList.indexOf("" + day));


        mExSelectDatePopupWindow.getPv_year().setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                // A new year rebuilds the day list for the chosen month and resets the day to 1.
                // This way a day such as 29 cannot remain after switching to a year where February
                // has 28 days.
                currentYear = Integer.valueOf(text);
                dayList.clear();
                for (int i = 1; i <= getDaysOfMonth(currentYear + "", currentMonth + ""); i++) {
                    dayList.add("" + i);
                }
                currentDay = Integer.valueOf(dayList.get(0));
                mExSelectDatePopupWindow.getPv_day().setData(dayList);
                mExSelectDatePopupWindow.getPv_day().setSelected(0);
            }
        });
        mExSelectDatePopupWindow.getPv_month().setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                // A new month rebuilds the day list in the same way and resets the day to 1, so a
                // 31 never stays selected in a 30-day month.
                currentMonth = Integer.valueOf(text);
                dayList.clear();
                for (int i = 1; i <= getDaysOfMonth(currentYear + "", currentMonth + ""); i++) {
                    dayList.add("" + i);
                }
                currentDay = Integer.valueOf(dayList.get(0));
                mExSelectDatePopupWindow.getPv_day().setData(dayList);
                mExSelectDatePopupWindow.getPv_day().setSelected(0);
            }
        });
        mExSelectDatePopupWindow.getPv_day().setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                currentDay = Integer.valueOf(text);
            }
        });
    }

    /**
     * 通过年月字符串获取该月的总天数
     *
     * @param year
     * @param month
     * @return
     */
    public static int getDaysOfMonth(String year, String month) {
        //通过年模和月份拼出日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        // Pads the month to two digits for the pattern, so "2" becomes "02". The parsed month's
        // actual maximum is returned: February gives 29 in a leap year and 28 otherwise.
        if (month.length() < 2) {
            month = "0" + month;
        }
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails, the calendar keeps the current time and the day count of the
            // current month is returned.
            c.setTime(sdf.parse(year + "-" + month));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }


    private String addZero(String item) {
        // Left-pads a one-character number, so "7" becomes "07" while "12" is unchanged. An empty
        // string becomes "0".
        if (item.length() < 2) {
            return "0" + item;
        } else {
            return item;
        }
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

}
