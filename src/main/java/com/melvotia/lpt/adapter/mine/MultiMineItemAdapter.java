package com.melvotia.lpt.adapter.mine;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvotia.lpt.R;
import com.melvotia.lpt.data.model.MultiLogoUrlStringBean;

import java.util.List;

/**
 * “我的店铺”菜单. The SWITCH row is the business-state switch; the NORMAL rows are icon and
 * title, and the order management row shows the count of new orders.
 */
public class MultiMineItemAdapter extends BaseMultiItemQuickAdapter<MultiLogoUrlStringBean, BaseViewHolder> {

    private final SwitchListener listener;
    /**
     * The switch position. The fragment passes its business flag (state "0"), and onSwitchOn sends
     * state "0" back, so the switch and the stored state stay in step.
     */
    private boolean switchOn;
    /**
     * Null until setNoticeCount is called. Setting it does not rebind, so the caller refreshes the
     * list.
     */
    private Integer noticeCount;

    public MultiMineItemAdapter(List<MultiLogoUrlStringBean> data, SwitchListener listener, boolean switchOn) {
        super(data);
        this.listener = listener;
        this.switchOn = switchOn;
        // Each row type needs its layout registered here, before any binding; the bean's item type
        // picks the layout.
        addItemType(MultiLogoUrlStringBean.SWITCH, R.layout.item_my_shop_switch);
        addItemType(MultiLogoUrlStringBean.NORMAL, R.layout.item_my_shop_menu);
    }

    /**
     * The number of new orders, shown on the order management row; 0 or null hides it.
     */
    public void setNoticeCount(Integer count) {
        this.noticeCount = count;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiLogoUrlStringBean item) {
        switch (helper.getItemViewType()) {
            case MultiLogoUrlStringBean.SWITCH:
                helper.setText(R.id.switch_title, item.title);
                CompoundButton businessSwitch = helper.getView(R.id.business_switch);
                // The listener is removed before setChecked, so showing the stored position calls
                // neither onSwitchOn nor onSwitchOff.
                businessSwitch.setOnCheckedChangeListener(null);
                businessSwitch.setChecked(switchOn);
                businessSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Kept so a rebind shows the position the user left, not the one passed in
                        // at construction.
                        switchOn = isChecked;
                        if (isChecked) {
                            listener.onSwitchOn();
                        } else {
                            listener.onSwitchOff();
                        }
                    }
                });
                break;
            case MultiLogoUrlStringBean.NORMAL:
                helper.setImageResource(R.id.menu_icon, item.logoUrl);
                helper.setText(R.id.menu_title, item.title);
                // The order management row is recognised by its icon, so that row must keep this
                // drawable. The count shows only above 0.
                boolean showCount = item.logoUrl == R.drawable.dingdanguanli
                        && noticeCount != null && noticeCount > 0;
                helper.setVisible(R.id.menu_notice, showCount);
                if (showCount) {
                    helper.setText(R.id.menu_notice, String.valueOf(noticeCount));
                }
                break;
        }
    }

    public interface SwitchListener {
        void onSwitchOn();

        void onSwitchOff();
    }
}
