/*
 * Binds each address row and routes its three buttons to the listener. Set default is ignored on
 * the row that is already the default (fi_mrdz 1), so only other rows can ask to become default.
 * The adapter changes no bean itself, so a row's text changes only when the caller updates the
 * data and rebinds.
 */
package com.melvotia.lpt.adapter.mine;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.AddressListBean;

import java.util.List;

/**
 * Rows of the delivery address book: contact, phone, address and the default mark, with set
 * default, edit and delete actions passed to the listener.
 */
public class AddressListAdapter extends BaseQuickAdapter<AddressListBean, BaseViewHolder> {
    /**
     * Set after construction. The click handlers read it at tap time, so it has to be set before
     * the user can tap a row.
     */
    AddressActionListener listener;

    public interface AddressActionListener {
        void onSetDefault(AddressListBean item);

        void onEdit(AddressListBean item);

        void onRemove(AddressListBean item);
    }

    public AddressListAdapter(@Nullable List<AddressListBean> data) {
        super(R.layout.item_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddressListBean item) {
        helper.setText(R.id.name, item.lxr);
        helper.setText(R.id.phone, item.lxdh);
        // jtdz is "street&house number"; the two parts are shown run together.
        helper.setText(R.id.address, item.jtdz == null ? "" : item.jtdz.replace("&", ""));
        // This view both shows the state and is the button: 1 gives 默认地址, any other value gives
        // 设为默认.
        helper.setText(R.id.set_default, item.fi_mrdz == 1 ? "默认地址" : "设为默认");
        helper.setOnClickListener(R.id.set_default, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.fi_mrdz != 1) {
                    listener.onSetDefault(item);
                }
            }
        });
        helper.setOnClickListener(R.id.edit_text, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEdit(item);
            }
        });
        helper.setOnClickListener(R.id.remove_text, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRemove(item);
            }
        });
    }

    public void setListener(AddressActionListener listener) {
        this.listener = listener;
    }
}
