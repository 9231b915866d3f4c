package com.valnorix.shop.service;

import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.AppTest;
import com.valnorix.shop.common.EventBusUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.memory.SpUtil;
import com.valnorix.shop.common.vo.KeyValuePairVO;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.home.vo.HomeTabBean;
import com.valnorix.shop.common.memory.JsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

/** X2: the background service the launcher starts preloads the delivery cities, the bottom tabs and the boot image path. */
public class MallServiceTest extends AppTest {

    @Test
    public void serviceLoadsCitiesTabsAndTheBootPage() {
        HomeActivity.setDeliverCityList(null);
        ServiceController<MallService> service = Robolectric.buildService(MallService.class).create();
        waitFor(() -> HomeActivity.getDeliverCityList() != null);
        assertFalse(HomeActivity.getDeliverCityList().getValidCityStateList().isEmpty());
        waitFor(() -> !"".equals(SpUtil.get("TAB_LIST", "")));
        List<HomeTabBean> tabs = JsonUtils.jsonToList((String) SpUtil.get("TAB_LIST", ""), new TypeToken<List<HomeTabBean>>() {
        }.getType());
        assertEquals(4, tabs.size());
        assertEquals("购物车", tabs.get(2).getNormalName());

        String boot = server.url() + "img/boot.png";
        EventBusUtil.sendEvent(new KeyValuePairVO("BOOT_PAGE", boot));
        waitFor(() -> boot.equals(
                ToolsUtil.getSharedPreferences(RuntimeEnvironment.getApplication()).getString("GUID_IMGPATHS", "")));
        service.destroy();
    }
}
