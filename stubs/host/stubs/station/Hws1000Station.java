package stubs.station;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for an HWS1000 weather station and its BLE serial module (e.g. an LPT170), as the
 * app meets it over GATT on the Robolectric host. It serves service 0000ffe0 with the one
 * characteristic 0000ffe1 (notify and write). Once the app has switched notifications on (the
 * 0x2902 descriptor), it sends a JSON frame of its current readings every second while auto-send
 * is on, cut into 20-byte notifications and closed by the ".post" method that MainActivity waits
 * for. It answers the AT commands the app writes (lines ending in CRLF, or a message left without
 * CRLF once the writes pause) from its own state: module id, auto-send, record log, clock,
 * logging interval and Wi-Fi mode. Its record log is what the test gives it.
 */
public class Hws1000Station {
    public static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** The keys of a live frame, in the order the station sends them ("T" first). */
    public static final String[] FRAME_KEYS = {"T", "RH", "AP", "WS", "WD", "MAG", "RAIN", "HUMI", "LIGHT", "UV", "CDP", "BAT"};
    /** The fields of a logged record's values line, in the order the station writes them. */
    public static final String[] RECORD_KEYS = {"T", "RH", "AP", "WS", "WD", "LIGHT", "UV", "ALT", "LON", "LAT"};
    private static final int PACKET = 20;
    private static final long FRAME_PERIOD_MS = 1000;
    private static final long REPLY_DELAY_MS = 20;
    private static final long IDLE_FLUSH_MS = 200;
    private static final Pattern COMMAND_START = Pattern.compile("AT[+*]");

    private final BluetoothDevice device;
    private final String address;
    private final String module;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic characteristic;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Double> readings = new LinkedHashMap<>();
    private final List<String[]> records = new ArrayList<>();
    private final List<String> commands = new ArrayList<>();
    private final StringBuilder input = new StringBuilder();

    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;
    private boolean connected;
    private boolean notifying;
    private int descriptorWrites;
    private boolean autoSend = true;
    private boolean inRange = true;
    private int loggingInterval = 60;
    private String wifiMode = "STA";
    private long clockOffsetMs;
    private int frameId;

    private final Runnable frameTick = new Runnable() {
        @Override
        public void run() {
            if (autoSend) {
                send(frame());
            }
            if (connected) {
                handler.postDelayed(this, FRAME_PERIOD_MS);
            }
        }
    };

    private final Runnable flushInput = new Runnable() {
        @Override
        public void run() {
            String rest = input.toString();
            input.setLength(0);
            if (!rest.trim().isEmpty()) {
                handle(rest.trim());
            }
        }
    };

    /**
     * A station with the given Bluetooth name and address, e.g. ("HWS1000", "20:21:09:01:00:01",
     * "LPT170"). The device is the adapter's own object for that address, so the one the host
     * reports as found is the one the app connects to.
     */
    public Hws1000Station(String name, String address, String module) {
        this.address = address;
        this.module = module;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        // A fresh real-time clock starts at 2000-01-01 00:00:00 until the app sets it.
        clockOffsetMs = parseClock("2000-01-01 00:00:00") - System.currentTimeMillis();
    }

    public BluetoothDevice device() {
        return device;
    }

    /** Sets one live reading (a key of FRAME_KEYS); NaN, or a key never set, goes out as "nan". */
    public void setReading(String key, double value) {
        readings.put(key, value);
    }

    /** Adds a logged record: its time "yyyy-MM-dd HH:mm:ss" and values keyed by RECORD_KEYS. */
    public void addRecord(String time, Map<String, Double> values) {
        StringBuilder line = new StringBuilder();
        for (String key : RECORD_KEYS) {
            Double v = values.get(key);
            line.append(line.length() == 0 ? "" : ",").append(key).append(':').append(v == null ? "---" : number(v));
        }
        records.add(new String[]{time, line.toString()});
    }

    /** Out of range the link stays up but nothing gets through either way (a stalled link). */
    public void setInRange(boolean inRange) {
        this.inRange = inRange;
    }

    /** The station drops the link (switched off or gone out of range for good). */
    public void hangUp() {
        if (gatt != null) {
            shadowOf(gatt).notifyDisconnection(address);
        }
    }

    /** The commands the station has understood or rejected, in order. */
    public List<String> commands() {
        return commands;
    }

    public boolean isConnected() {
        return connected;
    }

    /** How often the app has written the notification descriptor. */
    public int getDescriptorWrites() {
        return descriptorWrites;
    }

    public boolean isAutoSend() {
        return autoSend;
    }

    public int getRecordCount() {
        return records.size();
    }

    public int getLoggingInterval() {
        return loggingInterval;
    }

    public String getWifiMode() {
        return wifiMode;
    }

    /** The station's clock now, "yyyy-MM-dd HH:mm:ss". */
    public String getClock() {
        return clockFormat().format(new java.util.Date(System.currentTimeMillis() + clockOffsetMs));
    }

    // connectGatt reached this station: it serves its service and answers the connection a
    // moment later, as a radio link would.
    private void accept(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        gatt = newGatt;
        notifying = false;
        appCallback = shadow.getGattCallback();
        shadow.setGattCallback(new Link(appCallback));
        shadow.addDiscoverableService(service);
        handler.postDelayed(() -> {
            if (gatt == newGatt && !shadow.isClosed()) {
                shadow.notifyConnection(address);
            }
        }, 100);
    }

    private String frame() {
        StringBuilder params = new StringBuilder();
        for (String key : FRAME_KEYS) {
            Double v = readings.get(key);
            params.append(params.length() == 0 ? "" : ",").append('"').append(key).append("\":")
                    .append(v == null || v.isNaN() ? "nan" : number(v));
        }
        return "{\"id\":\"" + (++frameId) + "\",\"version\":\"1.0\",\"params\":{" + params
                + "},\"method\":\"thing.event.property.post\"}";
    }

    private static String number(double v) {
        return v == Math.rint(v) && Math.abs(v) < 1e9 ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static SimpleDateFormat clockFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    private static long parseClock(String time) {
        try {
            return clockFormat().parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    // Text written by the app: complete CRLF lines are commands; a rest without CRLF is taken
    // as a command once the writes pause.
    private void receive(byte[] bytes) {
        if (!inRange || bytes == null) {
            return;
        }
        input.append(new String(bytes, StandardCharsets.US_ASCII));
        handler.removeCallbacks(flushInput);
        int end;
        while ((end = input.indexOf("\r\n")) >= 0) {
            String line = input.substring(0, end);
            input.delete(0, end + 2);
            if (!line.trim().isEmpty()) {
                handle(line.trim());
            }
        }
        if (input.length() > 0) {
            handler.postDelayed(flushInput, IDLE_FLUSH_MS);
        }
    }

    private void handle(String line) {
        // Like a serial AT parser, it resynchronises on the last "AT+"/"AT*" of a garbled line.
        Matcher m = COMMAND_START.matcher(line);
        int start = -1;
        while (m.find()) {
            start = m.start();
        }
        String cmd = start >= 0 ? line.substring(start) : line;
        commands.add(cmd);
        String reply = answer(cmd);
        handler.postDelayed(() -> send(reply), REPLY_DELAY_MS);
    }

    private String answer(String cmd) {
        String ok = cmd + "\r\nOK!\r\n";
        String arg = cmd.contains("=") ? cmd.substring(cmd.indexOf('=') + 1) : "";
        if (cmd.equals("AT+MID")) {
            return cmd + "\r\nMID:" + module + "\r\nOK!\r\n";
        } else if (cmd.startsWith("AT+AutoSend=") && (arg.equals("0") || arg.equals("1"))) {
            autoSend = arg.equals("1");
            return ok;
        } else if (cmd.equals("AT*LoggingInfo")) {
            return cmd + "\r\npoints:" + records.size() + "\r\ninterval:" + loggingInterval + "\r\nOK!\r\n";
        } else if (cmd.startsWith("AT*ReadRecordData=") && arg.matches("\\d+,\\d+")) {
            int offset = Integer.parseInt(arg.split(",")[0]);
            int count = Integer.parseInt(arg.split(",")[1]);
            StringBuilder reply = new StringBuilder(cmd).append("\r\n");
            for (int i = offset; i < Math.min(offset + count, records.size()); i++) {
                reply.append(records.get(i)[0]).append("\r\n").append(records.get(i)[1]).append("\r\n");
            }
            return reply.append("OK!\r\n").toString();
        } else if (cmd.startsWith("AT+RTC=")) {
            long time = arg.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d") ? parseClock(arg) : -1;
            if (time < 0) {
                return "ERROR\r\n";
            }
            clockOffsetMs = time - System.currentTimeMillis();
            return ok;
        } else if (cmd.equals("AT+ClearRecord")) {
            records.clear();
            return ok;
        } else if (cmd.startsWith("AT+LoggingInterval=") && arg.matches("\\d+")) {
            loggingInterval = Integer.parseInt(arg);
            return ok;
        } else if (cmd.equals("AT+WMODE=AP") || cmd.equals("AT+WMODE=STA")) {
            wifiMode = arg;
            return ok;
        }
        return "ERROR\r\n";
    }

    // Notifications reach the app only while it is connected, in range and has written 0x2902.
    // A GATT client the app has closed ends the link (close() reports nothing to the callback).
    private void send(String text) {
        if (gatt != null && shadowOf(gatt).isClosed()) {
            connected = false;
            notifying = false;
        }
        if (!connected || !notifying || !inRange) {
            return;
        }
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < bytes.length; i += PACKET) {
            byte[] packet = Arrays.copyOfRange(bytes, i, Math.min(bytes.length, i + PACKET));
            characteristic.setValue(packet);
            appCallback.onCharacteristicChanged(gatt, characteristic, packet);
        }
    }

    /** The station's side of the GATT link: it watches what the app does, then passes it on. */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            boolean was = connected;
            connected = newState == BluetoothProfile.STATE_CONNECTED;
            if (!connected) {
                notifying = false;
                handler.removeCallbacks(frameTick);
            } else if (!was) {
                handler.postDelayed(frameTick, FRAME_PERIOD_MS);
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (descriptor.getUuid().equals(CCCD)) {
                descriptorWrites++;
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue();
            receive(value == null ? null : value.clone());
            app.onCharacteristicWrite(g, c, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status);
        }
    }
}
