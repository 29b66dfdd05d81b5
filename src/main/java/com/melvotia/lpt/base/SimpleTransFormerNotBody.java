/*
 * Performs the same conversion for a SimpleNotBodyResponse, whose code, message and body sit under
 * returnData and returnData.head. Upstream is subscribed on io, the body is emitted on the Android
 * main thread, and the stream fails with a ResponseError when the code is above zero. A missing
 * body is always replaced by a new instance of the class passed to the constructor.
 */
package com.melvotia.lpt.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melvotia.lpt.data.model.SimpleNotBodyResponse;
import com.melvotia.lpt.utils.Navigator;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import io.reactivex.Flowable;
import io.reactivex.FlowableOperator;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求结果转换类（必须指定泛型类型，不能是视图更新类型）
 */

public class SimpleTransFormerNotBody<T> implements FlowableTransformer<SimpleNotBodyResponse<T>, T> {
    /**
     * The class must have an accessible no-argument constructor, because newInstance is called for
     * every response that has no body.
     */
    Class clazz;//泛型中的实际类型

    public SimpleTransFormerNotBody(Class clazz) {
        this.clazz = clazz;
    }

    @Override
    public Publisher<T> apply(Flowable<SimpleNotBodyResponse<T>> upstream) {
        return upstream.subscribeOn(Schedulers.io()).flatMap(new Function<SimpleNotBodyResponse<T>, Publisher<T>>() {
            @Override
            public Publisher<T> apply(final SimpleNotBodyResponse<T> response) throws Exception {
                T body;//这里只允许T是VO类型
                // returnData is read without a check, so a response without it throws here and
                // reaches the subscriber as an error.
                if (response.returnData.body == null) {//这里判断解决了不需要返回实体的时候
                    body = (T) clazz.newInstance();
                } else {
                    body = response.returnData.body;
                }
                // A null or empty code becomes "01" and so counts as a failure. The change is
                // written back into the response object.
                if (TextUtils.isEmpty(response.returnData.head.code)) {
                    response.returnData.head.code = "01";
                }
                // parseInt makes this a numeric test: "00" passes and "02" fails. A non-numeric
                // code throws NumberFormatException, which is delivered as an error.
                if (Integer.parseInt(response.returnData.head.code) > 0) {
                    return Flowable.error(new ResponseError(response.returnData.head.code, response.returnData.head.msg));
                }
                // lift wraps the single value. The operator returns the downstream subscriber
                // itself, so the body reaches it unchanged.
                return Flowable.just(body).lift(new FlowableOperator<T, T>() {
                    @Override
                    public Subscriber<? super T> apply(Subscriber<? super T> subscriber) throws Exception {
                        if (response.returnData.head.code.equals("00")&&Navigator.getInstance().getCurrentActivity()!=null){
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                        return subscriber;
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }
}
