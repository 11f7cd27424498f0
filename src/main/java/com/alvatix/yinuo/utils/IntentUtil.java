package com.alvatix.yinuo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvatix.yinuo.MixManager;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.PushMessageModel;

/**
 * Starts the app's screens. The logged-in state is the saved "token" preference.
 */
public class IntentUtil {

    /** Request code of every startActivityForResult made here. */
    public static final int REQUEST_CODE = 1;

    /**
     * @return true when a user is logged in. Otherwise the login screen is opened and false is
     * returned, so the caller stops what needed the login.
     */
    public static boolean checkLogin(Context context) {
        if (!StringUtils.isEmpty(PrefUtils.getString("token", null))) {
            return true;
        }
        startActivity(context, MixManager.getInstance().getLoginClass());
        return false;
    }

    /**
     * @return the saved login token, "" when logged out
     */
    public static String getToken() {
        return StringUtils.formatString(PrefUtils.getString("token", ""));
    }

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, (Bundle) null);
    }

    /**
     * @param type put under the extra "type": the tab index for MainActivity, or the id or kind
     *             of what the target screen shows
     */
    public static void startActivity(Context context, Class<?> cls, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        startActivity(context, cls, bundle);
    }

    /**
     * Starts cls with the bundle's extras (bundle may be null). MainActivity is brought back to
     * the front instead of stacking a new one, so it receives the extras in onNewIntent, e.g.
     * "type" and "child" for a tab jump. A class of null (an unset MixManager target) opens
     * nothing.
     */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        if (cls == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (cls == MixManager.getInstance().getMainClass()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        start(context, intent);
    }

    /**
     * Starts cls for a result with request code 1 (REQUEST_CODE); the result comes back to the
     * activity's onActivityResult.
     */
    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle) {
        if (cls == null) {
            return;
        }
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Opens the user's report list, whose back key then leads to the "mine" tab.
     */
    public static void startUserCreditRecord(Context context) {
        startUserCreditRecord(context, 0);
    }

    /**
     * Opens the user's report list. A list already in the back stack is brought to the front and
     * refreshed (onNewIntent) instead of stacking a second one.
     *
     * @param type 1 when back should just close the list, 0 when it should go to the "mine" tab
     */
    public static void startUserCreditRecord(Context context, int type) {
        Class<?> cls = MixManager.getInstance().getUserCreditRecordClass();
        if (cls == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    /**
     * Opens a web page inside the app.
     *
     * @param type passed to the web screen under "type" (callers use 20 for a page at a URL)
     * @param url  passed under "url"
     */
    public static void startWebActivity(Context context, int type, String url) {
        Class<?> cls = MixManager.getInstance().getWebViewClass();
        if (cls == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        intent.putExtra("type", type);
        intent.putExtra("url", url);
        start(context, intent);
    }

    /**
     * Offers a link for sharing. When the MixManager names a share screen it is opened with the
     * extras "title", "content" and "url"; otherwise the system share sheet is shown with the
     * title, content and URL as one text.
     */
    public static void startShareDialogActivity(Activity activity, String title, String content, String url) {
        Class<?> shareClass = MixManager.getInstance().getShareClass();
        if (shareClass != null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("content", content);
            bundle.putString("url", url);
            startActivity(activity, shareClass, bundle);
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, StringUtils.formatString(title));
        send.putExtra(Intent.EXTRA_TEXT, StringUtils.formatString(title) + "\n"
                + StringUtils.formatString(content) + "\n" + StringUtils.formatString(url));
        activity.startActivity(Intent.createChooser(send, StringUtils.formatString(title)));
    }

    /**
     * Shows a push notification the user opened: its title and content in a dialog over the
     * activity. No screen of its own exists for a notification, which carries only these two
     * texts.
     */
    public static void startNotificationActivity(Activity activity, PushMessageModel model) {
        new AlertDialog.Builder(activity)
                .setTitle(StringUtils.formatString(model.getTitle()))
                .setMessage(StringUtils.formatString(model.getContent()))
                .setPositiveButton("知道了", null)
                .show();
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
