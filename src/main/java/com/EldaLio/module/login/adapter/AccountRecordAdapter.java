/*
 * Feeds a ListView from a list of saved LoginUser records and reports taps through
 * RecordItemListener. getView builds or reuses a row and shows the user's name. It then attaches
 * two RowClickListeners that carry that row's position: one for the whole row and one for the
 * delete view. The listener is read at click time, so it can be set after rows already exist.
 */
package com.EldaLio.module.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.EldaLio.user.LoginUser;
import com.EldaLio.util.ResUtils;

import java.util.List;

/**
 * 登录记录列表：每行显示账号和删除按钮
 */
public class AccountRecordAdapter extends BaseAdapter {
    /**
     * Held as given, not copied; after changing the list, callers must call notifyDataSetChanged
     * so that getCount and the rows match.
     */
    private final List<LoginUser> users;
    RecordItemListener recordItemListener;

    public AccountRecordAdapter(List<LoginUser> users) {
        this.users = users;
    }

    public void setRecordItemListener(RecordItemListener listener) {
        this.recordItemListener = listener;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public LoginUser getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when a record is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // A recycled row keeps its views, so only the text and the listeners are replaced below.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(ResUtils.getLayoutResId(context, "l_item_account_record"), parent, false);
        TextView name = row.findViewById(ResUtils.getId(context, "l_item_record_name"));
        name.setText(users.get(position).getName());
        // Listeners are set on every call because a recycled row still holds its old position; for
        // example, a row reused from position 0 for position 3 must report 3.
        row.setOnClickListener(new RowClickListener(this, position, false));
        // The delete view gets its own listener, which makes it clickable, so it consumes its own
        // taps and deleting does not also fire onItemClick.
        row.findViewById(ResUtils.getId(context, "l_item_record_delete")).setOnClickListener(new RowClickListener(this, position, true));
        return row;
    }

    public interface RecordItemListener {
        void onItemClick(int position);

        void onItemDelete(int position);
    }

    static final class RowClickListener implements View.OnClickListener {
        final AccountRecordAdapter adapter;
        final int position;
        final boolean delete;

        RowClickListener(AccountRecordAdapter adapter, int position, boolean delete) {
            this.adapter = adapter;
            this.position = position;
            this.delete = delete;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored.
            if (adapter.recordItemListener == null) {
                return;
            }
            if (delete) {
                adapter.recordItemListener.onItemDelete(position);
            } else {
                adapter.recordItemListener.onItemClick(position);
            }
        }
    }
}
