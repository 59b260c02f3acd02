/*
 * Exercises the address list and the address form against the in-process server as user 1, who
 * starts with one seeded default address. setUp opens the list and waits for its single row. open
 * taps a view on the list and starts the form from the intent the list launched. save submits the
 * form, hands its result back to the list and waits for the reloaded row. pick chooses region
 * entries level by level in the dialogs the form shows. Every screen's controller is kept, so
 * tearDown destroys them all.
 */
package com.valvitor.mall.activity.person.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvitor.mall.R;
import com.valvitor.mall.TestServer;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.model.SPCity;
import com.valvitor.mall.server.ServerData;
import com.valvitor.mall.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The address list and form: adding and editing show after a reload, the form's checks, the default address. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SPConsigneeAddressActivitiesTest {

    /**
     * Controllers of the list and every form a test opened, destroyed together in tearDown.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private SPConsigneeAddressListActivity list;
    private ShopServer server;

    @BeforeClass
    public static void server() {
        TestServer.ensure();
    }

    @Before
    public void setUp() {
        server = TestServer.ensure();
        TestServer.login("1");
        list = start(SPConsigneeAddressListActivity.class, null);
        // Rows load asynchronously. Each test assumes exactly the one seeded row is shown before
        // it acts.
        TestServer.waitFor(() -> rows().getChildCount() == 1);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        SPMobileApplication.getInstance().setLoginUser(null);
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        return c.get();
    }

    private RecyclerView rows() {
        return list.refreshRecyclerView.getRecyclerView();
    }

    /**
     * A hidden text view reads as "", so a row without the default badge gives "" rather than its
     * stale text.
     */
    private String row(int position, int id) {
        TextView v = rows().getChildAt(position).findViewById(id);
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
    }

    /** Opens the form as the list does on a tap of the view (the add button or a row). */
    private SPConsigneeAddressEditActivity open(View tapped) {
        tapped.performClick();
        // Under Robolectric the list only records the intent it started. Building the form from it
        // gives the form the same extras, so a form opened from a row is filled with that row's
        // address.
        return start(SPConsigneeAddressEditActivity.class, shadowOf(list).getNextStartedActivity());
    }

    /** Saves the form, hands its result to the list and waits until the list shows text at row position. */
    private void save(SPConsigneeAddressEditActivity form, final int position, final int id, final String text) {
        // The binding's debouncing listener takes the next click only once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        // Clears older toasts, so the wait below can only match the toast of this submit.
        ShadowToast.reset();
        form.submitBtn.performClick();
        TestServer.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());
        // Delivers the form's result code to the list. receiveResult matches it to the list's
        // request by the intent that started the form, and the list reloads on it.
        shadowOf(list).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);
        // Waits for both enough rows and the text, since a reload can first show fewer rows than
        // position needs.
        TestServer.waitFor(() -> rows().getChildCount() > position && text.equals(row(position, id)));
    }

    /** Picks one entry a level in the region dialogs, by its name. */
    private static void pick(String... names) {
        for (final String name : names) {
            // Each pick makes the form fetch the next level and open a new dialog asynchronously,
            // so every name waits for a showing dialog first.
            TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            int index = 0;
            // Scans the dialog's adapter in order until the entry's name matches.
            while (!name.equals(((com.valvitor.mall.model.SPCity) dialog.getListView().getAdapter().getItem(index)).getName())) {
                index++;
            }
            shadowOf(dialog).clickOnItem(index);
        }
    }

    @Test
    public void addingAndEditingAnAddressShowAfterAReload() {
        // Seeded row format: name, two spaces, mobile. The detail line is the region parts joined
        // by spaces, followed by the street.
        assertEquals("张小明  13800000001", row(0, R.id.tv_item_address_name));
        assertEquals("广东省 深圳市 南山区 科技园1号", row(0, R.id.tv_item_address_detail));
        assertEquals("默认", row(0, R.id.tv_item_address_default));

        SPConsigneeAddressEditActivity form = open(list.findViewById(R.id.add_address_btn));
        form.consigneeEdtv.setText("王小刚");
        form.mobileEdtv.setText("13900000003");
        form.regionTxtv.performClick();
        pick("浙江省", "杭州市", "西湖区");
        // The region text is filled only after the last pick's reply arrives.
        TestServer.waitFor(() -> form.regionTxtv.getText().length() > 0);
        assertEquals("浙江省 杭州市 西湖区", form.regionTxtv.getText().toString());
        form.addressEdtv.setText("文三路8号");
        // The new address becomes row 1 and carries no default badge.
        save(form, 1, R.id.tv_item_address_detail, "浙江省 杭州市 西湖区 文三路8号");
        assertEquals("", row(1, R.id.tv_item_address_default));

        // Tapping row 1 opens it for editing. The switch is off because that address is not the
        // default.
        SPConsigneeAddressEditActivity edit = open(rows().getChildAt(1));
        assertEquals("王小刚", edit.consigneeEdtv.getText().toString());
        assertFalse(edit.setDefaultSwitch.isChecked());
        edit.addressEdtv.setText("文三路9号");
        save(edit, 1, R.id.tv_item_address_detail, "浙江省 杭州市 西湖区 文三路9号");
    }

    @Test
    public void theFormRefusesEmptyFieldsAndOneAddressStaysTheDefault() {
        SPConsigneeAddressEditActivity form = open(list.findViewById(R.id.add_address_btn));
        form.consigneeEdtv.setText("王小刚");
        form.regionTxtv.setText("北京市 北京市 朝阳区");
        form.addressEdtv.setText("建国路1号");
        // With the mobile empty the form refuses locally: a toast, the form stays open, and the
        // server still holds one address.
        form.submitBtn.performClick();
        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(1, ServerData.of(server).getAsJsonArray("addresses").size());

        form.mobileEdtv.setText("13900000003");
        form.setDefaultSwitch.setChecked(true);
        // Saving the new address as default puts it first. The old address loses its badge, so
        // only one default remains.
        save(form, 0, R.id.tv_item_address_name, "王小刚  13900000003");
        assertEquals("默认", row(0, R.id.tv_item_address_default));
        assertEquals("", row(1, R.id.tv_item_address_default));
    }

    @Test
    public void regionsSharingTheLastInitialKeepTheirOrder() {
        // Two added regions share the initial "#". The dialog must list them after the seeded
        // ones, in the order they were added.
        JsonArray regions = ServerData.of(server).getAsJsonArray("regions");
        JsonObject hk = new JsonObject();
        hk.addProperty("id", 4);
        hk.addProperty("name", "香港特别行政区");
        hk.addProperty("initial", "#");
        JsonObject mo = hk.deepCopy();
        mo.addProperty("id", 5);
        mo.addProperty("name", "澳门特别行政区");
        regions.add(hk);
        regions.add(mo);
        try {
            SPConsigneeAddressEditActivity form = open(list.findViewById(R.id.add_address_btn));
            form.regionTxtv.performClick();
            TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            ListAdapter shown = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
            List<String> names = new ArrayList<>();
            for (int i = 0; i < shown.getCount(); i++) names.add(((SPCity) shown.getItem(i)).getName());
            assertEquals(Arrays.asList("北京市", "广东省", "浙江省", "香港特别行政区", "澳门特别行政区"), names);
        } finally {
            regions.remove(hk);
            regions.remove(mo);
        }
    }
}
