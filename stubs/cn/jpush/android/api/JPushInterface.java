// Stand-in for the JPush SDK (not served by any registry): no push service here; setting the alias succeeds at once and there is no registration id.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    /** Answers the callback on the main thread with code 0 and the given alias and tags. */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.gotResult(0, alias, tags);
                }
            }
        });
    }

    public static String getRegistrationID(Context context) {
        // Always empty here, unlike JPush once registered.
        return "";
    }
}
