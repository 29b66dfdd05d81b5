/*
 * Builds and shows the app's modal dialogs. Each static factory creates a new AppDialog and
 * inflates one layout with a null root. It then binds the caller's click listeners to the buttons
 * and forwards every edit in the input fields to one of the nested listener interfaces. No factory
 * reads the inputs back on confirm, so callers collect the values from the change callbacks and
 * act on them in their positive listener. Every dialog is non-cancelable, centered and
 * wrap-content high, full width in all but one factory, and is shown before being returned. The
 * constructor adds a dismiss listener that hides the soft keyboard half a second after any of
 * these dialogs closes.
 */
package com.melvotia.lpt.ui.view;

import io.reactivex.Flowable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvotia.lpt.R;
import com.melvotia.lpt.adapter.mine.QuestionAdapter;
import com.melvotia.lpt.adapter.myshop.AddUpLevelAdapter;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormerNotBody;
import com.melvotia.lpt.base.TextWatcherWrapper;
import com.melvotia.lpt.data.model.LowerBean;
import com.melvotia.lpt.data.model.PassProtectBean;
import com.melvotia.lpt.data.model.SimpleString;
import com.melvotia.lpt.utils.DensityUtil;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.UserUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Every factory call makes a fresh instance and keeps its state only in that call's local
 * closures, such as the phone dialog's countdown. Nothing is held statically, so two dialogs open
 * at once never share fields.
 */
public class AppDialog extends Dialog {

    /**
     * The context passed here is the one the dismiss listener later casts to Activity. Every
     * factory's caller therefore has to pass an Activity, not an application or service context.
     */
    public AppDialog(@NonNull Context context) {
        // The CustomDialog style is applied at construction. The factories later change only
        // gravity, width and height on the window, so everything else about the window's look
        // comes from that style.
        super(context, R.style.CustomDialog);
        // Every factory gets this listener because it is set in the constructor. If a caller later
        // calls setOnDismissListener on the returned dialog, this listener is replaced and the
        // keyboard is no longer hidden on close.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The cast runs on each dismiss, not when the dialog is built, so a wrong context
                // type shows up only when the dialog closes.
                final Activity activity = (Activity) context;
                // hide the soft keyboard shortly after the dialog is gone
                Flowable.timer(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe((aLong) -> {
                            // The timer emits once after 500 ms on a new thread, and this callback
                            // is moved to the main thread because InputMethodManager and the decor
                            // view belong to the UI thread. By then the dialog's own window is
                            // gone, so the activity's decor view supplies the window token.
                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            // getSystemService can return null, and then the keyboard is left as
                            // it is instead of throwing.
                            if (imm != null) {
                                // No HIDE_IMPLICIT_ONLY or HIDE_NOT_ALWAYS flag is passed (flags
                                // are 0), so neither of those limits applies to this hide request.
                                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                            }

                        });
            }
        });
    }

    /**
     * Single-field text dialog. The field's text reaches inputListener on every change, and the
     * caller keeps the latest value for its positiveListener, since the dialog returns nothing but
     * itself.
     */
    public static Dialog showRevertDialog(Context context, View.OnClickListener negativeListener,
                                             View.OnClickListener positiveListener, TextInputListener inputListener) {
        AppDialog dialog = new AppDialog(context);
        // The layout is inflated with a null root, so its root layout_width and layout_height are
        // dropped. The window parameters set further down decide the final size, and every factory
        // below does the same.
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_revert, null);
        // A null negativeListener becomes a plain dismiss. A non-null one replaces that entirely
        // and must dismiss the dialog itself if it should close. Every factory below with a
        // negativeListener parameter repeats this choice.
        View.OnClickListener no = (null == negativeListener) ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } : negativeListener;
        Button yes = (Button) view.findViewById(R.id.yes);
        Button noResult = view.findViewById(R.id.no);
        EditText content = view.findViewById(R.id.content);
        // inputListener is first used on the first character typed, not here, so a null listener
        // fails only then. onTextChanged2 goes through the interface defaults to onTextChanged.
        content.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                inputListener.onTextChanged2(s.toString());
            }
        });
        // positiveListener is attached as given and nothing here dismisses on yes. The caller
        // decides whether to close, for example only after the text it collected passes its own
        // checks.
        yes.setOnClickListener(positiveListener);
        noResult.setOnClickListener(no);
        // With cancel disabled, back presses and taps outside the window do nothing. The wired
        // buttons, or the caller holding the returned Dialog, are the only way to close it.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        // The window is adjusted after setContentView and before show. Editing lp alone changes
        // nothing, so setAttributes writes it back; the same sequence recurs in each factory.
        Window mDialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
        mDialogWindow.setGravity(Gravity.CENTER);
        // Width fills the parent and height follows the inflated content. Combined with the
        // null-root inflate, the layout's own root size does not matter.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialogWindow.setAttributes(lp);
        // The returned Dialog is already on screen. Callers keep it to dismiss it, typically from
        // their own positive or negative listener.
        dialog.show();
        return dialog;
    }


    /**
     * money must parse as a double. Double.valueOf throws NullPointerException for null and
     * NumberFormatException for text like "abc", and in either case the dialog is never shown.
     */
    public static Dialog showPayDialog(Context context, String money, View.OnClickListener negativeListener,
                                          View.OnClickListener positiveListener, PayTypeListener payTypeListener) {
        AppDialog dialog = new AppDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_pay, null);
        View.OnClickListener no = (null == negativeListener) ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } : negativeListener;
        Button yes = (Button) view.findViewById(R.id.yes);
        TextView content = view.findViewById(R.id.content);
        ImageView imageView = view.findViewById(R.id.image_view);
        RadioGroup radioGroup = view.findViewById(R.id.radio_group);
        // Radio ids map to fixed indices: pay to 0, unionpay to 1, weixin to 2. Any other id,
        // including -1 when the group's check is cleared, reaches no case and is ignored.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.pay:
                        // payTypeListener is called only on a change, so no index is reported for
                        // a button the layout starts checked until the user switches.
                        payTypeListener.onPayTypeSelected(0);
                        break;
                    case R.id.unionpay:
                        payTypeListener.onPayTypeSelected(1);
                        break;
                    case R.id.weixin:
                        payTypeListener.onPayTypeSelected(2);
                        break;
                }
            }
        });

        // The pattern 0.00 always gives two decimals and at least one integer digit, with no
        // grouping and HALF_EVEN rounding by default. For example, "12.5" becomes 12.50, "0.456"
        // becomes 0.46, "1234" becomes 1234.00 and ".5" becomes 0.50.
        DecimalFormat df = new DecimalFormat("0.00");
        content.setText("\uffe5" + df.format(Double.valueOf(money)));
        // In this layout the image view, not a no button, carries the negative action, whether
        // that is the default dismiss or the caller's listener.
        imageView.setOnClickListener(no);
        yes.setOnClickListener(positiveListener);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        Window mDialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
        mDialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * Same wiring as showRevertDialog: one text field reported through onTextChanged2 plus yes and
     * no buttons. Only the inflated layout differs.
     */
    public static Dialog showRejectDialog(Context context, View.OnClickListener negativeListener,
                                             View.OnClickListener positiveListener, TextInputListener inputListener) {
        AppDialog dialog = new AppDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_reject, null);
        View.OnClickListener no = (null == negativeListener) ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } : negativeListener;
        Button yes = (Button) view.findViewById(R.id.yes);
        Button noResult = view.findViewById(R.id.no);
        EditText content = view.findViewById(R.id.content);
        content.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                inputListener.onTextChanged2(s.toString());
            }
        });
        yes.setOnClickListener(positiveListener);
        noResult.setOnClickListener(no);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        Window mDialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
        mDialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * Two fields with one TwoInputListener. Each watcher reports both current values together, so
     * the listener always gets the money and content pair no matter which field changed.
     */
    public static Dialog showAgreeDialog(Context context, View.OnClickListener negativeListener,
                                            View.OnClickListener positiveListener, TwoInputListener inputListener) {
        AppDialog dialog = new AppDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_agree, null);
        View.OnClickListener no = (null == negativeListener) ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } : negativeListener;
        Button yes = (Button) view.findViewById(R.id.yes);
        Button noResult = view.findViewById(R.id.no);
        EditText money = view.findViewById(R.id.money);
        EditText content = view.findViewById(R.id.content);

        money.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The other field is read live. Typing 5 into money while content is empty calls
                // onTextsChanged("5", ""), and a later edit to content re-sends "5" along with the
                // new text.
                inputListener.onTextsChanged(s.toString(), content.getText().toString());
            }
        });
        content.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The argument order stays money then content even though this watcher belongs to
                // content, so the listener can rely on positions rather than on which field fired.
                inputListener.onTextsChanged(money.getText().toString(), s.toString());
            }
        });
        yes.setOnClickListener(positiveListener);
        noResult.setOnClickListener(no);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        Window mDialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
        mDialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * oneLevel is only displayed, in a TextView. Only the twoLevel field is editable, and its text
     * is what reaches inputListener.
     */
    public static Dialog showLevelDialog(Context context, String oneLevel, View.OnClickListener negativeListener,
                                            View.OnClickListener positiveListener, TextInputListener inputListener) {
        AppDialog dialog = new AppDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_level, null);
        View.OnClickListener no = (null == negativeListener) ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } : negativeListener;
        Button yes = (Button) view.findViewById(R.id.yes);
        Button noResult = view.findViewById(R.id.no);
        EditText twoLevel = view.findViewById(R.id.twoLevel);
        // The lookup uses the layout's id oenLevel as it stands, so the layout resource must
        // declare that exact id.
        TextView one_Level = view.findViewById(R.id.oenLevel);
        one_Level.setText(oneLevel);
        twoLevel.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                inputListener.onTextChanged2(s.toString());
            }
        });
        yes.setOnClickListener(positiveListener);
        noResult.setOnClickListener(no);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        Window mDialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
        mDialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * Pairs a free-text delivery_man field with a delivery_time label that only a DateTimePopup
     * fills. Both a typed change and a pick call inputListener with delivery_man then
     * delivery_time.
     */
    public static Dialog showShippingDialog(Context context, View.OnClickListener negativeListener,
                                               View.OnClickListener positiveListener, TwoInputListener inputListener) {
        AppDialog dialog = new AppDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_shipping, null);
        View.OnClickListener no = (null == negativeListener) ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } : negativeListener;
        // The time is formatted once while the dialog is built, giving a 19-character string of
        // the form yyyy-MM-dd HH:mm:ss with 24-hour hours. It is passed as both of the popup's
        // date arguments and reused by every later click.
        String formatDate = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatDate, Locale.CHINA);
        String dateString = simpleDateFormat.format(new Date());
        Button yes = (Button) view.findViewById(R.id.yes);
        Button noResult = view.findViewById(R.id.no);
        EditText delivery_man = view.findViewById(R.id.delivery_man);
        TextView delivery_time = view.findViewById(R.id.delivery_time);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        DateTimePopup picker = new DateTimePopup(context, new DateTimePopup.OnPickListener() {
            @Override
            public void onPicked(String result) {
                // The label is set before the listener call, so the re-read of delivery_time
                // returns the picked result. In the other order the listener would get the
                // previous text.
                delivery_time.setText(result);
                inputListener.onTextsChanged(delivery_man.getText().toString(), delivery_time.getText().toString());
            }
        }, dateString, dateString);
        // Year and month columns are on and day is off. This is the only setup difference from
        // showRobOrderDialog, which also hides the month.
        picker.setShowYear(true);
        picker.setShowMonth(true);
        picker.setShowDay(false);
        delivery_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup always opens at the build-time dateString, not at the current label
                // text or the current clock. Reopening after a pick therefore starts from the
                // original value again.
                picker.show(dateString);
            }
        });
        delivery_man.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Until a time is picked, delivery_time holds whatever text the layout gives it,
                // so early keystrokes report that initial text as the second value.
                inputListener.onTextsChanged(s.toString(), delivery_time.getText().toString());
            }
        });
        yes.setOnClickListener(positiveListener);
        noResult.setOnClickListener(no);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        Window mDialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
        mDialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * Same structure as showShippingDialog with its own layout and the month column hidden. Values
     * still reach inputListener as delivery_man then delivery_time.
     */
    public static Dialog showRobOrderDialog(Context context, View.OnClickListener negativeListener,
                                               View.OnClickListener positiveListener, TwoInputListener inputListener) {
        AppDialog dialog = new AppDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_rob_order, null);
        View.OnClickListener no = (null == negativeListener) ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } : negativeListener;
        Button yes = (Button) view.findViewById(R.id.yes);
        Button noResult = view.findViewById(R.id.no);
        EditText delivery_man = view.findViewById(R.id.delivery_man);
        TextView delivery_time = view.findViewById(R.id.delivery_time);

        String formatDate = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatDate, Locale.CHINA);
        String dateString = simpleDateFormat.format(new Date());

        // This watcher is registered before the popup exists, which is harmless because neither
        // callback can run before the user acts on the shown dialog.
        delivery_man.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                inputListener.onTextsChanged(s.toString(), delivery_time.getText().toString());
            }
        });

        DateTimePopup picker = new DateTimePopup(context, new DateTimePopup.OnPickListener() {
            @Override
            public void onPicked(String result) {
                delivery_time.setText(result);
                inputListener.onTextsChanged(delivery_man.getText().toString(), delivery_time.getText().toString());
            }
        }, dateString, dateString);
        picker.setShowYear(true);
        // Only the year column stays visible here. The popup still gets the full yyyy-MM-dd
        // HH:mm:ss string, and how it treats hidden columns is up to the popup.
        picker.setShowMonth(false);
        picker.setShowDay(false);
        delivery_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.show(dateString);
            }
        });

        yes.setOnClickListener(positiveListener);
        noResult.setOnClickListener(no);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        Window mDialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
        mDialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * list goes straight into AddUpLevelAdapter, and the dialog itself stores no selection. Each
     * pick travels from the adapter's LowerSelectListener to levelSelect, so the caller must
     * remember the bean it was given to use it when yes is clicked.
     */
    public static Dialog showUpLevelDialog(Context context, List<LowerBean> list, View.OnClickListener negativeListener,
                                              View.OnClickListener positiveListener, LevelSelectListener levelSelect) {
        AppDialog dialog = new AppDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_up_level, null);
        View.OnClickListener no = (null == negativeListener) ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } : negativeListener;
        Button yes = (Button) view.findViewById(R.id.yes);
        Button noResult = view.findViewById(R.id.no);
        RecyclerView recyclerView = view.findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // setHasFixedSize tells the RecyclerView that adapter content changes do not alter its own
        // size, so item updates do not trigger a relayout of the list itself.
        recyclerView.setHasFixedSize(true);
        AddUpLevelAdapter adapter = new AddUpLevelAdapter(list);

        adapter.setSelectListener(new AddUpLevelAdapter.LowerSelectListener() {
            @Override
            public void onSelected(LowerBean bean) {
                // levelSelect is used only when a selection fires, so a null one fails at that
                // moment rather than while the dialog is built.
                levelSelect.onLevelSelected(bean);
            }
        });
        recyclerView.setAdapter(adapter);
        yes.setOnClickListener(positiveListener);
        noResult.setOnClickListener(no);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        Window mDialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
        mDialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * Wired exactly like showRevertDialog, with one text field reported through onTextChanged2.
     * Only the inflated layout differs.
     */
    public static Dialog showUnsubscribeDialog(Context context, View.OnClickListener negativeListener,
                                                  View.OnClickListener positiveListener, TextInputListener inputListener) {
        AppDialog dialog = new AppDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_unsubscribe, null);
        View.OnClickListener no = (null == negativeListener) ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } : negativeListener;
        Button yes = (Button) view.findViewById(R.id.yes);
        Button noResult = view.findViewById(R.id.no);
        EditText content = view.findViewById(R.id.content);
        content.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                inputListener.onTextChanged2(s.toString());
            }
        });
        yes.setOnClickListener(positiveListener);
        noResult.setOnClickListener(no);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        Window mDialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
        mDialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * Wired exactly like showRevertDialog, with one text field reported through onTextChanged2.
     * Only the inflated layout differs.
     */
    public static Dialog showComplaintsDialog(Context context, View.OnClickListener negativeListener,
                                                 View.OnClickListener positiveListener, TextInputListener inputListener) {
        AppDialog dialog = new AppDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_complaints, null);
        View.OnClickListener no = (null == negativeListener) ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } : negativeListener;
        Button yes = (Button) view.findViewById(R.id.yes);
        Button noResult = view.findViewById(R.id.no);
        EditText content = view.findViewById(R.id.content);
        content.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                inputListener.onTextChanged2(s.toString());
            }
        });
        yes.setOnClickListener(positiveListener);
        noResult.setOnClickListener(no);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        Window mDialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
        mDialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * Message-only dialog with no inputs. hintText fills the hint view, and the yes and no buttons
     * carry the positive listener and the negative one, or the default dismiss.
     */
    public static Dialog showHintDialog(Context context, String hintText, View.OnClickListener negativeListener,
                                           View.OnClickListener positiveListener) {
        AppDialog dialog = new AppDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_hint, null);
        View.OnClickListener no = (null == negativeListener) ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } : negativeListener;
        Button yes = (Button) view.findViewById(R.id.yes);
        Button noResult = view.findViewById(R.id.no);
        TextView hint = view.findViewById(R.id.hint);
        hint.setText(hintText);
        yes.setOnClickListener(positiveListener);
        noResult.setOnClickListener(no);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        Window mDialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
        mDialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * Reuses showHintDialog's layout but hides its title view and gives the window a computed
     * width instead of MATCH_PARENT.
     */
    public static Dialog showHintWithoutTitleDialog(Context context, String hintText, View.OnClickListener negativeListener,
                                                       View.OnClickListener positiveListener) {
        AppDialog dialog = new AppDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_hint, null);
        View.OnClickListener no = (null == negativeListener) ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } : negativeListener;

        // INVISIBLE rather than GONE keeps the title's space in the layout, so the rest of the
        // content stays where it is in showHintDialog and only the text disappears.
        view.findViewById(R.id.tv_dialog_title).setVisibility(View.INVISIBLE);

        Button yes = (Button) view.findViewById(R.id.yes);
        Button noResult = view.findViewById(R.id.no);
        TextView hint = view.findViewById(R.id.hint);
        hint.setText(hintText);
        yes.setOnClickListener(positiveListener);
        noResult.setOnClickListener(no);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        Window mDialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
        mDialogWindow.setGravity(Gravity.CENTER);
        // Width is the screen width minus DensityUtil.dp2px(context, 40) pixels. For example, if
        // that call gives 120 px on a 1080 px wide screen, the window is 960 px wide. This is the
        // only factory not using MATCH_PARENT.
        lp.width = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 40.0F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * Same behavior as showHintDialog but with a separate no-title layout. The window is full
     * width, unlike showHintWithoutTitleDialog.
     */
    public static Dialog showHintNoTitleDialog(Context context, String hintText, View.OnClickListener negativeListener,
                                                  View.OnClickListener positiveListener) {
        AppDialog dialog = new AppDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_hint_no_title, null);
        View.OnClickListener no = (null == negativeListener) ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } : negativeListener;
        Button yes = (Button) view.findViewById(R.id.yes);
        Button noResult = view.findViewById(R.id.no);
        TextView hint = view.findViewById(R.id.hint);
        hint.setText(hintText);
        yes.setOnClickListener(positiveListener);
        noResult.setOnClickListener(no);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        Window mDialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
        mDialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * The hint dialog with a contact name and phone to fill in (the grab order's contact); both
     * reach inputListener as they are typed. The cancel button only closes it.
     */
    public static Dialog showHintNoTitleDialog(Context context, String hintText, View.OnClickListener positiveListener,
                                                  TwoInputListener inputListener) {
        // This overload differs from the previous one only in its last parameter, TwoInputListener
        // instead of OnClickListener. A literal null in that position makes the call ambiguous and
        // needs a cast, and a lambda can only match the other overload.
        AppDialog dialog = new AppDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_hint_no_title_input, null);
        Button yes = (Button) view.findViewById(R.id.yes);
        Button noResult = view.findViewById(R.id.no);
        TextView hint = view.findViewById(R.id.hint);
        EditText name = view.findViewById(R.id.name);
        EditText phone = view.findViewById(R.id.phone);
        hint.setText(hintText);
        name.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The pair is always name then phone. Each watcher reads the other field's current
                // text, so typing a phone before a name reports an empty first value.
                inputListener.onTextsChanged(s.toString(), phone.getText().toString());
            }
        });
        phone.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                inputListener.onTextsChanged(name.getText().toString(), s.toString());
            }
        });
        yes.setOnClickListener(positiveListener);
        noResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setContentView(view);
        Window mDialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
        mDialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * Only the yes button gets a listener, and cancel is disabled. The dialog therefore closes
     * only when positiveListener or the caller holding the returned Dialog dismisses it.
     */
    public static Dialog showLongHintDialog(Context context, String hintText, View.OnClickListener negativeListener,
                                               View.OnClickListener positiveListener) {
        AppDialog dialog = new AppDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_hint_no_title_long, null);
        View.OnClickListener no = (null == negativeListener) ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } : negativeListener;
        Button yes = (Button) view.findViewById(R.id.yes);
        TextView hint = view.findViewById(R.id.hint);
        hint.setText(hintText);
        yes.setOnClickListener(positiveListener);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        Window mDialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
        mDialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    public static Dialog showCallPhoneDialog(Context context, View.OnClickListener negativeListener,
                                                View.OnClickListener positiveListener) {
        AppDialog dialog = new AppDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_call_phone, null);
        View.OnClickListener no = (null == negativeListener) ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } : negativeListener;
        Button yes = (Button) view.findViewById(R.id.yes);
        Button noResult = view.findViewById(R.id.no);
        TextView phone = view.findViewById(R.id.phone);
        TextView qq = view.findViewById(R.id.qq);

        // The phone and qq views share positiveListener, so that listener has to tell them apart
        // by the clicked View's id.
        phone.setOnClickListener(positiveListener);
        qq.setOnClickListener(positiveListener);
        // The no button takes the negative listener or the default dismiss, the only close path
        // this method wires itself.
        noResult.setOnClickListener(no);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        Window mDialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
        mDialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * Single-field dialog whose input view has the id email. Its text reaches inputListener
     * through onTextChanged2 on every change.
     */
    public static Dialog showEmailDialog(Context context, View.OnClickListener negativeListener,
                                            View.OnClickListener positiveListener, TextInputListener inputListener) {
        AppDialog dialog = new AppDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_email, null);
        View.OnClickListener no = (null == negativeListener) ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } : negativeListener;

        Button yes = (Button) view.findViewById(R.id.yes);
        Button noResult = view.findViewById(R.id.no);
        EditText email = view.findViewById(R.id.email);
        email.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                inputListener.onTextChanged2(s.toString());
            }
        });
        yes.setOnClickListener(positiveListener);
        noResult.setOnClickListener(no);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        Window mDialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
        mDialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }


    /**
     * Same wiring as showEmailDialog with its own layout. That layout must also declare an input
     * with the id email, since that is the id looked up.
     */
    public static Dialog showShopGoodsClassifyDialog(Context context, View.OnClickListener negativeListener,
                                                        View.OnClickListener positiveListener, TextInputListener inputListener) {
        AppDialog dialog = new AppDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_shop_goods_classify, null);
        View.OnClickListener no = (null == negativeListener) ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } : negativeListener;

        Button yes = (Button) view.findViewById(R.id.yes);
        Button noResult = view.findViewById(R.id.no);
        EditText email = view.findViewById(R.id.email);
        email.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                inputListener.onTextChanged2(s.toString());
            }
        });
        yes.setOnClickListener(positiveListener);
        noResult.setOnClickListener(no);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        Window mDialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
        mDialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }


    /**
     * Same wiring as showEmailDialog with its own layout. This layout's input is again looked up
     * under the id email.
     */
    public static Dialog showUsernameDialog(Context context, View.OnClickListener negativeListener,
                                               View.OnClickListener positiveListener, TextInputListener inputListener) {
        AppDialog dialog = new AppDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_username, null);
        View.OnClickListener no = (null == negativeListener) ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } : negativeListener;
        Button yes = (Button) view.findViewById(R.id.yes);
        Button noResult = view.findViewById(R.id.no);
        EditText email = view.findViewById(R.id.email);
        email.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                inputListener.onTextChanged2(s.toString());
            }
        });
        yes.setOnClickListener(positiveListener);
        noResult.setOnClickListener(no);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        Window mDialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
        mDialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * The user picks a question from list, types an answer, asks for a code sent to the phone from
     * UserUtils.getUserInfo() and types that code. Any change reports the question id, answer and
     * code through phoneInputListener.
     */
    public static Dialog showPhoneDialog(final Context context, View.OnClickListener negativeListener,
                                            View.OnClickListener positiveListener, PhoneInputListener phoneInputListener, final List<PassProtectBean> list) {
        final AppDialog dialog = new AppDialog(context);
        // One-element arrays let the anonymous classes below write values that outlive each
        // callback, since captured locals must be effectively final. Each array belongs to this
        // one dialog.
        final String[] code = new String[1];
        // sending[0] becomes 1 when a send succeeds and returns to 0 when the countdown finishes.
        final int[] sending = {0};
        // It holds one CountDownTimer, created on the first successful send and reused for later
        // ones.
        final CountDownTimer[] timer = new CountDownTimer[1];
        final View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_phone, null);
        View.OnClickListener no = (null == negativeListener) ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } : negativeListener;
        Button yes = (Button) view.findViewById(R.id.yes);
        Button noResult = view.findViewById(R.id.no);
        Button checkCode = view.findViewById(R.id.get_check_code);
        final EditText answer = view.findViewById(R.id.answer);
        final EditText validation_code = view.findViewById(R.id.validation_code);
        final TextView question = view.findViewById(R.id.question);
        final RecyclerView recyclerView = view.findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        final QuestionAdapter questionAdapter = new QuestionAdapter(list);
        recyclerView.setAdapter(questionAdapter);
        // questionId[0] stays null until an item is picked, so phoneInputListener receives null as
        // its first argument for edits made before that.
        final String[] questionId = new String[1];
        questionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is stored before setText because question carries the shared watcher.
                // Setting its text fires onFieldsChanged at once, which then already sees the new
                // id. position indexes the same list the adapter was built from.
                questionId[0] = list.get(position).mbid;
                question.setText(list.get(position).mbwt);
                // A pick collapses the list and switches to the down arrow, leaving the same state
                // the toggle below produces when closing.
                recyclerView.setVisibility(View.GONE);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_arrow_down);
                question.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        });

        question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle works like this: GONE shows the list with the up arrow, and VISIBLE
                // hides it with the down arrow. INVISIBLE matches neither branch and is left
                // unchanged.
                if (recyclerView.getVisibility() == View.GONE) {
                    recyclerView.setVisibility(View.VISIBLE);
                    Drawable drawableUp = ContextCompat.getDrawable(context, R.drawable.ic_arrow_up);
                    question.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableUp, null);
                } else if (recyclerView.getVisibility() == View.VISIBLE) {
                    recyclerView.setVisibility(View.GONE);
                    Drawable drawableDown = ContextCompat.getDrawable(context, R.drawable.ic_arrow_down);
                    question.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
                }
            }
        });

        // One watcher instance is shared by three fields. Whichever one changes, it reads all
        // current values, so each call carries a full snapshot in the order id, answer, validation
        // code.
        TextWatcherWrapper textWatcherWrapper = new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                phoneInputListener.onFieldsChanged(questionId[0], answer.getText().toString(), validation_code.getText().toString());
            }
        };

        checkCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is read when the button is clicked, not when the dialog is built, so
                // it reflects the user info stored at that moment.
                String phone = UserUtils.getUserInfo().phone;
                RetrofitClient.getApiService().sendCaptcha(phone)
                        .compose(new SimpleTransFormerNotBody(SimpleString.class))
                        .subscribeWith(new DisposableWrapper() {
                            @Override
                            public void onNext(Object response) {
                                // SimpleTransFormerNotBody is built with SimpleString.class, and
                                // the cast assumes onNext only ever receives that type.
                                SimpleString simpleString = (SimpleString) response;
                                handleSendResult(simpleString);
                            }

                            public void handleSendResult(SimpleString simpleString) {
                                // code[0] keeps the string field of the last successful response
                                // and is overwritten on each new send.
                                code[0] = simpleString.string;
                                sending[0] = 1;
                                // The timer is created only once. Later sends call start on the
                                // same instance.
                                if (timer[0] == null) {
                                    // The countdown lasts 60 000 ms and ticks every 1000 ms. The
                                    // label shows millisUntilFinished / 1000 with integer
                                    // division, so 45 800 ms left shows 45.
                                    timer[0] = new CountDownTimer(1000 * 60, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            // The button is disabled from the first tick until
                                            // onFinish, which blocks a repeat request while the
                                            // countdown runs.
                                            checkCode.setEnabled(false);
                                            // resend_code_tip is a format string with one string
                                            // argument: the whole seconds, turned into a String by
                                            // appending "".
                                            checkCode.setText(String.format(context.getString(R.string.resend_code_tip), (millisUntilFinished / 1000) + ""));
                                        }

                                        @Override
                                        public void onFinish() {
                                            // When the countdown ends, the flag is cleared and the
                                            // button is given back its fixed label and re-enabled,
                                            // ready for the next request.
                                            sending[0] = 0;
                                            checkCode.setText("获取验证码");
                                            checkCode.setEnabled(true);
                                        }
                                    };
                                }
                                timer[0].start();
                            }

                        });

            }
        });

        // The watcher is attached to question too, so picking an item, which sets the question's
        // text, reports the new id without any typing.
        question.addTextChangedListener(textWatcherWrapper);
        answer.addTextChangedListener(textWatcherWrapper);
        validation_code.addTextChangedListener(textWatcherWrapper);
        yes.setOnClickListener(positiveListener);
        noResult.setOnClickListener(no);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        Window mDialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
        mDialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }


    /**
     * Factories call onTextChanged2, which by default forwards to onTextChanged, whose default
     * does nothing. Implementing either method receives each change. With no abstract method, this
     * is not a functional interface, so callers need an anonymous class rather than a lambda.
     */
    public interface TextInputListener {
        default void onTextChanged2(String string) { onTextChanged(string); }

        default void onTextChanged(String string) {}
    }

    /**
     * Receives 0, 1 or 2 from showPayDialog's radio group. It has one abstract method, so a lambda
     * works.
     */
    public interface PayTypeListener {
        void onPayTypeSelected(int pay);
    }

    /**
     * The arguments are, in order, the picked question id (null until a pick), the answer text and
     * the validation_code text.
     */
    public interface PhoneInputListener {
        void onFieldsChanged(String s1, String s2, String s3);
    }

    /**
     * Uses the same default chain as TextInputListener: onTextsChanged forwards to onInputChanged,
     * which does nothing by default. It also has no abstract method, so it cannot be a lambda
     * target.
     */
    public interface TwoInputListener {
        default void onTextsChanged(String string1, String string2) { onInputChanged(string1, string2); }

        default void onInputChanged(String string1, String string2) {}
    }

    /**
     * Called each time AddUpLevelAdapter's select listener fires, with the bean that adapter
     * passes.
     */
    public interface LevelSelectListener {
        void onLevelSelected(LowerBean lowerBean);
    }
}
