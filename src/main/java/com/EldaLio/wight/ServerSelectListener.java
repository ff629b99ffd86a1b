/*
 * Writes directly into GiftBagRoleSelectDialog's selection fields and labels, so the two classes
 * share that state; role picks are ignored.
 */
package com.EldaLio.wight;

import android.text.TextUtils;

import com.EldaLio.data.model.GameServerDao;
import com.EldaLio.data.model.RoleDao;
import com.EldaLio.util.ResUtils;

/**
 * 选中区服；换了区服时清除已选角色，并通知游戏更新角色列表
 */
class ServerSelectListener implements ServerOrRoleListDialog.OnSelectListener {
    final GiftBagRoleSelectDialog dialog;

    ServerSelectListener(GiftBagRoleSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelectServer(GameServerDao server) {
        // previous is read before the overwrite, so the id check below compares against the old
        // server.
        GameServerDao previous = dialog.mSelectedServer;
        dialog.mSelectedServer = server;
        dialog.mTvServer.setText(server.getName());
        dialog.mTvServer.setTextColor(dialog.mContext.getResources().getColor(ResUtils.getColorResId(dialog.mContext, "okgame_theme_blue")));
        dialog.isSelectServer = true;
        // TextUtils.equals treats two null ids as equal; picking server "2" after "1" clears the
        // role, while picking "1" again keeps it and fires nothing.
        if (previous == null || !TextUtils.equals(previous.getId(), server.getId())) {
            dialog.mSelectedRole = null;
            dialog.mTvRole.setText(null);
            dialog.isSelectRole = false;
            // The callback is optional.
            if (dialog.mOnRoleSelectListener != null) {
                dialog.mOnRoleSelectListener.onPickNewServer(server);
            }
        }
    }

    @Override
    public void onSelectRole(RoleDao role) {
    }
}
