/*
 * Checks the full flash-sale screen, which shows a row of time slots and one fragment page per
 * slot, against the server's flash goods. The first test counts the hour-8 goods in the server
 * data, taps the second slot and expects exactly that many goods names on the second page. The
 * second test binds two hand-made rows through the shared TestServer helper to check that each
 * bound row shows its own progress. Both tests settle for a fixed time after opening so the server
 * replies land before any views are read.
 */
package com.valvitor.mall.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.valvitor.mall.R;
import com.valvitor.mall.TestServer;
import com.valvitor.mall.adapter.TimeLimitedSecondkillAdapter;
import com.valvitor.mall.entity.FlashSaleShop;
import com.valvitor.mall.fragment.SecondkillFragment;
import com.valvitor.mall.server.ServerData;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** "查看全部" of the home flash sale: every slot's goods, one page per slot. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TimeLimitedSecondkillActivityTest {

    /**
     * Starts or reuses the server once for the whole class.
     */
    @BeforeClass
    public static void server() {
        TestServer.ensure();
    }

    @Test
    public void tappingASlotShowsThatSlotsGoodsOnly() {
        int eightOClockGoods = 0;
        for (JsonElement g : ServerData.of(TestServer.ensure()).getAsJsonObject("flash").getAsJsonArray("goods")) {
            // Counts the flash goods whose hour is 8; the page checked below must show exactly
            // these.
            eightOClockGoods += g.getAsJsonObject().get("hour").getAsInt() == 8 ? 1 : 0;
        }
        TimeLimitedSecondkillActivity activity = Robolectric.buildActivity(TimeLimitedSecondkillActivity.class).setup().get();
        TestServer.settle(1000);
        RecyclerView slots = activity.findViewById(R.id.rv_time);
        assertEquals(4, slots.getAdapter().getItemCount());
        // The activity's private page list, one fragment per slot, in slot order.
        List<SecondkillFragment> pages = ReflectionHelpers.getField(activity, "fragments");
        for (int tap = 0; tap < 2; tap++) {
            // Taps the second slot twice, settling after each tap, before its page is read.
            slots.getChildAt(1).performClick();
            TestServer.settle(500);
        }
        View page = pages.get(1).getView();
        List<View> names = TestServer.findAll(page, R.id.tv_goodsname);
        // Guards against a pass where the data has no hour-8 goods and the page is simply empty.
        assertTrue(eightOClockGoods > 0);
        assertEquals(eightOClockGoods, names.size());
        activity.finish();
    }

    @Test
    public void aReboundRowShowsItsOwnProgress() {
        TimeLimitedSecondkillActivity activity = Robolectric.buildActivity(TimeLimitedSecondkillActivity.class).setup().get();
        TestServer.settle(2000);
        SecondkillFragment page = null;
        // Takes the first page that has a view, since only created pages can host the list.
        for (SecondkillFragment f : ReflectionHelpers.<List<SecondkillFragment>>getField(activity, "fragments")) {
            if (page == null && f.getView() != null) page = f;
        }
        RecyclerView list = ((SuperRefreshRecyclerView) page.getView().findViewById(R.id.fragment_childfind_superrecyclerview)).getRecyclerView();
        // One row at 35 percent and one at 0, so a row showing the other's progress would be told
        // apart.
        List<FlashSaleShop> rows = new Gson().fromJson("[{\"goods_name\":\"纯棉T恤\",\"price\":\"39.00\",\"percent\":35},"
                + "{\"goods_name\":\"羊毛围巾\",\"price\":\"89.00\",\"percent\":0}]", new TypeToken<List<FlashSaleShop>>() {
        }.getType());
        // A fresh array with one slot per row, handed to the helper along with the adapter.
        page.hisToryPercentArray = new float[2];
        TestServer.assertRowsShowTheirOwnProgress(new TimeLimitedSecondkillAdapter(rows, page), list, page.hisToryPercentArray);
        activity.finish();
    }

}
