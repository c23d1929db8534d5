/*
 * Runs an embedded broker that takes only TLS connections, on a loopback port found by briefly
 * binding port 0, and decides every login in Authenticator. A register login is remembered by its
 * client id. That client's first subscription to its own device topic stores a new hex secret and
 * publishes it on that topic. A later device login must be signed with that secret. Each decision
 * and intercepted event is appended to events, which events() returns as a copy.
 */
package stubs.broker;

import io.moquette.BrokerConstants;
import io.moquette.broker.ISslContextCreator;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;
import io.moquette.broker.security.PermitAllAuthorizatorPolicy;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;
import io.netty.handler.ssl.SslContextBuilder;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;

/**
 * Stands in for the Aliyun-style IoT platform the cloud link talks to: an embedded Moquette MQTT
 * broker on the loopback address, TLS only, with the certificate in broker.p12 (signed by the CA
 * in ca.pem, which the app holds as R.raw.ca). It knows one product (key and secret).
 * <ul>
 * <li>Register connection (client id "...|...,authType=register,random=R,...|", user name
 * "<device>&<productKey>"): accepted only when the password is HMAC-SHA1 of
 * "deviceName<device>productKey<key>random<R>" with the product secret. When that client
 * subscribes to its device's topic "/<key>/<device>/...", the platform issues the device a new
 * random secret and sends {"deviceSecret":"..."} on that topic.</li>
 * <li>Device connection (client id "<id>|securemode=2,signmethod=hmacsha1,timestamp=T|"):
 * accepted only when the password is HMAC-SHA1 of
 * "clientId<id>deviceName<device>productKey<key>timestamp<T>" with that device's secret.</li>
 * </ul>
 * Every other connection is refused. {@link #events()} shows what happened.
 */
public class CloudPlatform implements Closeable {
    private static final String KEY_STORE = "stubs/host/stubs/broker/broker.p12";
    private static final char[] KEY_STORE_PASSWORD = "standin".toCharArray();

    private final String productKey;
    private final String productSecret;
    private final int port;
    private final Server server = new Server();
    private final Map<String, String> deviceSecrets = new ConcurrentHashMap<>();
    private final Map<String, String> registerClients = new ConcurrentHashMap<>();
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public CloudPlatform(String productKey, String productSecret) throws IOException {
        this.productKey = productKey;
        this.productSecret = productSecret;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        Properties p = new Properties();
        p.setProperty(BrokerConstants.HOST_PROPERTY_NAME, "127.0.0.1");
        p.setProperty(BrokerConstants.PORT_PROPERTY_NAME, BrokerConstants.DISABLED_PORT_BIND);
        p.setProperty(BrokerConstants.SSL_PORT_PROPERTY_NAME, String.valueOf(port));
        p.setProperty(BrokerConstants.WEB_SOCKET_PORT_PROPERTY_NAME, BrokerConstants.DISABLED_PORT_BIND);
        p.setProperty(BrokerConstants.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        p.setProperty(BrokerConstants.ALLOW_ANONYMOUS_PROPERTY_NAME, "false");
        p.setProperty(BrokerConstants.ENABLE_TELEMETRY_NAME, "false");
        p.setProperty(BrokerConstants.METRICS_ENABLE_PROPERTY_NAME, "false");
        p.setProperty(BrokerConstants.BUGSNAG_ENABLE_PROPERTY_NAME, "false");
        p.setProperty(BrokerConstants.NETTY_EPOLL_PROPERTY_NAME, "false");
        ISslContextCreator tls = () -> {
            try (InputStream in = new FileInputStream(KEY_STORE)) {
                KeyStore ks = KeyStore.getInstance("PKCS12");
                ks.load(in, KEY_STORE_PASSWORD);
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, KEY_STORE_PASSWORD);
                return SslContextBuilder.forServer(kmf).build();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
        server.startServer(new MemoryConfig(p), Collections.singletonList(new Platform()), tls,
                new Authenticator(), new PermitAllAuthorizatorPolicy());
    }

    /** The broker's address in the form the app's host settings take. */
    public String uri() {
        return "ssl://localhost:" + port;
    }

    /** The CA that signed the broker's certificate (the app holds it as R.raw.ca). */
    public static final String CA_PEM = "stubs/host/stubs/broker/ca.pem";

    public String deviceSecret(String deviceName) {
        return deviceSecrets.get(deviceName);
    }

    public List<String> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    @Override
    public void close() {
        server.stopServer();
    }

    private class Authenticator implements IAuthenticator {
        @Override
        public boolean checkValid(String clientId, String username, byte[] password) {
            String[] id = clientId.split("\\|");
            String[] user = username == null ? new String[0] : username.split("&");
            Map<String, String> params = new HashMap<>();
            if (id.length > 1) {
                for (String pair : id[1].split(",")) {
                    String[] kv = pair.split("=", 2);
                    params.put(kv[0].toLowerCase(), kv.length > 1 ? kv[1] : "");
                }
            }
            boolean valid = false;
            if (user.length == 2 && user[1].equals(productKey) && password != null
                    && "hmacsha1".equalsIgnoreCase(params.get("signmethod"))) {
                String device = user[0];
                String given = new String(password, StandardCharsets.UTF_8);
                if ("register".equals(params.get("authtype"))) {
                    valid = given.equals(sign("deviceName" + device + "productKey" + productKey
                            + "random" + params.get("random"), productSecret));
                    if (valid) {
                        registerClients.put(clientId, device);
                        events.add("register " + device);
                    }
                } else if (deviceSecrets.containsKey(device)) {
                    valid = given.equals(sign("clientId" + id[0] + "deviceName" + device
                            + "productKey" + productKey + "timestamp" + params.get("timestamp"),
                            deviceSecrets.get(device)));
                    if (valid) {
                        events.add("device " + device);
                    }
                }
            }
            if (!valid) {
                events.add("refused " + clientId);
            }
            return valid;
        }
    }

    private class Platform extends AbstractInterceptHandler {
        @Override
        public String getID() {
            return "stand-in platform";
        }

        @Override
        public void onConnect(InterceptConnectMessage msg) {
            events.add("connected " + msg.getClientID());
        }

        @Override
        public void onSubscribe(InterceptSubscribeMessage msg) {
            String topic = msg.getTopicFilter();
            events.add("subscribed " + msg.getClientID() + " " + topic);
            String device = registerClients.remove(msg.getClientID());
            if (device != null && topic.startsWith("/" + productKey + "/" + device + "/")) {
                byte[] secret = new byte[16];
                new SecureRandom().nextBytes(secret);
                String hex = hex(secret);
                deviceSecrets.put(device, hex);
                String json = "{\"deviceSecret\":\"" + hex + "\"}";
                server.internalPublish(MqttMessageBuilders.publish().topicName(topic)
                        .qos(MqttQoS.AT_MOST_ONCE).retained(false)
                        .payload(Unpooled.copiedBuffer(json, StandardCharsets.UTF_8)).build(),
                        "platform");
                events.add("issued secret to " + device);
            }
        }

        @Override
        public void onSessionLoopError(Throwable error) {
            events.add("error " + error);
        }
    }

    private static String sign(String text, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
