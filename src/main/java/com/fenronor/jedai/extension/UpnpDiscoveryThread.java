/*
 * Runs one SSDP discovery round on its own thread. It sends the UpnpConstants search message to
 * the configured host and port, then reads replies until DiscoveryManager.discoveryWindow elapses.
 * Each new location URL from a 200 reply is fetched via ReverseGeocoder.httpGet. If SsdpResponse
 * accepts the body, the name, model, vendor and description are stored in the shared
 * devicesByAddress map, keyed by the sender's address. The socket timeout bounds each receive, so
 * the window check is reached even without traffic.
 */
package com.fenronor.jedai.extension;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * SSDP discovery thread.
 *
 * Sends a search request and collects responses from UPnP/SSDP devices on
 * the local network for the duration of the discovery window.
 */
public final class UpnpDiscoveryThread extends Thread {
        /**
         * If the host lookup fails, no socket exists and the loop is skipped. If a later setup
         * step or the send fails, the socket exists and the loop still runs for the full window.
         */
        @Override
        public final void run() {
            long callStart = android.os.SystemClock.currentThreadTimeMillis();
            DatagramSocket serSock = null;
            InetAddress mcast_ip = null;
            DatagramPacket response = null;
            try {
                mcast_ip = InetAddress.getByName(UpnpConstants.host);
                serSock = new DatagramSocket();
                serSock.setBroadcast(true);
                serSock.setSoTimeout(DiscoveryManager.socketTimeout);

                String str = "so_port local = " + serSock.getLocalPort() + ", so_port: " + serSock.getPort();
                JedAILogger.getLogger(UpnpConstants.class).info(str);

                DatagramPacket data1 = new DatagramPacket(UpnpConstants.searchMessage.getBytes(StandardCharsets.UTF_8), UpnpConstants.searchMessage.length(), mcast_ip, UpnpConstants.port);
                serSock.send(data1);
            } catch (UnknownHostException error) {
                String errorStr = error.toString();
                JedAILogger.getLogger(UpnpConstants.class).warning(errorStr);
            } catch (SocketException e) {
            } catch (IOException error) {
                String errorStr = error.toString();
                JedAILogger.getLogger(UpnpConstants.class).warning(errorStr);
            } catch (NullPointerException error) {
                String errorStr = error.toString();
                JedAILogger.getLogger(UpnpConstants.class).warning(errorStr);
            }

            long start_time = System.currentTimeMillis();
            long current_time = System.currentTimeMillis();
            JedAILogger.getLogger(UpnpConstants.class).info("upnp into while loop");
            List<String> location_list = new ArrayList<>();

            // The loop ends when the window elapses or when a receive fails other than by timeout.
            // current_time is refreshed on every continuing path, which is what lets the window
            // close.
            while (serSock != null && (current_time - start_time) < DiscoveryManager.discoveryWindow) {
                // A new buffer each round means that after a timeout the packet holds only zero
                // bytes, which fail the status check below, instead of reprocessing the previous
                // reply.
                response = new DatagramPacket(new byte[1500], 1500);
                try {
                    serSock.receive(response);
                } catch (SocketTimeoutException e) {
                } catch (IOException error) {
                    String errorStr = error.toString();
                    JedAILogger.getLogger(UpnpConstants.class).warning(errorStr);
                    break;
                } catch (NullPointerException error) {
                    String errorStr = error.toString();
                    JedAILogger.getLogger(UpnpConstants.class).warning(errorStr);
                    break;
                }

                String serResponse = new String(response.getData(), 0, response.getLength(), StandardCharsets.UTF_8);

                // Only datagrams whose status line starts with "HTTP/1.1 200", in any case, are
                // processed; everything else only refreshes the clock.
                if (!serResponse.toUpperCase(Locale.ROOT).startsWith("HTTP/1.1 200")) {
                    current_time = System.currentTimeMillis();
                    continue;
                }

                SsdpResponse ssdp = new SsdpResponse(response.getAddress().getHostAddress(), serResponse);

                String str1 = "Location: " + (ssdp.location == null ? "" : ssdp.location) + "\n" + " response: " + serResponse;
                JedAILogger.getLogger(UpnpConstants.class).info(str1);

                String location = (ssdp.location == null ? "" : ssdp.location);
                // Deduplication is by location rather than by sender, and a missing location
                // counts as the empty string, so it is tried at most once per round.
                if (location_list.contains(location)) {
                    current_time = System.currentTimeMillis();
                    continue;
                }
                location = (ssdp.location == null ? "" : ssdp.location);
                location_list.add(location);
                try {
                    // An empty or unparseable location throws MalformedURLException, which is
                    // logged and the reply dropped. The location stays listed, so it is not
                    // retried. getPort returns -1 when the URL has no port.
                    URL parsedUrl = new URL((ssdp.location == null ? "" : ssdp.location));
                    String host = parsedUrl.getHost();
                    String path = parsedUrl.getPath();
                    int port = parsedUrl.getPort();
                    String res = ReverseGeocoder.httpGet(port, host, path);
                    String str2 = "Http Get Res: " + res;
                    JedAILogger.getLogger(UpnpConstants.class).info(str2);

                    if (res != null && ssdp.isValid(res)) {
                        // A name of "Error" is kept and not overwritten by the response.
                        if (UpnpConstants.devicesByAddress.containsKey(response.getAddress().getHostAddress() == null ? "" : response.getAddress().getHostAddress())) {
                            HostRecord host1 = UpnpConstants.devicesByAddress.get(response.getAddress().getHostAddress() == null ? "" : response.getAddress().getHostAddress());
                            if (host1.name == null || !host1.name.equals("Error"))
                                host1.name = ssdp.name == null ? "" : ssdp.name;
                            host1.model = ssdp.model == null ? "" : ssdp.model;
                            host1.vendor = ssdp.vendor == null ? "" : ssdp.vendor;
                            host1.setDescription(ssdp.description == null ? "" : ssdp.description);
                        } else {
                            HostRecord host1 = new HostRecord();
                            host1.address = response.getAddress().getHostAddress() == null ? "" : response.getAddress().getHostAddress();
                            if (host1.name == null || !host1.name.equals("Error"))
                                host1.name = ssdp.name == null ? "" : ssdp.name;
                            host1.model = ssdp.model == null ? "" : ssdp.model;
                            host1.vendor = ssdp.vendor == null ? "" : ssdp.vendor;
                            host1.setDescription(ssdp.description == null ? "" : ssdp.description);
                            UpnpConstants.devicesByAddress.put(response.getAddress().getHostAddress() == null ? "" : response.getAddress().getHostAddress(), host1);
                        }
                    }
                } catch (MalformedURLException error) {
                    String errStr = error.toString();
                    JedAILogger.getLogger(UpnpConstants.class).warning(errStr);
                }
                current_time = System.currentTimeMillis();
            }

            // Closed on every exit from the loop, including the error breaks.
            if (serSock != null)
                serSock.close();


            JedAILogger.getLogger(UpnpConstants.class).info("out of UPNP while loop");

            long callEnd = android.os.SystemClock.currentThreadTimeMillis();
            long callCputime = callEnd - callStart;
            // The CPU time covers setup, the whole window and the inline HTTP fetches.
            DeepMs.updateCpuStats(DiscoveryManager.discoveryContext, callCputime);
        }
    }
