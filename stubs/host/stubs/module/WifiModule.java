/*
 * Answers the module's UDP discovery and AT command exchange from fields in memory, over a
 * loopback socket read by a daemon thread, so nothing it is told to set reaches a radio or a
 * network, unlike the module itself.
 */
package stubs.module;

import android.content.Context;

import com.zaldalio.hws3000en.utils.Utils;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for the station's Wi-Fi module (an LPT170) and its UDP command service, on the
 * loopback address at a free port. "HF-A11ASSISTHREAD" is answered "<ip>,<mac>,<module id>";
 * a following "+ok" enters command mode. In command mode each "AT+...\r" is answered from the
 * module's own state with "+ok\r\n\r\n", "+ok=<value>\r\n\r\n" or "+ERR=<code>\r\n\r\n"
 * (-1 bad format, -2 unknown command, -4 bad argument); AT+Q leaves command mode. It keeps the
 * router SSID and key it was given.
 */
public class WifiModule implements Closeable {
    private static final String MAC = "ACCF23A1B2C3";
    private static final List<String> AUTHS = Arrays.asList("OPEN", "SHARED", "WPAPSK", "WPA2PSK");
    private static final List<String> ENCRYPTIONS = Arrays.asList("NONE", "WEP", "TKIP", "AES");

    private final DatagramSocket socket;
    private final List<String> received = new ArrayList<>();
    private boolean assisted;
    private boolean commandMode;
    private String ssid = "";
    private String key = "OPEN,NONE";
    private String mode = "AP";

    public WifiModule() throws IOException {
        socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "wifi-module");
        thread.setDaemon(true);
        thread.start();
    }

    /** Points the app's module setting (address and command port) at this stand-in. */
    public void pointAppAtModule(Context context) {
        context.getSharedPreferences(Utils.PREFS_MODULE, Context.MODE_PRIVATE).edit()
                .putString(Utils.KEY_MODULE_IP, socket.getLocalAddress().getHostAddress())
                .putInt(Utils.KEY_UDP_PORT, socket.getLocalPort())
                .commit();
    }

    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    public synchronized boolean inCommandMode() {
        return commandMode;
    }

    public synchronized String ssid() {
        return ssid;
    }

    public synchronized String key() {
        return key;
    }

    private void serve() {
        byte[] buffer = new byte[1024];
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        try {
            while (true) {
                packet.setLength(buffer.length);
                socket.receive(packet);
                String reply = answer(new String(buffer, 0, packet.getLength()));
                if (reply != null) {
                    send(reply, packet.getSocketAddress());
                }
            }
        } catch (IOException e) {
            // closed
        }
    }

    private void send(String text, SocketAddress to) throws IOException {
        byte[] data = text.getBytes();
        socket.send(new DatagramPacket(data, data.length, to));
    }

    private synchronized String answer(String text) {
        received.add(text);
        notifyAll();
        if (text.equals("HF-A11ASSISTHREAD")) {
            assisted = true;
            return socket.getLocalAddress().getHostAddress() + "," + MAC + ",HF-LPT170";
        }
        if (text.equals("+ok")) {
            commandMode = assisted;
            return null;
        }
        if (!commandMode) {
            return null; // outside command mode the text is data for the station, not a command
        }
        if (!text.startsWith("AT+") || !text.endsWith("\r")) {
            return "+ERR=-1\r\n\r\n";
        }
        String command = text.substring(3, text.length() - 1);
        int eq = command.indexOf('=');
        String name = eq < 0 ? command : command.substring(0, eq);
        String argument = eq < 0 ? null : command.substring(eq + 1);
        switch (name) {
            case "":
                return ok(null);
            case "Q":
                commandMode = false;
                assisted = false;
                return ok(null);
            case "WSSSID":
                if (argument == null) {
                    return ok(ssid);
                }
                if (argument.isEmpty() || argument.length() > 32) {
                    return "+ERR=-4\r\n\r\n";
                }
                ssid = argument;
                return ok(null);
            case "WSKEY":
                if (argument == null) {
                    return ok(key);
                }
                return setKey(argument);
            case "WMODE":
                if (argument == null) {
                    return ok(mode);
                }
                if (!argument.equals("AP") && !argument.equals("STA")) {
                    return "+ERR=-4\r\n\r\n";
                }
                mode = argument;
                return ok(null);
            // Any command name not handled above gets +ERR=-2 here, including commands the real
            // module accepts.
            default:
                return "+ERR=-2\r\n\r\n";
        }
    }

    /** "auth,encryption[,key]"; in the key, \2C, \3D and \3F stand for ',', '=' and '?'. */
    private String setKey(String argument) {
        String[] parts = argument.split(",", 3);
        if (parts.length < 2 || !AUTHS.contains(parts[0]) || !ENCRYPTIONS.contains(parts[1])) {
            return "+ERR=-4\r\n\r\n";
        }
        boolean open = parts[1].equals("NONE");
        String password = parts.length == 3 ? unescape(parts[2]) : "";
        if (open != password.isEmpty() || (!open && (password.length() < 8 || password.length() > 63))) {
            return "+ERR=-4\r\n\r\n";
        }
        key = parts[0] + "," + parts[1] + (open ? "" : "," + password);
        return ok(null);
    }

    private static String unescape(String s) {
        return s.replace("\\2C", ",").replace("\\3D", "=").replace("\\3F", "?");
    }

    private static String ok(String value) {
        return (value == null ? "+ok" : "+ok=" + value) + "\r\n\r\n";
    }

    @Override
    public void close() {
        socket.close();
    }
}
