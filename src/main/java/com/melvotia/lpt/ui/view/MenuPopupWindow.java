/*
 * A drop-down menu of five tab shortcuts. A click switches the app to tab index 0 to 4, refreshes
 * the tab through Navigator and closes the menu. Showing the menu dims the window to 0.4. The
 * dismiss listener restores alpha 1 and calls onWindowDismiss.
 */
package com.melvotia.lpt.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BasePopupWindow;
import com.melvotia.lpt.utils.DensityUtil;
import com.melvotia.lpt.utils.NavigationHelper;
import com.melvotia.lpt.utils.Navigator;

public class MenuPopupWindow extends BasePopupWindow implements View.OnClickListener {
    public MenuPopupWindow(Context context) {
        super(context, R.layout.view_menu);
        setWidth(DensityUtil.dp2px(context, 120));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.f);
                onWindowDismiss();
            }
        });
        TextView home = (TextView) rootView.findViewById(R.id.home);
        TextView near = (TextView) rootView.findViewById(R.id.near);
        TextView news = (TextView) rootView.findViewById(R.id.news);
        TextView car = (TextView) rootView.findViewById(R.id.car);
        TextView mine = (TextView) rootView.findViewById(R.id.mine);

        home.setOnClickListener(this);
        near.setOnClickListener(this);
        news.setOnClickListener(this);
        car.setOnClickListener(this);
        mine.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home:
                NavigationHelper.switchTab(0);
                break;
            case R.id.near:
                NavigationHelper.switchTab(1);
                break;
            case R.id.news:
                NavigationHelper.switchTab(2);
                break;
            case R.id.car:
                NavigationHelper.switchTab(3);
                break;
            case R.id.mine:
                NavigationHelper.switchTab(4);
                break;
        }
        // Runs after the switch for any click, so each of the five registered entries both
        // refreshes the tab and dismisses the menu.
        Navigator.getInstance().refreshTab();
        dismiss();
    }

    @Override
    public void showAsDropDown(View anchor) {

        // Offsets are 10dp horizontally and 26dp vertically, converted to pixels, with the popup
        // aligned by Gravity.RIGHT against the anchor.
        super.showAsDropDown(anchor, DensityUtil.dp2px(mContext, 10), DensityUtil.dp2px(mContext,
                26), Gravity.RIGHT);
        setWindowAlpha(0.4f);
    }
}
