/*
 * A settings-style row that inflates its layout into itself and then looks up the left icon,
 * title, right text, right image, arrow, version label and notice badge. The three-argument
 * constructor reads styled attributes by index into fields, and applyAttributes turns them into
 * images, text and visibility. Public setters change single parts afterwards. The image setters go
 * through ImageLoader with the context that applyAttributes stores, so they rely on construction
 * having finished.
 */
package com.melvotia.lpt.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvotia.lpt.R;
import com.melvotia.lpt.utils.ImageLoader;

import java.io.File;

/**
 *   “我的”页面中的条目视图
 */

public class CustomMineItemView extends LinearLayout {
    TextView titleText ,versionText,rightText;
    CircleImageView rightImg;
    //通知红点
    View noticeView;
    //通知数量
    TextView noticeText;

    ImageView leftIcon;

    ImageView rightIcon;

    Context context;
    /**
     * The constructor always overwrites this default with the styled value, which is 0 when the
     * attribute is absent.
     */
    private int rightIconRes = R.drawable.ic_mine_next;
    private String titleValue = "", rightTextValue = "";

    public CustomMineItemView(Context context) {
        this(context, null);
    }

    public CustomMineItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 0 means no left icon, and applyAttributes then hides the view.
     */
    private int leftIconRes=0;
    private boolean rightIconVisible = true;
    public CustomMineItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.mine_bottom_item, this, true);

        noticeView = findViewById(R.id.view_notice);
        noticeText=findViewById(R.id.tv_notice);
        leftIcon = findViewById(R.id.left_icon);
        rightIcon = findViewById(R.id.right_icon);
        rightText=findViewById(R.id.right_text);
        titleText=findViewById(R.id.title);
        rightImg=findViewById(R.id.right_img);
        versionText=findViewById(R.id.tv_version);

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.CustomMineItemView, defStyleAttr, 0);
         // Indices are positions in R.styleable.CustomMineItemView: 0 left icon, 1 title, 2 right
         // image, 3 right text, 4 arrow visibility.
         leftIconRes = typedArray.getResourceId(0, 0);
         rightIconRes = typedArray.getResourceId(2, 0);
         rightTextValue = typedArray.getString(3);
         titleValue = typedArray.getString(1);

         //设置右侧箭头的可见性
        rightIconVisible = typedArray.getBoolean(4, true);
        // The values have already been copied into fields, so the array can be returned to the
        // pool.
        typedArray.recycle();

        // Besides applying the attributes, this stores the context that the later ImageLoader
        // calls use.
        applyAttributes(context);
    }

    private void applyAttributes(Context context) {
        this.context = context;

        rightImg.setVisibility(rightIconRes != 0 ? VISIBLE : GONE);
        rightText.setVisibility(TextUtils.isEmpty(rightTextValue) ? GONE : VISIBLE);
        // INVISIBLE keeps the arrow's space in the row, unlike GONE for the other parts.
        rightIcon.setVisibility(rightIconVisible ? VISIBLE : INVISIBLE);

        // setLeftIcon(int) makes the view visible again; setLeftIcon(String) leaves its visibility
        // unchanged.
        if (leftIconRes == 0)
            leftIcon.setVisibility(GONE);
        else
            leftIcon.setImageDrawable(context.getResources().getDrawable(leftIconRes));

        titleText.setText(titleValue);
        rightText.setText(rightTextValue);
        if (rightIconRes != 0)
            rightImg.setImageDrawable(context.getResources().getDrawable(rightIconRes));
    }


    /**
     * 设置右侧通知栏
     * @param notice 通知的内容    1表示无逻辑意义的小红点提醒  0表示通知栏隐藏  其他表示显示的数量
     */
    public void setNotice(String notice) {
        // The string is parsed with Integer.valueOf, so null or non-numeric input throws
        // NumberFormatException. "0" hides both views, "1" shows only the dot, and for example "5"
        // shows the dot plus "+5".
        int minTextSize=Integer.valueOf(notice);
        if(0 == minTextSize) {
            noticeView.setVisibility(INVISIBLE);
            noticeText.setVisibility(View.INVISIBLE);
        }
        else if(1==minTextSize) {
            noticeView.setVisibility(VISIBLE);
            noticeText.setVisibility(View.INVISIBLE);
        }
        else{
            noticeView.setVisibility(VISIBLE);
            noticeText.setVisibility(View.VISIBLE);
            noticeText.setText("+"+notice);
        }
    }

    /**
     * 设置右侧icon
     */
    public void setRightIcon(String url) {
        // Only loads the image; if no right-image attribute was given, rightImg stays GONE.
        ImageLoader.load(this.context, url, rightImg);
    }
    /**
     * 设置左侧icon
     */
    public void setLeftIcon(String url) {
        ImageLoader.load(this.context, url, leftIcon);

    }

    /**
     * 设置左侧icon
     */
    public void setLeftIcon(int resId) {
        leftIcon.setVisibility(View.VISIBLE);
        ImageLoader.load(this.context, resId, leftIcon);

    }
    public void setTitleText(String title){
        titleText.setText(title);
    }

    /**
     * 从文件中获取图片
     */
    public void setRightIcon(File file) {
        ImageLoader.load(this.context, file, rightImg);
    }

    /**
     * Nothing in this class hides the version label again.
     */
    public void showVersion(){
        versionText.setVisibility(VISIBLE);
    }

    /**
     * Updates the stored value too, so it matches the text shown.
     */
    public void setRightText(String text) {
        rightTextValue = text;
        rightText.setText(text);
        rightText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
