/*
 * Lets the user review an order with a half-step rating, three three-way level choices (manner,
 * send, quality) and free text, then sends all of them together in one API call. The order arrives
 * as a Parcelable argument put in by newInstance and read back in init, so the fragment has to be
 * created through newInstance. Each level button recolours its row and stores a level string. The
 * next button checks that all five inputs are non-empty before submitComment posts them. On
 * success the fragment pops itself off the back stack and then tells an optional
 * OnCommentListener.
 */
package com.melvotia.lpt.ui.fragment.manage;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.data.model.UserOdListBean;
import com.melvotia.lpt.ui.view.MyRatingBar;
import com.melvotia.lpt.utils.FragmentUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;

public class CommentFragment extends BaseFragment
{
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rating_bar)
    MyRatingBar ratingBar;
    @BindView(R.id.good_manner)
    TextView goodManner;
    @BindView(R.id.centre_manner)
    TextView centreManner;
    @BindView(R.id.difference_manner)
    TextView differenceManner;
    @BindView(R.id.good_send)
    TextView goodSend;
    @BindView(R.id.centre_send)
    TextView centreSend;
    @BindView(R.id.difference_send)
    TextView differenceSend;
    @BindView(R.id.good_quality)
    TextView goodQuality;
    @BindView(R.id.centre_quality)
    TextView centreQuality;
    @BindView(R.id.difference_quality)
    TextView differenceQuality;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.next)
    Button          next;
    @BindView(R.id.order_num)
    TextView        orderNum;
    /**
     * Order being reviewed. It is read from the arguments in init, then used in initData for the
     * order number and in submitComment for ddid.
     */
    private UserOdListBean orderBean;
    /**
     * Optional callback. Null is allowed and only means nobody is told after a successful submit.
     */
    OnCommentListener listener;

    /**
     * Stores the bean under the same key that init reads back, so the bean travels with the
     * fragment's arguments.
     */
    public static CommentFragment newInstance(UserOdListBean bean){
        Bundle args = new Bundle();
        args.putParcelable("UserOdListBean", bean);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnCommentListener(OnCommentListener listener){
        this.listener = listener;
    }

    /**
     * Sets the title text as a side effect of handing the toolbar over, so the bound views must
     * already exist when this is called.
     */
    @Override
    public Toolbar getToolbar() {
        toolbarTitle.setText("评论");
        return toolbar;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // getArguments() is only non-null when the fragment was built by newInstance; otherwise
        // this line throws.
        orderBean = getArguments().getParcelable("UserOdListBean");
        ratingBar.setClickable(true);
        // Half steps let the bar report values such as 3.5f, which the listener below stores as
        // the text "3.5".
        ratingBar.setStepSize(MyRatingBar.StepSize.Half);
        ratingBar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener()
        {
            @Override
            public void onRatingChanged(float RatingCount)
            {
                // score stays null until the user moves the rating, and a null score blocks
                // submission in onViewClicked.
                score = String.valueOf(RatingCount);
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_comment;
    }

    @Override
    protected void initData() {
        // Depends on init having filled orderBean; a null bean would throw here.
        orderNum.setText("订单编号：" + orderBean.ddbh);
    }

    @OnClick({R.id.good_manner, R.id.centre_manner, R.id.difference_manner,
            R.id.good_send, R.id.centre_send, R.id.difference_send,
            R.id.good_quality, R.id.centre_quality, R.id.difference_quality,
            R.id.next})
    public void onViewClicked(View view) {
        // Each level button does two things: it recolours its row through the matching setXChecked
        // method and records the level as "1" (good), "2" (centre) or "3" (difference), which are
        // the exact strings submitComment sends.
        switch (view.getId()) {
            case R.id.good_manner:
                setMannerChecked(1);
                mannerLevel = "1";
                break;
            case R.id.centre_manner:
                setMannerChecked(2);
                mannerLevel = "2";
                break;
            case R.id.difference_manner:
                setMannerChecked(3);
                mannerLevel = "3";
                break;
            case R.id.good_send:
                setSendChecked(1);
                sendLevel = "1";
                break;
            case R.id.centre_send:
                setSendChecked(2);
                sendLevel= "2";
                break;
            case R.id.difference_send:
                setSendChecked(3);
                sendLevel = "3";
                break;
            case R.id.good_quality:
                setQualityChecked(1);
                qualityLevel = "1";
                break;
            case R.id.centre_quality:
                setQualityChecked(2);
                qualityLevel = "2";
                break;
            case R.id.difference_quality:
                setQualityChecked(3);
                qualityLevel = "3";
                break;
            case R.id.next:
                // Every input must be non-empty. Level fields that were never chosen and a rating
                // that was never touched are still null, and TextUtils.isEmpty counts null as
                // empty. For example, picking all three levels and typing text without moving the
                // rating still shows the toast and sends nothing.
                if(TextUtils.isEmpty(content.getText().toString()) ||
                        TextUtils.isEmpty(score) ||
                        TextUtils.isEmpty(mannerLevel) ||
                        TextUtils.isEmpty(sendLevel) ||
                        TextUtils.isEmpty(qualityLevel)){
                    ToastUtils.show(context, "评论内容不能为空");
                }else{
                    submitComment();
                }
                break;
        }
    }

    /**
     * Resets all three manner buttons to gray before highlighting the chosen one, so for pos 1 to
     * 3 exactly one is highlighted. Any other pos leaves all three gray.
     */
    public void setMannerChecked(int pos){
        goodManner.setTextColor(ContextCompat.getColor(context, R.color.gray_80));
        centreManner.setTextColor(ContextCompat.getColor(context, R.color.gray_80));
        differenceManner.setTextColor(ContextCompat.getColor(context, R.color.gray_80));
        switch (pos){
            case 1:
                goodManner.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                break;
            case 2:
                centreManner.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                break;
            case 3:
                differenceManner.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                break;
        }
    }

    /**
     * Same reset-then-highlight pattern as setMannerChecked, applied to the send row.
     */
    public void setSendChecked(int pos){
        goodSend.setTextColor(ContextCompat.getColor(context, R.color.gray_80));
        centreSend.setTextColor(ContextCompat.getColor(context, R.color.gray_80));
        differenceSend.setTextColor(ContextCompat.getColor(context, R.color.gray_80));
        switch (pos){
            case 1:
                goodSend.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                break;
            case 2:
                centreSend.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                break;
            case 3:
                differenceSend.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                break;
        }
    }

    /**
     * Same reset-then-highlight pattern as setMannerChecked, applied to the quality row.
     */
    public void setQualityChecked(int pos){
        goodQuality.setTextColor(ContextCompat.getColor(context, R.color.gray_80));
        centreQuality.setTextColor(ContextCompat.getColor(context, R.color.gray_80));
        differenceQuality.setTextColor(ContextCompat.getColor(context, R.color.gray_80));
        switch (pos){
            case 1:
                goodQuality.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                break;
            case 2:
                centreQuality.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                break;
            case 3:
                differenceQuality.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                break;
        }
    }

    /**
     * Sends the order id, rating text, three level strings and comment text in one request, and
     * keeps the subscription in the base class's compositeDisposable. Only onNext is overridden
     * here, so failures are handled by whatever DisposableWrapper does.
     */
    public void submitComment(){
        compositeDisposable.add(RetrofitClient.getApiService().saveOrderReview(orderBean.ddid, score, mannerLevel, sendLevel, qualityLevel, content.getText().toString())
                .compose(new SimpleTransFormer<String>(String.class))
                .subscribeWith(new DisposableWrapper<String>(){
                    @Override
                    public void onNext(String o) {
                        handleSubmitResult(o);
                    }

                    public void handleSubmitResult(String o){
                        ToastUtils.show(CommentFragment.this.context, "评论成功");
                        // Asks for this fragment to be popped before the listener is called.
                        FragmentUtils.popBackStack(getFragmentManager());
                        if(listener != null){
                            listener.onCommentSucceeded();
                        }
                    }
                }));

    }

    /**
     * Level strings set by onViewClicked. Each stays null until its row is tapped.
     */
    String mannerLevel;
    String sendLevel;
    String qualityLevel;
    /**
     * Rating as text from the rating bar listener, null until the rating first changes.
     */
    String score;

    /**
     * Implemented by the opener to hear about an accepted review. It is called once for each
     * onNext of the submit request.
     */
    public interface OnCommentListener{
        void onCommentSucceeded();
    }
}
