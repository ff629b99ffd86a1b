/*
 * Dialog in which the user picks a game server and then a role from lists given by the caller,
 * optionally starting from a preselected pair. Tapping a row opens a ServerOrRoleListDialog with
 * one of the two lists, and the role row stays blocked until isSelectServer is true. Confirm hands
 * the pair to OnRoleSelectListener only when both selections exist and carry non-empty ids;
 * otherwise a toast names the missing step. updateRoleList lets the caller replace the role list
 * in place.
 */
package com.EldaLio.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.EldaLio.ads.EventDispatcher;
import com.EldaLio.data.model.GameServerDao;
import com.EldaLio.data.model.RoleDao;
import com.EldaLio.util.ResUtils;
import com.EldaLio.ad.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class GiftBagRoleSelectDialog extends Dialog implements View.OnClickListener {
    TextView mTvServer;
    TextView mTvRole;
    private RelativeLayout mRlSelectServer;
    private RelativeLayout mRlSelectRole;
    private TextView mTvCancel;
    private TextView mTvEnsure;
    /**
     * Gates the role row: set in onCreate when a server was preselected, and required before the
     * role list can open.
     */
    boolean isSelectServer = false;
    boolean isSelectRole = false;
    private List<GameServerDao> gameServerDaoList;
    private List<RoleDao> roleDaoList;
    OnRoleSelectListener mOnRoleSelectListener;
    GameServerDao mSelectedServer;
    RoleDao mSelectedRole;
    Context mContext;
    private ServerOrRoleListDialog mServerOrRoleListDialog;

    public GiftBagRoleSelectDialog(@NonNull Context context, @NonNull OnRoleSelectListener listener, List<GameServerDao> gameServerDaoList, List<RoleDao> roleDaoList) {
        // Both public constructors look up the theme by style name and delegate to the
        // three-argument constructor; the lists are kept by reference as passed.
        this(context, ResUtils.getResId(context, "OkGame_Dialog_theme", "style"), listener);
        this.gameServerDaoList = gameServerDaoList;
        this.roleDaoList = roleDaoList;
    }

    public GiftBagRoleSelectDialog(@NonNull Context context, @NonNull OnRoleSelectListener listener, List<GameServerDao> gameServerDaoList, List<RoleDao> roleDaoList, GameServerDao gameServerDao, RoleDao roleDao) {
        this(context, ResUtils.getResId(context, "OkGame_Dialog_theme", "style"), listener);
        this.gameServerDaoList = gameServerDaoList;
        this.roleDaoList = roleDaoList;
        this.mSelectedServer = gameServerDao;
        this.mSelectedRole = roleDao;
    }

    public GiftBagRoleSelectDialog(@NonNull Context context, int themeResId, OnRoleSelectListener listener) {
        super(context, themeResId);
        this.mOnRoleSelectListener = listener;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(mContext).inflate(ResUtils.getResId(mContext, "l_dialog_gift_bag_role_select_k", "layout"), null);

        mTvServer = root.findViewById(ResUtils.getId(mContext, "k_dialog_gift_bag_select_server"));
        mTvRole = root.findViewById(ResUtils.getId(mContext, "k_dialog_gift_bag_select_role"));

        // A preselected server or role is drawn in the theme blue and marks that step done, so
        // with a preselected server the role row opens at once.
        if (mSelectedServer != null) {
            mTvServer.setText(mSelectedServer.getName());
            mTvServer.setTextColor(mContext.getResources().getColor(ResUtils.getColorResId(mContext, "okgame_theme_blue")));
            isSelectServer = true;
        }
        if (mSelectedRole != null) {
            mTvRole.setText(mSelectedRole.getName());
            mTvRole.setTextColor(mContext.getResources().getColor(ResUtils.getColorResId(mContext, "okgame_theme_blue")));
            isSelectRole = true;
        }

        mRlSelectServer = root.findViewById(ResUtils.getId(mContext, "k_dialog_gift_bag_select_sever_rl"));
        mRlSelectRole = root.findViewById(ResUtils.getId(mContext, "k_dialog_gift_bag_select_role_rl"));
        mRlSelectServer.setOnClickListener(this);
        mRlSelectRole.setOnClickListener(this);


        mTvCancel = root.findViewById(ResUtils.getId(mContext, "k_dialog_gift_bag_select_cancel"));
        mTvEnsure = root.findViewById(ResUtils.getId(mContext, "k_dialog_gift_bag_select_ensure"));
        mTvCancel.setOnClickListener(this);
        mTvEnsure.setOnClickListener(this);
        // Content is attached only after every child has been found and wired through the local
        // root.
        setContentView(root);
    }

    /**
     * Dismisses any open list dialog along with this one so it is not left on screen.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mServerOrRoleListDialog != null) {
            mServerOrRoleListDialog.dismiss();
            mServerOrRoleListDialog = null;
        }
    }

    /**
     * Replaces the contents of the held list in place and creates it if needed, so a list passed
     * to a constructor is itself changed. A null or empty argument leaves an empty list, after
     * which the role row shows the no-role toast.
     */
    public void updateRoleList(List<RoleDao> roleDaoList) {
        if (roleDaoList != null && roleDaoList.size() > 0) {
            if (this.roleDaoList == null)
                this.roleDaoList = new ArrayList<>();
            this.roleDaoList.clear();
            this.roleDaoList.addAll(roleDaoList);
        } else {
            if (this.roleDaoList == null)
                this.roleDaoList = new ArrayList<>();
            this.roleDaoList.clear();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtils.getId(getContext(), "k_dialog_gift_bag_select_cancel")) {
            // With no listener set, cancel does nothing, not even dismiss.
            if (mOnRoleSelectListener != null) {
                mOnRoleSelectListener.onCancel();
                dismiss();
            }
        } else if (v.getId() == ResUtils.getId(getContext(), "k_dialog_gift_bag_select_ensure")) {
            // Checks run server first, then role; for example, a server with an id but no role
            // gives the choose-role toast.
            if (mOnRoleSelectListener != null) {
                if (mSelectedServer != null) {
                    if (!TextUtils.isEmpty(mSelectedServer.getId())) {
                        if (mSelectedRole != null) {
                            if (!TextUtils.isEmpty(mSelectedRole.getId())) {
                                mOnRoleSelectListener.onSelect(mSelectedServer, mSelectedRole);
                                dismiss();
                            } else {
                                // Toasts go to the activity held by EventDispatcher, not to this
                                // dialog's context.
                                ToastHelper.showToast(EventDispatcher.getInstance().activity, "请选择角色", false);
                            }
                        } else {
                            ToastHelper.showToast(EventDispatcher.getInstance().activity, "请选择角色", false);
                        }
                    } else {
                        ToastHelper.showToast(EventDispatcher.getInstance().activity, "请选择区服", false);
                    }
                } else {
                    ToastHelper.showToast(EventDispatcher.getInstance().activity, "请选择区服", false);
                }
            }
        } else if (v.getId() == ResUtils.getId(getContext(), "k_dialog_gift_bag_select_sever_rl")) {
            if (gameServerDaoList != null && gameServerDaoList.size() > 0) {
                // Passes only the server list and null for roles, the reverse of the role branch
                // below.
                mServerOrRoleListDialog = new ServerOrRoleListDialog(mContext, new ServerSelectListener(this), gameServerDaoList, null);
                mServerOrRoleListDialog.show();
            } else {
                ToastHelper.showToast(EventDispatcher.getInstance().activity, "没有区服信息", false);
            }
        } else if (v.getId() == ResUtils.getId(getContext(), "k_dialog_gift_bag_select_role_rl")) {
            // The role list opens only after isSelectServer is set, and only when the role list is
            // non-empty.
            if (!isSelectServer) {
                ToastHelper.showToast(EventDispatcher.getInstance().activity, "请选择区服", false);
            } else {
                if (roleDaoList != null && roleDaoList.size() > 0) {
                    mServerOrRoleListDialog = new ServerOrRoleListDialog(mContext, new RoleSelectListener(this), null, roleDaoList);
                    mServerOrRoleListDialog.show();
                } else {
                    ToastHelper.showToast(EventDispatcher.getInstance().activity, "当前区服无角色", false);
                }
            }
        }
    }

    public interface OnRoleSelectListener {
        void onCancel();

        void onSelect(GameServerDao gameServerDao, RoleDao roleDao);

        void onPickNewServer(GameServerDao gameServerDao);
    }
}
