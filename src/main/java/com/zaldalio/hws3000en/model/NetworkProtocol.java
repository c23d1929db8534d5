package com.zaldalio.hws3000en.model;

/**
 * The Wi-Fi module's socket settings (protocol "TCP"/"UDP", role "Server"/"Client", address and
 * port), as reported when leaving command mode.
 */
public class NetworkProtocol {
    private String protocol;
    private String server;
    private String ip;
    private int port;

    public NetworkProtocol(String protocol, String server, String ip, int port) {
        this.protocol = protocol;
        this.server = server;
        this.ip = ip;
        this.port = port;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getServer() {
        return server;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public String toString() {
        return protocol + "," + server + "," + port + "," + ip;
    }
}
