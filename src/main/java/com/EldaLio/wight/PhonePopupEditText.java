/*
 * Phone-number input with a drop-down of saved phone logins, read from preferences under
 * KEY_USERS_OF_PHONE. Tapping the arrow reloads that list and shows it in reverse stored order in
 * a PopupWindow below this view or a chosen anchor. The click flag makes the next tap close the
 * popup instead. Row taps and deletes go through PhonePopupListener, and a confirmed delete
 * rewrites the stored list, then re-opens or closes the popup. The arrow shows only while
 * onCheckAccountSize finds saved records.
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

import com.EldaLio.util.DialogUtil;
import com.EldaLio.util.PreferenceUtil;
import com.EldaLio.util.ResUtils;
import com.EldaLio.module.login.adapter.AccountRecordAdapter;
import com.EldaLio.user.LoginUser;

import java.util.Collections;
import java.util.List;

/**
 * 账号弹窗编辑列
 */
public class PhonePopupEditText extends LinearLayout implements View.OnClickListener {

    public static final String KEY_USERS_OF_PHONE = "key_saveUsers_of_phone";

    private Context context;
    private EditText editText;
    private ImageView dropDown;

    private View mAnchorView;
    private ListView listView;
    private PopupWindow popupWindow;

    /**
     * The reversed list bound to the current adapter; PhonePopupListener indexes it by row
     * position, so it is replaced only when the popup is rebuilt.
     */
    List<LoginUser> keyUsers;
    /**
     * Scratch list reloaded from preferences by each method that needs the stored order.
     */
    private List<LoginUser> users;
    private AccountRecordAdapter adapter;

    OnPhoneRecordClickListener onRecordClickListener;

    /**
     * True while a popup opened by showPopupWindow is up; onClick uses it to switch between
     * opening and closing.
     */
    boolean click = false;

    public PhonePopupEditText(Context context) {
        this(context, null);
    }

    public PhonePopupEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhonePopupEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        init(context);
        initPopupWindow(context);
    }

    @SuppressWarnings("ConstantConditions")
    private void init(Context context) {
        // 创建view对象
        final View view = LayoutInflater.from(context)
                .inflate(ResUtils.getResId(context, "l_view_record_edit_text", "layout"), this);

        editText = view.findViewById(ResUtils.getId(context, "l_view_record_input"));
        dropDown = view.findViewById(ResUtils.getId(context, "l_view_record_drop_down"));

        dropDown.setOnClickListener(this);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @SuppressWarnings("unchecked")
    public LoginUser getLastLoginUser() {
        // Null when nothing is stored or the stored list is empty.
        users = (List<LoginUser>) PreferenceUtil.getValue(context, KEY_USERS_OF_PHONE);
        if (users != null && users.size() > 0) {
            return users.get(0);
        } else {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public void onCheckAccountSize() {
        // Also called by PhonePopupListener after a delete tap; the arrow is hidden when the
        // stored list is missing or empty.
        users = (List<LoginUser>) PreferenceUtil.getValue(context, KEY_USERS_OF_PHONE);
        if (users != null && users.size() > 0) {
            dropDown.setVisibility(VISIBLE);
        } else {
            dropDown.setVisibility(GONE);
        }
    }

    private void initPopupWindow(Context context) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(getPopupRootView(context),
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(ResUtils.getStyleResId(context, "OkGame_PopupWindow_Animation"));
            // A background drawable plus outside-touchable lets a touch outside the popup dismiss
            // it, and focusable lets the popup take key events such as back.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(new PhonePopupDismissListener(this));
        }
    }

    @SuppressWarnings("ConstantConditions")
    private View getPopupRootView(Context context) {
        final View v = LayoutInflater.from(context)
                .inflate(ResUtils.getLayoutResId(context, "l_popup_window_view"), null, false);

        listView = v.findViewById(ResUtils.getId(context, "popup_recycler"));
        v.findViewById(ResUtils.getId(context, "popup_clear_record"))
                .setOnClickListener(new ClearRecordListener(this, context));

        return v;
    }

    /**
     * 显示下拉窗
     */
    @SuppressWarnings("unchecked")
    public void showPopupWindow() {
        // Reloaded on every open, so deletes made elsewhere show up.
        keyUsers = (List<LoginUser>) PreferenceUtil.getValue(context, KEY_USERS_OF_PHONE);

        if (keyUsers != null && keyUsers.size() > 0) {
            // Rows appear in reverse stored order: stored [A, B, C] shows as C, B, A, and row
            // position 0 maps to C.
            Collections.reverse(keyUsers);

            adapter = new AccountRecordAdapter(keyUsers);
            adapter.setRecordItemListener(new PhonePopupListener(this));
            listView.setAdapter(adapter);

            if (mAnchorView != null) {
                popupWindow.showAsDropDown(mAnchorView);
            } else {
                popupWindow.showAsDropDown(this);
            }

            click = true;
        } else {
            // With no records the popup is closed rather than shown empty.
            closePopupWindow();
        }
    }

    final void deleteRecord(Activity activity, final String phone) {
        // This only asks for confirmation; the record is removed later, in
        // PhoneDeleteCallback.onConfirm through deleteRecordFromCache.
        DialogUtil.showDialog(activity, "确定要删除账号：\n\n" + phone + "\n\n在本设备上的登录记录？\n（不会删除账号本身）",
                new PhoneDeleteCallback(this, phone), "删除", "取消", true);
    }

    @SuppressWarnings("unchecked")
    final void deleteRecordFromCache(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            boolean deletePhone = false;

            users = (List<LoginUser>) PreferenceUtil.getValue(context, KEY_USERS_OF_PHONE);
            if (users != null && users.size() > 0) {
                // Removes only the first record whose name equals the number; the break right
                // after remove keeps the for-each iterator from throwing
                // ConcurrentModificationException.
                for (LoginUser user : users) {
                    if (user.getName().equals(phone)) {
                        users.remove(user);
                        deletePhone = true;
                        break;
                    }
                }
            }

            // Preferences are rewritten only when a match was removed, so an unknown or empty
            // number changes nothing.
            if (deletePhone) {
                // 更新缓存中的账号列表
                PreferenceUtil.putValue(context, KEY_USERS_OF_PHONE, users);

                // 继续展开下拉列表
                if (users != null && users.size() > 0) {
                    // Re-opening reloads and re-reverses the saved list, so the popup stays open
                    // with the row gone; the last deletion closes it instead.
                    showPopupWindow();
                } else {
                    closePopupWindow();
                }
            }
        }
    }

    // 关闭
    final void closePopupWindow() {
        // Does nothing if the popup is not showing, so click and the keyboard are left as they
        // were.
        if (popupWindow != null && popupWindow.isShowing()) {
            click = false;
            popupWindow.dismiss();

            // 隐藏软键盘
            hideSoftInout();
        }
    }

    // 抖动动画
    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }

    public void setAnchorView(View view) {
        if (view != null) {
            // A null view is ignored, so once an anchor is set it cannot be cleared back to this
            // view.
            mAnchorView = view;
        }
    }

    @SuppressWarnings("SameParameterValue")
    public static Animation shakeAnimation(int cycleTimes) {
        // Moves along X by up to 10 px; CycleInterpolator(5) swings the value between -10 and +10
        // five times over 1000 ms, about 200 ms per shake.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(cycleTimes));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    public void setOnPhoneRecordClickListener(OnPhoneRecordClickListener listener) {
        this.onRecordClickListener = listener;
    }

    // 下拉按钮点击
    @Override
    public void onClick(View v) {
        // Saved before input is blocked so it can be restored once the popup is up.
        int inputType = editText.getInputType();

        if (!click) {
            hideSoftInout();

            // 显示下拉窗期间暂时屏蔽输入法
            editText.setInputType(InputType.TYPE_NULL);

            showPopupWindow();

            editText.setInputType(inputType);
        } else {
            closePopupWindow();
        }
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setHint(String hint) {
        // The hint is set only while the field is empty; if there is text, the call is ignored.
        if (TextUtils.isEmpty(editText.getText())) {
            editText.setHint(hint);
        }
    }

    /**
     * 返回用户选择的登录记录中的账号名称和密码
     */
    public interface OnPhoneRecordClickListener {

        void onPhoneRecordClick(String number, String password);
    }

    public void hideSoftInout() {
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
        }
    }
}
