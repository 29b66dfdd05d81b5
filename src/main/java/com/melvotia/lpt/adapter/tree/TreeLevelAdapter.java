/*
 * Drives an editable four-level category tree shown as one flat expandable list, with view types 0
 * to 3 for levels one to four. Binding wires each row's buttons: a sort-number edit dialog, an
 * enable/disable toggle, an expand icon and an add button. On levels one and two, adding fetches
 * candidate lower categories and lets the user pick some; on level three it takes a typed name.
 * Both paths end in addChildLevels, which inserts the new rows under the parent. Every request
 * goes through RetrofitClient into the caller's CompositeDisposable, and expansion and refresh
 * events go to the ExpandListener.
 */
package com.melvotia.lpt.adapter.tree;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melvotia.lpt.R;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.AddSpzlBean;
import com.melvotia.lpt.data.model.LevelFourBean;
import com.melvotia.lpt.data.model.LevelOneBean;
import com.melvotia.lpt.data.model.LevelThreeBean;
import com.melvotia.lpt.data.model.LevelTwoBean;
import com.melvotia.lpt.data.model.LowerBean;
import com.melvotia.lpt.ui.view.AppDialog;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class TreeLevelAdapter extends BaseMultiItemQuickAdapter {

    ExpandListener listener;
    /**
     * The dialog opened most recently; confirm and success handlers dismiss through this field, so
     * it always points at whichever dialog was shown last.
     */
    private Dialog dialog;
    private int selectedLevelOne = -1;
    private int selectedLevelTwo = -1;
    private int selectedLevelThree = -1;
    private int selectedLevelFour = -1;
    /**
     * Shared across every picker dialog; it is cleared when a picker opens, on cancel and after a
     * successful add.
     */
    List<LowerBean> selectedLowers = new ArrayList<LowerBean>();
    /**
     * editInput and addInput are single fields shared by all rows; each dialog resets its field
     * before opening.
     */
    private String editInput;
    private String addInput;
    /**
     * Owned by the caller; disposing it cancels any request from this adapter that is still in
     * flight.
     */
    public CompositeDisposable compositeDisposable;
    public String orgId;

    @Override
    protected void convert(BaseViewHolder helper, Object data) {
        // The cast relies on every element of the data list being a MultiItemEntity.
        bindLevelItem(helper, (MultiItemEntity) data);
    }

    /**
     * compositeDisposable collects every request's subscription; orgId is sent with picker and add
     * requests.
     */
    public TreeLevelAdapter(List<MultiItemEntity> data, CompositeDisposable compositeDisposable, String mOrgId) {
        super(data);
        this.compositeDisposable = compositeDisposable;
        this.orgId = mOrgId;
        // bindLevelItem casts by these same numbers, so a level-one bean must report type 0, level
        // two type 1, and so on up to level four as 3.
        addItemType(0, R.layout.item_one_leve0);
        addItemType(1, R.layout.item_one_level);
        addItemType(2, R.layout.item_one_leve2);
        addItemType(3, R.layout.item_one_leve3);
    }

    /**
     * Binds one row by view type. Types 0 to 2 follow the same steps: name and sort number, an
     * expansion report to the listener, the status label, then click handlers. All listeners are
     * set again on every bind, so each closure captures the row's current bean and holder.
     */
    protected void bindLevelItem(BaseViewHolder holderView, MultiItemEntity data) {
        switch (holderView.getItemViewType()) {
            case 0:
                final LevelOneBean oneType = (LevelOneBean) data;
                // The expansion state is reported on every bind, not only when it changes.
                if (oneType.isExpanded()) {
                    if (listener != null)
                        listener.onExpanded(oneType);
                } else {
                    if (listener != null)
                        listener.onCollapsed(oneType);
                }
                holderView.setText(R.id.name, oneType.zlmc);
                // px is the sort number; it is shown here and edited through the level button.
                holderView.setText(R.id.level, String.valueOf(oneType.px));
                holderView
                        .setImageResource(R.id.image, oneType.isExpanded() ? R.drawable.ic_add_math : R.drawable.ic_minus_math);
                // zt holds the enabled state as a string; only "1" and "0" set the remove button's
                // label, and any other value leaves the label as it was.
                switch (oneType.zt) {
                    case "1":
                        holderView.setText(R.id.remove, "启用");
                        break;
                    case "0":
                        holderView.setText(R.id.remove, "禁用");
                        break;
                }
                holderView.setOnClickListener(R.id.level, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editInput = "";
                        dialog = AppDialog.showShopGoodsClassifyDialog(mContext, null, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty edit does nothing and leaves the dialog open; it only
                                // closes after updateOrder succeeds.
                                if (!TextUtils.isEmpty(editInput)) {
                                    updateOrder(editInput, oneType.dpzlid);
                                }
                            }
                        }, new AppDialog.TextInputListener() {
                            @Override
                            public void onTextChanged2(String text) {
                                editInput = text;
                            }
                        });
                    }
                });
                holderView.setOnClickListener(R.id.image, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When the item has no sub-item list, the is flag flips between 1 and 0
                        // and the icon is swapped directly here. Items that have children skip
                        // this block, and only the listener call below runs. In both cases the
                        // listener gets the current isExpanded value.
                        if (oneType.getSubItems() == null) {
                            if (oneType.is == 1) {
                                holderView.setImageResource(R.id.image, R.drawable.ic_minus_math);
                                oneType.is = 0;
                            } else if (oneType.is == 0) {
                                oneType.is = 1;
                                holderView.setImageResource(R.id.image, R.drawable.ic_add_math);
                            }
                        }
                        listener.onExpandToggled(oneType, oneType.isExpanded());
                    }
                });
                holderView.setOnClickListener(R.id.add, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The parent is expanded first, so the rows addChildLevels inserts at
                        // position + 1 land inside an open group.
                        if (!oneType.isExpanded())
                            listener.onExpandToggled(oneType, oneType.isExpanded());
                        // Levels one and two add children by picking from existing lower
                        // categories fetched for this zldm.
                        openLevelPicker(oneType.zldm, oneType, holderView.getLayoutPosition());
                    }
                });
                holderView.setOnClickListener(R.id.remove, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips zt between "1" and "0" and changes the label to match, then sends
                        // the new zt; a value other than "1" or "0" is sent unchanged.
                        if (oneType.zt.equals("1")) {
                            holderView.setText(R.id.remove, "禁用");
                            oneType.zt = "0";
                        } else if (oneType.zt.equals("0")) {
                            holderView.setText(R.id.remove, "启用");
                            oneType.zt = "1";
                        }
                        updateLevelStatus(oneType.zt, oneType.dpzlid);
                    }
                });
                break;
            case 1:
                // Level two repeats level one's wiring; only the order differs, with the texts set
                // before the expansion report.
                final LevelTwoBean twoType = (LevelTwoBean) data;
                holderView.setText(R.id.name, twoType.zlmc);
                holderView.setText(R.id.level, String.valueOf(twoType.px));

                if (twoType.isExpanded()) {
                    if (listener != null)
                        listener.onExpanded(twoType);
                } else {
                    if (listener != null)
                        listener.onCollapsed(twoType);
                }
                switch (twoType.zt) {
                    case "1":
                        holderView.setText(R.id.remove, "启用");
                        break;
                    case "0":
                        holderView.setText(R.id.remove, "禁用");
                        break;
                }
                // Same sort-number edit as level one, sent with this row's dpzlid.
                holderView.setOnClickListener(R.id.level, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editInput = "";
                        dialog = AppDialog.showShopGoodsClassifyDialog(mContext, null, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(editInput)) {
                                    updateOrder(editInput, twoType.dpzlid);
                                }
                            }
                        }, new AppDialog.TextInputListener() {
                            @Override
                            public void onTextChanged2(String text) {
                                editInput = text;
                            }
                        });

                    }
                });

                holderView.setImageResource(R.id.image, twoType.isExpanded() ? R.drawable.ic_add_math : R.drawable.ic_minus_math);
                holderView.setOnClickListener(R.id.image, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (twoType.getSubItems() == null) {
                            if (twoType.is == 1) {
                                holderView.setImageResource(R.id.image, R.drawable.ic_minus_math);
                                twoType.is = 0;
                            } else if (twoType.is == 0) {
                                twoType.is = 1;
                                holderView.setImageResource(R.id.image, R.drawable.ic_add_math);
                            }
                        }
                        listener.onExpandToggled(twoType, twoType.isExpanded());
                    }
                });

                holderView.setOnClickListener(R.id.add, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!twoType.isExpanded())
                            listener.onExpandToggled(twoType, twoType.isExpanded());
                        openLevelPicker(twoType.zldm, twoType, holderView.getLayoutPosition());
                    }
                });

                // Level two's status toggle works like level one's, flipping zt before the
                // request.
                holderView.setOnClickListener(R.id.remove, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (twoType.zt.equals("1")) {
                            holderView.setText(R.id.remove, "禁用");
                            twoType.zt = "0";
                        } else if (twoType.zt.equals("0")) {
                            holderView.setText(R.id.remove, "启用");
                            twoType.zt = "1";
                        }
                        updateLevelStatus(twoType.zt, twoType.dpzlid);
                    }
                });
                break;
            case 2:
                final LevelThreeBean threeBean = (LevelThreeBean) data;
                holderView.setText(R.id.name, threeBean.zlmc);
                holderView.setText(R.id.level, String.valueOf(threeBean.px));

                if (threeBean.isExpanded()) {
                    if (listener != null)
                        listener.onExpanded(threeBean);
                } else {
                    if (listener != null)
                        listener.onCollapsed(threeBean);
                }

                switch (threeBean.zt) {
                    case "1":
                        holderView.setText(R.id.remove, "启用");
                        break;
                    case "0":
                        holderView.setText(R.id.remove, "禁用");
                        break;
                }
                holderView.setOnClickListener(R.id.level, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editInput = "";
                        dialog = AppDialog.showShopGoodsClassifyDialog(mContext, null, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(editInput)) {
                                    updateOrder(editInput, threeBean.dpzlid);
                                }
                            }
                        }, new AppDialog.TextInputListener() {
                            @Override
                            public void onTextChanged2(String text) {
                                editInput = text;
                            }
                        });
                    }
                });


                holderView.setImageResource(R.id.image, threeBean.isExpanded() ? R.drawable.ic_add_math : R.drawable.ic_minus_math);
                holderView.setOnClickListener(R.id.image, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (threeBean.getSubItems() == null) {
                            if (threeBean.is == 1) {
                                holderView.setImageResource(R.id.image, R.drawable.ic_minus_math);
                                threeBean.is = 0;
                            } else if (threeBean.is == 0) {
                                threeBean.is = 1;
                                holderView.setImageResource(R.id.image, R.drawable.ic_add_math);
                            }
                        }
                        listener.onExpandToggled(threeBean, threeBean.isExpanded());
                    }
                });

                holderView.setOnClickListener(R.id.add, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Position is read before the expand toggle and captured for the dialog's
                        // confirm handler.
                        final int position = holderView.getAdapterPosition();
                        if (!threeBean.isExpanded())
                            listener.onExpandToggled(threeBean, threeBean.isExpanded());
                        addInput = "";
                        dialog = AppDialog.showLevelDialog(mContext, threeBean.zlmc, null, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty name shows a toast and keeps the dialog open. Otherwise
                                // childCodes is sent empty and addInput becomes the new child's
                                // name under this item's zldm.
                                if (!TextUtils.isEmpty(addInput)) {
                                    dialog.dismiss();
                                    addChildLevels("", addInput, threeBean.zldm, threeBean, position);
                                } else {
                                    ToastUtils.show(mContext, "内容不能为空");
                                }
                            }
                        }, new AppDialog.TextInputListener() {
                            @Override
                            public void onTextChanged2(String text) {
                                addInput = text;
                            }
                        });
                    }
                });

                holderView.setOnClickListener(R.id.remove, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (threeBean.zt.equals("1")) {
                            holderView.setText(R.id.remove, "禁用");
                            threeBean.zt = "0";
                        } else if (threeBean.zt.equals("0")) {
                            holderView.setText(R.id.remove, "启用");
                            threeBean.zt = "1";
                        }
                        updateLevelStatus(threeBean.zt, threeBean.dpzlid);
                    }
                });
                break;
            case 3:
                // Level-four rows wire only the sort-number edit; they get no expand, add or
                // status handlers.
                final LevelFourBean fourBean = (LevelFourBean) data;
                holderView.setText(R.id.name, fourBean.zlmc);
                holderView.setText(R.id.level, String.valueOf(fourBean.px));

                holderView.setOnClickListener(R.id.level, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every edit clears editInput before opening so earlier text is not
                        // submitted.
                        editInput = "";
                        dialog = AppDialog.showShopGoodsClassifyDialog(mContext, null, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(editInput)) {
                                    updateOrder(editInput, fourBean.dpzlid);
                                }
                            }
                        }, new AppDialog.TextInputListener() {
                            @Override
                            public void onTextChanged2(String text) {
                                editInput = text;
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Fetches the lower categories available under code for orgId, then shows a picker. Each pick
     * is appended to selectedLowers, cancel clears it, and confirm with at least one pick submits
     * them through addChildLevels. position is the parent's row and decides where the new children
     * are inserted.
     */
    public void openLevelPicker(final String code, final MultiItemEntity entity, final int position) {
        compositeDisposable.add(RetrofitClient.getApiService().getLowerSpzls(code, orgId)
                .compose(new SimpleTransFormer<List<LowerBean>>(new ArrayList<LowerBean>()))
                .subscribeWith(new DisposableWrapper<List<LowerBean>>() {
                    @Override
                    public void onNext(List<LowerBean> object) {
                        handleLowers(object);
                    }

                    public void handleLowers(List<LowerBean> lowerBeans) {
                        selectedLowers.clear();
                        dialog = AppDialog.showUpLevelDialog(mContext, lowerBeans, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectedLowers.clear();
                                dialog.dismiss();
                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With nothing picked, the dialog stays open and a toast prompts.
                                // Otherwise codes joins every pick's zldm, each followed by a
                                // comma: picks with zldm x and y give "x,y,". Only the first
                                // pick's zlmc is sent as the name.
                                if (selectedLowers != null && selectedLowers.size() > 0) {
                                    dialog.dismiss();
                                    StringBuilder codes = new StringBuilder();
                                    for (int i = 0; i < selectedLowers.size(); i++) {
                                        codes.append(selectedLowers.get(i).zldm).append(",");
                                    }
                                    addChildLevels(codes.toString(), selectedLowers.get(0).zlmc, code, entity, position);

                                } else {
                                    ToastUtils.show(mContext, "请选择类别");
                                }
                            }
                        }, new AppDialog.LevelSelectListener() {
                            @Override
                            public void onLevelSelected(LowerBean item) {
                                selectedLowers.add(item);
                            }
                        });
                    }
                }));
    }

    /**
     * Creates children of parentCode on the server, from either comma-joined codes (picker path)
     * or a typed name with empty codes (level-three path). Each returned AddSpzlBean becomes a
     * bean one level below entity and is added to both the parent's sub-items and the flat list.
     */
    public void addChildLevels(String childCodes, String childNames, String parentCode, final MultiItemEntity entity, final int position) {
        compositeDisposable.add(RetrofitClient.getApiService().addSpzl(childNames, childCodes, parentCode, orgId)
                .compose(new SimpleTransFormer<List<AddSpzlBean>>(AddSpzlBean.class))
                .subscribeWith(new DisposableWrapper<List<AddSpzlBean>>() {
                    @Override
                    public void onNext(List<AddSpzlBean> object) {
                        handleChildren(object);
                    }

                    public void handleChildren(List<AddSpzlBean> list) {
                        selectedLowers.clear();
                        // Dismisses whichever dialog was shown last; the confirm handlers have
                        // already dismissed it before starting this request.
                        dialog.dismiss();
                        if (entity instanceof LevelOneBean) {
                            // Results under a level-one parent become level-two beans, copying
                            // every returned field.
                            for (int i = 0; i < list.size(); i++) {
                                LevelTwoBean item = new LevelTwoBean(list.get(i).create_time, list.get(i).dpzlid,
                                        list.get(i).orgid, list.get(i).px, list.get(i).sjzldm,
                                        list.get(i).update_time, list.get(i).zldm, list.get(i).zljb, list.get(i).zlmc, list.get(i).zt);
                                ((LevelOneBean) entity).addSubItem(item);
                                ((LevelOneBean) entity).setExpanded(true);
                                // Every item goes in at position + 1, so later results sit above
                                // earlier ones. With the parent at row 4 and results A then B, A
                                // lands at 5 and is pushed to 6 when B takes 5.
                                getData().add(position + 1, item);
                            }

                        } else if (entity instanceof LevelTwoBean) {
                            for (int i = 0; i < list.size(); i++) {
                                LevelThreeBean item = new LevelThreeBean(list.get(i).create_time, list.get(i).dpzlid,
                                        list.get(i).orgid, list.get(i).px, list.get(i).sjzldm,
                                        list.get(i).update_time, list.get(i).zldm, list.get(i).zljb, list.get(i).zlmc, list.get(i).zt);
                                ((LevelTwoBean) entity).addSubItem(item);
                                ((LevelTwoBean) entity).setExpanded(true);
                                getData().add(position + 1, item);
                            }

                        } else if (entity instanceof LevelThreeBean) {
                            for (int i = 0; i < list.size(); i++) {
                                LevelFourBean item = new LevelFourBean(list.get(i).create_time, list.get(i).dpzlid,
                                        list.get(i).orgid, list.get(i).px, list.get(i).sjzldm,
                                        list.get(i).update_time, list.get(i).zldm, list.get(i).zljb, list.get(i).zlmc, list.get(i).zt);
                                ((LevelThreeBean) entity).addSubItem(item);
                                ((LevelThreeBean) entity).setExpanded(true);
                                getData().add(position + 1, item);
                            }


                        } else if (entity instanceof LevelFourBean) {
                            // a fourth-level sibling is attached to the enclosing third-level item
                            for (int i = 0; i < list.size(); i++) {
                                LevelFourBean item = new LevelFourBean(list.get(i).create_time, list.get(i).dpzlid,
                                        list.get(i).orgid, list.get(i).px, list.get(i).sjzldm,
                                        list.get(i).update_time, list.get(i).zldm, list.get(i).zljb, list.get(i).zlmc, list.get(i).zt);
                                // A level-four entity gets no children of its own. New items join
                                // the enclosing level-three row found by getParentPosition and are
                                // inserted just below the tapped row; the cast assumes that row
                                // holds a LevelThreeBean.
                                int parentPosition = getParentPosition(entity);
                                ((LevelThreeBean) getData().get(parentPosition)).addSubItem(item);
                                getData().add(position + 1, item);
                            }
                        }
                        // One full refresh after all inserts redraws the tree, including icons
                        // that depend on the new expanded state.
                        notifyDataSetChanged();
                    }
                }));

    }

    /**
     * Sends levelId with the status the row already shows; handleResult is empty, so the response
     * never changes the row's label.
     */
    public void updateLevelStatus(String status, String levelId) {
        compositeDisposable.add(RetrofitClient.getApiService().updateSpStatus(levelId, status)
                .compose(new SimpleTransFormer<String>(String.class))
                .subscribeWith(new DisposableWrapper<String>() {
                    @Override
                    public void onNext(String object) {
                        handleResult(object);
                    }

                    public void handleResult(String result) {
                    }
                }));

    }

    /**
     * Sends the category's sort number; on success the listener refreshes the whole tree and the
     * dialog closes.
     */
    public void updateOrder(String order, String levelId) {
        compositeDisposable.add(RetrofitClient.getApiService().updateSpzlOrder(levelId, order)
                .compose(new SimpleTransFormer<String>(String.class))
                .subscribeWith(new DisposableWrapper<String>() {
                    @Override
                    public void onNext(String object) {
                        handleResult(object);
                    }

                    // The dialog here is whichever was opened last, normally the order-edit dialog
                    // that started this request.
                    public void handleResult(String result) {
                        listener.onRefresh();

                        dialog.dismiss();
                    }
                })
        );
    }

    /**
     * Must be set before rows can be tapped, because the expand, add and order-edit handlers call
     * the listener without a null check.
     */
    public void setExpandListener(ExpandListener listener) {
        this.listener = listener;
    }

    /**
     * The three onExpandToggled overloads are chosen at compile time by the bean type passed;
     * levels one to three each call their own, and there is none for level four.
     */
    public interface ExpandListener {
        void onExpandToggled(LevelOneBean bean, boolean expanded);

        void onExpandToggled(LevelThreeBean bean, boolean expanded);

        void onExpandToggled(LevelTwoBean bean, boolean expanded);

        void onRefresh();

        void onExpanded(MultiItemEntity item);

        void onCollapsed(MultiItemEntity item);
    }
}
