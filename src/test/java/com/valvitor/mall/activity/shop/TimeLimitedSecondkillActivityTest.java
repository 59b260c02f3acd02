package com.valvitor.mall.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.valvitor.mall.R;
import com.valvitor.mall.TestServer;
import com.valvitor.mall.fragment.SecondkillFragment;
import com.valvitor.mall.server.ServerData;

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

    @BeforeClass
    public static void server() {
        TestServer.ensure();
    }

    @Test
    public void tappingASlotShowsThatSlotsGoodsOnly() {
        int eightOClockGoods = 0;
        for (JsonElement g : ServerData.of(TestServer.ensure()).getAsJsonObject("flash").getAsJsonArray("goods")) {
            eightOClockGoods += g.getAsJsonObject().get("hour").getAsInt() == 8 ? 1 : 0;
        }
        TimeLimitedSecondkillActivity activity = Robolectric.buildActivity(TimeLimitedSecondkillActivity.class).setup().get();
        TestServer.settle(1000);
        RecyclerView slots = activity.findViewById(R.id.rv_time);
        assertEquals(4, slots.getAdapter().getItemCount());
        List<SecondkillFragment> pages = ReflectionHelpers.getField(activity, "fragments");
        for (int tap = 0; tap < 2; tap++) {
            slots.getChildAt(1).performClick();
            TestServer.settle(500);
        }
        View page = pages.get(1).getView();
        List<View> names = TestServer.findAll(page, R.id.tv_goodsname);
        assertTrue(eightOClockGoods > 0);
        assertEquals(eightOClockGoods, names.size());
        activity.finish();
    }
}
