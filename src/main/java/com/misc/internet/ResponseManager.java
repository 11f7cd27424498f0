package com.misc.internet;

import com.alvatix.yinuo.misc.application.MyApplicationWrapper;
import com.alvatix.yinuo.misc.utils.AppUtil;
import com.velbetia.fire.BuildConfig;

/**
 * Holds what every request shares, such as the app's distribution channel.
 */
public class ResponseManager {

    private static final ResponseManager INSTANCE = new ResponseManager();

    private String channel;

    public static ResponseManager getInstance() {
        return INSTANCE;
    }

    /**
     * The channel from the manifest meta-data "YINUO_CHANNEL", else the build flavor.
     */
    public String getChannel() {
        if (channel == null) {
            String meta = MyApplicationWrapper.getApplicationContext() == null ? null
                    : AppUtil.getAppMetaData(MyApplicationWrapper.getApplicationContext(), "YINUO_CHANNEL");
            channel = meta == null || meta.isEmpty() ? BuildConfig.FLAVOR : meta;
        }
        return channel;
    }
}
