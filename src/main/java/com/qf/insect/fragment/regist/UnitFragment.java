/*
 * Collects a unit's registration details, lets the user pick a three-level area, validates the
 * form, sends a register request, and on success stores the returned user and opens the main
 * screen. The first tap on the area row fetches the area tree through getArea and caches it in
 * areaData, and initAreaWindow builds the cascading picker from it; later taps rebuild the picker
 * from the cache. The pickers update areaId and areaText as they move, and onAreaSure copies them
 * into sureAreaId and the area label. The commit tap checks two runtime permissions, then the
 * fields in order, and then calls getUnitCommit, which sends the body built by getJSONObject.
 */
package com.qf.insect.fragment.regist;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.activity.MainActivity;
import com.qf.insect.base.BaseFragment;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.AreaInfoModel;
import com.qf.insect.model.UserInfo;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.LUserUtil;
import com.qf.insect.weight.PickerView;
import com.qf.insect.weight.SelectAreaPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UnitFragment extends BaseFragment implements View.OnClickListener,SelectAreaPopupWindow.OnSelectClickListener {
    private View mView;

    @InjectView(R.id.et_unit_name)
    EditText etUnitName;
    @InjectView(R.id.et_contact)
    EditText etContact;
    @InjectView(R.id.tv_area)
    TextView tvArea;
    @InjectView(R.id.layout_area)
    RelativeLayout layoutArea;
    @InjectView(R.id.et_account)
    EditText etAccount;
    @InjectView(R.id.et_pwd)
    EditText etPwd;
    @InjectView(R.id.et_pwd_again)
    EditText etPwdAgain;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;

    private SelectAreaPopupWindow selectAreaPopupWindow;
    /**
     * Names shown at each picker level, paired with name-to-id maps that turn a picked name back
     * into its id; if a name repeats, the map keeps the id put last.
     */
    private List<String> proList = new ArrayList<String>();
    private List<String> cityList = new ArrayList<String>();
    private List<String> adressList = new ArrayList<String>();
    private HashMap<String, Long> proHash = new HashMap<String, Long>();
    private HashMap<String, Long> cityHash = new HashMap<String, Long>();
    private HashMap<String, Long> adrHash = new HashMap<String, Long>();
    /**
     * Only the picker code sets it, from the lowest level's id. It follows the picker and may
     * differ from the confirmed area in sureAreaId.
     */
    private long areaId;
    /**
     * Zero means no area has been confirmed; the submit check relies on this. Set in onAreaSure.
     */
    private long sureAreaId;
    /**
     * Label for the picked area in the form province-city-area; picks X, Y and Z give "X-Y-Z". It
     * reaches tvArea only when the user confirms.
     */
    private String areaText;
    /**
     * Area tree from the server; it stays null until an area request succeeds, and the click
     * handler uses that null to decide whether to fetch.
     */
    private AreaInfoModel.AreaAll areaData = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against a
        // container.
        mView = inflater.inflate(R.layout.layout_unit,null);
        viewInit();
        return mView;
    }

    private void viewInit() {
        // Must come before the listener calls, because the injected fields are null until this
        // runs.
        ButterKnife.inject(this, mView);
        layoutArea.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_area:
                if (areaData == null) {
                    getArea();
                } else {
                    // Rebuilding from the cache resets every level to its first entry each time
                    // the window opens, while sureAreaId keeps the last confirmed id until the
                    // next confirmation.
                    initAreaWindow();
                    selectAreaPopupWindow.showAtLocation(layoutArea, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.tv_commit:
                // On API 23 and up, if either the phone-state or the fine-location grant is
                // missing, the code asks for both and stops without checking or sending the form,
                // so the user has to tap commit again. The code 15 must match the one tested in
                // onRequestPermissionsResult.
                if(Build.VERSION.SDK_INT >= 23) {
                    if (getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
                            PackageManager.PERMISSION_GRANTED ||
                            getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) !=
                                    PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[] {Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_FINE_LOCATION}, 15);
                        return;
                    }
                }
                // The checks run in order and only the first failing one shows a toast. All of
                // them use trimmed text, so "  abc " counts as 3 characters and fails the
                // four-character minimum for the unit name.
                if (TextUtils.isEmpty(etUnitName.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "请填写单位名称!", Toast.LENGTH_SHORT).show();
                } else if (etUnitName.getText().toString().trim().length() < 4) {
                    Toast.makeText(getActivity(), "单位名称不能少于四位!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etContact.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "请填写联系方式!", Toast.LENGTH_SHORT).show();
                } else if (!(LFormat.isStudioPhone(etContact.getText().toString().trim())
                        || (LFormat.isMobileNum(etContact.getText().toString().trim())))) {
                    Toast.makeText(getActivity(), "请输入正确的手机号或座机号!", Toast.LENGTH_SHORT).show();
                } else if (sureAreaId == 0) {
                    // Reached while sureAreaId is still zero, meaning nothing has been confirmed
                    // in the picker; moving the pickers without confirming does not count.
                    Toast.makeText(getActivity(), "请选择地区!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etAccount.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "请填写登录帐号!", Toast.LENGTH_SHORT).show();
                } else if (LFormat.isSpecialChar(etAccount.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "登录帐号仅限输入数字与字母!", Toast.LENGTH_SHORT).show();
                } else if (etAccount.getText().toString().trim().length() < 6) {
                    Toast.makeText(getActivity(), "登录帐号不能少于六位!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etPwd.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "请填写登录密码!", Toast.LENGTH_SHORT).show();
                } else if (etPwd.getText().toString().trim().length() < 6) {
                    Toast.makeText(getActivity(), "密码不能少于六位!", Toast.LENGTH_SHORT).show();
                } else if (LFormat.isSpecialChar(etPwd.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "密码仅限输入数字与字母!", Toast.LENGTH_SHORT).show();
                } else if (!etPwd.getText().toString().trim().equals(etPwdAgain.getText().toString().trim())) {
                    // Both password fields are trimmed before they are compared, so leading or
                    // trailing spaces in either field do not cause a mismatch.
                    Toast.makeText(getActivity(), "密码和确认密码不一致!", Toast.LENGTH_SHORT).show();
                } else {
                    getUnitCommit();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void loadData() {
        // Creates the area popup and registers this fragment as its confirm listener. Both area
        // paths, in onClick and in getArea, use selectAreaPopupWindow, so this must run before the
        // area row is tapped.
        selectAreaPopupWindow = new SelectAreaPopupWindow(getActivity());
        selectAreaPopupWindow.setOnSelectClickListener(this);
    }

    @Override
    public void onAreaSure() {
        // Copies the pickers' current id and label, so the id sent at registration is whatever the
        // pickers showed when the user confirmed.
        sureAreaId = areaId;
        tvArea.setText(areaText);
    }

    /**
     * Builds the register body from the trimmed form fields. The area id goes out as a decimal
     * string made from sureAreaId, so 1101 becomes "1101". When the method is reached from the
     * commit button, the checks have already made sure that id is nonzero.
     */
    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("action","common/user/register");
        object.put("type","2");
        object.put("orgName",etUnitName.getText().toString().trim());
        object.put("orgPhone",etContact.getText().toString().trim());
        object.put("areaId",sureAreaId +"");
        object.put("userName",etAccount.getText().toString().trim());
        object.put("password",etPwd.getText().toString().trim());
        object.put("imei",LFormat.getNewImei(getActivity()));
        return object;
    }

    /**
     * Shows the progress dialog, sends the register body, and dismisses the dialog on each exit:
     * on failure, after any response even if parsing throws, and when building the body throws.
     */
    private void getUnitCommit() {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int code) {
                    onBaseFailure(code);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("单位注册========="+result);
                        UserInfo userInfo = fromJosn(result,null,UserInfo.class);
                        // Code 200 means success: the user is saved through LUserUtil and
                        // MainActivity is opened through jumpActivityAndFinish. Any other code
                        // shows the server's message.
                        if (userInfo.code == 200) {
                            LUserUtil.getInstance().setUser(getActivity(),userInfo);
                            jumpActivityAndFinish(MainActivity.class);
                        }else {
                            Toast.makeText(getActivity(), userInfo.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    /**
     * Request body for the area list at level "0"; getArea parses the reply into AreaInfoModel,
     * whose data holds provinces with their city and area children.
     */
    public JSONObject getAreaJSONObject() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("action","area/list");
        object.put("level","0");
        return object;
    }

    /**
     * Fetches the tree, caches it in areaData and opens the picker at once, so the first tap opens
     * the window after the request succeeds. A non-200 code leaves areaData null, so the next tap
     * fetches again.
     */
    private void getArea() {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTask(getAreaJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int code) {
                    onBaseFailure(code);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("地区========="+result);
                        AreaInfoModel areaInfoModel = fromJosn(result,null,AreaInfoModel.class);
                        if (areaInfoModel.code == 200) {
                            areaData = areaInfoModel.getData();
                            initAreaWindow();
                            selectAreaPopupWindow.showAtLocation(layoutArea, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }else {
                            Toast.makeText(getActivity(), areaInfoModel.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    /**
     * Rebuilds all three levels from areaData, selects the first entry at each level, then
     * registers the cascade listeners. Each level's list and map are cleared first so no entries
     * from an earlier build remain. If the first province has cities C1 and C2, and C1 has areas
     * A1 and A2, the window opens on C1 and A1 with areaId set to A1's id.
     */
    private void initAreaWindow() {
        proList.clear();
        cityList.clear();
        adressList.clear();
        proHash.clear();
        cityHash.clear();
        adrHash.clear();
        for (AreaInfoModel.AreaAll.Province province: areaData.getAreaList()) {
            proList.add(province.getName());
            proHash.put(province.getName(),province.getId());
        }
        selectAreaPopupWindow.getProvinceView().setData(proList);
        selectAreaPopupWindow.getProvinceView().setSelected(0);
        // Cities come from the province now shown, which is found by name through proHash.
        for (AreaInfoModel.AreaAll.Province.City cityInfo: getCityList(selectAreaPopupWindow.getProvinceView().getText())) {
            cityList.add(cityInfo.getName());
            cityHash.put(cityInfo.getName(),cityInfo.getId());
        }
        selectAreaPopupWindow.getCityView().setData(cityList);
        selectAreaPopupWindow.getCityView().setSelected(0);
        for (AreaInfoModel.AreaAll.Province.City.Adress areaInfo : getAreaList(selectAreaPopupWindow.getCityView().getText())) {
            adressList.add(areaInfo.getName());
            adrHash.put(areaInfo.getName(),areaInfo.getId());
        }
        selectAreaPopupWindow.getAreaView().setData(adressList);
        selectAreaPopupWindow.getAreaView().setSelected(0);
        // The initial id and label are set here, so they are ready even if the user confirms
        // without moving any picker.
        areaId = adrHash.get(selectAreaPopupWindow.getAreaView().getText());
        areaText = selectAreaPopupWindow.getProvinceView().getText()+"-"+
                selectAreaPopupWindow.getCityView().getText()+"-"+
                selectAreaPopupWindow.getAreaView().getText();
        // Changing the province refills the city and area levels, resets both to their first
        // entries, and recomputes areaId and areaText from them.
        selectAreaPopupWindow.getProvinceView().setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                cityList.clear();
                cityHash.clear();
                adressList.clear();
                adrHash.clear();
                for (AreaInfoModel.AreaAll.Province.City cityInfo: getCityList(text)) {
                    cityList.add(cityInfo.getName());
                    cityHash.put(cityInfo.getName(),cityInfo.getId());
                }
                selectAreaPopupWindow.getCityView().setData(cityList);
                selectAreaPopupWindow.getCityView().setSelected(0);
                for (AreaInfoModel.AreaAll.Province.City.Adress areaInfo : getAreaList(selectAreaPopupWindow.getCityView().getText())) {
                    adressList.add(areaInfo.getName());
                    adrHash.put(areaInfo.getName(),areaInfo.getId());
                }
                selectAreaPopupWindow.getAreaView().setData(adressList);
                selectAreaPopupWindow.getAreaView().setSelected(0);
                areaId = adrHash.get(selectAreaPopupWindow.getAreaView().getText());
                areaText = text+"-"+
                        selectAreaPopupWindow.getCityView().getText()+"-"+
                        selectAreaPopupWindow.getAreaView().getText();
            }
        });
        // Changing the city refills only the area level; the shown province stays in the label.
        selectAreaPopupWindow.getCityView().setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                adressList.clear();
                adrHash.clear();
                for (AreaInfoModel.AreaAll.Province.City.Adress areaInfo : getAreaList(text)) {
                    adressList.add(areaInfo.getName());
                    adrHash.put(areaInfo.getName(),areaInfo.getId());
                }
                selectAreaPopupWindow.getAreaView().setData(adressList);
                selectAreaPopupWindow.getAreaView().setSelected(0);
                areaId = adrHash.get(selectAreaPopupWindow.getAreaView().getText());
                areaText = selectAreaPopupWindow.getProvinceView().getText()+"-"+
                        text+"-"+
                        selectAreaPopupWindow.getAreaView().getText();
            }
        });
        // Picking an area only updates the id and label from the current area map; no list is
        // refilled.
        selectAreaPopupWindow.getAreaView().setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                areaId = adrHash.get(text);
                areaText = selectAreaPopupWindow.getProvinceView().getText()+"-"+
                        selectAreaPopupWindow.getCityView().getText()+"-"+
                        text;
            }
        });
    }

    /**
     * Turns the province name into its id through proHash, then scans areaData for the province
     * with that id and returns its cities, or null when no province matches.
     */
    private List<AreaInfoModel.AreaAll.Province.City> getCityList(String proText) {
        long proId = proHash.get(proText);
        for (AreaInfoModel.AreaAll.Province province : areaData.getAreaList()) {
            if (province.getId() == proId) {
                return province.getChildren();
            }
        }
        return null;
    }

    /**
     * Looks up the city's id through cityHash, then searches the cities of every province, not
     * only the shown one, and returns the matching city's areas, or null when none matches.
     */
    private List<AreaInfoModel.AreaAll.Province.City.Adress> getAreaList(String cityText) {
        long cityId = cityHash.get(cityText);
        for (AreaInfoModel.AreaAll.Province province : areaData.getAreaList()) {
            for (AreaInfoModel.AreaAll.Province.City city : province.getChildren()) {
                if (city.getId() == cityId) {
                    return city.getChildren();
                }
            }
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields through the generated reset, so they are null once the
        // view is gone.
        ButterKnife.reset(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == 15){
            // An empty result array returns without showing a dialog.
            if (grantResults.length == 0)
                return;
            // If either requested permission is denied, a dialog points the user to the settings
            // that enable both; the commit is not retried here.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED
                    || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                LFormat.showPermisDialog(getActivity(), "在设置-应用-"+getResources().getString(R.string.app_name)+"-权限中开启读取手机状态权限和位置信息权限，以正常使用内部功能");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
