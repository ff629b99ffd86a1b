/*
 * Account input with a drop-down of saved login records. A LinearLayout holds an EditText and a
 * drop-down icon, and a PopupWindow built once in the constructor lists the records stored under
 * KEY_USERS. Each read goes back to PreferenceUtil, so the icon visibility, the popup contents and
 * getLastLoginUser reflect the stored list at call time. Tapping the icon opens or closes the
 * popup through the click flag. Deleting a record first asks for confirmation in a dialog, then
 * rewrites the stored list and redraws or closes the popup.
 */
package com.EldaLio.wight;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.EldaLio.common.LApplication;
import com.EldaLio.module.login.adapter.AccountRecordAdapter;
import com.EldaLio.user.LoginUser;
import com.EldaLio.util.DialogUtil;
import com.EldaLio.util.PreferenceUtil;
import com.EldaLio.util.ResUtils;

import java.util.Collections;
import java.util.List;

public class AccountPopupEditText extends LinearLayout implements View.OnClickListener {
    public static final String KEY_USERS = "key_saveUsers";
    /**
     * True only after showPopupWindow has actually shown the popup, and reset by closePopupWindow;
     * onClick uses it to choose between opening and closing.
     */
    boolean click = false;
    private Context context;
    private ListView listView;
    private ImageView dropDown;
    private EditText accountEditText;
    private PopupWindow popupWindow;
    private View mAnchorView;
    private List<LoginUser> users;
    List<LoginUser> keyUsers;
    private AccountRecordAdapter adapter;
    OnRecordClickListener onRecordClickListener;

    public AccountPopupEditText(Context context) {
        this(context, null);
    }

    public AccountPopupEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init must run before initPopupWindow because it builds the view tree, including the
     * drop-down icon that opens the popup.
     */
    public AccountPopupEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
        initPopupWindow(context);
    }

    private void init(Context context) {
        // Inflates with this layout as root, so the input and the drop-down icon become children
        // of this view; ids are resolved by name at run time through ResUtils.
        View view = LayoutInflater.from(LApplication.getAppContext()).inflate(ResUtils.getResId(context, "l_view_record_edit_text", "layout"), this);
        accountEditText = view.findViewById(ResUtils.getId(context, "l_view_record_input"));
        dropDown = view.findViewById(ResUtils.getId(context, "l_view_record_drop_down"));
        dropDown.setOnClickListener(this);
    }

    /**
     * Hides the drop-down icon when nothing is stored under KEY_USERS, whether the value is
     * missing or an empty list.
     */
    public void onCheckAccountSize() {
        users = (List<LoginUser>) PreferenceUtil.getValue(LApplication.getAppContext(), KEY_USERS);
        if (users == null || users.size() <= 0) {
            dropDown.setVisibility(View.GONE);
        } else {
            dropDown.setVisibility(View.VISIBLE);
        }
    }

    public LoginUser getLastLoginUser() {
        users = (List<LoginUser>) PreferenceUtil.getValue(LApplication.getAppContext(), KEY_USERS);
        return users != null && users.size() > 0 ? users.get(0) : null;
    }


    /**
     * Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5 + 0.5 = 28.
     */
    private int dp2px(Context context, float dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    private void initPopupWindow(Context context) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(getPopupRootView(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            //设置动画
            popupWindow.setAnimationStyle(ResUtils.getStyleResId(context, "OkGame_PopupWindow_Animation"));
            //设置背景色
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            //设置可获取焦点
            popupWindow.setFocusable(true);
            //设置点击屏幕之外可关闭popupWindow
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(new AccountPopupDismissListener(this));
        }
    }

    private View getPopupRootView(Context context) {
        View root = LayoutInflater.from(context).inflate(ResUtils.getLayoutResId(context, "l_popup_window_view"), null, false);
        listView = root.findViewById(ResUtils.getId(context, "popup_recycler"));
        View clear = root.findViewById(ResUtils.getId(context, "popup_clear_record"));
        clear.setOnClickListener(new ClearRecordListener(this, context));

        return root;
    }

    /**
     * Re-reads the stored records on each opening and builds a new adapter, so the list shows
     * current data in reverse of the stored order. With no records it closes any open popup
     * instead of showing an empty one.
     */
    public void showPopupWindow() {
        keyUsers = (List<LoginUser>) PreferenceUtil.getValue(context, KEY_USERS);
        if (keyUsers != null && keyUsers.size() > 0) {
            Collections.reverse(keyUsers);
            adapter = new AccountRecordAdapter(keyUsers);
            adapter.setRecordItemListener(new AccountPopupListener(this));
            listView.setAdapter(adapter);
            if (mAnchorView != null)
                popupWindow.showAsDropDown(mAnchorView);
            else
                popupWindow.showAsDropDown(this);
            click = true;
        } else {
            closePopupWindow();
        }
    }

    /**
     * Only asks for confirmation; the removal runs through AccountDeleteCallback, which receives
     * the name and password.
     */
    final void deleteRecord(Activity activity, String userName, String password) {
        DialogUtil.showDialog(activity, "确定要删除账号：\n\n" + userName + "\n\n在本设备上的登录记录？\n（不会删除账号本身）",
                new AccountDeleteCallback(this, userName, password), "删除", "取消", true);
    }

    final void deleteRecordFromCache(String userName, String password) {
        // The name must be non-empty, otherwise nothing is removed. Matching uses the name only, and
        // only the first match is removed.
        if (!TextUtils.isEmpty(userName)) {
            users = (List<LoginUser>) PreferenceUtil.getValue(LApplication.getAppContext(), KEY_USERS);
            boolean deleted = false;
            if (users != null && users.size() > 0) {
                for (LoginUser user : users) {
                    if (!TextUtils.isEmpty(user.getName()) && user.getName().equals(userName)) {
                        // The break right after removal keeps the for-each loop from stepping on
                        // over the list it just changed.
                        users.remove(user);
                        deleted = true;
                        break;
                    }
                }
            }
            // Preferences are rewritten only when an entry was removed; then the popup is rebuilt
            // from the remaining records, or closed when the last one went.
            if (deleted) {
                PreferenceUtil.putValue(LApplication.getAppContext(), KEY_USERS, users);
                if (users != null && users.size() > 0) {
                    showPopupWindow();
                } else {
                    closePopupWindow();
                }
            }
        }
    }

    /**
     * Does nothing when the popup is absent or already hidden, so the click flag is reset only
     * together with a real dismissal.
     */
    final void closePopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            click = false;
            popupWindow.dismiss();
            hideSoftInout();
        }
    }

    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }

    /**
     * A null argument is ignored, so once an anchor is set it cannot be cleared back to this view.
     */
    public void setAnchorView(View anchorView) {
        if (anchorView != null) {
            mAnchorView = anchorView;
        }
    }

    /**
     * CycleInterpolator maps progress through a sine wave, so the 10 px offset swings between -10
     * and +10 px; with cycleTimes 5 over 1000 ms each swing lasts 200 ms.
     */
    public static Animation shakeAnimation(int cycleTimes) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(cycleTimes));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    public void setOnRecordClickListener(OnRecordClickListener onRecordClickListener) {
        this.onRecordClickListener = onRecordClickListener;
    }

    @Override
    public void onClick(View v) {
        // The current input type is saved before it is set to TYPE_NULL, so the caller's type is
        // back in place as soon as showPopupWindow returns.
        int inputType = accountEditText.getInputType();
        if (!click) {
            hideSoftInout();
            accountEditText.setInputType(InputType.TYPE_NULL);
            showPopupWindow();
            accountEditText.setInputType(inputType);
        } else closePopupWindow();
    }

    public void setText(String text) {
        accountEditText.setText(text);
    }

    public String getText() {
        return accountEditText.getText().toString();
    }

    public void setInputType(int type) {
        accountEditText.setInputType(type);
    }

    /**
     * Applies only while the field is empty; a hint given after text was entered is dropped.
     */
    public void setHint(String text) {
        if (TextUtils.isEmpty(accountEditText.getText())) {
            accountEditText.setHint(text);
        }
    }

    /**
     * Hides the keyboard for the window this view is attached to, and only when the input method
     * manager reports being active.
     */
    public void hideSoftInout() {
        InputMethodManager imm = (InputMethodManager) LApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    public interface OnRecordClickListener {
        void onRecordClick(String account, String password);
    }
}
