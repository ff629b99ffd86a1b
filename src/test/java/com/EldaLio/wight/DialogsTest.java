/*
 * Drives the SDK's dialogs under Robolectric by clicking views found by resource name and
 * advancing the main looper. One calls list records every listener callback in order, so each test
 * asserts the exact sequence a dialog produced. AutoDialog is timed against the paused looper
 * clock. The gift-bag tests walk through choosing a server and then a role: each tap on a selector
 * opens a list dialog that pick() answers, and the ensure button checks the choice, showing a
 * toast on failure, before handing the pair to the listener.
 */
package com.EldaLio.wight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.EldaLio.ads.EventDispatcher;
import com.EldaLio.data.model.GameServerDao;
import com.EldaLio.data.model.RoleDao;
import com.EldaLio.util.ResUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity activity;
    private int theme;
    /**
     * Shared by both listeners: cancels are stored as "cancel", servers from onPickNewServer as
     * the server object, and onSelect as a two-element list.
     */
    private final List<Object> calls = new ArrayList<>();

    private final AutoDialog.AutoDialogListener autoListener = new AutoDialog.AutoDialogListener() {
        public void onCancel() { calls.add("cancel"); }
        public void onLogin() { calls.add("login"); }
    };

    private final GiftBagRoleSelectDialog.OnRoleSelectListener roleListener =
            new GiftBagRoleSelectDialog.OnRoleSelectListener() {
        public void onCancel() { calls.add("cancel"); }
        public void onSelect(GameServerDao s, RoleDao r) { calls.add(Arrays.asList(s, r)); }
        public void onPickNewServer(GameServerDao s) { calls.add(s); }
    };

    private final GameServerDao s1 = new GameServerDao("1", "一服");
    private final GameServerDao s2 = new GameServerDao("2", "二服");
    /**
     * A server with an empty id and a role with a null id exercise the id checks that ensure
     * performs after checking that something is chosen.
     */
    private final GameServerDao noIdServer = new GameServerDao("", "无ID服");
    private final RoleDao r1 = new RoleDao("r1", "战士");
    private final RoleDao noIdRole = new RoleDao(null, "无ID角色");

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        // The dialog theme is resolved by resource name at runtime.
        theme = ResUtils.getResId(activity, "OkGame_Dialog_theme", "style");
        // Points the shared EventDispatcher at this test's activity, so code that reads it finds a
        // live one.
        EventDispatcher.getInstance().activity = activity;
        ShadowToast.reset();
    }

    private int id(String name) {
        return ResUtils.getId(activity, name);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void wait(int ms) {
        // Moves the paused main-looper clock forward by ms and runs the tasks that come due, so
        // delayed posts can be timed to the millisecond.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void click(Dialog d, String name) {
        d.findViewById(id(name)).performClick();
        idle();
    }

    // Taps item `pos` of the list dialog shown last.
    private ListView pick(int pos) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(id("l_dialog_server_role_list_view"));
        // The view argument is null and the row id equals the position, which is enough for the
        // dialog's item-click handling here.
        list.performItemClick(null, pos, pos);
        idle();
        return list;
    }

    private String toastAfter(Dialog d, String name) {
        // Resetting first means a null result shows that the click raised no toast, instead of
        // returning an older one.
        ShadowToast.reset();
        click(d, name);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void autoDialogShowsAccountAndLogsInAfterTwoSeconds() {
        AutoDialog d = new AutoDialog(activity, theme, "tom", autoListener);
        long shownAt = SystemClock.uptimeMillis();
        d.show();
        idle();
        assertTrue(d.isShowing());
        assertEquals("账号 tom 登录中...",
                ((TextView) d.findViewById(id("k_dialog_auto_login_account"))).getText().toString());
        // show() itself moves the clock a frame on
        wait((int) (shownAt + 1999 - SystemClock.uptimeMillis()));
        // shownAt is taken before show(), and waiting to shownAt + 1999 leaves the clock 1 ms
        // short of the 2000 ms delay; nothing must have fired yet, and the next wait(1) reaches
        // the delay exactly.
        assertEquals(new ArrayList<>(), calls);
        wait(1);
        assertEquals(Arrays.asList("login"), calls);
    }

    @Test
    public void autoDialogNeverLogsInAfterSwitchBackOrStop() {
        // Three ways out: the switch-account button, back, and dismiss. Only the first two report
        // cancel, dismiss reports nothing, and none of the three may log in even 3000 ms later.
        AutoDialog switched = new AutoDialog(activity, theme, "a", autoListener);
        switched.show();
        click(switched, "k_dialog_auto_login_switch_account");
        AutoDialog back = new AutoDialog(activity, theme, "b", autoListener);
        back.show();
        back.onBackPressed();
        AutoDialog stopped = new AutoDialog(activity, theme, "c", autoListener);
        stopped.show();
        stopped.dismiss();
        wait(3000);
        assertEquals(Arrays.asList("cancel", "cancel"), calls);
    }

    @Test
    public void exitDialogHandsBothButtonsToTheListener() {
        List<View> clicked = new ArrayList<>();
        // The listener receives the clicked View itself, so the two buttons are told apart by
        // their ids.
        ExitDialog d = new ExitDialog(activity, theme, clicked::add);
        d.show();
        click(d, "dialog_exit");
        click(d, "dialog_cancel");
        assertEquals(2, clicked.size());
        assertEquals(id("dialog_exit"), clicked.get(0).getId());
        assertEquals(id("dialog_cancel"), clicked.get(1).getId());
    }

    @Test
    public void webDialogShowsTitleLoadsUrlOrHtmlAndForwardsClose() {
        List<Object> clicks = new ArrayList<>();
        // The third argument is either a URL or HTML content; a URL is opened with loadUrl.
        WebDialog page = new WebDialog(activity, "公告", "https://example.com/notice",
                (dialog, v) -> clicks.add(Arrays.asList(dialog, v.getId())));
        page.show();
        idle();
        assertEquals("公告", ((TextView) page.findViewById(id("l_dialog_web_title"))).getText().toString());
        WebView web = page.findViewById(id("webview"));
        assertEquals("https://example.com/notice", shadowOf(web).getLastLoadedUrl());
        click(page, "l_dialog_web_close");
        assertEquals(Arrays.asList(Arrays.asList(page, id("l_dialog_web_close"))), clicks);

        String html = "<p>欢迎</p>";
        // Content that is not a URL goes through loadDataWithBaseURL, and loadUrl is never called,
        // so getLastLoadedUrl stays null.
        WebDialog content = new WebDialog(activity, "t", html, (dialog, v) -> { });
        content.show();
        idle();
        WebView web2 = content.findViewById(id("webview"));
        assertNull(shadowOf(web2).getLastLoadedUrl());
        assertEquals(html, shadowOf(web2).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void giftBagPicksServerThenRoleAndEnsureHandsThePair() {
        GiftBagRoleSelectDialog d = new GiftBagRoleSelectDialog(activity, roleListener,
                new ArrayList<>(Arrays.asList(s1, s2)), new ArrayList<>(Arrays.asList(r1)));
        d.show();
        click(d, "k_dialog_gift_bag_select_sever_rl");
        // pick(1) selects s2, and that choice alone already reports s2 through onPickNewServer,
        // which is why calls begins with s2.
        ListView servers = pick(1);
        assertEquals(2, servers.getAdapter().getCount());
        // The adapter holds server names, not server objects.
        assertEquals("一服", servers.getAdapter().getItem(0));
        assertEquals("二服", ((TextView) d.findViewById(id("k_dialog_gift_bag_select_server"))).getText().toString());
        click(d, "k_dialog_gift_bag_select_role_rl");
        pick(0);
        assertEquals("战士", ((TextView) d.findViewById(id("k_dialog_gift_bag_select_role"))).getText().toString());
        click(d, "k_dialog_gift_bag_select_ensure");
        // First the server pick, then the server and role pair from ensure; a successful ensure
        // also dismisses the dialog.
        assertEquals(Arrays.asList(s2, Arrays.asList(s2, r1)), calls);
        assertFalse(d.isShowing());

        calls.clear();
        // Null lists are accepted, and cancel still reports to the listener and closes the dialog.
        GiftBagRoleSelectDialog c = new GiftBagRoleSelectDialog(activity, roleListener, null, null);
        c.show();
        click(c, "k_dialog_gift_bag_select_cancel");
        assertEquals(Arrays.asList("cancel"), calls);
        assertFalse(c.isShowing());
    }

    @Test
    public void giftBagEnsureChecksServerThenServerIdThenRoleThenRoleId() {
        GiftBagRoleSelectDialog d = new GiftBagRoleSelectDialog(activity, roleListener,
                new ArrayList<>(Arrays.asList(noIdServer, s1)), new ArrayList<>(Arrays.asList(noIdRole)));
        d.show();
        String ensure = "k_dialog_gift_bag_select_ensure";
        // ensure checks in a fixed order: no server chosen, then a server with an empty id (same
        // toast), then no role, then a role with a null id (same toast); a failed check leaves the
        // dialog open and only the two server picks reach the listener.
        assertEquals("请选择区服", toastAfter(d, ensure));
        click(d, "k_dialog_gift_bag_select_sever_rl");
        pick(0);
        assertEquals("请选择区服", toastAfter(d, ensure));
        click(d, "k_dialog_gift_bag_select_sever_rl");
        pick(1);
        assertEquals("请选择角色", toastAfter(d, ensure));
        click(d, "k_dialog_gift_bag_select_role_rl");
        pick(0);
        assertEquals("请选择角色", toastAfter(d, ensure));
        assertTrue(d.isShowing());
        assertEquals(Arrays.asList(noIdServer, s1), calls);
    }

    @Test
    public void giftBagGatesRolePickingAndReportsMissingLists() {
        GiftBagRoleSelectDialog none = new GiftBagRoleSelectDialog(activity, roleListener, new ArrayList<>(), null);
        none.show();
        // Opening the role selector before any server is chosen asks for a server; opening the
        // server selector with an empty list reports that there are no servers.
        assertEquals("请选择区服", toastAfter(none, "k_dialog_gift_bag_select_role_rl"));
        assertEquals("没有区服信息", toastAfter(none, "k_dialog_gift_bag_select_sever_rl"));
        none.dismiss();

        List<RoleDao> roles = new ArrayList<>(Arrays.asList(r1));
        GiftBagRoleSelectDialog d = new GiftBagRoleSelectDialog(activity, roleListener,
                new ArrayList<>(Arrays.asList(s1)), roles);
        d.show();
        click(d, "k_dialog_gift_bag_select_sever_rl");
        pick(0);
        // updateRoleList(null) replaces the role list, after which the role selector reports that
        // the current server has no roles.
        d.updateRoleList(null);
        assertEquals("当前区服无角色", toastAfter(d, "k_dialog_gift_bag_select_role_rl"));
    }

    @Test
    public void giftBagPickingAnotherServerClearsTheRole() {
        GiftBagRoleSelectDialog d = new GiftBagRoleSelectDialog(activity, roleListener,
                new ArrayList<>(Arrays.asList(s1, s2)), new ArrayList<>(Arrays.asList(r1)));
        d.show();
        click(d, "k_dialog_gift_bag_select_sever_rl");
        pick(0);
        click(d, "k_dialog_gift_bag_select_role_rl");
        pick(0);
        click(d, "k_dialog_gift_bag_select_sever_rl");
        pick(1);
        // Choosing another server clears both the shown role text and the chosen role, so ensure
        // asks for a role again, and the last callback is the new server.
        assertEquals("", ((TextView) d.findViewById(id("k_dialog_gift_bag_select_role"))).getText().toString());
        assertEquals("请选择角色", toastAfter(d, "k_dialog_gift_bag_select_ensure"));
        assertSame(s2, calls.get(calls.size() - 1));
    }
}
