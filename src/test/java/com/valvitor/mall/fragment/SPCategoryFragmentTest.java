/*
 * Opens the main screen, switches to the category tab and checks that the server's four categories
 * are listed and that tapping one opens the product list for that category's id. The intents
 * queued while loading are drained first so that the next started intent is the tap's.
 */
package com.valvitor.mall.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.TestServer;
import com.valvitor.mall.activity.shop.SPProductListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The category tab: the server's categories, a tap lists that category's goods. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SPCategoryFragmentTest {

    private ActivityController<SPMainActivity> controller;

    @After
    public void tearDown() {
        // Each test must assign controller, or this teardown fails on null.
        controller.pause().stop().destroy();
    }

    @Test
    public void listsTheCategoriesAndATapOpensTheirGoods() {
        TestServer.ensure();
        controller = Robolectric.buildActivity(SPMainActivity.class).setup();
        SPMainActivity main = controller.get();
        // This tab button opens the category tab.
        main.findViewById(R.id.fl_main_chanpin).performClick();
        View categories = main.findViewById(R.id.rv_category);
        TestServer.waitTexts(categories, R.id.tv_item_wjfragmentone_sml_title, "食品", "服饰", "数码", "家居");
        // Drains every intent started while loading, so the next one comes from the tap.
        while (TestServer.nextStarted() != null) {
        }
        TestServer.tapText(categories, R.id.tv_item_wjfragmentone_sml_title, "数码");
        Intent list = TestServer.nextStarted();
        assertEquals(SPProductListActivity.class.getName(), list.getComponent().getClassName());
        // "数码" is category 3 in the server data.
        assertEquals(3, list.getIntExtra("category_id", 0));
    }
}
