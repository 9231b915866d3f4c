/*
 * Shows one store from a MapVO in a full-width popup at the bottom of the screen, and turns taps
 * on its parts into actions. The constructor inflates the layout and then calls initMapView, which
 * fills in the store's name, address, phone, distance and store count, plus the current city's
 * delivery hours from AppStatic. onClick then picks an action by view id: dial, dismiss, finish
 * the host activity, or choose a navigation target. The navigation icon and the distance are shown
 * only when AppSettingUtil reports location access.
 */
package com.valnorix.shop.common.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valnorix.shop.R;
import com.valnorix.shop.common.AppSettingUtil;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.home.vo.CityVO;
import com.valnorix.shop.user.handler.MyNearListDetailNavigationActivity;
import com.valnorix.shop.user.vo.MapVO;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class StoreDetailTab extends PopupWindow implements View.OnClickListener {

  MapVO mapVO;
  Activity activity;
  TextView shop_hours, near_store_bottom_img, store_bottom_name, store_phone, store_bottom_address, store_bottom_distance, store_bottom_store_count;
  RelativeLayout activity_store_bottom_ll;
  RelativeLayout rlContainer;
  LinearLayout tap_dismiss;
  long recordCount = 0;
  private View rootView;

  public StoreDetailTab(Activity context, MapVO mapVO, long recordCount) {
    super(context);
    this.activity = context;
    this.mapVO = mapVO;
    this.recordCount = recordCount;
    this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    this.setBackgroundDrawable(new BitmapDrawable());
    this.setOutsideTouchable(false);
    this.setAnimationStyle(R.style.timepopwindow_anim_style);
    LayoutInflater inflater = LayoutInflater.from(context);
    // The layout is inflated with no parent, so its root layout params are not applied; the
    // popup's size comes from the setWidth and setHeight calls above.
    rootView = inflater.inflate(R.layout.activity_store_bottom, null);
    // initMapView looks up every child on rootView, so it must run after the inflate; it runs
    // before setContentView, so the content is complete when it is attached.
    initMapView();
    this.setContentView(rootView);
  }

  private void initMapView() {


    tap_dismiss = rootView.findViewById(R.id.tap_dismiss);
    tap_dismiss.setOnClickListener(this);

    store_bottom_name = rootView.findViewById(R.id.store_bottom_name);
    store_bottom_address = rootView.findViewById(R.id.store_bottom_address);
    store_bottom_distance = rootView.findViewById(R.id.store_bottom_distance);
    store_bottom_store_count = rootView.findViewById(R.id.store_bottom_store_count);

    near_store_bottom_img = rootView.findViewById(R.id.near_store_bottom_img);
    near_store_bottom_img.setOnClickListener(this);

    near_store_bottom_img.setVisibility(AppSettingUtil.getInstance().isLocationAccess() ? View.VISIBLE : View.GONE);
    store_bottom_distance.setVisibility(AppSettingUtil.getInstance().isLocationAccess() ? View.VISIBLE : View.GONE);

    store_bottom_name.setText(mapVO.getDepartmentName());
    store_bottom_address.setText(mapVO.getAddress());
    shop_hours = rootView.findViewById(R.id.shop_hours);
    store_phone = rootView.findViewById(R.id.store_phone);
    store_phone.setText(mapVO.getOfficePhone());
    store_phone.setOnClickListener(this);
    String startTime = "";
    String endTime = "";
    CityVO cityVO = AppStatic.getCity();
    // Parsing and then formatting with "HH:mm" normalises the city times. For example "08:30:00"
    // parses its leading hours and minutes and comes back as "08:30". If a parse fails, that side
    // stays empty, and with no city the label shows just "-".
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    if(cityVO != null) {
      try {

        startTime = sdf.format(sdf.parse(cityVO.getDeliverLimitTimeBegin()));
        endTime = sdf.format(sdf.parse(cityVO.getDeliverLimitTimeEnd()));
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
    shop_hours.setText(String.format(activity.getResources().getString(R.string.shop_hours), startTime + "-" + endTime));

    // getDistance is divided by 1000 before the "KM" suffix is added, so a value of 1530 displays
    // as "1.5KM".
    store_bottom_distance.setText(formatFloat(mapVO.getDistance()) + "KM");
    if (AppStatic.getCity() != null) {
      // The city name is placed in front of the format resource, whose placeholder takes
      // recordCount. With no city, the view keeps the text from the layout.
      store_bottom_store_count.setText(String.format(AppStatic.getCity().getCityname() + activity.getResources().getString(R.string.store_bottom), recordCount));
    }


    activity_store_bottom_ll = rootView.findViewById(R.id.activity_store_bottom_ll);
    activity_store_bottom_ll.setOnClickListener(this);
    rlContainer = rootView.findViewById(R.id.rlContainer);
    rlContainer.setOnClickListener(this);
  }

  /**
   * DecimalFormat keeps one decimal and rounds half-even: 1250 becomes 1.25 and then "1.2", while
   * 2049 becomes "2.0".
   */
  private String formatFloat(Long value) {
    float kValue = value / 1000f;
    DecimalFormat df = new DecimalFormat("0.0");
    return df.format(kValue);
  }

  @Override
  public void showAtLocation(View parent, int gravity, int x, int y) {
    super.showAtLocation(parent, gravity, x, y);
  }


  /**
   * tap_dismiss and rlContainer both close the popup, but only tap_dismiss also hides the
   * navigation icon. activity_store_bottom_ll closes the whole host activity rather than the
   * popup.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tap_dismiss:
        if (near_store_bottom_img != null) {
          near_store_bottom_img.setVisibility(View.GONE);
        }
        dismiss();
        break;
      case R.id.store_phone:
        if (!TextUtils.isEmpty(mapVO.getOfficePhone())) {
          // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
          // call. Empty numbers are ignored.
          Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mapVO.getOfficePhone()));
          activity.startActivity(intent);
        }
        break;

      case R.id.rlContainer:
        dismiss();
        break;
      case R.id.activity_store_bottom_ll:
        activity.finish();
        break;
      case R.id.near_store_bottom_img:

        // External map apps are listed only when their package is installed, and the in-app
        // navigation entry is always added last, so the list never has fewer than one item.
        List<String> nums = new ArrayList<>();
        if (ToolsUtil.isInstalledByPackageName("com.autonavi.minimap")) {
          nums.add("高德地图");
        }
        if (ToolsUtil.isInstalledByPackageName("com.baidu.BaiduMap")) {
          nums.add("百度地图");
        }
        nums.add("内部导航");

        String[] numsSrr = new String[nums.size()];
        nums.toArray(numsSrr);
        // When only the in-app entry exists, no chooser is shown and navigation starts directly.
        if (numsSrr.length > 1) {
          AlertDialog.Builder builder = new AlertDialog.Builder(activity);
          builder.setTitle("导航到" + mapVO.getDepartmentName());
          builder.setItems(numsSrr, (dialogInterface, i) -> {
            // The choice is matched by label, not by index, because the index shifts with the
            // installed apps. If only the second external app is present, the labels are [that
            // app, in-app], so index 0 goes to that app.
            switch (nums.get(i)) {
              case "高德地图":
                ToolsUtil.startAMapAppByLocation(activity, mapVO);
                break;
              case "百度地图":
                ToolsUtil.startBMapAppByLocation(activity, mapVO);
                break;
              case "内部导航":
              default:
                Intent intent = new Intent(activity, MyNearListDetailNavigationActivity.class);
                // putExtra with an object requires MapVO to be Serializable or Parcelable.
                intent.putExtra("mapVO", mapVO);
                activity.startActivity(intent);
                break;
            }
          });
          builder.show();
        } else {
          Intent intent = new Intent(activity, MyNearListDetailNavigationActivity.class);
          intent.putExtra("mapVO", mapVO);
          activity.startActivity(intent);
        }
        break;
      default:
        break;
    }
  }

}
