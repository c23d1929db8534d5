/*
 * Runs the AP link screen against a stub wifi module that the app is pointed at, over a simulated
 * connection to the module's access point. Opening the screen makes it enter command mode and send
 * a keep-alive. Start sends the router SSID and key, and leaving sends quit. Because the exchange
 * is asynchronous, each check waits on the module's received log or on the latest toast through
 * until. until fails after eight seconds and reports what the module had received.
 */
package com.zaldalio.hws3000en.settings.smartAPlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.widget.Button;
import android.widget.EditText;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.settings.SettingsUi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.host.Host;
import stubs.host.WifiHost;
import stubs.module.WifiModule;

@RunWith(RobolectricTestRunner.class)
public class linkAPTest {
    /**
     * Toast texts shown after the module answers; they are matched exactly.
     */
    private static final String SUCCESS = "SUCCESS，PLEASE RESTART DEVICE WIFI MODE";
    private static final String FAILURE = "FAILURE!PLEASE RETRY";

    private WifiModule module;
    private ActivityController<linkAP> controller;

    /**
     * The module is pointed at and the phone is joined to its network before any activity is
     * built, so the screen can reach the module from its first setup.
     */
    @Before
    public void setUp() throws Exception {
        SimpleData.isChinese = false;
        module = new WifiModule();
        module.pointAppAtModule(RuntimeEnvironment.getApplication());
        WifiHost.connect("HWS3000-AP");
    }

    @After
    public void tearDown() {
        // Tests that have already destroyed the activity, such as leavingSendsQuit, are not torn
        // down a second time.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // The module is closed last, after the activity is torn down.
        module.close();
    }

    /** Opens linkAP and waits until it is in command mode and its first keep-alive is answered. */
    private linkAP open() {
        controller = Robolectric.buildActivity(linkAP.class).setup();
        // Both conditions are needed, since command mode alone does not show that the keep-alive
        // arrived; a short idle follows before the caller acts.
        until(() -> module.inCommandMode() && module.received().contains("AT+\r"));
        Host.idle(200);
        return controller.get();
    }

    private void start(linkAP activity, String routerSsid, String password) {
        ((EditText) activity.findViewById(R.id.ap_ssid)).setText(routerSsid);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        Button link = activity.findViewById(R.id.link_ap);
        // Start is enabled only when both SSID fields are filled, so that is checked before the
        // click.
        assertTrue(link.isEnabled());
        link.performClick();
    }

    @Test
    public void rowOpensLinkApWhichEntersCommandModeAndKeepsItAlive() {
        Intent next = SettingsUi.openRow(R.id.rl_wifi);
        assertEquals(linkAP.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(linkAP.class, next).setup();
        until(() -> module.inCommandMode() && module.received().contains("AT+\r"));
        // The handshake arrives as the assist string, then +ok, then the first keep-alive, each as
        // one received entry.
        assertEquals("HF-A11ASSISTHREAD", module.received().get(0));
        assertEquals("+ok", module.received().get(1));
        assertEquals("AT+\r", module.received().get(2));
    }

    @Test
    public void startSendsRouterSsidAndKeyAndShowsSuccess() {
        linkAP activity = open();
        start(activity, "HomeRouter", "pass=word,1");
        until(() -> SUCCESS.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(module.received().contains("AT+WSSSID=HomeRouter\r"));
        // In the key command the password's = and , are sent escaped as a backslash and their hex
        // codes 3D and 2C, while the stub stores the unescaped key.
        assertTrue(module.received().contains("AT+WSKEY=WPA2PSK,AES,pass\\3Dword\\2C1\r"));
        assertEquals("HomeRouter", module.ssid());
        // A non-empty password is sent as WPA2PSK with AES.
        assertEquals("WPA2PSK,AES,pass=word,1", module.key());

        // Reset so the wait below cannot match the toast left by the first run.
        ShadowToast.reset();
        start(activity, "OpenCafe", "");
        until(() -> SUCCESS.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("OpenCafe", module.ssid());
        // An empty password gives an open network with no encryption.
        assertEquals("OPEN,NONE", module.key());
    }

    @Test
    public void refusedCommandShowsFailure() {
        linkAP activity = open();
        start(activity, "HomeRouter", "short");  // the module takes WPA keys of 8..63 characters
        until(() -> FAILURE.equals(ShadowToast.getTextOfLatestToast()));
        // The refused key leaves the module's key at its open default.
        assertEquals("OPEN,NONE", module.key());
    }

    @Test
    public void startDisabledWhileSsidFieldsEmpty() {
        linkAP activity = open();
        Button link = activity.findViewById(R.id.link_ap);
        EditText apSsid = activity.findViewById(R.id.ap_ssid);
        EditText ssid = activity.findViewById(R.id.ssid);
        // The ssid field is filled from the current wifi network name, with the quotes Android
        // puts around it.
        assertEquals("\"HWS3000-AP\"", ssid.getText().toString());
        // A whitespace-only SSID counts as empty.
        apSsid.setText("  ");
        assertFalse(link.isEnabled());
        apSsid.setText("HomeRouter");
        assertTrue(link.isEnabled());
        ssid.setText("");
        assertFalse(link.isEnabled());
    }

    @Test
    public void wifiChangeIsNotifiedOnACreatedChannelAndReentersCommandMode() {
        linkAP activity = open();
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // A network-state broadcast carrying the current wifi info makes the screen post a
        // notification and redo the handshake. A +ok after index 1 marks the new command mode.
        activity.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)));
        until(() -> module.received().lastIndexOf("+ok") > 1);
        NotificationManager nm = activity.getSystemService(NotificationManager.class);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The notification's channel exists, so the screen created it before posting.
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));
    }

    @Test
    public void leavingSendsQuit() {
        open();
        controller.pause().stop().destroy();
        until(() -> module.received().contains("AT+Q\r"));
        // After quit the stub leaves command mode.
        assertFalse(module.inCommandMode());
    }

    @Test
    public void withoutWifiNothingIsSentAndStartStaysDisabled() {
        // Wifi is dropped before setup; even with both fields filled, Start stays disabled and
        // nothing reaches the module within 300 ms.
        WifiHost.disconnect();
        controller = Robolectric.buildActivity(linkAP.class).setup();
        linkAP activity = controller.get();
        ((EditText) activity.findViewById(R.id.ssid)).setText("HWS3000-AP");
        ((EditText) activity.findViewById(R.id.ap_ssid)).setText("HomeRouter");
        assertFalse(((Button) activity.findViewById(R.id.link_ap)).isEnabled());
        Host.idle(300);
        assertTrue(module.received().isEmpty());
    }

    private void until(BooleanSupplier condition) {
        // The limit is eight seconds, and the failure message includes everything the module
        // received and the last toast.
        Host.waitFor(condition, 8000, () -> "timed out; module got " + module.received() + ", toast " + ShadowToast.getTextOfLatestToast());
    }
}
