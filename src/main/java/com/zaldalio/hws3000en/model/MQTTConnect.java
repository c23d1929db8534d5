/*
 * Connects to an MQTT broker in two stages, all through static state. init names a register client
 * with a random value, then signs the device name with the product secret as the password. It
 * connects over TLS with a CA certificate from raw resources and watches for a message carrying
 * deviceSecret. deviceCon later signs a timestamped text with that stored secret and builds
 * deviceOptions and deviceClient, but does not connect. subscribeTopic uses the register client,
 * so init must come first.
 */
package com.zaldalio.hws3000en.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.net.AliCloudConfig;
import com.zaldalio.hws3000en.net.HmacSha1;
import com.zaldalio.hws3000en.net.SslUtil;

import java.io.InputStream;
import java.util.Random;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MQTTConnect {
    private static String TAG = "MQTTConnect";
    /**
     * These fields are reassigned by each init or deviceCon call and shared by every caller.
     */
    public static MqttAndroidClient mqttRegisterClient;
    public static MqttAndroidClient deviceClient;
    public static MqttConnectOptions mqttRegisterOptions;
    public static MqttConnectOptions deviceOptions;
    public static String devicename;
    /**
     * Replaced only in messageArrived. deviceCon signs with whatever value it holds at call time.
     */
    public static String deviceSecret = "";
    public static String username;
    public static String SUB_TOPIC;

    public static void init(final Context context, String devicename){
        mqttRegisterOptions = new MqttConnectOptions();
        MQTTConnect.devicename= devicename;
        // nextInt(50) gives 0 to 49, so i is 25 to 74. The same i goes into the signed text and
        // into clientId.
        Random random = new Random();int  i = random.nextInt(50)+25;
        // Stored for callers; it ends in devicename + "web/user/update".
        SUB_TOPIC =  "/" + AliCloudConfig.ProductKey + "/"+devicename+"web/user/update";
        String newSecret = getDeviceSecret(devicename,i);
        username = devicename + "web&" + AliCloudConfig.ProductKey;
        String clientId = AliCloudConfig.ProductKey + "." + devicename+"web|securemode=2,authType=register,signMethod=hmacsha1,random="+i+"|";

        // Must run before the connect call below, and after mqttRegisterOptions is created at the
        // top of init.
        setMqttRegisterOptions(context, newSecret, username);

        mqttRegisterClient = new MqttAndroidClient(context, AliCloudConfig.registerHostNmae, clientId);
        mqttRegisterClient.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                Log.i(TAG, "connection lost");
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                String s = new String(message.getPayload());
                Log.i(TAG, "topic: " + topic);
                try {
                    // Text that is not a JSON object throws, and a null result fails on
                    // containsKey. Both land in the catch below.
                    JSONObject jsonObject = JSONObject.parseObject(s);// 把字符串转换成json
                    // Any arriving message with a "deviceSecret" field overwrites the static
                    // secret. Other messages, and a payload that fails to parse (only logged),
                    // leave the previous value.
                    if (jsonObject.containsKey("deviceSecret")) {
                        deviceSecret = jsonObject.getString("deviceSecret");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                Log.i(TAG, "msg delivered");
            }
        });
        try {
            // connect is asynchronous and both listeners only log. init returns before the outcome
            // is known.
            mqttRegisterClient.connect(mqttRegisterOptions, context, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.i(TAG, "connect succeed");

                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.i(TAG, "connect failed" + "\n" + exception.getLocalizedMessage());
                    exception.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    public static  void deviceCon(Context context){
        // Production 模式，构造签名的源字符串
        long timestamp = System.currentTimeMillis();
        // MQTT 客户端ID，推荐使用ClientId+"|securemode=2,signmethod=客户端中使用的签名算法，timestamp=时间戳|"这样的内容
        String mqttClientId = "n2g8rty9q7f" + "|securemode=2,signmethod=hmacsha1,timestamp=" + timestamp + "|";
        String productKey = AliCloudConfig.ProductKey;
        // Name-value pairs in fixed order: clientId, deviceName, productKey, timestamp. The same
        // timestamp also goes into mqttClientId, so both carry for example "timestamp1000".
        String signSource = "clientId" + "n2g8rty9q7f" + "deviceName" + devicename + "web" + "productKey"
                + productKey +  "timestamp" + timestamp;
        // 计算签名
        // The device registered as devicename + "web"; its options carry that name and the
        // signature as password, for connecting deviceClient.
        deviceOptions = new MqttConnectOptions();
        deviceOptions.setUserName(devicename + "web&" + productKey);
        try {
            // The result depends on a register message having set deviceSecret first. If signing
            // throws, the error is printed and no password is set.
            deviceOptions.setPassword(HmacSha1.getSignature(signSource, deviceSecret).toCharArray());

        } catch (Exception e) {
            e.printStackTrace();
        }

        //声明MQTT的连接方式
        deviceClient = new MqttAndroidClient(context, AliCloudConfig.hostname, mqttClientId);
    }


    // 获取deviceSecret的计算方法
    public static String getDeviceSecret(String deviceName,int random) {
        String productKey = AliCloudConfig.ProductKey;
        String signSource = "deviceName" + deviceName + "web" + "productKey"
                + productKey +  "random" + random;
        String sign = "";
        try {
            // Signed with the product secret. If that throws, the initial "" is returned and used
            // as the register password.
            sign = HmacSha1.getSignature(signSource, AliCloudConfig.ProductSecret);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG,"deviceSecret computed");
        return sign;
    }

    public static void setMqttRegisterOptions(Context context,String secret,String name){
        mqttRegisterOptions.setPassword(secret.toCharArray());//设置密码
        // Keep-alive 0 turns off pings. The connect timeout is 3 seconds. With reconnect off, a
        // dropped link only logs through connectionLost.
        mqttRegisterOptions.setKeepAliveInterval(0);
        mqttRegisterOptions.setUserName(name);
        mqttRegisterOptions.setAutomaticReconnect(false);
        mqttRegisterOptions.setConnectionTimeout(3);
        Log.i(TAG, "username:" + name);
        try {
            // If the CA resource or socket factory fails, the error is printed and the options
            // keep their default socket factory.
            InputStream caCert = context.getResources().openRawResource(R.raw.ca);
            mqttRegisterOptions.setSocketFactory(SslUtil.getSocketFactory(caCert));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static void subscribeTopic(String topic) {
        try {
            // QoS 0 with no user context; the result is only logged.
            mqttRegisterClient.subscribe(topic, 0, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.i(TAG, "subscribed succeed");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.i(TAG, "subscribed failed");
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }
}
