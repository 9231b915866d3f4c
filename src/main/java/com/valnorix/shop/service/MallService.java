/*
 * Runs as a long-lived Android service that, on creation, fetches and caches start-up data for the
 * app: the delivery city list, the colored bottom-tab configuration, and a default list of club
 * photo drawables. Tab data is rebuilt from a section response on a worker thread and stored as
 * JSON under TAB_LIST, or as an empty string when it cannot be built. The service also listens on
 * EventBus for a BOOT_PAGE event, remembers the boot page image path in shared preferences and
 * prefetches a changed image with Glide. Registration on the bus in onCreate is paired with
 * unregistration in onDestroy; binding is not supported.
 */
package com.valnorix.shop.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.common.EventBusUtil;
import com.valnorix.shop.common.MallApplication;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.memory.SpUtil;
import com.valnorix.shop.common.vo.KeyValuePairVO;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.home.vo.DeliverCityList;
import com.valnorix.shop.home.vo.HomeData;
import com.valnorix.shop.home.vo.HomeTabBean;
import com.valnorix.shop.http.EasyHttp;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.exception.ApiException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/***
 * 系统后台服务
 */
public class MallService extends Service {


    @Override
    public void onCreate() {
        super.onCreate();
        // On Android 8.0 and later a notification must name an existing channel, so the "mall"
        // channel is created before the notification that startForeground posts with ID 1; older
        // versions run without a foreground notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("mall", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(getApplicationContext(), "mall").build();
            startForeground(1, notification);
        }
        // Registers before the loads so onEventBusReceive can get events; this must stay matched
        // by the unregister in onDestroy, or the bus keeps a reference to the destroyed service.
        EventBusUtil.register(this);
        // spAccount has to be set before any BOOT_PAGE event is handled, since loadBootPage reads
        // and writes through it.
        spAccount = ToolsUtil.getSharedPreferences(MallApplication.getContext());
        loadCityList();
        loadAppTab();
        prepareClubPhoto();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps Service's default return value; nothing is done per start request, since all the
        // loading happens in onCreate.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; the service is only started.
        return null;
    }

    @Subscribe
    public void onEventBusReceive(KeyValuePairVO kv) {
        if (kv == null) return;
        String type = kv.getKey();
        // Only the BOOT_PAGE key is handled, and its value must be a String because it is cast
        // before use; any other key falls through the switch and is ignored.
        switch (type) {
            case "BOOT_PAGE":
                loadBootPage((String) kv.getValue());
                break;
        }
    }

    SharedPreferences spAccount;

    /**
     * 加载城市数据
     */
    private void loadCityList() {
        // Requests the delivery city list; on success the result is handed to HomeActivity's
        // static setter, and errors are ignored.
        EasyHttp.post("/Deliver/CityListNew.ashx", this)
                .params("SectionName", "1")
                .params("GetSection", "1")
                .params("GetSectionItem", "1")
                .params("GetProductInfo", "0")
                .execute(new HttpCallBack<DeliverCityList>(getApplicationContext(), false, false, false) {

                    @Override
                    public void onSuccess(DeliverCityList cityList) {
                        HomeActivity.setDeliverCityList(cityList);
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    /**
     * 加载彩色tab切换
     */
    boolean isShowTab;

    /**
     * Resets isShowTab, then requests the App#Tab section together with its child sections and
     * items. The flag turns true only when the response contains an App#Tab row, and the check
     * after execute clears TAB_LIST whenever the flag is still false at that point.
     */
    private void loadAppTab() {
        isShowTab = false;
        EasyHttp.post("/Common/Section_V1.ashx", this)
                .params("SectionName", "App#Tab")
                .params("GetSection", "1")
                .params("GetSectionItem", "1")
                .params("GetProductInfo", "0")
                .execute(new HttpCallBack<HomeData>(getApplicationContext(), false, false, false) {

                    @Override
                    public void onSuccess(HomeData homeData) {
                        // Each App#Tab row in the section table starts its own worker thread, so
                        // building the tabs and writing the preference run off the callback's
                        // thread.
                        for (HomeData.TableBean tableBean : homeData.getTable()) {
                            switch (tableBean.getSectionName()) {
                                case "App#Tab":
                                    isShowTab = true;
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            super.run();
                                            // LinkedHashMap fixes the tab order as Tab#HomePage,
                                            // Tab#Category, Tab#ShoppingCard, Tab#My; each key
                                            // starts as null, meaning no matching child section
                                            // has been found yet.
                                            LinkedHashMap<String, List<HomeData.Table1Bean>> data = new LinkedHashMap<>();
                                            data.put("Tab#HomePage", null);
                                            data.put("Tab#Category", null);
                                            data.put("Tab#ShoppingCard", null);
                                            data.put("Tab#My", null);
                                            //存名称
                                            LinkedHashMap<String, String> sectionTitle = new LinkedHashMap<>();
                                            List<HomeData.Table1Bean> beanList = new ArrayList<>();
                                            // Child sections are the rows whose
                                            // ParentMallSectionID equals this App#Tab row's
                                            // MallSectionID; their items are matched from
                                            // getTable1 by MallSectionID.
                                            for (HomeData.TableBean childBean : homeData.getTable()) {
                                                if (tableBean.getMallSectionID() == childBean.getParentMallSectionID()) {
                                                    //查找子项目
                                                    List<HomeData.Table1Bean> table1BeanList = new ArrayList<>();
                                                    for (HomeData.Table1Bean table1Bean : homeData.getTable1()) {
                                                        if (table1Bean.getMallSectionID() == childBean.getMallSectionID()) {
                                                            table1BeanList.add(table1Bean);
                                                            beanList.add(table1Bean);
                                                        }
                                                    }
                                                    // Only the four preset keys are overwritten, so data
                                                    // always keeps exactly those four keys in insertion
                                                    // order; child sections with other names are
                                                    // skipped, though their items were already added to
                                                    // beanList.
                                                    if (data.containsKey(childBean.getSectionName())) {
                                                        data.put(childBean.getSectionName(), table1BeanList);
                                                        sectionTitle.put(childBean.getSectionName(), childBean.getSectionTitle());
                                                    }
                                                }
                                            }
                                            if (data.size() == 4) {
                                                List<HomeTabBean> tabBeanList = new ArrayList<>();
                                                for (String key : data.keySet()) {
                                                    // A tab whose section was not found stays null and
                                                    // gets no HomeTabBean, which leaves tabBeanList
                                                    // shorter than four.
                                                    if (data.get(key) == null) continue;
                                                    HomeTabBean homeTabBean = new HomeTabBean();
                                                    for (HomeData.Table1Bean table1Bean : data.get(key)) {
                                                        // An item named Selected fills the selected color,
                                                        // title and image; every other item fills the normal
                                                        // ones, and a later item of either kind overwrites
                                                        // an earlier one. Both take the same child section
                                                        // title.
                                                        if (table1Bean.getItemName().equals("Selected")) {
                                                            homeTabBean.setSelectTvColor(table1Bean.getLabelForeColor());
                                                            homeTabBean.setSelectName(sectionTitle.get(key));
                                                            homeTabBean.setSelectImagePath(table1Bean.getItemImagePath());
                                                        } else {
                                                            homeTabBean.setNormalTvColor(table1Bean.getLabelForeColor());
                                                            homeTabBean.setNormalName(sectionTitle.get(key));
                                                            homeTabBean.setNormalImagePath(table1Bean.getItemImagePath());
                                                        }
                                                    }
                                                    tabBeanList.add(homeTabBean);
                                                }
                                                // TAB_LIST gets JSON only when all four tabs were
                                                // built; for example, if no Tab#My section exists,
                                                // three beans result and an empty string is stored
                                                // instead.
                                                if (tabBeanList.size() != 4) {
                                                    SpUtil.put("TAB_LIST", "");
                                                } else {
                                                    SpUtil.put("TAB_LIST", JsonUtils.objectToJson(tabBeanList));
                                                }
                                            } else {
                                                SpUtil.put("TAB_LIST", "");
                                            }
                                        }
                                    }.start();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });

        if (!isShowTab) {
            SpUtil.put("TAB_LIST", "");
        }

    }


    private void loadBootPage(String bootpagepath) {
        // GUID_IMGPATHS holds the last boot page path, and a download starts only when nothing is
        // stored or the new path differs: stored a.jpg with a.jpg arriving does nothing, while
        // b.jpg arriving stores b.jpg and fetches it.
        String perBtsg = spAccount.getString("GUID_IMGPATHS", "");
        if (TextUtils.isEmpty(perBtsg) || !perBtsg.equals(bootpagepath)) {
            // The path is saved with apply before the download starts, so a download that fails is
            // not attempted again when the same path arrives later.
            spAccount.edit().putString("GUID_IMGPATHS", bootpagepath).apply();
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // downloadOnly fetches the image into Glide's cache without displaying it; the
                    // future returned by submit is not awaited, so the thread ends without waiting
                    // for the download.
                    Glide.with(MallService.this).downloadOnly().load(bootpagepath).submit();
                }
            }.start();
        }
    }

    private void prepareClubPhoto() {
        // A null result from SpUtil.getList triggers seeding with the twenty drawable IDs in
        // order; any non-null list, even an empty one, is left as stored.
        List<Integer> list = SpUtil.getList("CLUB_PHOTO", Integer.class);
        if (list == null) {
            List<Integer> photoList = new ArrayList<>();
            photoList.add(R.drawable.club_photo_1);
            photoList.add(R.drawable.club_photo_2);
            photoList.add(R.drawable.club_photo_3);
            photoList.add(R.drawable.club_photo_4);
            photoList.add(R.drawable.club_photo_5);
            photoList.add(R.drawable.club_photo_6);
            photoList.add(R.drawable.club_photo_7);
            photoList.add(R.drawable.club_photo_8);
            photoList.add(R.drawable.club_photo_9);
            photoList.add(R.drawable.club_photo_10);
            photoList.add(R.drawable.club_photo_11);
            photoList.add(R.drawable.club_photo_12);
            photoList.add(R.drawable.club_photo_13);
            photoList.add(R.drawable.club_photo_14);
            photoList.add(R.drawable.club_photo_15);
            photoList.add(R.drawable.club_photo_16);
            photoList.add(R.drawable.club_photo_17);
            photoList.add(R.drawable.club_photo_18);
            photoList.add(R.drawable.club_photo_19);
            photoList.add(R.drawable.club_photo_20);
            SpUtil.putList("CLUB_PHOTO", photoList);
        }
    }

}
