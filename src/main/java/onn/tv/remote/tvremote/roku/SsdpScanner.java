/*
 * Finds Roku devices by multicasting one SSDP M-SEARCH with search target roku:ecp and reading
 * replies for three seconds on a background thread. Each reply becomes a RokuDevice, whose
 * constructor fetches and lists the device itself, and the raw reply is also posted to a
 * main-thread handler. A Wi-Fi multicast lock is held while the socket is in use.
 */
package onn.tv.remote.tvremote.roku;

import android.app.Activity;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;

public class SsdpScanner {
    private Thread scanThread;
    public static DatagramSocket socket;

    /**
     * handleMessage does nothing beyond the base call.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Returns at once; each call starts a new thread. If the Wi-Fi service is unavailable, nothing
     * is sent.
     */
    public void startScan(final Activity activity) {
        scanThread = new Thread(new Runnable() {
            @Override
            public void run() {
                WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE);
                if (wifi != null) {
                    WifiManager.MulticastLock lock = wifi.createMulticastLock("The Lock");
                    lock.acquire();
                    try {
                        // prepare ssdp m-search data
                        String ssdp = "M-SEARCH * HTTP/1.1\r\n" + "HOST: 239.255.255.250:1900\r\n" + "MAN: \"ssdp:discover\"\r\n" + "MX: 5\r\n" + "ST: roku:ecp\r\n\r\n";
                        byte[] data = ssdp.getBytes();

                        // socket for ssdp packets
                        InetAddress udpDestAddr = InetAddress.getByName(System.getProperty("ssdp.address", "239.255.255.250"));
                        // Created unbound so that SO_REUSEADDR is set before binding to port 1900,
                        // which other sockets may also hold.
                        socket = new DatagramSocket(null);
                        socket.setReuseAddress(true);
                        socket.bind(new InetSocketAddress(1900));
                        socket.send(new DatagramPacket(data, data.length, udpDestAddr, Integer.getInteger("ssdp.port", 1900)));

                        long start = System.currentTimeMillis();
                        // Example: a scan started at 10000 ms sets a 500 ms timeout at 12500, and
                        // if nothing arrives by 13000, receive throws SocketTimeoutException.
                        while (System.currentTimeMillis() - start < 3 * 1000) {
                            // Datagrams longer than 1024 bytes are cut off.
                            byte[] buffer = new byte[1024];
                            DatagramPacket receivedPacket = new DatagramPacket(buffer, buffer.length);
                            // Waits no longer than the scan's time left; a timeout ends the scan.
                            socket.setSoTimeout((int) Math.max(1, start + 3 * 1000 - System.currentTimeMillis()));
                            socket.receive(receivedPacket);
                            // Decodes the whole buffer, unused trailing bytes included; the parsed
                            // response below uses only the received length.
                            String rokuLog = new String(receivedPacket.getData());

                            String response = new String(receivedPacket.getData(), 0, receivedPacket.getLength());
                            String ip = receivedPacket.getAddress().getHostAddress();
                            int port = receivedPacket.getPort();
                            new RokuDevice(ip, port, response, activity);

                            Message m = handler.obtainMessage();
                            Bundle b = new Bundle();
                            b.putString("response", rokuLog);
                            m.setData(b);
                            handler.sendMessage(m);

                        }
                    } catch (SocketTimeoutException e) {
                        // The scan's time is over.
                    } catch (IOException e) {
                        // Other I/O errors end the scan early; the socket is still closed below.
                        e.printStackTrace();
                    } finally {
                        if (socket != null) {
                            socket.close();
                        }
                    }
                    lock.release();
                }
            }
        });
        scanThread.start();
    }
}
