/*
 * Turns a stream of SimpleResponse envelopes into a stream of their bodies, and turns a failing
 * return code into a ResponseError. Upstream is subscribed on the io scheduler, and both values
 * and errors are delivered on the Android main thread. A missing body is replaced either by the
 * fallback object given to one constructor or by a new instance of the class given to the other.
 */
package com.melvotia.lpt.base;

import android.text.TextUtils;

import com.melvotia.lpt.data.model.LoginBean;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求结果转换类（可继续优化）
 */

public class SimpleTransFormer<T> implements FlowableTransformer<SimpleResponse<T>, T> {

    /**
     * Used only when the body is null and no list was given. The class needs an accessible
     * no-argument constructor for newInstance to succeed.
     */
    Class clazz;          //泛型中的实际类型
    /**
     * Fallback returned as is when a response has no body, so the same object is handed to every
     * such response.
     */
    T list;              //泛型中的实际类型 集合类型

    public SimpleTransFormer(Class clazz) {
        this.clazz = clazz;
    }

    public SimpleTransFormer(T list) {
        this.list = list;
    }

    @Override
    public Publisher<T> apply(Flowable<SimpleResponse<T>> upstream) {
        return upstream.subscribeOn(Schedulers.io()).flatMap(new Function<SimpleResponse<T>, Publisher<T>>() {
            @Override
            public Publisher<T> apply(final SimpleResponse<T> response) throws Exception {
                T body;
                if (response.body == null) {//这里判断解决了不需要返回实体的时候以及返回集合类型的时候
                    if (list != null) {
                        body = list;
                    } else {
                        body = (T) clazz.newInstance();
                    }
                } else {
                    body = response.body;
                }
                // A null or empty code is set to "01", which the check below treats as a failure.
                if(TextUtils.isEmpty(response.returnCode)){
                    response.returnCode="01";
                }
                // A code that is not numeric throws NumberFormatException, which reaches the
                // subscriber as an error.
                if (Integer.parseInt(response.returnCode)>0) {
                    // Any code above zero is an error: "00" parses to 0 and passes, while "03"
                    // parses to 3 and fails.
                    ResponseError error = new ResponseError(response.returnCode, response.returnMsg);
                    // The body is attached to the error only for code "03" with exactly this
                    // message. It is cast to LoginBean there, so in that case T must be LoginBean
                    // or the cast throws.
                    if("03".equals(response.returnCode)&&"用户已经登录!".equals(response.returnMsg)){
                        error.setBody((LoginBean)body);
                    }
                    return Flowable.error(error);
                }
                return Flowable.just(body);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }
}
