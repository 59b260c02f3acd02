/*
 * Drives the account screens against the in-process server as user 1 unless a test logs in as
 * another user. It covers balance views, account logs with paging and a category filter,
 * conversion between accounts, transfer to another member, withdrawal behind a pay password, bank
 * card setup, resetting the pay password, and the image preview. Helpers start screens and keep
 * every controller for tearDown. They also tap views and run the main looper so click handlers
 * finish, and wait for texts or toasts because replies come from other threads. Popups and dialogs
 * sit in their own windows, so inWindows searches all attached windows. Results are checked both
 * on screen and in the server's JSON data through user, assertBalance and data.
 */
package com.valvitor.mall.activity.person.user;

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
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvitor.mall.R;
import com.valvitor.mall.TestServer;
import com.valvitor.mall.activity.person.catipal.SPCapitalManageActivity;
import com.valvitor.mall.activity.person.catipal.SPCapitalManageActivityV2;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.server.ServerData;
import com.valvitor.mall.server.ShopServer;
import com.valvitor.mall.widget.WheelView;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Accounts: balances, the account log, conversion, transfer, withdrawal, bank card and pay password. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountsTest {

    private ShopServer server;
    /**
     * Every controller built by start, so tearDown can destroy each screen a test opened,
     * including ones started from intents.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestServer.ensure();
        TestServer.login("1");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        SPMobileApplication.getInstance().setLoginUser(null);
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        return c.get();
    }

    private <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    private static TextView text(Activity a, int id) {
        return a.findViewById(id);
    }

    private static void type(Activity a, int id, String text) {
        text(a, id).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the work the click posted to the main looper, such as opening a popup, before the
        // next step looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitText(Activity a, int id, String expected) {
        // Matches by contains, so a label with text around the value passes. For example
        // "余额提现手续费2%" matches "2%".
        TestServer.waitFor(() -> text(a, id).getText().toString().contains(expected));
    }

    private static void waitToast(String expected) {
        TestServer.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The shown view with the id in the windows on screen (popups and dialogs first). */
    private static View inWindows(int id) {
        // Idles first so a popup opened by the last tap is already attached.
        shadowOf(Looper.getMainLooper()).idle();
        // WindowManagerGlobal is a framework class reached by reflection. Its mViews list holds
        // the root view of each attached window, in the order they were added.
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(AccountsTest.class.getClassLoader(),
                "android.view.WindowManagerGlobal"), "getInstance");
        List<View> roots = ReflectionHelpers.getField(global, "mViews");
        // Walks from the newest window back, so a popup or dialog above the screen is searched
        // before the screen itself.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            // isShown skips matching views in hidden windows or under hidden parents.
            if (v != null && v.isShown()) return v;
        }
        throw new AssertionError("no window shows " + id);
    }

    /** Taps row i of the account list in the popup on screen. */
    private static void pickAccount(int i) {
        ((RecyclerView) inWindows(R.id.rv_accountlist)).findViewHolderForAdapterPosition(i).itemView.performClick();
        // Lets the row's click handler update the screen and close the popup before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void typePayPassword(String password) {
        ((TextView) inWindows(R.id.popuwindow_input_password_inputditviewlayout)).setText(password);
    }

    private JsonObject user(int id) {
        for (JsonElement e : ServerData.of(server).getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("user_id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError("no user " + id);
    }

    /**
     * balances is keyed by the account id as a string, and a missing key counts as 0. compareTo
     * ignores scale, so "95" matches a stored "95.00".
     */
    private void assertBalance(String expected, int userId, int account) {
        JsonElement b = user(userId).getAsJsonObject("balances").get(String.valueOf(account));
        assertEquals(0, new BigDecimal(expected).compareTo(new BigDecimal(b == null ? "0" : b.getAsString())));
    }

    private JsonArray data(String key) {
        return ServerData.of(server).getAsJsonArray(key);
    }

    // ---------------------------------------------------------------- balances and the log

    @Test
    public void capitalScreensShowTheServersBalances() {
        Activity v2 = start(SPCapitalManageActivityV2.class);
        // The first balance's arrival shows the reply is in. The other balances come from the same
        // reply, so they are checked directly.
        waitText(v2, R.id.tv_capitalmanager_jiangli, "80.00");
        assertEquals("0.00", text(v2, R.id.tv_capitalmanager_baodan).getText().toString());
        assertEquals("50.00", text(v2, R.id.tv_capitalmanager_gouwu).getText().toString());
        click(v2, R.id.bt_cpitalmanager_tixian);
        Activity withdraw = start(WithdrawV2Activity.class, TestServer.nextStarted());
        waitText(withdraw, R.id.tv_servicecharge, "余额提现手续费2%");

        // A pending (status 0) withdrawal of 20.00 for user 1. The older capital screen must show
        // it as the frozen balance.
        JsonObject pending = new JsonObject();
        pending.addProperty("user_id", 1);
        pending.addProperty("money", "20.00");
        pending.addProperty("status", 0);
        data("withdrawals").add(pending);
        Activity capital = start(SPCapitalManageActivity.class);
        waitText(capital, R.id.txt_frozen_balance, "20.00");
        assertEquals("¥100.00", text(capital, R.id.txt_balance_value).getText().toString());
        click(capital, R.id.capital_point_detail);
        Intent log = TestServer.nextStarted();
        assertEquals(WJBudgetActivity.class.getName(), log.getComponent().getClassName());
        // The point detail button opens the account log for account id "2".
        assertEquals("2", log.getStringExtra("accountid"));
    }

    @Test
    public void myAccountsListTheBalancesAndOpenEachLog() {
        // no "status" extra: every header button stays
        WJMyAccountActivity a = start(WJMyAccountActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_myaccountmsg);
        // Waits for both the adapter count and the laid-out children, since rows are then read by
        // child index.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4);
        assertEquals("100.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_listtype)).getText().toString());
        assertEquals("奖励积分", ((TextView) list.getChildAt(3).findViewById(R.id.tv_listname)).getText().toString());
        list.getChildAt(3).performClick();
        assertEquals("4", TestServer.nextStarted().getStringExtra("accountid"));

        // With this show-account list the conversion button is hidden and the transfer button
        // stays visible.
        Intent intent = new Intent().putIntegerArrayListExtra(WJMyAccountActivity.WJMYACCOUNT_SHOWACCOUNT, new ArrayList<>(Arrays.asList(1, 0, 1)));
        WJMyAccountActivity shown = start(WJMyAccountActivity.class, intent);
        assertEquals(View.GONE, shown.findViewById(R.id.ll_transformation).getVisibility());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.ll_transferaccounts).getVisibility());
    }

    @Test
    public void totalAssetsListTheLogOfTheAccountInType() {
        Activity a = start(MyTotalAssetsActivity.class, new Intent().putExtra("type", "4"));
        RecyclerView list = a.findViewById(R.id.rv_detailed);
        TestServer.waitFor(() -> list.getChildCount() == 1);
        assertEquals("推荐奖励", ((TextView) list.getChildAt(0).findViewById(R.id.tv_detail_content)).getText().toString());
        assertEquals("+80.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_detail_cost)).getText().toString());
    }

    @Test
    public void budgetPagesShowOnLoadMoreAndFiltersRestartAtPageOne() {
        // Adds 12 spending entries of 1.00 to account 2, each with a distinct, increasing addtime,
        // so the log is longer than the first page of 10.
        for (int i = 0; i < 12; i++) {
            JsonObject log = new JsonObject();
            log.addProperty("user_id", 1);
            log.addProperty("account_id", 2);
            log.addProperty("money", "-1.00");
            log.addProperty("type_sign", "exchange");
            log.addProperty("desc", "转换" + i);
            log.addProperty("addtime", 1736000000 + i);
            data("account_logs").add(log);
        }
        WJBudgetActivity a = start(WJBudgetActivity.class);
        RecyclerView list = ((SuperRefreshRecyclerView) a.findViewById(R.id.rv_budget)).getRecyclerView();
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Totals cover every entry, not only the page: 12 × 1.00 gives 支出12.00.
        assertEquals("支出12.00", text(a, R.id.tv_expenditure).getText().toString());
        assertEquals("收入180.00", text(a, R.id.tv_income).getText().toString());

        // Loading more brings the list to 14 rows. Scrolling far down binds the last one, a 充值
        // entry rather than an added spending entry.
        a.onLoadMore();
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 14);
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(13);
        assertEquals("充值", ((TextView) last.itemView.findViewById(R.id.tv_detail_content)).getText().toString());

        // category filter: the wheel's items are 全部分类, 充值, 转换, ...
        click(a, R.id.ll_budget_classification);
        ((WheelView) inWindows(R.id.item_wheelview_item_group_buying_page_popuwindow)).setSeletion(1);
        // Confirming 充值 restarts the list at page one. It shows 2 rows, and spending is 0.00
        // because all the added entries are 转换.
        inWindows(R.id.fl_item_group_buying_page_popuwindow_queding).performClick();
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("充值", text(a, R.id.tv_budget_classification).getText().toString());
        assertEquals("支出0.00", text(a, R.id.tv_expenditure).getText().toString());
    }

    // ---------------------------------------------------------------- moves between accounts

    /** The conversion screen with 余额 picked as source and 积分 as destination. */
    private WJTransformationActivity moneyToPoints() {
        WJTransformationActivity a = start(WJTransformationActivity.class);
        // The popups need the three exchange options loaded before they can list accounts.
        TestServer.waitFor(() -> a.exchangeBeanList.size() == 3);
        click(a, R.id.ll_transferaccount);
        pickAccount(0);
        click(a, R.id.ll_transfertoaccount);
        pickAccount(0);
        return a;
    }

    @Test
    public void conversionPreviewsTheRatioThenMovesTheMoney() {
        WJTransformationActivity a = moneyToPoints();
        // At 1:10, typing 5 previews 50.00 arriving. The server balance stays 100 until the
        // conversion is submitted.
        assertEquals("1:10", text(a, R.id.tv_proportion).getText().toString());
        type(a, R.id.et_input_amount, "5");
        waitText(a, R.id.tv_amountonaccount, "50.00");
        assertBalance("100", 1, 1);

        click(a, R.id.tv_interturn);
        TestServer.waitFor(a::isFinishing);
        assertEquals("转换成功", ShadowToast.getTextOfLatestToast());
        // Account 1 pays 5 (100 to 95), and account 2 then holds 100 including the 50 converted.
        assertBalance("95", 1, 1);
        assertBalance("100", 1, 2);
    }

    @Test
    public void aNewSourceAccountDropsTheOldDestination() {
        WJTransformationActivity a = moneyToPoints();
        // Picking a new source clears the chosen destination, so the submit is refused with a
        // toast and the screen stays open.
        click(a, R.id.ll_transferaccount);
        pickAccount(1); // 报单积分, which could also go to 积分
        type(a, R.id.et_input_amount, "5");
        click(a, R.id.tv_interturn);
        waitToast("请选择转出和转入账户");
        assertFalse(a.isFinishing());
    }

    @Test
    public void pointConversionFromTheCapitalScreenRefusesMoreThanTheBalance() {
        Activity v2 = start(SPCapitalManageActivityV2.class);
        click(v2, R.id.bt_cpitalmanager_jifenhuzhuan);
        Activity menu = start(IntegrationExChangeActivity.class, TestServer.nextStarted());
        click(menu, R.id.ll_integrationexchange_jifen);
        Activity change = start(DeclarationChangeActivity.class, TestServer.nextStarted());
        // The tip shows the source balance of 80.00. 100 exceeds it and is refused. 30 is
        // accepted, leaving 50 in account 4 and 30 in account 3.
        waitText(change, R.id.tv_form_tip, "80.00");

        type(change, R.id.et_form_1, "100");
        click(change, R.id.bt_form_submit);
        waitToast("余额不足");
        type(change, R.id.et_form_1, "30");
        click(change, R.id.bt_form_submit);
        TestServer.waitFor(change::isFinishing);
        assertBalance("50", 1, 4);
        assertBalance("30", 1, 3);
    }

    @Test
    public void transferShowsTheMemberAndArrivalAndPaysItLessTheFee() {
        Activity a = start(WJTransferAccountsActivity.class);
        waitText(a, R.id.tv_servicecharge, "1%");
        click(a, R.id.ll_transfer_account);
        pickAccount(0);
        type(a, R.id.et_transfer_to_account, "13900000000");
        click(a, R.id.ll_cashaccount);
        // An unknown mobile gives a toast and keeps the member panel hidden.
        waitToast("会员不存在");
        assertEquals(View.GONE, a.findViewById(R.id.ll_wjaccount_withdrawal_showaccount).getVisibility());

        type(a, R.id.et_transfer_to_account, "13800000002");
        click(a, R.id.ll_cashaccount);
        waitText(a, R.id.tv_transfer_accounts_nickname, "李小红");
        type(a, R.id.et_input_amount, "10");
        // With a 1% fee, 10 sent arrives as 9.90. The sender pays the full 10 (100 to 90), and the
        // receiver's 30.40 is 20.50 plus 9.90.
        assertTrue(text(a, R.id.tv_amountonaccount).getText().toString().endsWith("9.90"));
        click(a, R.id.tv_transferaccounts);
        typePayPassword("123456");
        TestServer.waitFor(a::isFinishing);
        assertBalance("90", 1, 1);
        assertBalance("30.40", 2, 1);
        // The last log entry is the receiver's credit, described with the sender's name.
        JsonObject last = data("account_logs").get(data("account_logs").size() - 1).getAsJsonObject();
        assertEquals(2, last.get("user_id").getAsInt());
        assertEquals("张小明转入", last.get("desc").getAsString());
    }

    @Test
    public void withdrawalTakesTheBalanceAndShowsInTheRecordsAndTheLog() {
        Activity a = start(WJAccountWithdrawalActivity.class);
        waitText(a, R.id.tv_servicecharge, "2%");
        click(a, R.id.ll_accounttype);
        pickAccount(0);
        assertTrue(text(a, R.id.tv_withdrawal_account).getText().toString().startsWith("余额"));
        click(a, R.id.ll_accounttype);
        // Reopening the account list marks the row just picked.
        assertEquals(R.mipmap.icon_selection, marker((RecyclerView) inWindows(R.id.rv_accountlist), 0));
        pickAccount(0);
        click(a, R.id.ll_cashaccount);
        pickAccount(0);
        // The pay info is built from user 1's seeded bank card.
        assertEquals("招商银行 6225880000001234", text(a, R.id.tv_withdrawal_payinfo).getText().toString());
        type(a, R.id.et_withdrawal_amount, "30");
        click(a, R.id.tv_withdrawal);
        typePayPassword("123456");
        TestServer.waitFor(a::isFinishing);
        assertBalance("70", 1, 1);
        // The full 30 leaves the balance (100 to 70). The fee is recorded separately as 2% of 30,
        // which is 0.60.
        assertEquals("0.60", data("withdrawals").get(0).getAsJsonObject().get("fee").getAsString());

        Activity records = start(WithdrawRecordActivity.class);
        RecyclerView list = ((SuperRefreshRecyclerView) records.findViewById(R.id.super_recyclerview)).getRecyclerView();
        TestServer.waitFor(() -> list.getChildCount() == 1);
        assertEquals("30.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_withdraw_money)).getText().toString());
        assertEquals("申请中", ((TextView) list.getChildAt(0).findViewById(R.id.tv_withdraw_ordre_status)).getText().toString());

        // The account log shows the withdrawal as its first row, as an outgoing amount.
        Activity budget = start(FinancingActivity.class);
        RecyclerView log = ((SuperRefreshRecyclerView) budget.findViewById(R.id.rv_budget)).getRecyclerView();
        TestServer.waitFor(() -> log.getChildCount() > 0);
        assertEquals("提现到招商银行", ((TextView) log.getChildAt(0).findViewById(R.id.tv_detail_content)).getText().toString());
        assertEquals("-30.00", ((TextView) log.getChildAt(0).findViewById(R.id.tv_detail_cost)).getText().toString());
    }

    @Test
    public void withdrawalRefusesAWrongPayPasswordAndMoreThanTheBalance() {
        Activity a = start(WJAccountWithdrawalActivity.class);
        waitText(a, R.id.tv_servicecharge, "2%");
        click(a, R.id.ll_cashaccount);
        // The add-account row in the card popup starts the add-account screen. The popup is then
        // reopened to pick the existing card.
        inWindows(R.id.ll_addaccount).performClick();
        assertEquals(WJAddAccountActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());
        click(a, R.id.ll_cashaccount);
        pickAccount(0);
        click(a, R.id.ll_accounttype);
        pickAccount(0);

        type(a, R.id.et_withdrawal_amount, "30");
        click(a, R.id.tv_withdrawal);
        typePayPassword("111111");
        waitToast("支付密码错误");
        // A wrong password clears the input. The popup is cancelled before the next attempt.
        assertEquals("", ((TextView) inWindows(R.id.popuwindow_input_password_inputditviewlayout)).getText().toString());
        inWindows(R.id.iv_popuwindow_input_password_cancle).performClick();

        // 100.01 is one cent above the balance of 100. It is refused even with the right password,
        // and nothing is taken or recorded.
        type(a, R.id.et_withdrawal_amount, "100.01");
        click(a, R.id.tv_withdrawal);
        typePayPassword("123456");
        waitToast("余额不足");
        assertFalse(a.isFinishing());
        assertBalance("100", 1, 1);
        assertEquals(0, data("withdrawals").size());
    }

    @Test
    public void withoutABankCardTheWithdrawalLeadsToTheBankCardSetting() {
        // User 2 has no bank card, so the withdrawal screen finishes at once and starts the error
        // screen.
        TestServer.login("2");
        Activity a = start(WJAccountWithdrawalActivity.class);
        TestServer.waitFor(a::isFinishing);
        Activity error = start(WithdrawErrorActivity.class, TestServer.nextStarted());
        click(error, R.id.bt_withdraw_error);
        Activity card = start(BankCardSettingActivity.class, TestServer.nextStarted());
        type(card, R.id.et_form_1, "工商银行");
        type(card, R.id.et_form_2, "6222000011112222");
        type(card, R.id.et_form_3, "李小红");
        click(card, R.id.bt_form_submit);
        TestServer.waitFor(card::isFinishing);
        // The new card is appended after the one seeded card, so it sits at index 1.
        JsonObject added = data("bank_cards").get(1).getAsJsonObject();
        assertEquals(2, added.get("user_id").getAsInt());
        assertEquals("6222000011112222", added.get("bank_card").getAsString());
    }

    @Test
    public void forgottenPayPasswordIsSetAgainWithTheSmsCode() {
        // The forgot-password link passes the login user's mobile as the "value" extra, so the
        // field is set here by reflection.
        ReflectionHelpers.setField(SPMobileApplication.getInstance().getLoginUser(), "mobile", "13800000001");
        // Seeds code 2468 for this mobile and scene. expire is in seconds, 600 s after now.
        JsonObject code = new JsonObject();
        code.addProperty("mobile", "13800000001");
        code.addProperty("code", "2468");
        code.addProperty("scene", "6");
        code.addProperty("expire", System.currentTimeMillis() / 1000 + 600);
        data("sms_codes").add(code);
        Activity a = start(WJTransferAccountsActivity.class);
        click(a, R.id.ll_transfer_account);
        pickAccount(0);
        type(a, R.id.et_transfer_to_account, "13800000002");
        click(a, R.id.ll_cashaccount);
        waitText(a, R.id.tv_transfer_accounts_nickname, "李小红");
        type(a, R.id.et_input_amount, "1");
        click(a, R.id.tv_transferaccounts);
        inWindows(R.id.tv_popuwindow_input_password_forgetpassword).performClick();
        Intent forgot = TestServer.nextStarted();
        assertEquals("13800000001", forgot.getStringExtra("value"));

        Activity pwd = start(SPPayPwdActivity.class, forgot);
        type(pwd, R.id.et_form_1, "1357");
        type(pwd, R.id.et_form_2, "654321");
        type(pwd, R.id.et_form_3, "654321");
        click(pwd, R.id.bt_form_submit);
        // The wrong code 1357 is refused, and the screen stays open for the right one.
        waitToast("验证码错误或已过期");
        type(pwd, R.id.et_form_1, "2468");
        click(pwd, R.id.bt_form_submit);
        TestServer.waitFor(pwd::isFinishing);
        // the app sends MD5(password + "mall_auth")
        assertEquals("d77f8e433d25e8251c58a8173ca7b900", user(1).get("paypwd").getAsString());
        // Using the code removes it from the server.
        assertEquals(0, data("sms_codes").size());
    }

    // ---------------------------------------------------------------- image preview

    @Test
    public void deletingAPreviewImageKeepsTheDotOfTheShownImage() {
        // Three images. Deleting the shown first one must leave two dots, with the first focused.
        Intent intent = new Intent().putStringArrayListExtra(PengPreImageVideoActivity.PENGPREIMAGE, new ArrayList<>(Arrays.asList("a", "b", "c")));
        PengPreImageVideoActivity a = start(PengPreImageVideoActivity.class, intent);
        click(a, R.id.iv_peng_pre_image_video_delete);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup dots = a.findViewById(R.id.ll_peng_preimage_video_pointer_layout);
        assertEquals(2, dots.getChildCount());
        assertEquals(R.drawable.ic_home_arrows_focus, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());

        click(a, R.id.peng_pre_image_video_back);
        // Going back returns OK with the deleted index "0".
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(Arrays.asList("0"), shadowOf(a).getResultIntent().getStringArrayListExtra("deleteIndexList"));
    }

    @Test
    public void theSourceListMarksThePickedAccount() {
        WJTransformationActivity a = moneyToPoints();
        click(a, R.id.ll_transferaccount);
        RecyclerView rows = (RecyclerView) inWindows(R.id.rv_accountlist);
        // With 余额 (row 0) already the source, reopening the source list marks only row 0.
        assertEquals(Arrays.asList(R.mipmap.icon_selection, R.mipmap.icon_unselection, R.mipmap.icon_unselection),
                Arrays.asList(marker(rows, 0), marker(rows, 1), marker(rows, 2)));
    }

    /** The icon that row i's selection marker was asked to load. */
    private static Object marker(RecyclerView rows, int i) {
        // Reads the "model" field of the object stored as the marker view's tag, which holds the
        // icon the view was asked to load.
        return ReflectionHelpers.getField(rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_seletion).getTag(), "model");
    }
}
