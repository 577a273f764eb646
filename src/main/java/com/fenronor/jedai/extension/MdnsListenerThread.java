/*
 * A worker thread that reads UDP packets from the shared MdnsReverseDns.socket and feeds each one
 * to MdnsReverseDns.parseResponse, which updates hostRecords. It sends reverse-lookup queries for
 * known hosts once. It exits when MdnsReverseDns.enabled is cleared, listenDurationMillis elapses,
 * an IO error occurs or the socket is null. It then closes and clears the shared socket and
 * reports its CPU time.
 */
package com.fenronor.jedai.extension;

import android.os.SystemClock;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.util.concurrent.ConcurrentHashMap;

public final class MdnsListenerThread extends Thread {

    @Override
    public final void run() {
        long cpuStart = SystemClock.currentThreadTimeMillis();

        boolean queryWasSent = false;

        long timeStart = System.currentTimeMillis();


        // Ends when MdnsReverseDns.enabled is cleared or listenDurationMillis has elapsed.
        while (MdnsReverseDns.enabled && (System.currentTimeMillis() < (timeStart + DiscoveryManager.listenDurationMillis))) {
            //Wait for message
            byte[] buf = new byte[1500];
            // A fresh 1500-byte buffer for each packet; any bytes of a longer datagram beyond that
            // are discarded by the socket.
            DatagramPacket pkt = new DatagramPacket(buf, buf.length);
            try {
                try {
                    // A socket made by createSocket waits at most
                    // DiscoveryManager.socketTimeoutMillis here, so the loop can re-check its exit
                    // condition.
                    MdnsReverseDns.socket.receive(pkt);
                    byte[] data = pkt.getData();

                    String ip = pkt.getAddress().toString();
                    String name = ip.substring(1);

                    int port = pkt.getPort();
                    int bufLength = pkt.getLength();

                    // The raw cast requires hostRecords to actually be a ConcurrentHashMap; any
                    // other map type throws ClassCastException here.
                    MdnsReverseDns.parseResponse(name, data, name, (ConcurrentHashMap) MdnsReverseDns.hostRecords);
                } catch (SocketTimeoutException e) {
                    // Nothing arrived yet; the queries below may still go out.
                } catch (IOException e) {
                    String str = "While loop: " + e.toString();
                    JedAILogger.getLogger(MdnsReverseDns.class).warning(str);
                    break;
                }

                // Queries go out once, after the first packet or receive timeout. A failed send is
                // retried after the next one.
                if (!queryWasSent) {
                    try {
                        MdnsReverseDns.sendReverseDnsQueries();
                        queryWasSent = true;
                    } catch (IOException e) {
                        String str = e.toString();
                        JedAILogger.getLogger(MdnsReverseDns.class).info(str);
                    }
                }
            } catch (NullPointerException ex) {
                String str = "While loop 1: " + ex.toString();
                JedAILogger.getLogger(MdnsReverseDns.class).warning(str);
                break;
            }
        }

        JedAILogger.getLogger(MdnsReverseDns.class).info("Leaving mdns listenning thread");

        // Clearing the field lets sendReverseQuery's null check create a fresh socket later.
        DatagramSocket socket = MdnsReverseDns.socket;
        if (socket != null) {
            socket.close();
            MdnsReverseDns.socket = null;
        }

        long cpuTime = SystemClock.currentThreadTimeMillis() - cpuStart;
        DeepMs.updateCpuStats(DiscoveryManager.appContext, cpuTime);
    }
}
