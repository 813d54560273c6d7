/*
 * Drives a survey sheet form with per-row sample data and photos, which can be posted to the
 * server or cached in the local database. setContentView reads an optional cache id, and
 * findViewById prefills location, surveyor and date. setListener then loads species (from the
 * server when online, from local params otherwise) and either rebuilds the form from a cached row
 * or starts it with one empty sample row. The rows live in sampleItems, a list shared with the
 * RecyclerView adapter. Submit and cache both pass through beforeUpload, which validates fields,
 * turns rows into serverItems and computes density and rates. upload then checks photo counts and
 * either posts the sheet or, after a confirm dialog, writes it and its photos on a background
 * thread.
 */
package com.qf.insect.activity.ex;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qf.insect.R;
import com.qf.insect.adapter.ex.ExMouseExpandableItemAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.base.BaseMap;
import com.qf.insect.db.ExChSheetPhotoController;
import com.qf.insect.db.ExMouseSheetController;
import com.qf.insect.db.ExParamController;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;
import com.qf.insect.model.ex.ExChSheetPhotoDao;
import com.qf.insect.model.ex.ExMouseSampleItem;
import com.qf.insect.model.ex.ExMouseServerItem;
import com.qf.insect.model.ex.ExMouseSheetDao;
import com.qf.insect.model.ex.ExParamDao;
import com.qf.insect.model.ex.SpeciesEntity;
import com.qf.insect.utils.LBaiduLocUtil;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.LUserUtil;
import com.qf.insect.utils.compress.ImageCompress;
import com.qf.insect.utils.compress.OnCompressListener;
import com.qf.insect.weight.GifSizeFilter;
import com.qf.insect.weight.Glide4Engine;
import com.qf.insect.weight.ex.ExCustomCursorEditText;
import com.qf.insect.weight.ex.SelectSpeciesPop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  鼢鼠调查表
 */
public class ExMouseHarmActivity extends BaseFragmentActivity {

	@InjectView(R.id.iv_ex_location)
	ImageView ivExLocation;
	@InjectView(R.id.tv_ex_lat_lon)
	TextView tvExLatLon;
	@InjectView(R.id.tv_ex_lat_lon_update)
	TextView tvExLatLonUpdate;
	@InjectView(R.id.tv_ex_mouse_disease)
	TextView tvExMouseDisease;
	@InjectView(R.id.et_ex_mouse_qq)
	ExCustomCursorEditText etExMouseQq;
	@InjectView(R.id.et_ex_mouse_xzc)
	ExCustomCursorEditText etExMouseXzc;
	@InjectView(R.id.et_ex_mouse_cgq)
	ExCustomCursorEditText etExMouseCgq;
	@InjectView(R.id.et_ex_mouse_xbh)
	ExCustomCursorEditText etExMouseXbh;
	@InjectView(R.id.et_ex_mouse_bzdmjm)
	ExCustomCursorEditText etExMouseBzdmjm;
	@InjectView(R.id.et_ex_mouse_detect)
	ExCustomCursorEditText etExMouseDetect;
	@InjectView(R.id.tv_ex_mouse_sz)
	TextView tvExMouseSz;
	@InjectView(R.id.tv_ex_mouse_density)
	TextView tvExMouseDensity;
	@InjectView(R.id.tv_ex_mouse_seedling_harm)
	TextView tvExMouseSeedlingHarm;
	@InjectView(R.id.tv_ex_mouse_seedling_dead)
	TextView tvExMouseSeedlingDead;
	@InjectView(R.id.rv_ex_mouse)
	RecyclerView rvExMouse;
	@InjectView(R.id.tv_ex_mouse_add_item)
	TextView tvExMouseAddItem;
	@InjectView(R.id.tv_ex_survey_person)
	TextView tvExSurveyPerson;
	@InjectView(R.id.tv_ex_survey_date)
	TextView tvExSurveyDate;
	@InjectView(R.id.tv_ex_xcgzz)
	TextView tvExXcgzz;
	@InjectView(R.id.tv_ex_mouse_site)
	TextView tvExMouseSite;
	@InjectView(R.id.tv_ex_ctzp_tag)
	TextView tvExCtzpTag;
	@InjectView(R.id.tv_ex_mouse_bug)
	TextView tvExMouseBug;
	@InjectView(R.id.tv_ex_mouse_sheet)
	TextView tvExMouseSheet;
	@InjectView(R.id.rl_ex_route_record_sheet)
	RelativeLayout rlExRouteRecordSheet;
	@InjectView(R.id.tv_ex_mouse_sheet_cache)
	TextView tvExMouseSheetCache;

	/**
	 * Request codes for the two Matisse pickers, which onActivityResult uses to route results; the
	 * disease picker uses 7, so these must stay distinct from 7.
	 */
	private final static int REQUEST_CODE_CHOOSE_SITE =0;
	private final static int REQUEST_CODE_CHOOSE_BUG =1;

	/**
	 * Species choices handed to SelectSpeciesPop, filled in setListener either from the network
	 * response or from local params of type 1.
	 */
	private List<SpeciesEntity.DataBean.ListBean> speciesList;

	/**
	 * Compressed photo files for the site and for the pest photos; the picker caps each list at 9,
	 * upload requires at least 1 site and 2 pest photos, and insertCache stores them as photo
	 * types 1 and 0.
	 */
	private  ArrayList<File> mResultsSite = new ArrayList<>();
	private  ArrayList<File> mResultsBug = new ArrayList<>();
	/**
	 * Screen width in pixels, used to size the picker grid to three columns.
	 */
	private float screenWidth;
	/**
	 * One-decimal pattern shared by the density and both percentage rates.
	 */
	private DecimalFormat decimalFormat;
	/**
	 * Coordinates sent with the sheet: taken from the location helper, overwritten by a cached
	 * sheet and refreshed by the update button.
	 */
	private double lat,lng;
	/**
	 * Rows shown in the RecyclerView; the adapter wraps this same list, so changes to it appear
	 * only after notifyDataSetChanged.
	 */
	private List<ExMouseSampleItem> sampleItems;
	/**
	 * Rebuilt from sampleItems on each submit or cache and serialized as the record JSON.
	 */
	private List<ExMouseServerItem> serverItems;
	private ExMouseExpandableItemAdapter itemAdapter;

	private ExMouseSheetController sheetController;
	private ExChSheetPhotoController photoController;

	/**
	 * Id of the cached sheet being edited, from the cache_id extra; when set, saving updates that
	 * row instead of inserting, and success sets result 888 or 777.
	 */
	private String cacheId;
	/**
	 * Last supplementary species text from the popup, appended to the chosen species when it is
	 * not empty.
	 */
	private String other = "";

	@Override
	protected boolean isTitleView() {
		return true;
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_ex_mouse_harm);
		// Injection must follow setContentView so the view lookups find the inflated layout.
		ButterKnife.inject(this);

		// A missing extra leaves cacheId null, which TextUtils.isEmpty treats as a new form.
		if (getIntent() != null ) {
			cacheId = getIntent().getStringExtra("cache_id");
		}
	}

	@Override
	public void findViewById() {
		decimalFormat = new DecimalFormat("0.0");
		screenWidth = getResources().getDisplayMetrics().widthPixels;

		// The nickname comes from the stored user, and beforeUpload later reads surveyPersonnel
		// back from this TextView.
		String name = LUserUtil.getInstance().getUser(this).getData().getUser().getNickName();

		tvExSurveyPerson.setText(name);
		// Shows today's date, but the surveyTime that is sent is the millisecond time of
		// submission, not this text.
		tvExSurveyDate.setText(LFormat.stampToDay(System.currentTimeMillis()+""));

		// Initial coordinates are whatever the location helper currently holds; the same helper
		// supplies district, town and street for the three region inputs.
		lat = LBaiduLocUtil.getInstance().getLat();
		lng = LBaiduLocUtil.getInstance().getLng();

		String district = LBaiduLocUtil.getInstance().getDistrict();
		String town = LBaiduLocUtil.getInstance().getTown();
		String village = LBaiduLocUtil.getInstance().getStreet();
		tvExLatLon.setText("经度："+lng+"\n纬度："+lat);

		etExMouseQq.setText(district);
		etExMouseXzc.setText(town);
		etExMouseCgq.setText(village);

		// These lists must exist before setListener, which fills speciesList and hands sampleItems
		// to the adapter.
		speciesList = new ArrayList<>();
		sampleItems = new ArrayList<>();
		serverItems = new ArrayList<>();
	}

	@Override
	public void setListener() {
		setViewTitle("鼢鼠标准地调查表");
		setLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back button finishes without saving anything.
				finishActivity();
			}
		});

		// Online, species arrive asynchronously through loadSpecies; offline, they are built from
		// stored params of type 1, copying only name and type.
		if (LFormat.isNetworkConnected(this)) {
			loadSpecies();
		} else {
			List<ExParamDao> exParamDaos = ExParamController.getInstance(ExMouseHarmActivity.this).selectByType("1");
			for (ExParamDao exParamDao : exParamDaos) {
				SpeciesEntity.DataBean.ListBean bean = new SpeciesEntity.DataBean.ListBean();
				bean.setName(exParamDao.getName());
				bean.setType(exParamDao.getType());
				speciesList.add(bean);
			}
		}

		// A cached sheet brings its own rows; otherwise initAdapter adds a single empty row.
		if (!TextUtils.isEmpty(cacheId)) {
			readCache(cacheId);
		} else {
			initAdapter(false);
		}

	}
	/**
	 * 初始化缓存数据
	 */
	private void readCache(String cacheId) {
		// The controller is fetched lazily and kept, and insertCache reuses it.
		if (sheetController == null) {
			sheetController = ExMouseSheetController.getInstance(this);
		}
		ExMouseSheetDao sheetDao = sheetController.selectById(cacheId);
		// If no row matches the id, the method returns without filling the form or calling
		// initAdapter.
		if (sheetDao != null) {
			getCacheAndSetData(sheetDao);
		}
	}
	private void getCacheAndSetData(ExMouseSheetDao cache) {

		if (photoController == null) {
			photoController = ExChSheetPhotoController.getInstance(this);
		}
		// Loads photos saved with fromType 2 under this sheet id; type 0 goes to the pest list and
		// every other type to the site list, matching the 0 and 1 that insertCache writes.
		List<ExChSheetPhotoDao> photoDaos = photoController.selectById(cache.getId(), 2);
		for (ExChSheetPhotoDao photoDao : photoDaos) {
			if (photoDao.getType() == 0 ) {
				//有害生物
				mResultsBug.add(new File(photoDao.getImage()));
			} else {
				mResultsSite.add(new File(photoDao.getImage()));
			}
		}
		// Counters show the photo count followed by 张, the same text that onActivityResult
		// updates.
		tvExMouseSite.setText(mResultsSite.size()+"张");
		tvExMouseBug.setText(mResultsBug.size()+"张");

		String  area  = cache.getArea();
		String  town   = cache.getTown();
		String  village  = cache.getVillage();
		String  smallMark  = cache.getSmallMark();
		String  treeRace  = cache.getTreeRace();
		String  landArea  = cache.getLandArea();
		String  detectionArea  = cache.getDetectionArea();
		String  mouseDensity  = cache.getMouseDensity();
		String  longitude  = cache.getLongitude();
		String  latitude  = cache.getLatitude();
		String  investigationName  = cache.getInvestigationName();
		String  damagedRate  = cache.getDamagedRate();
		String  damagedDeath  = cache.getDamagedDeath();
		String  surveyPersonnel  = cache.getSurveyPersonnel();
		String  surveyTime  = cache.getSurveyTime();
		String  record  = cache.getRecord();

		tvExMouseDisease.setText(investigationName);
		tvExLatLon.setText("经度："+longitude+"\n纬度："+latitude);
		// Coordinates were stored as the text of a double (lng+""), so parsing restores them; a
		// non-numeric string throws NumberFormatException.
		lng = new Double(longitude);
		lat = new Double(latitude);
		etExMouseQq.setText(area);
		etExMouseXzc.setText(town);
		etExMouseCgq.setText(village);
		etExMouseXbh.setText(smallMark);
		tvExMouseSz.setText(treeRace);
		etExMouseBzdmjm.setText(landArea);
		etExMouseDetect.setText(detectionArea);
		tvExMouseDensity.setText(mouseDensity);
		// Rates are stored without the percent sign, which is added only for display.
		tvExMouseSeedlingHarm.setText(damagedRate+"%");
		tvExMouseSeedlingDead.setText(damagedDeath+"%");

		// record holds the JSON array that beforeUpload built from serverItems, so it parses back
		// into that item type.
		List<ExMouseServerItem> serverList = gson.fromJson(record, new TypeToken<List<ExMouseServerItem>>() {}.getType());

		for (ExMouseServerItem item : serverList) {

			ExMouseSampleItem sampleItem;
			// Rows are titled by position from 1, so the third item becomes 3号; the damage and
			// death flags are inverted back, since beforeUpload stores type 1 when the row flag is
			// 0.
			sampleItem = new ExMouseSampleItem((serverList.indexOf(item) + 1) + "号",0,
					item.getAreaNo()+"",
					item.getMoundNum()+"",
					item.getCaveNum()+"",
					item.getArrowNum()+"",
					item.getFemaleNum()+"",
					item.getMaleNum()+"",
					item.getCatchingNum()+"",
					item.getCoefficient() + "",
					item.getNightNum()+"",
					item.getCaptureRate()+"",
					item.getDamageType() == 0? 1 : 0,
					item.getDeathType() == 0? 1 : 0,
					item.getMemo());
			sampleItems.add(sampleItem);
		}

		// Passing true keeps the loaded rows and adds no empty one.
		initAdapter(true);
	}

	private void initAdapter(boolean isCache) {
		if (!isCache) {
			// The loop runs once, so a new form starts with a single row titled 1号 and every field
			// blank.
			for (int i=0;i<1;i++) {
				ExMouseSampleItem sampleItem = new ExMouseSampleItem((i+1) +"号",0, "", "", "", "", "", "", "", "", "", "", 0, 0, "");
				sampleItems.add(sampleItem);
			}
		}

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		//禁止滑动
		rvExMouse.setNestedScrollingEnabled(false);
		rvExMouse.setLayoutManager(linearLayoutManager);
		// The adapter is built over sampleItems only once; a later call just refreshes it.
		if (itemAdapter == null) {
			itemAdapter = new ExMouseExpandableItemAdapter(sampleItems);
			rvExMouse.setAdapter(itemAdapter);
		} else {
			itemAdapter.notifyDataSetChanged();
		}

		// The child click listener is set again on every call, and only the row delete button is
		// handled.
		itemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					case R.id.tv_ex_mouse_item_delete:
						// At least one row must remain. Titles are not renumbered: deleting 2号
						// from 1号, 2号 and 3号 leaves 1号 and 3号, and the next add makes 4号.
						if (sampleItems.size() <= 1) {
							Toast.makeText(ExMouseHarmActivity.this,"至少录入1个样株", Toast.LENGTH_SHORT).show();
							return;
						}
						sampleItems.remove(position);
						itemAdapter.notifyDataSetChanged();
						break;
				}
			}
		});
	}

	/**
	 * Shows the progress dialog and requests the type 1 category list. The dialog is dismissed on
	 * failure and after any response.
	 */
	private void loadSpecies() {
		customProDialog.showProDialog("加载中...");
		try {
			getDataTokenTask(getDataJSONObject(1), new CallResultback() {
				@Override
				public void onFailure(int code) {
					onBaseFailure(code);
					customProDialog.dismiss();
				}
				@Override
				public void onResponse(String result) {
					try {
						SpeciesEntity speciesEntity = fromJosn(result,null,SpeciesEntity.class);
						// Only a 200 code adds the received list; on any exception the stack trace
						// is printed and speciesList keeps what it had.
						if (speciesEntity.getCode() == 200 ) {
							List<SpeciesEntity.DataBean.ListBean> list = speciesEntity.getData().getList();
							speciesList.addAll(list);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					customProDialog.dismiss();
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null; requests in this class build their payloads with getDataJSONObject and
	 * getDataFileJSONObject instead.
	 */
	@Override
	public JSONObject getJSONObject() throws JSONException {
		return null;
	}
	/**
	 * Category lookup payload; loadSpecies passes 1, the same type the offline path reads from
	 * local params.
	 */
	public JSONObject getDataJSONObject(int type) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("action", "/api/survey/property/category");
		json.put("type", type);
		return json;
	}

	/**
	 * One handler for the eight clickable views, dispatched by view id.
	 */
	@OnClick({R.id.tv_ex_lat_lon_update, R.id.tv_ex_mouse_disease, R.id.tv_ex_mouse_sz, R.id.tv_ex_mouse_add_item, R.id.tv_ex_mouse_site, R.id.tv_ex_mouse_bug, R.id.tv_ex_mouse_sheet,R.id.tv_ex_mouse_sheet_cache})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_ex_lat_lon_update:
				//更新经纬度
				lat = LBaiduLocUtil.getInstance().getLat();
				lng = LBaiduLocUtil.getInstance().getLng();
				tvExLatLon.setText("经度："+lng+"\n纬度："+lat);
				break;

			// Cache and submit share validation in beforeUpload; the flag only decides, at the
			// end, between a confirmed local save and a network post.
			case R.id.tv_ex_mouse_sheet_cache:
				//缓存表格
				beforeUpload(false);
				break;
			case R.id.tv_ex_mouse_sheet:
				//提交表格
				beforeUpload(true);
				break;
			case R.id.tv_ex_mouse_disease:
				//病虫害
				Intent intent = new Intent(this,ExSelectDiseaseActivity.class);

				// diseaseType 7 and request code 7 pair with the requestCode 7 branch in
				// onActivityResult, which reads the type extra.
				intent.putExtra("diseaseType",7);
				startActivityForResult(intent,7);
				break;
			case R.id.tv_ex_mouse_bug:
				//虫体
				selectPhoto(mResultsBug,REQUEST_CODE_CHOOSE_BUG);
				break;
			case R.id.tv_ex_mouse_site:
				//作业照片
				selectPhoto(mResultsSite,REQUEST_CODE_CHOOSE_SITE);
				break;
			// Rows are capped at 50 before a new one is added.
			case R.id.tv_ex_mouse_add_item:
				//添加样株
				if (sampleItems.size() >= 50) {
					Toast.makeText(this,"最多录入50个样株", Toast.LENGTH_SHORT).show();
					return;
				}

				// The new number is the last title with every non-digit removed, plus one: 7号
				// gives 7, so the new row is 8号.
				String lastTitle = sampleItems.get(sampleItems.size()-1).getTitle();
				Pattern pattern = Pattern.compile("[^0-9]");
				Matcher matcher = pattern.matcher(lastTitle);
				String number = matcher.replaceAll("");
				Integer integer = new Integer(number);

				ExMouseSampleItem sampleItem;
				sampleItem = new ExMouseSampleItem((integer+1) +"号",0, "", "", "", "", "", "", "", "", "", "", 0, 0, "");

				sampleItems.add(sampleItem);
				itemAdapter.notifyDataSetChanged();
				break;
			// A new popup is created on each tap. Its confirm callback stores the supplementary
			// text and shows the choice alone, or, with choice A and other B, the text A补充:B.
			case R.id.tv_ex_mouse_sz:
				//树种
				SelectSpeciesPop selectSpeciesPop = new SelectSpeciesPop(this,speciesList);
				selectSpeciesPop.showAtLocation(rlExRouteRecordSheet, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				selectSpeciesPop.setSpeciesListener(new SelectSpeciesPop.OnSpeciesListener() {
					@Override
					public void onConfirm(String choose,String other) {
						String species;

						ExMouseHarmActivity.this.other = other;

						if (TextUtils.isEmpty(ExMouseHarmActivity.this.other)) {
							species =choose;
						} else {
							species =choose+"补充:"+ExMouseHarmActivity.this.other;
						}
						tvExMouseSz.setText(species);
					}
				});

				break;
			default:
				break;
		}
	}

	private void selectPhoto(ArrayList<File> mResults, int requestCodeChooseSite) {

		// From Android 6, both camera and storage permission are needed; if either is missing it
		// requests both with code 13 and returns, so the picker opens only on a later tap after
		// they are granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
					checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(
						new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
				return;
			}
		}

		// Each list holds at most 9 photos; with 7 already chosen, maxSelectable lets the picker
		// take 2 more.
		if (mResults.size() >= 9) {
			Toast.makeText(this, "最多选择9张照片", Toast.LENGTH_SHORT).show();
			return;
		}
		// Results come back in onActivityResult under the given request code, and each chosen path
		// is compressed before being added. The grid cell is a third of the screen width minus the
		// x20 dimension.
		Matisse.from(this)
				.choose(MimeType.ofImage())
				.countable(true)
				.capture(false)
				.captureStrategy(new CaptureStrategy(true,"com.qf.insert.fileprovider"))
				.maxSelectable(9 - mResults.size())
				.addFilter(new GifSizeFilter(320,320,5 * 1024 * 1024))
				.gridExpectedSize((int) (screenWidth - getResources().getDimension(R.dimen.x20))/3)
				.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
				.thumbnailScale(0.85f)
				.imageEngine(new Glide4Engine())
				.forResult(requestCodeChooseSite);
	}

	private void beforeUpload(boolean isUpload) {

		// Checks run in form order and stop at the first failure with a toast; the disease text
		// must not be empty or the literal 请选择.
		String disease = tvExMouseDisease.getText().toString();
		if (TextUtils.isEmpty(disease) || disease.equals("请选择")) {
			Toast.makeText(this, "请选择害鼠类别", Toast.LENGTH_SHORT).show();
			return;
		}
		String area   = etExMouseQq.getText().toString();
		if (TextUtils.isEmpty(area)) {
			Toast.makeText(this, "请输入旗(区)", Toast.LENGTH_SHORT).show();
			return;
		}

		String town   = etExMouseXzc.getText().toString();
		if (TextUtils.isEmpty(town)) {
			Toast.makeText(this, "请输入乡(镇场)", Toast.LENGTH_SHORT).show();
			return;
		}
		String village  = etExMouseCgq.getText().toString();
		if (TextUtils.isEmpty(village)) {
			Toast.makeText(this, "请输入村(工区)", Toast.LENGTH_SHORT).show();
			return;
		}
		String smallMark  = etExMouseXbh.getText().toString();
		if (TextUtils.isEmpty(smallMark)) {
			Toast.makeText(this, "请输入小班号", Toast.LENGTH_SHORT).show();
			return;
		}

		String landArea  = etExMouseBzdmjm.getText().toString();
		if (TextUtils.isEmpty(landArea)) {
			Toast.makeText(this, "请输入标准地面积", Toast.LENGTH_SHORT).show();
			return;
		}

		String detectionArea  = etExMouseDetect.getText().toString();
		if (TextUtils.isEmpty(detectionArea)) {
			Toast.makeText(this, "请输入监测面积", Toast.LENGTH_SHORT).show();
			return;
		}
		// Among the display fields only the species is checked here, since density and rates are
		// computed below.
		String treeRace  = tvExMouseSz.getText().toString();
		if (TextUtils.isEmpty(treeRace)) {
			Toast.makeText(this, "请选择树种", Toast.LENGTH_SHORT).show();
			return;
		}

		// serverItems is cleared first so repeated taps do not append a second copy of the rows.
		serverItems.clear();
		int damageNum = 0 ;
		int deathNum = 0 ;
		int sumNum = 0 ;
		// Every row needs its plot number and its mound, hole, arrow, female and male counts; the
		// first row missing one is named by its title in the toast, and the method stops.
		for (ExMouseSampleItem item: sampleItems) {
			if (TextUtils.isEmpty(item.getStandardLandMark())) {
				Toast.makeText(this, item.getTitle()+"标准地号不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(item.getMound())) {
				Toast.makeText(this, item.getTitle()+"土丘数不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(item.getEffective())) {
				Toast.makeText(this, item.getTitle()+"有效洞口不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(item.getSetArrow())) {
				Toast.makeText(this, item.getTitle()+"设置弓箭不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(item.getFemale())) {
				Toast.makeText(this, item.getTitle()+"实捕鼠数雌不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(item.getMale())) {
				Toast.makeText(this, item.getTitle()+"实捕鼠数雄不能为空", Toast.LENGTH_SHORT).show();
				return;
			}

			ExMouseServerItem serverItem = new ExMouseServerItem();

			// dataIndex is the row's position from indexOf, counting from 0.
			serverItem.setDataIndex(sampleItems.indexOf(item));
			// Each count must hold a whole number, since it is parsed with new Integer; getSum is
			// parsed here and again for sumNum.
			serverItem.setAreaNo(new Integer(item.getStandardLandMark()));
			serverItem.setMoundNum(new Integer(item.getMound()));
			serverItem.setCaveNum(new Integer(item.getEffective()));
			serverItem.setArrowNum(new Integer(item.getSetArrow()));
			serverItem.setCatchingNum(new Integer(item.getSum()));
			serverItem.setFemaleNum(new Integer(item.getFemale()));
			serverItem.setMaleNum(new Integer(item.getMale()));
			serverItem.setCoefficient(item.getMoundNum());
			// The night count is optional; when it is blank, setNightNum is not called.
			if (!TextUtils.isEmpty(item.getMouseTN())) {
				serverItem.setNightNum(new Integer(item.getMouseTN()));
			}
			serverItem.setCaptureRate(item.getCatchMouseNum());
			// Flags are inverted for the server: a row flag of 0 becomes type 1 and also counts
			// toward damageNum or deathNum.
			serverItem.setDamageType(item.getIsSuffer() == 0? 1 : 0);
			serverItem.setDeathType(item.getIsDead() == 0? 1 : 0);
			serverItem.setMemo(item.getRemark());
			serverItems.add(serverItem);
			if (item.getIsSuffer() == 0) {
				damageNum ++;
			}
			if (item.getIsDead() == 0) {
				deathNum ++;
			}
			String temp = item.getSum();
			Integer temInt = new Integer(temp);
			// sumNum totals each row's sum for the density below.
			sumNum = sumNum + temInt;
		}

		// Density is the total sum divided by the plot area, to one decimal: sums 3 and 4 with
		// area 2 give 7 / 2 = 3.5. The area must be a whole number for new Integer.
		if (!TextUtils.isEmpty(landArea)) {
			Integer integer = new Integer(landArea);
			String desity = decimalFormat.format((float)sumNum/ integer);
			tvExMouseDensity.setText(desity);
		}


		// Density is read back from the view that was just written.
		String density  = tvExMouseDensity.getText().toString();
		String longitude  = lng+"";
		String latitude  = lat+"";
		// Each rate is a percentage rounded to one decimal: 2 damaged of 3 rows gives "66.7".
		String damagedRate  = decimalFormat.format((float)damageNum * 100 / sampleItems.size());
		tvExMouseSeedlingHarm.setText(damagedRate+"%");

		String damagedDeath  = decimalFormat.format((float)deathNum * 100 / sampleItems.size());
		tvExMouseSeedlingDead.setText(damagedDeath+"%");

		String surveyPersonnel  = tvExSurveyPerson.getText().toString();
		// Submission time in milliseconds, as a string.
		String surveyTime  = System.currentTimeMillis()+"";

		// Rows are serialized as a bare JSON array; the cache stores it this way, and
		// getDataFileJSONObject wraps it for the post.
		String record  = new Gson().toJson(serverItems);

		upload(isUpload,area,town,village,smallMark,treeRace,landArea,detectionArea,density,longitude,
				latitude,disease,damagedRate,damagedDeath,surveyPersonnel,surveyTime,record);
	}

	private void upload(boolean isUpload,String area, String town, String village, String smallMark, String treeRace,
						String landArea, String detectionArea, String mouseDensity,
						String longitude, String latitude, String investigationName,
						String damagedRate, String damagedDeath, String surveyPersonnel,
						String surveyTime, String record) {

		// Photo counts are checked after the form fields and apply to both saving and posting: at
		// least 2 pest photos and 1 site photo.
		if (mResultsBug.size() < 2) {
			Toast.makeText(this, "有害生物照片小于2张", Toast.LENGTH_SHORT).show();
			return;
		}
		if (mResultsSite.size() < 1) {
			Toast.makeText(this, "现场工作照片小于1张", Toast.LENGTH_SHORT).show();
			return;
		}

		if (isUpload) {
			customProDialog.showProDialog("正在上传...");
			try {
				// Type 1 is passed for this form, along with every validated field and the
				// computed values.
				getDataTokenTask(getDataFileJSONObject("1",area,town,village,smallMark,treeRace,landArea,detectionArea,
						mouseDensity,longitude,latitude,investigationName,damagedRate,damagedDeath,surveyPersonnel,
						surveyTime,record),new CallResultback() {
					@Override
					public void onFailure(int code) {
						onBaseFailure(code);
						customProDialog.dismiss();
					}
					@Override
					public void onResponse(String result) {
						try {
							BaseModel entity = fromJosn(result, null, BaseModel.class);
							// On code 200, an edited cache also returns result 888 with its id as
							// operId before the activity finishes; any other code shows the server
							// message and keeps the form open.
							if (entity.code == 200) {
								if (!TextUtils.isEmpty(cacheId)) {
									Intent intent = new Intent();
									intent.putExtra("operId", cacheId);
									setResult(888, intent);
								}
								finishActivity();

							} else {
								Toast.makeText(ExMouseHarmActivity.this, entity.message, Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(ExMouseHarmActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
						}
						// The dialog is dismissed after both outcomes, including a parse error,
						// which shows a generic failure toast.
						customProDialog.dismiss();
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Saving asks for confirmation first; cancel does nothing and the form stays open.
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("是否缓存到本地?");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					insertCache(area,town,village,smallMark,treeRace,landArea,detectionArea,
							mouseDensity,longitude,latitude,investigationName,damagedRate,damagedDeath,surveyPersonnel,
							surveyTime,record);
				}
			}).setNegativeButton("取消",null).show();
		}
	}

	private void insertCache(final String area, final String town, final String village, final String smallMark, final String treeRace,
							 final String landArea, final String detectionArea, final String mouseDensity,
							 final String longitude, final String latitude, final String investigationName,
							 final String damagedRate, final String damagedDeath, final String surveyPersonnel,
							 final String surveyTime, final String record) {
		customProDialog.showProDialog("写入中...");
		// The database writes run on a new thread while the progress dialog shows; the controllers
		// are fetched here if readCache did not already create them.
		Thread myThread = new Thread(new Runnable(){
			@Override
			public void run(){

				if (sheetController == null ) {
					sheetController = ExMouseSheetController.getInstance(ExMouseHarmActivity.this);
				}

				if (photoController == null) {
					photoController = ExChSheetPhotoController.getInstance(ExMouseHarmActivity.this);
				}

				ExMouseSheetDao sheetDao = new ExMouseSheetDao();
				sheetDao.setUserId(new Long(LUserUtil.getInstance().getUser(ExMouseHarmActivity.this).getData().getUser().getId()));
				sheetDao.setArea(area);
				sheetDao.setTown(town);
				sheetDao.setVillage(village);
				sheetDao.setSmallMark(smallMark);
				sheetDao.setTreeRace(treeRace);
				sheetDao.setLandArea(landArea);
				sheetDao.setDetectionArea(detectionArea);
				sheetDao.setMouseDensity(mouseDensity);
				sheetDao.setLongitude(longitude);
				sheetDao.setLatitude(latitude);
				sheetDao.setInvestigationName(investigationName);
				sheetDao.setDamagedRate(damagedRate);
				sheetDao.setDamagedDeath(damagedDeath);
				sheetDao.setSurveyPersonnel(surveyPersonnel);
				sheetDao.setSurveyTime(surveyTime);
				sheetDao.setRecord(record);

				// This local cacheId shadows the field and holds the row id the photos link to:
				// parsed from the field when editing, or the id that insert returns for a new
				// sheet.
				long cacheId;
				//更新表格
				if (!TextUtils.isEmpty(ExMouseHarmActivity.this.cacheId)) {
					cacheId = new Long(ExMouseHarmActivity.this.cacheId);
					sheetDao.setId(cacheId);
					// Editing updates the row by id, then removes its old pest (0) and site (1)
					// photos with fromType 2, so the lists below replace them instead of adding to
					// them.
					sheetController.update(sheetDao);

					//更新照片同时删除原来的
					photoController.deleteByFromId(cacheId+"",2,0);
					photoController.deleteByFromId(cacheId+"",2,1);

				} else {
					cacheId = sheetController.insert(sheetDao);
				}

				// Pest photos are saved as type 0 and site photos as type 1, both with fromType 2,
				// the keys getCacheAndSetData reads back; only file paths are stored.
				for (File file : mResultsBug) {
					String mId =file.getPath();
					ExChSheetPhotoDao photoDao = new ExChSheetPhotoDao();
					photoDao.setFromId(cacheId);
					photoDao.setType(0);
					photoDao.setImage(mId);
					photoDao.setFromType(2);
					photoController.insert(photoDao);
				}

				for (File file : mResultsSite) {
					String mId =file.getPath();
					ExChSheetPhotoDao photoDao = new ExChSheetPhotoDao();
					photoDao.setFromId(cacheId);
					photoDao.setType(1);
					photoDao.setImage(mId);
					photoDao.setFromType(2);
					photoController.insert(photoDao);
				}

				// After all inserts, the dialog is dismissed and the activity finishes from this
				// worker thread.
				customProDialog.dismiss();
				// Result 777 is set only when an existing cache was updated; a new cache finishes
				// without a result.
				if (!TextUtils.isEmpty(ExMouseHarmActivity.this.cacheId)) {
					//更新成功
					Intent intent = new Intent();
					setResult(777, intent);
				}

				finishActivity();

			}
		});
		myThread.start();

	}

	/**
	 * Builds the submit request map: the action, deviceType 1, both photo lists and every form
	 * field as passed in, with most fields also written to the debug log.
	 */
	private BaseMap getDataFileJSONObject(String type, String area, String town, String village, String smallMark, String treeRace,
										  String landArea, String detectionArea, String mouseDensity,
										  String longitude, String latitude,String investigationName,
										  String damagedRate, String damagedDeath, String surveyPersonnel,
										  String surveyTime, String record) {

		Log.d("ExMouse area", area);
		Log.d("ExMouse town", town);
		Log.d("ExMouse village", village);
		Log.d("ExMouse smallMark", smallMark);
		Log.d("ExMouse treeRace", treeRace);
		Log.d("ExMouse landArea", landArea);
		Log.d("ExMouse detectionArea", detectionArea);
		Log.d("ExMouse mouseDensity", mouseDensity);
		Log.d("ExMouse longitude", longitude);
		Log.d("ExMouse latitude", latitude);
		Log.d("ExMouse investig", investigationName);
		Log.d("ExMouse damagedRate", damagedRate);
		Log.d("ExMouse damagedDeath", damagedDeath);
		Log.d("ExMouse surveyPersonnel", surveyPersonnel);
		Log.d("ExMouse surveyTime", surveyTime);

		BaseMap map  = new BaseMap();
		map.put("action", "/api/survey/standard/insert");
		map.put("deviceType", "1");
		map.put("workPhoto", mResultsSite);
		map.put("insectPhoto", mResultsBug);

		map.put("type", type);
		map.put("area", area);
		map.put("town", town);
		map.put("village", village);
		map.put("smallMark", smallMark);
		map.put("treeRace", treeRace);
		map.put("landArea", landArea);
		map.put("detectionArea", detectionArea);
		map.put("mouseDensity", mouseDensity);
		map.put("longitude", longitude);
		map.put("latitude", latitude);
		map.put("investigationName", investigationName);
		map.put("damagedRate", damagedRate);
		map.put("damagedDeath", damagedDeath);
		map.put("surveyPersonnel", surveyPersonnel);
		map.put("surveyTime", surveyTime);

		// Wraps the array under a list key: a record of [a,b] becomes {"list":[a,b]}.
		String realRecord = "{\"list\":" + record + "}";
		Log.d("ExMouse record", realRecord);
		map.put("record", realRecord);
		return map;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For site picks, each path is compressed separately, and only successful compressions are
		// appended, updating the counter per file; onError does nothing, so the count can end
		// below the number picked.
		if (requestCode == REQUEST_CODE_CHOOSE_SITE && resultCode == RESULT_OK) {

			List<String> mSelectedList = Matisse.obtainPathResult(data);
			for (String path : mSelectedList) {
				//压缩图片
				ImageCompress.getInstance().compress(this,path).setCompressListener(new OnCompressListener() {
					@Override
					public void onStart() {
					}
					@Override
					public void onSuccess(File file) {
						//返回
						final File temp = file;

						mResultsSite.add(temp);
						tvExMouseSite.setText(mResultsSite.size()+"张");
					}
					@Override
					public void onError(Throwable e) {
					}
				}).launch();
			}
		} else if (requestCode == REQUEST_CODE_CHOOSE_BUG && resultCode == RESULT_OK) {

			// Pest picks follow the same path into mResultsBug and its counter.
			List<String> mSelectedList = Matisse.obtainPathResult(data);
			for (String path : mSelectedList) {
				//压缩图片
				ImageCompress.getInstance().compress(this,path).setCompressListener(new OnCompressListener() {
					@Override
					public void onStart() {
					}
					@Override
					public void onSuccess(File file) {
						//返回
						final File temp = file;
						mResultsBug.add(temp);
						tvExMouseBug.setText(mResultsBug.size()+"张");
					}
					@Override
					public void onError(Throwable e) {

					}
				}).launch();
			}
		} else if (requestCode == 7 && resultCode == RESULT_OK) {
			// The disease picker returns its choice in the type extra.
			String type = data.getStringExtra("type");

			tvExMouseDisease.setText(type);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// On each touch-down, a focused EditText loses its keyboard when the touch falls outside
		// it; the event is still dispatched in either case.
		if(ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 根据触摸的位置，决定是否隐藏键盘
	 *
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = {0, 0};
			v.getLocationInWindow(l);
			int left = l[0],
					top = l[1],
					bottom = top + v.getHeight(),
					right = left + v.getWidth();
			// Bounds from getLocationInWindow are compared with strict inequalities: for an edit
			// at left 100 with width 200, x 150 keeps the keyboard, while x 300 or exactly 100
			// hides it.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				//点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		//如果焦点不是EditText则忽略
		return false;
	}

	/**
	 * 隐藏软键盘
	 *
	 */
	private void hideSoftInput(IBinder token) {
		// A null window token does nothing.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
