/*
 * Lists server or role names, reports the tapped entry to an OnSelectListener and then closes.
 * onCreate copies the names in the same order as the source list, so the ListView position passed
 * to onItemClick indexes that source list directly. Whether mServers is non-null decides both
 * which list is shown and which listener method is called.
 */
package com.EldaLio.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.EldaLio.data.model.GameServerDao;
import com.EldaLio.data.model.RoleDao;
import com.EldaLio.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 区服或角色列表（roles 为 null 时列出区服，servers 为 null 时列出角色），点击一项交给监听并关闭
 */
public class ServerOrRoleListDialog extends Dialog implements AdapterView.OnItemClickListener {
    private final Context mContext;
    private final OnSelectListener mListener;
    private final List<GameServerDao> mServers;
    private final List<RoleDao> mRoles;

    public ServerOrRoleListDialog(Context context, OnSelectListener listener, List<GameServerDao> servers, List<RoleDao> roles) {
        // The theme is looked up by name; if it is missing the id is 0, and the dialog falls back
        // to the context's default dialog theme.
        super(context, ResUtils.getResId(context, "OkGame_Dialog_theme", "style"));
        mContext = context;
        mListener = listener;
        mServers = servers;
        mRoles = roles;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayoutResId(mContext, "l_dialog_server_role_list"));
        List<String> names = new ArrayList<>();
        // If both lists are given, servers win; if both are null, the role loop throws a
        // NullPointerException, so at least one list must be non-null.
        if (mServers != null) {
            for (GameServerDao server : mServers) {
                names.add(server.getName());
            }
        } else {
            for (RoleDao role : mRoles) {
                names.add(role.getName());
            }
        }
        ListView listView = findViewById(ResUtils.getId(mContext, "l_dialog_server_role_list_view"));
        // simple_list_item_1 shows each name as a single line of text.
        listView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mServers != null) {
            mListener.onSelectServer(mServers.get(position));
        } else {
            mListener.onSelectRole(mRoles.get(position));
        }
        dismiss();
    }

    public interface OnSelectListener {
        void onSelectServer(GameServerDao server);

        void onSelectRole(RoleDao role);
    }
}
