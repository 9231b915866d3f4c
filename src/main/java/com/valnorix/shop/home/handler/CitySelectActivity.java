/*
 * Shows a city picker with three parts: the located city, a flow layout of recently used cities,
 * and a list grouped by initial with a pinned header and an index bar. setData flattens the city
 * list into mListItems, with initial labels placed among the city names, and records where each
 * label sits. setListAdaptor then turns those strings into CityStateVO rows in cityListToSet,
 * which the list adapter and index bar display. Every pick moves the name to the front of a saved
 * recent list of at most six and finishes with RESULT_OK and the name under CITY_SELECT. If the
 * city list is not cached yet, it is fetched and the build steps run again in the callback.
 */
package com.valnorix.shop.home.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.ObjectSerializationUtil;
import com.valnorix.shop.home.service.HomeActivityService;
import com.valnorix.shop.home.view.IndexBarView;
import com.valnorix.shop.home.view.PinnedHeaderListView;
import com.valnorix.shop.home.vo.CityAdapterNew;
import com.valnorix.shop.home.vo.CityStateVO;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 城市选择
 * 
 */
public class CitySelectActivity extends BaseActivity{


	public final static int USED_CITY_MAX_COUNT = 6; // 记录使用过的城市的最大条数
	public final static String CITY_SELECT = "CITY_SELECT"; // 传回的参数名
	/**
	 * Storage key for the recent-city list, read in loadUsedCityList and written in
	 * addAndSaveUsedCityList.
	 */
	private final static String USED_CITY = "USED_CITY"; // 用于存储最近选择过的城市

	/* UI变量 */
	private TextView tv_locate_city;
	private TagFlowLayout tfl_used_cities;
	private LinearLayout ll_used_city;
	private PinnedHeaderListView ph_list_ctiy;

	private MyTagAdapter myTagAdapter;

	private IndexBarView indexBarView;

	private CityAdapterNew mAdapter;


	/**
	 * Positions in mListItems where each initial label sits, in order. They are passed to the list
	 * adapter and the index bar.
	 */
	ArrayList<Integer> mListSectionPos = new ArrayList<Integer>();
	ArrayList<String> mListItems = new ArrayList<String>();

	/**
	 * listdata holds the raw cities in source order. cityListToSet holds one display row per entry
	 * of mListItems.
	 */
	ArrayList<CityStateVO> listdata = new ArrayList<CityStateVO>();
	ArrayList<CityStateVO> cityListToSet = new ArrayList<CityStateVO>();

	//保存最近使用过的城市的名称
	private List<String> usedCityList = new ArrayList<String>();
	//用来组装并保存的临时列表
	private ArrayList<String> tempUsedCityList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initView creates myTagAdapter before the load callback refreshes it;
		// setData fills mListItems before setListAdaptor reads it; setListViewCity comes last
		// because it reads both lists.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_select);
		initView();
		loadUsedCityList();
		setData();
		setListAdaptor();
		setListViewCity();

	}

	/**
	 * 初始化views
	 */
	private void initView() {

		//返回
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		//定位城市
		tv_locate_city = (TextView) findViewById(R.id.tv_locate_city);
		//最近使用的流布局
		tfl_used_cities = (TagFlowLayout) findViewById(R.id.tfl_used_cities);

		//最近使用layout
		ll_used_city = (LinearLayout) findViewById(R.id.ll_used_city);

		//城市列表
		ph_list_ctiy = (PinnedHeaderListView) findViewById(R.id.ph_list_ctiy);



		// The adapter wraps usedCityList itself. Changes are made by clearing and refilling that
		// list and then calling notifyDataChanged.
		myTagAdapter = new MyTagAdapter(this, usedCityList);
		tfl_used_cities.setAdapter(myTagAdapter);
		//流布局点击 相当于列表点击哪一个 只是在布局文件中显示出来而且而已
		tfl_used_cities.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
										 @Override
										 public boolean onTagClick(View view, int position, FlowLayout parent) {
											 // The name is read before addAndSaveUsedCityList
											 // reorders usedCityList, because position refers to
											 // the current order.
											 String city = usedCityList.get(position);
											 addAndSaveUsedCityList(city);
											 finishWithCitySelect(city);
											 return false;
										 }
									 });

		tv_locate_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String city = tv_locate_city.getText().toString();
				addAndSaveUsedCityList(city);
				finishWithCitySelect(city);
			}
		});
	}


	/**
	 * 加载已经浏览过的城市列表
	 */
	private void loadUsedCityList() {
		ObjectSerializationUtil.getInstance(this, new ObjectSerializationUtil.OnSerializationEndListener() {

			@Override
			public void onTheEnd(Serializable serializable) {
				// The recent row is hidden when nothing is stored. It is checked again after
				// loading, so that an empty stored list also hides it.
				ll_used_city.setVisibility(serializable == null ? View.GONE : View.VISIBLE);
				if (serializable != null) {
					usedCityList.clear();
					usedCityList.addAll((ArrayList<String>) serializable);
					myTagAdapter.notifyDataChanged();
					ll_used_city.setVisibility((usedCityList.size() == 0) ? View.GONE : View.VISIBLE);
				}
			}
		}).getObject(USED_CITY);
	}





	/**
	 * 当用户点击添加一个城市，更新缓存的城市列表
	 * 
	 * @param cityName
	 */
	private void addAndSaveUsedCityList(String cityName) {
        //删除重复的，把当前选择的最新的 放在第一个位置
		usedCityList.remove(cityName);

		//把 自身保存到第一个里面
		tempUsedCityList.clear();
		// The list is reversed, the name appended, then reversed again, which puts it first. With
		// [A,B,C], picking B removes it to give [A,C], and the result is [B,A,C]. Entries are then
		// cut from the end until at most USED_CITY_MAX_COUNT remain.
		tempUsedCityList.addAll(usedCityList);
		Collections.reverse(tempUsedCityList);
		tempUsedCityList.add(cityName);
		Collections.reverse(tempUsedCityList);

		//超过最大条数时去掉末尾的
		while (tempUsedCityList.size() > USED_CITY_MAX_COUNT) {
			tempUsedCityList.remove(tempUsedCityList.size() - 1);
		}

		// Saved without a completion listener. usedCityList is refilled straight away, so the tags
		// redraw without waiting for the save.
		ObjectSerializationUtil.getInstance(this).saveObject(USED_CITY, tempUsedCityList);
		usedCityList.clear();
		usedCityList.addAll(tempUsedCityList);
		myTagAdapter.notifyDataChanged();
	}



	/**
	 * 填充数据 把数据赋值给 adapter中的数据源
	 */
	public void setData() {
		if (HomeActivity.getDeliverCityList()==null){
			// When the list is fetched asynchronously, the code after this block runs at once on
			// an empty listdata, so no sections or index entries are built. The callback then runs
			// setData again with the cached list, rebuilds the list items and index bar, and
			// refreshes mAdapter, which by then exists because setListViewCity runs before the callback.
			ShowLoadingDialog(this);HomeActivityService.setCityList(this, () -> {
				HideLoadingDialog();
				setData();
				setListAdaptor();
				ph_list_ctiy.setIndexBarVisibility(cityListToSet.size() > 0);
				indexBarView.setData(ph_list_ctiy, mListItems, mListSectionPos);
				mAdapter.notifyDataSetChanged();
				HomeActivity.isUpHomefragment = true;
			});

		}else {
			listdata.addAll(HomeActivity.getDeliverCityList().getValidCityStateList());
		}
		// Both lists are reset, so the run from the fetch callback rebuilds them instead of
		// appending to the first, empty result.
		mListItems.clear();
		mListSectionPos.clear();

		if (listdata.size() > 0) {
			{
				String initial = "";
				// A label is added each time a city's initial differs from the one before it. For
				// example, [Anqing/A, Beijing/B, Baoding/B] gives [A, Anqing, B, Beijing, Baoding]
				// with section positions [0,2]. Groups stay together only if listdata is ordered
				// by initial. An initial that appears again after a different one gets a second
				// label.
				for (CityStateVO cityserial : listdata) {
					String temp = cityserial.getInitial();
					if (!initial.equals(temp)) {
						initial = temp;
						mListItems.add(initial); // 首字母标签
						mListItems.add(cityserial.getCityName());
						// 索引条目，记录每个首字母在列表中的位置
						mListSectionPos.add(mListItems.indexOf(initial));

					}else{
						mListItems.add(cityserial.getCityName());
					}
				}

			}
		}


	}

	/**
	 * 初始化列表
	 */
	private void setListViewCity() {
		// The adapter receives cityListToSet and the section positions, and also acts as the
		// scroll listener below. A row click records the city as recently used and returns it.
		mAdapter = new CityAdapterNew(this, cityListToSet, mListSectionPos, new CityAdapterNew.OnCityItemClickListener() {
			@Override
			public void onCityClick(CityStateVO cityStateVO) {
				String cityName = cityStateVO.getCityName();
				addAndSaveUsedCityList(cityName);
				finishWithCitySelect(cityName);
			}
		});

		ph_list_ctiy.setAdapter(mAdapter);

		//如果不为空 就显示索引列表
		ph_list_ctiy.setIndexBarVisibility(cityListToSet.size() > 0);


		// The pinned header, index bar and preview are inflated against the list without attaching
		// them, and then handed to it.
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View hdrGroupTitle = layoutInflater.inflate(R.layout.item_citylist_tag,
				ph_list_ctiy, false);
		ph_list_ctiy.setPinnedHeaderView(hdrGroupTitle);

		indexBarView = (IndexBarView) layoutInflater.inflate(R.layout.index_bar_view,
				ph_list_ctiy, false);
		// In the asynchronous case, mListItems and mListSectionPos are still empty here. The fetch
		// callback calls setData again with the filled lists.
		indexBarView.setData(ph_list_ctiy, mListItems, mListSectionPos);
		ph_list_ctiy.setIndexBarView(indexBarView);

		View previewView = layoutInflater.inflate(R.layout.preview_view, ph_list_ctiy, false);
		ph_list_ctiy.setPreviewView(previewView);
		ph_list_ctiy.setOnScrollListener(mAdapter);
	}

	/**
	 *  设置列表数据  主要是给 adapter中的数据源
	 */
	public void setListAdaptor() {
		// Each string is matched with the first city whose name equals it, which adds that city's
		// row. Failing that, it is matched with the first city whose initial equals it, which adds
		// a new label row whose name and initial are both that letter. A string that matches
		// nothing adds no row.
		cityListToSet.clear();
		for (String string : mListItems) {

			//把列表项对应的城市或首字母标签加入 cityListToSet
			for (CityStateVO cityserial : listdata) {
				// 如果listitem中的item是City就加入到ListCityToSet
				if (string.equals(cityserial.getCityName())) {
					cityListToSet.add(cityserial);
					break;
				} else if (string.equals(cityserial.getInitial())) { // 否则如果是首字母，就新建一个以首字母为城市名的标签项
					CityStateVO cityserialNew = new CityStateVO();
					cityserialNew.setCityName(string);
					cityserialNew.setInitial(string);
					cityListToSet.add(cityserialNew);
					break;

				}
			}
		}

	}




	/**
	 * Builds one item_used_city text view per recent city name.
	 */
	private class MyTagAdapter extends TagAdapter<String> {
		private final LayoutInflater inflater;

		MyTagAdapter(Context context, List<String> datas) {
			super(datas);
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(FlowLayout parent, int position, String usedCity) {
			TextView tv_tag = (TextView) inflater.inflate(R.layout.item_used_city, tfl_used_cities, false);
			tv_tag.setText(usedCity);
			return tv_tag;
		}
	}



	/**
	 * The caller reads the chosen name from the CITY_SELECT extra when the result is RESULT_OK.
	 * The back button returns RESULT_CANCELED with no extra.
	 */
	private void finishWithCitySelect(String city) {
		Intent intent = new Intent();
		intent.putExtra(CITY_SELECT, city);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Passing 0 for both animations closes the screen with no transition animation.
		overridePendingTransition(0, 0);
	}
}
