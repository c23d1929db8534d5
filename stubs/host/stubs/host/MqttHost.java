package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.eclipse.paho.android.service.MqttService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Stands in for Android's part in binding Paho's MqttService (declared in the manifest): Android
 * would create the service and hand its binder to the MqttAndroidClient that binds to it;
 * Robolectric does neither by itself, so this creates the service and registers its binder.
 * Also the phone's system trust store, which connections without their own socket factory use
 * (MainActivity.deviceCon): {@link #trustCa} adds a CA to it, as a CA installed on the phone.
 */
public final class MqttHost {
    private MqttHost() {
    }

    public static MqttService serve() {
        Application app = RuntimeEnvironment.getApplication();
        MqttService service = Robolectric.buildService(MqttService.class).create().get();
        // Keyed by the intent MqttAndroidClient binds with, so other services' bindings stay.
        Intent intent = new Intent().setClassName(app, MqttService.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, MqttService.class), service.onBind(intent));
        return service;
    }

    /** Makes the default TLS trust (the JVM's, which Paho falls back to) the CA in pemFile. */
    public static void trustCa(String pemFile) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        try (InputStream in = new FileInputStream(pemFile)) {
            store.setCertificateEntry("platform-ca",
                    CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        File file = File.createTempFile("host-trust", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, "changeit".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }
}
