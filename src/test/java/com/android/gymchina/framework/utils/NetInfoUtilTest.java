/*
 * Checks NetInfoUtil's answers against a Robolectric ConnectivityManager whose active network each
 * test replaces: connected wifi, connected mobile, a connecting network, or none. activate builds
 * a NetworkInfo with the given type, type name and state and installs it as the active network.
 * Several methods take no context, so they depend on the static manager field that setUp resets.
 */
package com.android.gymchina.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.android.gymchina.framework.Config;
import com.android.gymchina.framework.base.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class NetInfoUtilTest {

    private final Application app = Application.getInstance();
    /**
     * This is the same service object that the shadow calls below configure.
     */
    private final ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);

    @Before
    public void setUp() {
        // A new process: NetInfoUtil looks its ConnectivityManager up again.
        ReflectionHelpers.setStaticField(NetInfoUtil.class, "sConnectivityManager", null);
    }

    private NetworkInfo activate(int type, String typeName, NetworkInfo.State state) {
        // The detailed state is taken by name from the plain state, for example CONNECTED becomes
        // DetailedState.CONNECTED.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state);
        // The factory takes no type name, so the name is set on the field directly. getNetMode
        // returns it for wifi.
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        shadowOf(cm).setActiveNetworkInfo(info);
        return info;
    }

    @Test
    public void wifiNetwork() throws Exception {
        activate(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.State.CONNECTED);
        WifiManager wifi = app.getSystemService(WifiManager.class);
        // Wifi starts disabled. The isWifiEnabled check at the end shows that one of the
        // NetInfoUtil calls switches it on.
        wifi.setWifiEnabled(false);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("192.168.0.21"));
        shadowOf(wifiInfo).setLinkSpeed(54);
        // Half signal strength, which the test expects getRssiLevel to report as level 2.
        shadowOf(wifi).setSignalLevelInPercent(0.5f);
        shadowOf(wifi).setConnectionInfo(wifiInfo);

        assertTrue(NetInfoUtil.isConnected(app));
        assertTrue(NetInfoUtil.isWifiAvailable());
        assertFalse(NetInfoUtil.isMobileAvailable());
        assertEquals(ConnectivityManager.TYPE_WIFI, NetInfoUtil.getNetType());
        assertEquals("WIFI", NetInfoUtil.getNetMode());
        assertEquals("192.168.0.21", NetInfoUtil.getIpAddress());
        assertTrue(wifi.isWifiEnabled());
        assertEquals(54, NetInfoUtil.getLinkSpeed(app));
        assertEquals(2, NetInfoUtil.getRssiLevel(app));
    }

    @Test
    public void mobileNetwork() {
        NetworkInfo info = activate(ConnectivityManager.TYPE_MOBILE, "MOBILE", NetworkInfo.State.CONNECTED);
        shadowOf(info).setExtraInfo("cmnet");

        // Passing a null context still gives an answer here.
        assertTrue(NetInfoUtil.isConnected(null));
        assertTrue(NetInfoUtil.isMobileAvailable());
        assertFalse(NetInfoUtil.isWifiAvailable());
        assertEquals(ConnectivityManager.TYPE_MOBILE, NetInfoUtil.getNetType());
        // For a mobile network the mode is the network's extra info string, and it becomes none
        // once that string is null.
        assertEquals("cmnet", NetInfoUtil.getNetMode());
        String ip = NetInfoUtil.getIpAddress();
        // The test sets no mobile address, so only the form is checked: empty, or a dotted quad
        // that is not loopback.
        assertTrue(ip, ip.isEmpty() || ip.matches("\\d+\\.\\d+\\.\\d+\\.\\d+") && !ip.startsWith("127."));

        shadowOf(info).setExtraInfo(null);
        assertEquals("none", NetInfoUtil.getNetMode());
    }

    @Test
    public void connectingOrNoNetwork() {
        activate(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.State.CONNECTING);
        // A network that is still connecting already counts as connected.
        assertTrue(NetInfoUtil.isConnected(app));

        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetInfoUtil.isConnected(app));
        assertFalse(NetInfoUtil.isWifiAvailable());
        assertFalse(NetInfoUtil.isMobileAvailable());
        // With no active network the type is -1, the mode is none and the address is empty.
        assertEquals(-1, NetInfoUtil.getNetType());
        assertEquals("none", NetInfoUtil.getNetMode());
        assertEquals("", NetInfoUtil.getIpAddress());
    }

    @Test
    public void intToIpReadsTheLowestByteFirst() {
        // 0x0100A8C0 has low byte C0 (192), then A8 (168), 00 and 01, which gives 192.168.0.1.
        assertEquals("192.168.0.1", NetInfoUtil.intToIp(0x0100A8C0));
        assertEquals("192.168.1.254", NetInfoUtil.intToIp(0xFE01A8C0));
    }

    @Test
    public void refusedMobileDataChangeIsLogged() {
        NetInfoUtil.setMobileDataEnabled(app, true);
        // Robolectric refuses the change, and the failure is logged under the config's log tag
        // instead of being thrown.
        assertFalse(ShadowLog.getLogsForTag(Config.LOG_TAG).isEmpty());
    }
}
