/*
 * A full-width popup for picking a product's attribute values and a quantity before submitting. It
 * starts from the product's base price and stock and lists one attribute row per sxMap.dataList
 * entry. Each value chosen or cleared in a row goes through onStyleSelected into selectedSxz and
 * triggers refreshPrice. refreshPrice asks the server for that combination's price and stock and
 * keeps the stock in maxStock. The quantity stepper is bounded by both the product stock and
 * maxStock. Submitting needs a value in every row, then hands selectedSxz and the quantity to the
 * StyleSubmitListener.
 */
package com.melvotia.lpt.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.shop.GoodStylePopAdapter;
import com.melvotia.lpt.base.BasePopupWindow;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.GoodDetailsBean;
import com.melvotia.lpt.data.model.GoodsAttributeBean;
import com.melvotia.lpt.utils.DensityUtil;
import com.melvotia.lpt.utils.ImageLoader;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

public class GoodsStylePopupWindow extends BasePopupWindow implements View.OnClickListener, GoodStylePopAdapter.OnStyleSelectListener {

    private final TextView moneyView;
    private final TextView stockView;
    private final TextView quantityView;
    private final List<GoodDetailsBean.SxMapBean.DataListBean> styleList;
    List<GoodDetailsBean.SxMapBean.DataListBean.SxzListBean> sxzItems = new ArrayList<>();
    List<GoodDetailsBean.SxMapBean.DataListBean.SxzListBean> sxzBackup = new ArrayList<>();
    //选中的属性值，按属性位置索引
    SparseArray<GoodDetailsBean.SxMapBean.DataListBean.SxzListBean> selectedSxz = new SparseArray<>();
    private final List<GoodDetailsBean.SxMapBean.DataListBean> sxMapList = new ArrayList<>();
    private GoodStylePopAdapter adapter = null;
    private GoodDetailsBean goodDetails;
    /**
     * -1 means no combination stock is known. refreshPrice sets it from the server reply and puts
     * it back to -1 when nothing is selected.
     */
    private int maxStock = -1;
    /**
     * Set only by the next button and capped by resetQuantity. While null or empty, showAtLocation
     * leaves the quantity view as it is.
     */
    private String quantity;

    public GoodsStylePopupWindow(Context context, StyleSubmitListener listener, GoodDetailsBean
            goodDetails) {
        super(context, R.layout.view_pop_goods_style);
        this.listener = listener;
        this.goodDetails = goodDetails;

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(DensityUtil.dp2px(context, 450));
        setAnimationStyle(R.style.popAnim);
        ImageView logo = (ImageView) rootView.findViewById(R.id.logo);
        ImageView out = (ImageView) rootView.findViewById(R.id.out);
        ImageView minus = (ImageView) rootView.findViewById(R.id.minus);
        ImageView add = (ImageView) rootView.findViewById(R.id.add);
        moneyView = (TextView) rootView.findViewById(R.id.money);
        TextView next = (TextView) rootView.findViewById(R.id.next);
        RecyclerView recycleView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        quantityView = (TextView) rootView.findViewById(R.id.change_num);
        stockView = (TextView) rootView.findViewById(R.id.num);
        // Only the first image is shown. An empty tpdzList loads an empty url.
        ImageLoader.load(context, UrlUtils.getFullUrl(goodDetails.tpdzList != null && !goodDetails.tpdzList.isEmpty() ? goodDetails.tpdzList.get(0).tpdz : ""),
                logo);
        moneyView.setText("￥" + String.valueOf(goodDetails.spdj));
        stockView.setText("库存 " + String.valueOf(goodDetails.kcsl));
        out.setOnClickListener(this);
        add.setOnClickListener(this);
        minus.setOnClickListener(this);
        next.setOnClickListener(this);
        // A missing sxMap or dataList gives an empty attribute list, so the adapter never receives
        // null and the submit check skips the attribute test.
        if (goodDetails.sxMap != null && goodDetails.sxMap.dataList != null) {
            styleList = goodDetails.sxMap.dataList;
        } else {
            styleList = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new GoodStylePopAdapter(styleList, this);
            recycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
                    false));
            recycleView.setHasFixedSize(true);
            recycleView.setAdapter(adapter);
        }
        // Undoes the dimming that showAtLocation applies.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.f);
            }
        });
    }

    StyleSubmitListener listener;

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.out:
                // Resets only the view. The stored quantity from the last submit is untouched and
                // comes back on the next show.
                quantityView.setText("1");
                dismiss();
                break;
            case R.id.minus:
                // Decreasing is refused when the product stock is zero; otherwise the count floors
                // at 1, so 3 goes to 2 and 1 stays 1.
                if (goodDetails.kcsl > 0) {
                    int num = Integer.valueOf(quantityView.getText().toString());
                    num--;
                    if (num < 1) {
                        num = 1;
                    }
                    quantityView.setText(String.valueOf(num));
                } else {
                    ToastUtils.show(mContext, "商品库存数量不足");
                }
                break;
            case R.id.add:

                int num = Integer.valueOf(quantityView.getText().toString());
                // The count grows only while it is below the product stock and, once known, below
                // the combination stock. For example, kcsl 10, maxStock 2 and a count of 2 shows
                // the stock toast and keeps 2.
                if (num < goodDetails.kcsl && (maxStock == -1 || num < maxStock)) {
                    num++;
                } else {
                    ToastUtils.show(mContext, "商品库存数量不足");
                }

                quantityView.setText(String.valueOf(num));

                break;
            case R.id.next:
                // With no product stock the quantity is sent as "0", and the combination stock
                // check is skipped.
                if (goodDetails.kcsl == 0) {
                    quantity = "0";
                } else {
                    quantity = quantityView.getText().toString();
                    if (maxStock != -1 && Integer.valueOf(quantity) > maxStock) {
                        ToastUtils.show(mContext, "商品库存数量不足");
                        return;
                    }
                }

                // Every attribute row needs a chosen value. With 3 rows and 2 chosen, submit stops
                // here with a toast.
                if (goodDetails.sxMap != null && goodDetails.sxMap.dataList != null && selectedSxz.size() < goodDetails.sxMap.dataList.size()) {
                    ToastUtils.show(mContext, "属性未完善");
                    return;
                }
                // The listener receives the same selectedSxz instance that this window keeps
                // updating.
                listener.submit(selectedSxz, quantity);
                quantityView.setText("1");
                dismiss();
                break;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dims the window behind the popup once it is shown; the dismiss listener restores full
        // alpha.
        setWindowAlpha(0.4f);
        // Brings back the quantity from the last submit, if there was one.
        if (!TextUtils.isEmpty(quantity) && quantityView != null) {
            quantityView.setText(quantity);
        }
    }

    @Override
    public void onStyleSelected(GoodDetailsBean.SxMapBean.DataListBean.SxzListBean sxzBean, int position, boolean isSelected) {

        // put replaces any value already chosen in the same row, so each row holds at most one
        // value.
        if (isSelected) {
            selectedSxz.put(position, sxzBean);
            refreshPrice();
        } else {
            // Clearing a row that holds nothing sends no request.
            GoodDetailsBean.SxMapBean.DataListBean.SxzListBean sxz = selectedSxz.get(position);
            if (sxz != null) {
                selectedSxz.remove(position);
                refreshPrice();
            }
        }
    }

    private void refreshPrice() {

        // With no selection the display falls back to the product's base price and stock, and the
        // combination limit is dropped.
        if (selectedSxz == null || selectedSxz.size() == 0) {
            maxStock = -1;
            moneyView.setText("￥" + String.valueOf(goodDetails.spdj));
            stockView.setText("库存 " + String.valueOf(goodDetails.kcsl));
            return;
        }

        // SparseArray keeps its keys sorted, so valueAt(0) is the value in the lowest chosen row.
        // Its dpspid is used for the whole request.
        String dpspid = selectedSxz.valueAt(0).dpspid;
        StringBuffer sb = new StringBuffer();
        // Ids are joined with a trailing comma; for example, sxzid 5 and 9 give "5,9,".
        for (int i = 0; i < selectedSxz.size(); i++) {
            sb.append(selectedSxz.valueAt(i).sxzid + ",");
        }

        new CompositeDisposable().add(RetrofitClient.getApiService().getDiscountPrice(dpspid, sb.toString())
                .compose(new SimpleTransFormer<GoodsAttributeBean>(GoodsAttributeBean.class))
                .subscribeWith(new DisposableWrapper<GoodsAttributeBean>() {

                    @Override
                    public void onNext(GoodsAttributeBean goodsAttributeBean) {
                        applyAttribute(goodsAttributeBean);
                    }

                    public void applyAttribute(GoodsAttributeBean goodsAttributeBean) {
                        moneyView.setText("￥" + goodsAttributeBean.spdj);
                        stockView.setText("库存 " + goodsAttributeBean.kcsl);
                        // The reply's kcsl is parsed as a whole number and then bounds the add and
                        // next buttons.
                        maxStock = Integer.valueOf(goodsAttributeBean.kcsl);
                        // The price is kept on the value chosen in attribute row 0, where
                        // GoodsDetailsFragment reads it; with none chosen there it is passed over.
                        if (selectedSxz.get(0) != null) {
                            selectedSxz.get(0).spdj = goodsAttributeBean.spdj;
                        }
                    }
                }));
    }

    /**
     * Caps the stored quantity at 1, so "4" becomes "1" and "0" stays, and the next show will not
     * restore a larger count. Then asks the adapter to refresh its rows.
     */
    public void resetQuantity() {

        if (!TextUtils.isEmpty(quantity)) {
            if (Integer.valueOf(quantity) > 1) {
                quantity = "1";
            }
        }

        if (adapter != null) {
            adapter.refresh();
        }
    }

    /**
     * Receives the chosen values, keyed by attribute row position, and the quantity as text ("0"
     * when the product has no stock).
     */
    public interface StyleSubmitListener {

        void submit(SparseArray<GoodDetailsBean.SxMapBean.DataListBean.SxzListBean> selectStyle,
                    String num);
    }

}
