/*
 * Runs every test twice through ParameterizedRobolectricTestRunner, once with the account field
 * and once with the phone field, each wrapped by Field so one body drives either. save() stores
 * LoginUser lists under the control's preference key and saved() reads them back; the tests then
 * check the drop-down button after onCheckAccountSize, the popup list order, row taps, deletion
 * confirmed through an AlertDialog, clearing, and how text and hint reach the inner input.
 * EventDispatcher.activity is static state read when the delete dialog opens, so it is set in
 * setUp and cleared in tearDown.
 */
package com.EldaLio.wight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.EldaLio.ads.EventDispatcher;
import com.EldaLio.module.login.AccountPhoneActivity;
import com.EldaLio.user.LoginUser;
import com.EldaLio.util.PreferenceUtil;
import com.EldaLio.util.ResUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each test runs for both AccountPopupEditText and PhonePopupEditText. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PopupEditTextTest {

    /** The public API both controls share, so one test body drives either. */
    interface Field {
        /**
         * Reads the stored records and shows the drop-down button only when at least one exists,
         * hiding it otherwise.
         */
        void onCheckAccountSize();

        /**
         * Returns the first stored record, which is the oldest saved, or null when nothing is
         * stored.
         */
        LoginUser getLastLoginUser();

        void setText(String text);

        String getText();

        /**
         * Takes effect only while the input is empty; once text is present, later calls leave the
         * old hint in place.
         */
        void setHint(String hint);

        void setShakeAnimation();

        /**
         * A test-only hook that maps a name onto each control's own deleteRecordFromCache
         * signature.
         */
        void deleteByName(String name);
    }

    static class Account extends AccountPopupEditText implements Field {
        Account(Context c) {
            super(c);
        }

        @Override
        public void deleteByName(String name) {
            // The account variant takes a second argument, passed here as "id"; the tests only
            // observe removal by name.
            deleteRecordFromCache(name, "id");
        }
    }

    static class Phone extends PhonePopupEditText implements Field {
        Phone(Context c) {
            super(c);
        }

        @Override
        public void deleteByName(String name) {
            deleteRecordFromCache(name);
        }
    }

    @Parameters(name = "{0}")
    public static List<Object[]> controls() {
        // The string both names the run in reports and selects the control in the constructor.
        return Arrays.asList(new Object[]{"account"}, new Object[]{"phone"});
    }

    private final boolean phone;
    private final List<String> picked = new ArrayList<>();
    private Activity activity;
    private Field field;
    private String key;

    public PopupEditTextTest(String control) {
        phone = control.equals("phone");
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        EventDispatcher.getInstance().activity = activity;
        if (phone) {
            Phone p = new Phone(activity);
            p.setOnPhoneRecordClickListener((n, pw) -> picked.add(n + "/" + pw));
            field = p;
            // Each control keeps its records under its own key; the clear test relies on this to
            // show only one key is removed.
            key = PhonePopupEditText.KEY_USERS_OF_PHONE;
        } else {
            Account a = new Account(activity);
            a.setOnRecordClickListener((n, pw) -> picked.add(n + "/" + pw));
            field = a;
            key = AccountPopupEditText.KEY_USERS;
        }
        // Attaching the field as the content view gives findViewById and the popup anchor a
        // window.
        activity.setContentView((View) field);
    }

    @After
    public void tearDown() {
        EventDispatcher.getInstance().activity = null;
    }

    // Saves "name/psw" records under key, oldest first, as the login form would.
    private void save(String key, String... records) {
        ArrayList<LoginUser> users = new ArrayList<>();
        for (String r : records) {
            String[] p = r.split("/");
            // Records are split at "/", so the names and passwords used in these tests never
            // contain a slash.
            users.add(new LoginUser(p[0], p[1]));
        }
        // The list is stored in the order given, oldest first; the popup shows it reversed.
        PreferenceUtil.putValue(activity, key, users);
    }

    @SuppressWarnings("unchecked")
    private List<String> saved(String key) {
        List<String> out = new ArrayList<>();
        // PreferenceUtil returns Object, hence the cast; a missing key gives null, which becomes
        // an empty list here.
        List<LoginUser> users = (List<LoginUser>) PreferenceUtil.getValue(activity, key);
        if (users != null) {
            for (LoginUser u : users) {
                out.add(u.getName() + "/" + u.getPsw());
            }
        }
        return out;
    }

    private <T extends View> T view(String id) {
        return ((View) field).findViewById(ResUtils.getId(activity, id));
    }

    private View dropDown() {
        return view("l_view_record_drop_down");
    }

    private PopupWindow tapDropDown() {
        dropDown().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The control creates its popup internally, so the test obtains it from the application
        // shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private ListView list(PopupWindow popup) {
        return popup.getContentView().findViewById(ResUtils.getId(activity, "popup_recycler"));
    }

    private View row(PopupWindow popup, int pos) {
        ListView lv = list(popup);
        // Builds the row straight from the adapter, so the test does not depend on the ListView
        // having laid out its children.
        return lv.getAdapter().getView(pos, null, lv);
    }

    private List<String> shownNames(PopupWindow popup) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list(popup).getAdapter().getCount(); i++) {
            TextView name = row(popup, i).findViewById(ResUtils.getId(activity, "l_item_record_name"));
            names.add(name.getText().toString());
        }
        return names;
    }

    // Taps the delete control of a row and confirms the dialog.
    private void deleteRow(PopupWindow popup, int pos, String name) {
        row(popup, pos).findViewById(ResUtils.getId(activity, "l_item_record_delete")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        String message = shadowOf(dialog).getMessage().toString();
        // The message must name the account about to be removed, and the positive button must
        // carry the delete label.
        assertTrue(message, message.contains("确定要删除账号") && message.contains(name));
        assertEquals("删除", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dropDownListsRecordsNewestFirstAndARowTapHandsItOver() {
        save(key, "a/pa", "b/pb", "c/pc");
        field.onCheckAccountSize();
        assertEquals(View.VISIBLE, dropDown().getVisibility());

        PopupWindow popup = tapDropDown();
        assertTrue(popup.isShowing());
        // Saved as a, b, c and shown as c, b, a, so the newest record comes first.
        assertEquals(Arrays.asList("c", "b", "a"), shownNames(popup));

        // Display row 1 is b; tapping it closes the popup and hands over "b/pb".
        row(popup, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        assertEquals(Arrays.asList("b/pb"), picked);
    }

    @Test
    public void dropDownIsHiddenWithNoRecords() {
        field.onCheckAccountSize();
        assertEquals(View.GONE, dropDown().getVisibility());
    }

    @Test
    public void confirmedDeleteRemovesTheRecordAndRefreshesThenClosesThePopup() {
        save(key, "a/pa", "b/pb");
        field.onCheckAccountSize();
        PopupWindow popup = tapDropDown();

        // Row 0 is b, the newest record; after one delete the storage and the list both refresh
        // while the popup stays open, and deleting the last record closes it.
        deleteRow(popup, 0, "b");
        assertEquals(Arrays.asList("a/pa"), saved(key));
        assertTrue(popup.isShowing());
        assertEquals(Arrays.asList("a"), shownNames(popup));

        deleteRow(popup, 0, "a");
        assertEquals(new ArrayList<String>(), saved(key));
        assertFalse(popup.isShowing());
    }

    @Test
    public void deleteConfirmsOnTheAccountPhoneScreenWhenNoCurrentActivityIsHeld() {
        // With no activity held by EventDispatcher, confirmation still works once an
        // AccountPhoneActivity has been built and has set its static mAccountPhoneActivity; the
        // finally block clears it so later tests start without it.
        EventDispatcher.getInstance().activity = null;
        Robolectric.buildActivity(AccountPhoneActivity.class).setup();
        try {
            save(key, "a/pa", "b/pb");
            deleteRow(tapDropDown(), 0, "b");
            assertEquals(Arrays.asList("a/pa"), saved(key));
        } finally {
            AccountPhoneActivity.mAccountPhoneActivity = null;
        }
    }

    @Test
    public void clearRemovesThisControlsRecordsClosesThePopupAndHidesTheButton() {
        // A record under the other control's key checks that clearing touches only this control's
        // key.
        String other = phone ? AccountPopupEditText.KEY_USERS : PhonePopupEditText.KEY_USERS_OF_PHONE;
        save(key, "a/pa", "b/pb");
        save(other, "x/px");
        field.onCheckAccountSize();
        PopupWindow popup = tapDropDown();

        popup.getContentView().findViewById(ResUtils.getId(activity, "popup_clear_record")).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Clearing removes the key entirely, so getValue returns null rather than an empty list.
        assertNull(PreferenceUtil.getValue(activity, key));
        assertEquals(Arrays.asList("x/px"), saved(other));
        assertFalse(popup.isShowing());
        assertEquals(View.GONE, dropDown().getVisibility());
    }

    @Test
    public void lastLoginUserIsTheFirstStoredRecord() {
        assertNull(field.getLastLoginUser());
        save(key, "a/pa", "b/pb");
        LoginUser last = field.getLastLoginUser();
        // The first stored record is a, the oldest, unlike the popup, which lists the newest
        // first.
        assertEquals("a/pa", last.getName() + "/" + last.getPsw());
    }

    @Test
    public void textGoesThroughTheInputAndHintAppliesOnlyWhileEmpty() {
        EditText input = view("l_view_record_input");
        field.setHint("h1");
        assertEquals("h1", input.getHint().toString());

        field.setText("abc");
        assertEquals("abc", input.getText().toString());
        input.setText("typed");
        assertEquals("typed", field.getText());

        field.setHint("h2");
        // The input still holds "typed", so the second hint is ignored.
        assertEquals("h1", input.getHint().toString());
    }

    @Test
    public void shakeSetsAnAnimation() {
        field.setShakeAnimation();
        assertNotNull(((View) field).getAnimation());
    }

    @Test
    public void deleteFromCacheMatchesByNameAndRemovesTheFirstMatchOnly() {
        // With a duplicated name, only the first match (index 1) is removed, and "dup/4" stays.
        save(key, "a/1", "dup/2", "b/3", "dup/4");
        field.deleteByName("dup");
        assertEquals(Arrays.asList("a/1", "b/3", "dup/4"), saved(key));
    }

    @Test
    public void deleteFromCacheRemovesNothingWithoutName() {
        save(key, "a/1", "b/2");
        // An empty name matches no record, so nothing is removed.
        field.deleteByName("");
        assertEquals(Arrays.asList("a/1", "b/2"), saved(key));
    }

    @Test
    public void popupDismissedFromOutsideOpensAgainOnNextTap() {
        save(key, "a/pa");
        field.onCheckAccountSize();
        PopupWindow popup = tapDropDown();
        // Dismissing directly stands in for a touch outside; the next tap must show the popup
        // again instead of treating the tap as a close.
        popup.dismiss();
        assertFalse(popup.isShowing());

        assertTrue(tapDropDown().isShowing());
    }
}
