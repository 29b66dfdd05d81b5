package com.melvotia.lpt.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.melvotia.lpt.R;

/**
 * Shows the position of a shop, given as the String extras "lat" and "lon". No map library is
 * available, so the place is shown as text.
 */
public class MapActivity extends BaseActivity {

    private String lat;
    private String lon;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_map;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        lat = intent.getStringExtra("lat");
        lon = intent.getStringExtra("lon");
    }

    @Override
    protected void initData() {
        TextView location = (TextView) findViewById(R.id.map_location);
        // The extras are shown as text and not parsed; a missing one shows empty. Example: lat
        // "30.5", lon "114.3" give three lines.
        location.setText("店铺位置\n纬度：" + (lat == null ? "" : lat) + "\n经度：" + (lon == null ? "" : lon));
    }
}
