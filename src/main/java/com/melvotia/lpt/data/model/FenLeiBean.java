/*
 * Row model for the BaseRecyclerViewAdapterHelper multi-item adapter, holding string fields of
 * which only zlmc is set at construction.
 */
package com.melvotia.lpt.data.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FenLeiBean implements MultiItemEntity {

    public String childList;
    public String create_time;
    public String dpzlid;
    public String orgid;
    public String px;
    public String sjzldm;
    public String update_time;
    public String zldm;
    public String zljb;
    public String zt;
    public String zlmc;


    public FenLeiBean(String zlmc) {
        this.zlmc = zlmc;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
