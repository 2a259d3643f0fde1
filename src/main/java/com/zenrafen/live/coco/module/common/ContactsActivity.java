/*
 * Shows the device contacts in a list with a select-all toggle. initViews fills the contacts field
 * from ContactsUtil and hands that same list to ContactsSelectAdapter. btnSelect changes the
 * selection through the adapter and switches the toggle's label. The toggle keeps no other state:
 * it reads its own text to decide what to do, so that text must start as one of the two strings
 * btnSelect compares.
 */
package com.zenrafen.live.coco.module.common;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.ContactsSelectAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.model.bean.ContactBean;
import com.zenrafen.live.coco.model.biz.UserInfoBiz;
import com.zenrafen.live.coco.model.biz.impl.IUserInfoBiz;
import com.zenrafen.live.coco.utils.ContactsUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_via)
    TextView tvVia;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.lv)
    ListView lv;

    /**
     * Starts as an empty list so the size check in btnSelect is safe before initViews runs.
     * initViews replaces it with the list from ContactsUtil, which the adapter shares.
     */
    List<ContactBean> contacts = new ArrayList<>();
    ContactsSelectAdapter adapter;
    UserInfoBiz userInfoBiz;

    @Override
    protected int getLayoutId() {
        return 2131361833;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(2131689767);
        tvVia.setText(2131690003);
        userInfoBiz = new IUserInfoBiz();
        contacts = ContactsUtil.getContacts(this);
        adapter = new ContactsSelectAdapter(this, contacts);
        lv.setAdapter(adapter);
    }

    @OnClick
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The label text acts as the state. If it reads the select-all string, every item is selected
     * and the label becomes the cancel string; the cancel string reverses this. Nothing happens
     * when there are no contacts or when the text matches neither string.
     */
    @OnClick
    public void btnSelect() {
        String strSelectAll = getResources().getString(2131689482);
        String strCancelAll = getResources().getString(2131689485);
        String currentState = tvSelect.getText().toString();
        if (contacts.size() > 0) {
            if (currentState.equals(strSelectAll)) {
                tvSelect.setText(strCancelAll);
                adapter.selectAll();
            } else if (currentState.equals(strCancelAll)) {
                tvSelect.setText(strSelectAll);
                adapter.deselectAll();
            }
        }
    }
}
