/*
 * Shows the customer's point history in a pull-to-refresh list that loads pages of ten records.
 * onCreate builds the views and the service callback in inView first, then inData asks the user
 * service for page pageindex. On success the callback replaces listdata (page 1) or appends to it,
 * and the adapter reads that same list. onRefresh goes back to page 1 and onLoadMore moves to the
 * next page. A failed load past page 1 steps the page back, so the next attempt asks for the same
 * page again.
 */
package com.valnorix.shop.user.handler;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.service.CustomerPointLogListCallBackListener;
import com.valnorix.shop.user.service.UserServiceImpl;
import com.valnorix.shop.user.vo.CustomerPointLogVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.com.cctest.view.XListView;

/**
 * 积分明细
 */

public class MyPointsDetailActivity extends BaseActivity implements XListView.IXListViewListener{

	private TopBarView topBar;  

	private ProgressBar pb_loading;  //加载
	private XListView   xListView;  //列表
	
	/**
	 * Created in inView and handed to every new service instance in inData, so inView must run
	 * before the first inData call.
	 */
	private CustomerPointLogListCallBackListener callBackListener; //回调函数
	
	
	//分页参数
	int pageindex = 1;
	int pagesize = 10;
	
	//适配器&数据源
	private CustomerPointLogAdapter  adapter;
	private List<CustomerPointLogVO> listdata;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_points_detail);
		
		// Order matters: inData passes callBackListener, which is still null until inView has run.
		inView();
		inData();
	}

	private void inView() {
		pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
		topBar = (TopBarView) findViewById(R.id.topBar);
		topBar.setTitle("积分明细");//设置标题

		//listview
		xListView     = (XListView) findViewById(R.id.xlv_exchenge_records);
		// Pull-up loading stays off until a successful response; onSuccess turns it on and may
		// switch it off again.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		xListView.setDivider(new ColorDrawable(Color.parseColor("#e1e1e1")));
		xListView.setDividerHeight(ToolsUtil.dip2px(this, 1));
		
		//适配器
		listdata = new ArrayList<CustomerPointLogVO>();
		adapter  = new CustomerPointLogAdapter(listdata, this);
		xListView.setAdapter(adapter);
		
		//构造回调函数
		callBackListener = new CustomerPointLogListCallBackListener(){

			@Override
			public void onSuccess(ResultBusinessVO<List<CustomerPointLogVO>> resultObj) {
				String mDateTime = new SimpleDateFormat("HH:mm:ss").format(new Date());  
				xListView.setRefreshTime(mDateTime);  //设置刷新时间
				pb_loading.setVisibility(View.GONE);  //关闭加载等待
				
				// Page 1 comes from the first load or a pull-down refresh, so the old rows are
				// dropped to avoid showing them twice.
				if(pageindex == 1){
					listdata.clear();  //下拉刷新需要清空数据
				}
				
				listdata.addAll(resultObj.getData()); //添加新的数据
				adapter.notifyDataSetChanged();  //通知匹配器信息改变
				
				xListView.setPullLoadEnable(true);  //开启上拉加载
				xListView.stopRefresh();    //停止刷新动画
				xListView.stopLoadMore();   //停止加载动画
				
				// A page shorter than pagesize means the server has nothing more; for example, 7
				// records against 10 sets the last-page footer text.
				if(resultObj.getData().size() < pagesize){
					xListView.setFooterText("已经是最后一页了哦");
				}
				
				if (listdata == null || listdata.size() == 0) {
					toast("没有记录");
					xListView.setDividerHeight(0);
				}
				// 如果没有填充满，则不开启上拉加载。
				if (listdata.size() < pagesize) {
					xListView.setPullLoadEnable(false);
				}
				
				
				
			}

			@Override
			public void onFailure(ServiceException e) {
				// Only pages past the first are rolled back. If page 3 fails, pageindex returns to
				// 2, and the next onLoadMore requests page 3 again.
				if (pageindex > 1) {
					pageindex--;  //加载失败，页码回退
				}
				pb_loading.setVisibility(View.GONE);  //关闭加载等待
				xListView.stopLoadMore();  //停止加载动画
				xListView.stopRefresh(); //停止刷新动画
				toast(e.getMessage());
			}
			
		};
		
		
		//滑动顶部
		ToolsUtil.onDoubleClick(topBar.tvTitle, new ToolsUtil.OnDoubleClickListener() {
			
			@Override
			public void onDoubleClick(View view) {
				xListView.smoothScrollToPosition(0);
			}
		});
		//end滑动顶部


		
	}

	private void inData() {
		// A new service instance is built for every request and given the shared callback.
		UserServiceImpl userService = new UserServiceImpl();
		userService.setCustomerPointLogListCallBackListener(callBackListener);
		userService.getCustomerPointLogList(pageindex, pagesize);
	}
	
	/**
	 * 下拉刷新监听
	 */
	@Override
	public void onRefresh() {
		pageindex = 1;
		// Refresh also restores the page size, so the request is always page 1 of 10.
		pagesize  = 10;
		inData();
		
	}
	/**
	 * 上拉加载监听
	 */
	@Override
	public void onLoadMore() {
		// The page is advanced before the request; onFailure undoes this if the load fails.
		pageindex ++;
		xListView.setPullLoadEnable(true);
		inData();
	}
	
	
	
	

	/**
	 * 积分明细适配器
	 */

	public class CustomerPointLogAdapter extends BaseAdapter{
		
		/**
		 * sdfT parses server timestamps that use a 'T' separator and milliseconds; sdf shows them
		 * again without the milliseconds.
		 */
		private SimpleDateFormat  sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		private SimpleDateFormat sdfT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

		/**
		 * This is the activity's listdata object itself, so changes made in the callback appear
		 * after notifyDataSetChanged.
		 */
		private List<CustomerPointLogVO> list;
		private LayoutInflater      inflater;
		
		public CustomerPointLogAdapter(List<CustomerPointLogVO> list,Context context){
			this.list     = list;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			CustomerPointLogVO customerPointLog = list.get(position);
			
			Holder holder = null;
			
			// Reuses a recycled row and its Holder when one is offered, so findViewById runs only
			// for newly inflated rows.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.item_listview_points_detail, null);
				holder = new Holder();
				holder.tv_points_name  = (TextView) convertView.findViewById(R.id.tv_points_name );
				holder.tv_points_time  = (TextView) convertView.findViewById(R.id.tv_points_time );
				holder.tv_points_value = (TextView) convertView.findViewById(R.id.tv_points_value);
				convertView.setTag(holder);
			}else{
				holder = (Holder) convertView.getTag();
			}
			
			// Adds an explicit sign before the absolute value: -15 shows as "-  15", and 0 or more
			// shows with "+  ", for example "+  0".
			holder.tv_points_value.setText((customerPointLog.getPoint() >= 0 ? "+  " + customerPointLog.getPoint() : "-  " +Math.abs(customerPointLog.getPoint())));
			holder.tv_points_name .setText(customerPointLog.getTitle());
			
			// If parsing fails, the stack trace is printed and the time text is left as it was.
			try {
				Date date = sdfT.parse(customerPointLog.getCreatedDate());
				holder.tv_points_time.setText(sdf.format(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			return convertView;
		}
		
		public class Holder{
			TextView tv_points_name;
			TextView tv_points_time;
			TextView tv_points_value;
		}

	}
	




}
