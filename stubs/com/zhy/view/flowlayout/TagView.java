// Stand-in for the zhy FlowLayout library (not served by any registry): the checkable frame TagFlowLayout puts around each tag view; checked shows as selected/activated.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class TagView extends FrameLayout implements Checkable {
    private boolean checked;

    public TagView(Context context) {
        super(context);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /** Also marks the tag (and so its child) selected and activated, so a selector drawable can show it. */
    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // The zhy TagView adds state_checked to its drawable state instead.
        setSelected(checked);
        setActivated(checked);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
