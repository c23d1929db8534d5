package stubs.station;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.shadows.ShadowBluetoothDevice;

import stubs.host.HostBluetoothDevice;

/**
 * Stand-in for an HWS3000 weather station on classic Bluetooth (serial port profile). Once the
 * app's RFCOMM socket to it is connected, send() transmits one "$" frame built from the readings
 * given, at the fixed positions the app's DataUtil reads; commands() gives the lines the app wrote
 * to it. A reading left null goes out as '/' characters (the station lacks it).
 */
public class Hws3000Station {
    private final BluetoothDevice device;
    private final List<String> commands = new ArrayList<>();
    private final StringBuilder received = new StringBuilder();

    public Hws3000Station(String name, String address) {
        device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
    }

    public BluetoothDevice device() {
        return device;
    }

    /** True while the app holds a connected socket to this station. */
    public boolean isLinked() {
        BluetoothSocket socket = HostBluetoothDevice.socketOf(device.getAddress());
        return socket != null && socket.isConnected();
    }

    /** One frame's readings; battery in volts is always there. */
    public static class Reading {
        Double temp, humidity, windSpeed, north, pressure, rain;
        Integer windDirection;
        double battery = 3.7;

        public Reading temp(double v) { temp = v; return this; }
        public Reading humidity(double v) { humidity = v; return this; }
        public Reading windSpeed(double v) { windSpeed = v; return this; }
        public Reading windDirection(int v) { windDirection = v; return this; }
        public Reading north(double v) { north = v; return this; }
        public Reading pressure(double v) { pressure = v; return this; }
        public Reading rain(double v) { rain = v; return this; }
        public Reading battery(double v) { battery = v; return this; }
    }

    /**
     * The frame: '$', temperature (5), humidity %RH (5), wind speed (4), wind direction (3),
     * heading (5), pressure hPa (6), rain mm (7), battery V (4).
     */
    public static String frame(Reading r) {
        return "$" + field("%05.1f", r.temp, 5) + field("%05.1f", r.humidity, 5)
                + field("%04.1f", r.windSpeed, 4) + field("%03d", r.windDirection, 3)
                + field("%05.1f", r.north, 5) + field("%06.1f", r.pressure, 6)
                + field("%07.2f", r.rain, 7) + field("%04.2f", r.battery, 4);
    }

    private static String field(String format, Object value, int width) {
        String text = value == null ? "/".repeat(width) : String.format(Locale.US, format, value);
        if (text.length() != width) {
            throw new IllegalArgumentException(value + " does not fit " + width + " characters");
        }
        return text;
    }

    /** Sends one frame, ended by CR LF, to the connected app. */
    public void send(Reading reading) throws IOException {
        OutputStream toApp = shadowOf(linkedSocket()).getInputStreamFeeder();
        toApp.write((frame(reading) + "\r\n").getBytes(StandardCharsets.US_ASCII));
        toApp.flush();
    }

    /** The station goes away: the app's reading of the link ends. */
    public void hangUp() throws IOException {
        shadowOf(linkedSocket()).getInputStreamFeeder().close();
    }

    /** Every complete line (without CR LF) the app has written to the station so far. */
    public List<String> commands() throws IOException {
        BluetoothSocket socket = HostBluetoothDevice.socketOf(device.getAddress());
        if (socket != null) {
            InputStream fromApp = shadowOf(socket).getOutputStreamSink();
            while (fromApp.available() > 0) {
                received.append((char) fromApp.read());
            }
        }
        int end;
        while ((end = received.indexOf("\r\n")) >= 0) {
            commands.add(received.substring(0, end));
            received.delete(0, end + 2);
        }
        return new ArrayList<>(commands);
    }

    private BluetoothSocket linkedSocket() {
        if (!isLinked()) {
            throw new IllegalStateException("the app has no connection to " + device.getName());
        }
        return HostBluetoothDevice.socketOf(device.getAddress());
    }
}
