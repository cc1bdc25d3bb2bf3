/*
 * Answers questions about the device's current network through a ConnectivityManager cached in a
 * static field. init fills that field once, from the given context or from the Application
 * instance when the context is null, and the five query methods call it before reading the active
 * NetworkInfo. Failures are logged and turned into neutral answers such as false, -1, "none", 0, 1
 * or an empty string instead of being thrown. Wi-Fi speed, signal level, mobile-data switching and
 * IP lookup fetch their system services on each call rather than using the cached manager, and
 * setMobileDataEnabled reaches a hidden method by reflection.
 */
package com.android.gymchina.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.android.gymchina.framework.base.Application;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 联网信息,ConnectivityManager,通过反射实现 MobileDataEnabled
 */
public final class NetInfoUtil {

    /**
     * Assigned by init and shared by the five query methods. If init fails it stays null, and each
     * of those methods then hits an exception inside its try and returns its fallback.
     */
    private static ConnectivityManager sConnectivityManager = null;

    private NetInfoUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Does nothing once the manager is cached, so a context passed on a later call is ignored.
     */
    private static void init(Context context) {
        if (sConnectivityManager != null) {
            return;
        }
        try {
            if (context == null) {
                context = Application.getInstance();
            }
            sConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    // 判断是否连接Internet(不一定能上网,局域网,登录wifi手动设置的情况下)
    public static boolean isConnected(Context context) {
        init(context);
        try {
            NetworkInfo network = sConnectivityManager.getActiveNetworkInfo();
            // A network still in the CONNECTING state also counts, so true does not yet mean
            // traffic can flow. No active network gives false.
            return network != null && (network.isConnected() || network.getState() == NetworkInfo.State.CONNECTING);
        } catch (Exception e) {
            LogUtil.e(e);
            return false;
        }
    }

    // 判断是否为wifi上网
    public static boolean isWifiAvailable() {
        init(null);
        try {
            NetworkInfo netInfo = sConnectivityManager.getActiveNetworkInfo();
            // Needs an active network that is available and is of the Wi-Fi type. A Wi-Fi radio
            // that is on but is not the active network gives false.
            return netInfo != null && netInfo.isAvailable() && netInfo.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            LogUtil.e(e);
            return false;
        }
    }

    // 判断是否为mobile上网
    public static boolean isMobileAvailable() {
        init(null);
        try {
            NetworkInfo netInfo = sConnectivityManager.getActiveNetworkInfo();
            return netInfo != null && netInfo.isAvailable() && netInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        } catch (Exception e) {
            LogUtil.e(e);
            return false;
        }
    }

    public static int getNetType() {
        init(null);
        // -1 means there is no active or available network, or the lookup failed. Otherwise the
        // value is one of the ConnectivityManager TYPE_ constants, for example TYPE_WIFI.
        int netType = -1;
        try {
            NetworkInfo netInfo = sConnectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable()) {
                netType = netInfo.getType();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return netType;
    }

    /**
     * Returns the type name for Wi-Fi and the NetworkInfo extra info for mobile. It returns "none"
     * for any other type, for no network, on an error, or when the extra info is null.
     */
    public static String getNetMode() {
        init(null);
        String netMode = "none";
        try {
            NetworkInfo netInfo = sConnectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable()) {
                int netType = netInfo.getType();
                if (netType == ConnectivityManager.TYPE_WIFI) {//wifi网络
                    netMode = netInfo.getTypeName();
                } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                    netMode = netInfo.getExtraInfo();
                }
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return netMode != null ? netMode : "none";
    }

    /**
     * 获得当前wifi连接速度
     * @return Mbps
     */
    @Deprecated
    public static int getLinkSpeed(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // Reads the speed from the current connection info without checking that Wi-Fi is
            // connected. Any exception, such as one from a null context, yields 0.
            return wifiInfo.getLinkSpeed();
        } catch (Exception e) {
            LogUtil.e(e);
            return 0;
        }
    }

    @SuppressWarnings("deprecation")
    @Deprecated
    public static int getRssiLevel(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // calculateSignalLevel maps the RSSI onto 5 buckets, 0 to 4. On failure the method
            // returns 1, which lies inside that range.
            return WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
        } catch (Exception e) {
            LogUtil.e(e);
            return 1;
        }
    }

    /**
     * Reads the private mService field of the runtime ConnectivityManager class, then calls
     * setMobileDataEnabled(boolean) on the object that field holds. getDeclaredField and
     * getDeclaredMethod only see members declared on that exact class. A missing field or method,
     * a refused access or a failed call is only logged, so the caller gets no signal whether the
     * data state changed.
     */
    public static void setMobileDataEnabled(Context context, boolean enabled) {
        try {
            //取得ConnectivityManager对象
            ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            //取得ConnectivityManager类
            Class conmanClass = Class.forName(conman.getClass().getName());
            Field iConnectivityManagerField = conmanClass.getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);
            //取得IConnectivityManager对象
            Object iConnectivityManager = iConnectivityManagerField.get(conman);
            //取得IConnectivityManager类
            Class iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
            //取得IConnectivityManager类中的setMobileDataEnabled(boolean)函数
            Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabledMethod.setAccessible(true);
            //将mobile data全局打开
            setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Uses the Application instance, not the cached manager. Returns an empty string when there is
     * no context, no manager, or no active or available network. For networks other than Wi-Fi it
     * scans all interfaces in enumeration order and returns the first IPv4 address that is not
     * loopback. For Wi-Fi it reads the packed address from WifiInfo and formats it with intToIp.
     */
    public static String getIpAddress() {
        Application context = Application.getInstance();
        if (context == null)
            return "";
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return "";
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return "";
        }
        if (networkInfo.isAvailable()) {
            if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                try {
                    for (Enumeration<NetworkInterface> en = NetworkInterface
                            .getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                                .hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress()
                                    && (inetAddress instanceof Inet4Address)) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException ex) {
                    LogUtil.e(ex);
                }
                return "";
            } else {
                WifiManager wifiManager = (WifiManager) context
                        .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager == null) {
                    return "";
                }
                // If Wi-Fi is reported as disabled, it is switched on before the connection info
                // is read.
                if (!wifiManager.isWifiEnabled()) {
                    wifiManager.setWifiEnabled(true);
                }
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                return intToIp(ipAddress);
            }
        } else {
            return "";
        }
    }

    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + (0xFF & ip >> 8) + "."
                + (0xFF & ip >> 16) + "." + (0xFF & ip >> 24);
    }

}
