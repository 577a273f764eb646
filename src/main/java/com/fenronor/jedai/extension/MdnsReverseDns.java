package com.fenronor.jedai.extension;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MdnsReverseDns {
    public final static short reverseQueryType= 12;
    public static MulticastSocket socket;
    public static Map<String, HostRecord> hostRecords;
    public static boolean enabled = true;
    /** True while a discovery's listener thread reads the socket (DiscoveryManager sets it). */
    public static volatile boolean running = false;


    /**
     * Needs hostRecords and socket already set. Keys that are not dotted IPv4 are skipped. The
     * first failed send throws, so the remaining keys are not queried.
     */
    public static void sendReverseDnsQueries() throws IOException {

        String strIpToQuery,queryWithEnding;
        byte[] message;

        for(String privateIp:hostRecords.keySet())
        {
            strIpToQuery = reverseAddress(privateIp);

            if (strIpToQuery == null) {
                continue;
            }

            queryWithEnding = strIpToQuery+"in-addr.arpa";

            message = buildQuery(queryWithEnding,reverseQueryType);

            DatagramPacket reverseQuery = new DatagramPacket(message, message.length, InetAddress.getByName("224.0.0.252"), 5355);
            socket.send(reverseQuery);

            strIpToQuery = "Send reverse dns for: "+queryWithEnding;
            JedAILogger.getLogger(MdnsReverseDns.class).info(strIpToQuery);
        }
    }

    /**
     * Failures are only logged, so callers must check socket for null afterwards.
     */
    public static void createSocket() {
        InetAddress group;
        try {
            group = InetAddress.getByName("224.0.0.252");
            socket = new MulticastSocket(5355);  // must bind receive side
            socket.joinGroup(group);
            // Receive calls on this socket then time out instead of blocking indefinitely.
            socket.setSoTimeout(DiscoveryManager.socketTimeoutMillis);
        } catch (java.net.UnknownHostException e) {
            String strIp = "createSocket "+e.toString();
            JedAILogger.getLogger(MdnsReverseDns.class).warning(strIp);
        } catch (SocketException e) {
            String strIp = "createSocket "+e.toString();
            JedAILogger.getLogger(MdnsReverseDns.class).warning(strIp);
        } catch (IOException e) {
            String strIp = "createSocket "+e.toString();
            JedAILogger.getLogger(MdnsReverseDns.class).warning(strIp);
        }
    }

    /**
     * If a truncated packet raises BufferUnderflowException, parsing stops, but any record already
     * built is still stored under friendlyName.
     */
    public static void parseResponse(String ip, byte[] data, String friendlyName, ConcurrentHashMap<String, HostRecord> entriesMap) {

        HostRecord queryResponse = null;

        try {
            ByteBuffer buf = ByteBuffer.wrap(data);
            buf.getShort(); // Skip query identification number
            buf.getShort(); // Flags

            // These are read as signed shorts, so counts above 32767 come out negative and their
            // loop is skipped.
            int questionCount = buf.getShort();
            int answerCount = buf.getShort();
            buf.getShort(); // Skip authority resource record count
            buf.getShort(); // Skip additional resource record count

            // Ignore IPv6 link-local senders
            if (friendlyName.startsWith("fe80::")) {
                return;
            }

            // Only a sender not yet in the map triggers a reverse query. Later packets reuse its
            // entry.
            if (entriesMap.containsKey(friendlyName)) {
                queryResponse = entriesMap.get(friendlyName);
            } else {
                queryResponse = new HostRecord();
                queryResponse.address = friendlyName;
                sendReverseQuery(friendlyName);
            }
            // Skip questions
            while (questionCount > 0) {
                // A fresh wrap of data starts at position 0, so compression pointers resolve
                // against the whole packet.
                String questionName = readName(buf, ByteBuffer.wrap(data));
                buf.getShort(); // Skip type
                buf.getShort(); // Skip class
                if (!queryResponse.hostnames.contains(questionName)) {
                    queryResponse.hostnames.add(questionName);
                    if (!questionName.contains("arpa")) {
                        // Set only when the name is new and is not a reverse-lookup name.
                        queryResponse.flags = queryResponse.flags | 32 | 2;
                    }
                }
                questionCount--;
            }

            // Read answers
            while (answerCount > 0) {

                String answerName = readName(buf, ByteBuffer.wrap(data));
                short type = buf.getShort(); // Answer type
                buf.getShort(); // Answer class
                buf.getInt(); // Skip TTL
                // Masked so the 16-bit length reads as unsigned: 0xFFFF gives 65535, not -1.
                int dataLen = buf.getShort() & 0xFFFF;

                if (type == 12) {
                    // PTR record
                    String target = readName(buf, ByteBuffer.wrap(data));

                    // A PTR target is kept only when it answers a reverse lookup.
                    if(answerName.endsWith(".arpa")) {
                        queryResponse.addHostname(target);
                    }
                } else if (type == 1) {
                    // IPv4 address value as sequence of 32 bits.
                    // Wrap unsigned bytes to positive integers
                    String address = String.valueOf(0xFF & buf.get());

                    for (int i = 0; i < dataLen - 1; i++) {
                        address += "." + (0xFF & buf.get());
                    }
                    queryResponse.addHostname(answerName);
                } else if (type == 28) {
                    // AAAA record
                    int temp32 = buf.getInt();
                    // Consumes 8 + (dataLen - 9) + 1 = dataLen bytes, which keeps the buffer
                    // aligned with the next record.
                    temp32 = buf.getInt();

                    for (int i = 0; i < (dataLen - 9); i++) {
                        String.format(Locale.US, "%02X.", buf.get());
                    }
                    String.format(Locale.US, "%02X", buf.get());

                } else if (type == 33) {
                    // SRV record
                    buf.getShort(); // Priority
                    buf.getShort(); // Weight
                    buf.getShort(); // port
                    // target
                    String target = readName(buf, ByteBuffer.wrap(data));

                } else {

                    // Any other type is skipped by reading exactly dataLen bytes.
                    byte[] charBuffer = new byte[dataLen];
                    // Pointer to array starting position, array length
                    buf.get(charBuffer, 0, dataLen);

                    String answerData = new String(charBuffer, StandardCharsets.UTF_8);
                }

                answerCount--;
            }

        } catch (java.nio.BufferUnderflowException e) {
            String strIp = e.toString();
            JedAILogger.getLogger(MdnsReverseDns.class).warning(strIp);
        }

        if (queryResponse != null) {
            entriesMap.put(friendlyName, queryResponse);
        }
    }

    public static String reverseAddress(String ip) {
        String[] arrayip = ip.split("\\.");
        String strReversedIp = "";

        if (arrayip.length == 4) {
            for (int k = arrayip.length - 1; k >= 0; k--) {
                strReversedIp = strReversedIp + arrayip[k];
                strReversedIp = strReversedIp + ".";
            }
        } else {
            // Not an IPv4 address
            return null;
        }

        return strReversedIp;
    }

    /**
     * Creates the socket on first use. If that fails, or the address is not IPv4, nothing is sent.
     * Send errors are logged, not thrown.
     */
    public static void sendReverseQuery(String strIpToQuery)
    {
        String queryWithEnding;

        strIpToQuery = MdnsReverseDns.reverseAddress(strIpToQuery);

        if(MdnsReverseDns.socket == null)
        {
            MdnsReverseDns.createSocket();
            if(MdnsReverseDns.socket == null)
            {
                return;
            }
        }
        if (strIpToQuery != null) {

            queryWithEnding = strIpToQuery+"in-addr.arpa";

            byte[] message = MdnsReverseDns.buildQuery(queryWithEnding,reverseQueryType);

            DatagramPacket reverseQuery;
            try {
                reverseQuery = new DatagramPacket(message, message.length, InetAddress.getByName("224.0.0.252"), 5355);
                MdnsReverseDns.socket.send(reverseQuery);
            }
            catch (java.net.UnknownHostException e) {
                strIpToQuery = e.toString();
                JedAILogger.getLogger(MdnsReverseDns.class).warning(strIpToQuery);
            }
            catch (java.io.IOException e) {
                strIpToQuery = e.toString();
                JedAILogger.getLogger(MdnsReverseDns.class).warning(strIpToQuery);
            }
        }
    }
    public static byte[] buildQuery(String domainName,Short queryTypeShort) {
        byte[] m = new byte[9000];

        // Get byte representation
        ByteBuffer byteBuf = ByteBuffer.wrap(m);

        // Query identification number
        byteBuf.putShort((short) 0);

        // Flags
        byteBuf.putShort((short) 0);

        // Amount of resource records
        byteBuf.putShort((short) 1); // Question
        byteBuf.putShort((short) 0); // answer
        byteBuf.putShort((short) 0); // authority
        byteBuf.putShort((short) 0); // additional info

        // Header, terminator, type and class
        int size = 17;

        // size starts at 12 header bytes + 1 terminator + 2 type + 2 class = 17. Each label adds
        // one length byte plus its length, so "4.3.2.1.in-addr.arpa" adds 21, for 38.
        String[] domainNamesplitted = domainName.split("\\.");


        int i = 0;
        while (i < domainNamesplitted.length) {
            byteBuf.put((byte) domainNamesplitted[i].length());
            byteBuf.put(domainNamesplitted[i].getBytes(StandardCharsets.UTF_8));
            size++;
            size += domainNamesplitted[i].length();
            i++;
        }
        // Terminates query section
        byteBuf.put((byte) 0);
        // Question type
        byteBuf.putShort(queryTypeShort);
        // Queries for records having IN class
        byteBuf.putShort((short) 1);
        return Arrays.copyOf(m, size);
    }
    /**
     * Reads a possibly compressed name from byteBuf's position and returns it without the trailing
     * dot. message is the whole packet, used to follow pointers. On underflow the partial name is
     * returned.
     */
    public static String readName(ByteBuffer byteBuf, ByteBuffer message) {
        String result = "";
        // Position where this name starts; compression pointers must point before it
        int start = byteBuf.position();
        // Every followed pointer moves strictly backwards, so the recursion always terminates.
        try {
            // Read length of the name (first byte of two)
            int x = (0xFF & (int) byteBuf.get());

            // While length is > 0 and < 192 read the name
            while ((x > 0) && (x < 192)) {


                byte[] charBuffer = new byte[x];

                // Pointer to array starting position, array length
                byteBuf.get(charBuffer, 0, x);

                result += new String(charBuffer, StandardCharsets.UTF_8);
                // Extract name back to string
                result += ".";

                // Sometimes name is terminated by 0, sometimes it ends part
                // with x >= 192 which means that there will be another position
                // in byteBuffer.
                x = (0xFF & (int) byteBuf.get());
                if (x >= 192) {
                    break;
                }
            }

            // Pointer
            if (x >= 192) {
                // Exclude 2 most significant bits
                x = x & 0x2f;
                // Prepare position of answer
                int b2 = (0xFF & (int) byteBuf.get());

                // Shift 8 bits left returning the value, since one byte contains bits 0-7
                int newPos = (x << 8) + b2;

                // Read data from position for ByteBuffer of whole response
                if (message != null && newPos < start) {

                    // Read till the name pointer position and get the name back to string
                    byte[] charBuffer = new byte[newPos];

                    // Create a duplicate of buffer to prevent changes to the original position
                    ByteBuffer dupe = message.duplicate();

                    // Skip to the pointed position
                    dupe.get(charBuffer, 0, newPos);

                    // Read the name from the pointed position
                    result += readName(dupe, message);
                }
            }

            if (result.endsWith(".")) {
                return result.substring(0, result.length() - 1);
            } else {
                return result;
            }
        } catch (java.nio.BufferUnderflowException e) {
            String strIp = e.toString();
            JedAILogger.getLogger(MdnsReverseDns.class).warning(strIp);
        }
        return result;
    }
}
