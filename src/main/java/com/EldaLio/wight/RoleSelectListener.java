/*
 * Ignores server picks; a role pick stores the role on the GiftBagRoleSelectDialog, shows its name
 * in okgame_theme_blue and sets isSelectRole. If that color name is missing, its id is 0 and
 * getColor throws.
 */
package com.EldaLio.wight;

import com.EldaLio.data.model.GameServerDao;
import com.EldaLio.data.model.RoleDao;
import com.EldaLio.util.ResUtils;

class RoleSelectListener implements ServerOrRoleListDialog.OnSelectListener {
    final GiftBagRoleSelectDialog dialog;

    RoleSelectListener(GiftBagRoleSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelectServer(GameServerDao server) {
    }

    @Override
    public void onSelectRole(RoleDao role) {
        dialog.mSelectedRole = role;
        dialog.mTvRole.setText(role.getName());
        dialog.mTvRole.setTextColor(dialog.mContext.getResources().getColor(ResUtils.getColorResId(dialog.mContext, "okgame_theme_blue")));
        dialog.isSelectRole = true;
    }
}
