package com.android.gymchina.framework.utils;

import java.util.UUID;

/**
 * 设备信息工具
 */
public final class DeviceUtil {

    private static final String DEVICE_ID_KEY = "device_id";

    private DeviceUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * An id of this install: made once, then kept in the default preferences, so it is the same on
     * every call and after a restart.
     */
    public static synchronized String getDeviceId() {
        String deviceId = SpUtil.getDefStringPrefs(null, DEVICE_ID_KEY, "");
        if (StringUtil.isNull(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            SpUtil.saveDefStringPrefs(null, DEVICE_ID_KEY, deviceId);
        }
        return deviceId;
    }
}
