/*
 * Hands a promotion-page command to PopADCommandDealer, with a search page serving only as the
 * starting context. The test waits for the started intent, then builds the section list from it to
 * check its rows and title text.
 */
package com.valnorix.shop.product.handler;

import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.common.vo.SectionProductVO;
import com.valnorix.shop.web.PopADCommandDealer;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * C5: a "Section/PromotionPage/<name>" command (banners, ads, hot keywords) fetches the promotion page's sections
 * and opens the named section's product list, which shows the section's products from the server.
 */
public class SectionProductListTest extends AppTest {

    @Test
    public void promotionPageCommandOpensTheSectionsProductList() {
        ProductSearchActivity from = Robolectric.buildActivity(ProductSearchActivity.class, new Intent()).setup().get();
        PopADCommandDealer.dealWithCommandFull(from, "pxjhmall://Section/PromotionPage/Promo_Beer");
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent. Once found, the short-circuit
        // stops further calls to getNextStartedActivity, which removes each intent from the record
        // as it returns it.
        waitFor(() -> started[0] != null || (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(SectionProductListActivity.class.getName(), started[0].getComponent().getClassName());

        SectionProductListActivity list = Robolectric.buildActivity(SectionProductListActivity.class, started[0]).setup().get();
        ListView rows = list.findViewById(R.id.lvList);
        // The rows come from the server, so the wait lasts until both have arrived; the items are
        // SectionProductVO objects read by variant name.
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals("麦田精酿啤酒 330ml*6听", ((SectionProductVO) rows.getAdapter().getItem(0)).getVariantName());
        assertEquals("麦田小麦白啤 500ml*12瓶", ((SectionProductVO) rows.getAdapter().getItem(1)).getVariantName());
        assertTrue(com.valnorix.shop.StartFlow.visibleTexts(list.getWindow().getDecorView()).contains("夏日啤酒节"));
    }
}
