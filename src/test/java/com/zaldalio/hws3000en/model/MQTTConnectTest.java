/*
 * Runs MQTTConnect's registration against a local CloudPlatform broker stub. setUp points both
 * AliCloudConfig host fields at the stub and clears the static device secret. register() calls
 * init, waits for the register client to connect, subscribes, and then waits for an issued secret.
 * The config fields, the client and the secret are all static, so tearDown restores the product
 * secret, disconnects the client and closes the stub before the next test.
 */
package com.zaldalio.hws3000en.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.zaldalio.hws3000en.main.MainActivity;
import com.zaldalio.hws3000en.net.AliCloudConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.broker.CloudPlatform;
import stubs.host.Host;
import stubs.host.MqttHost;

@RunWith(RobolectricTestRunner.class)
public class MQTTConnectTest {
    /**
     * Read once when the class loads, so tearDown can undo the change that
     * wrongProductSecretIsRefused makes.
     */
    private static final String PRODUCT_SECRET = AliCloudConfig.ProductSecret;
    private CloudPlatform platform;

    @Before
    public void setUp() throws Exception {
        platform = new CloudPlatform(AliCloudConfig.ProductKey, PRODUCT_SECRET);
        AliCloudConfig.registerHostNmae = platform.uri();
        AliCloudConfig.hostname = platform.uri();
        MQTTConnect.deviceSecret = "";
        MqttHost.serve();
    }

    @After
    public void tearDown() throws Exception {
        AliCloudConfig.ProductSecret = PRODUCT_SECRET;
        if (MQTTConnect.mqttRegisterClient != null && MQTTConnect.mqttRegisterClient.isConnected()) {
            MQTTConnect.mqttRegisterClient.disconnect();
        }
        platform.close();
    }

    @Test
    public void registersAndTakesTheIssuedDeviceSecret() {
        register("HWS3000-0042");
        // The platform issues the secret for the given name with "web" appended, and MQTTConnect
        // must store exactly that value.
        assertEquals(platform.deviceSecret("HWS3000-0042web"), MQTTConnect.deviceSecret);
    }

    private void register(String deviceName) {
        MQTTConnect.init(RuntimeEnvironment.getApplication(), deviceName);
        until(() -> MQTTConnect.mqttRegisterClient.isConnected());
        // The subscription is made only once the client is connected, and then the secret reply is
        // awaited.
        MQTTConnect.subscribeTopic(MQTTConnect.SUB_TOPIC);
        until(() -> !MQTTConnect.deviceSecret.isEmpty());
    }

    @Test
    public void deviceConnectsWithTheIssuedSecretAndSubscribes() throws Exception {
        Host.install();
        // The device connection must accept the stub's certificate.
        MqttHost.trustCa(CloudPlatform.CA_PEM);
        MainActivity main = Host.start(MainActivity.class).get();
        register("HWS3000-0042");
        // deviceCon connects with the stored secret. The platform must then log a subscription to
        // SUB_TOPIC and a device entry under the "web" name.
        main.deviceCon("HWS3000-0042");
        until(() -> platform.events().stream().anyMatch(
                e -> e.startsWith("subscribed YOUR_CLIENT_ID|") && e.endsWith(" " + MQTTConnect.SUB_TOPIC)));
        assertTrue(platform.events().contains("device HWS3000-0042web"));
    }

    @Test
    public void wrongProductSecretIsRefused() {
        AliCloudConfig.ProductSecret = "not-the-product-secret";
        MQTTConnect.init(RuntimeEnvironment.getApplication(), "HWS3000-0042");
        // A wrong product secret makes the stub log a refusal. Subscribing anyway and idling 500
        // ms leaves time for any late reply, yet no secret may be stored on either side.
        until(() -> platform.events().stream().anyMatch(e -> e.startsWith("refused ")));
        MQTTConnect.subscribeTopic(MQTTConnect.SUB_TOPIC);
        Host.idle(500);
        assertFalse(MQTTConnect.mqttRegisterClient.isConnected());
        assertEquals("", MQTTConnect.deviceSecret);
        assertNull(platform.deviceSecret("HWS3000-0042web"));
    }

    private void until(BooleanSupplier condition) {
        // Waits up to 10000 ms. On timeout the message lists every event the platform logged.
        Host.waitFor(condition, 10000, () -> "timed out; platform saw " + platform.events());
    }
}
