/*
 * Binds each contact into a list row that shows its display name and a check mark, which is
 * visible only while the contact's checked flag is set. Tapping a row flips that flag on the bean
 * itself and redraws the list, so the beans in items hold all selection state. selectAll and
 * deselectAll set every flag to one value and then redraw once.
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.baseadapter.CommonAdapter;
import com.zenrafen.live.coco.adapter.baseadapter.ViewHolder;
import com.zenrafen.live.coco.model.bean.ContactBean;

import java.util.List;

public class ContactsSelectAdapter extends CommonAdapter<ContactBean> {

    public ContactsSelectAdapter(Context context, List mData) {
        super(context, mData, R.layout.item_local_contact);
    }

    @Override
    public void convert(ViewHolder holder, final ContactBean contact) {
        holder.setVisibility(R.id.check_layout, 1);
        TextView nickname = (TextView) holder.findView(2131231633);
        ImageView imageView = (ImageView) holder.findView(R.id.check);
        nickname.setText(contact.getDisplayName());
        if (contact.isChecked()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        View convertView = holder.findView(R.id.user_all);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is stored on the shared bean rather than on the row view, so it
                // survives row recycling. notifyDataSetChanged then rebinds every row, so each
                // check mark matches its bean again.
                contact.setChecked(!contact.isChecked());
                notifyDataSetChanged();
            }
        });
    }

    public void selectAll() {
        // Only flags that differ are written, and a single redraw follows the loop. An empty list
        // just redraws.
        for (ContactBean contact : items) {
            if (!contact.isChecked())
                contact.setChecked(true);
        }
        notifyDataSetChanged();
    }

    public void deselectAll() {
        for (ContactBean contact : items) {
            if (contact.isChecked())
                contact.setChecked(false);
        }
        notifyDataSetChanged();
    }
}
