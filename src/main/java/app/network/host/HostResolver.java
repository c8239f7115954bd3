/*
 * Resolves one fixed host name once, in the constructor, and keeps its address text in two public
 * fields; both stay null when resolution fails.
 */
package app.network.host;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class HostResolver {

    public String hostAddress;
    public String hostAddressCopy;
    public InetAddress inetaddress;

    public HostResolver() {

        try {
            // getByName blocks the calling thread while the lookup runs.
            inetaddress = InetAddress.getByName("qr.learning.example");
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        // the lookup may have failed, leaving no address
        if (inetaddress != null) {
            hostAddress = inetaddress.getHostAddress();
        }
        hostAddressCopy = hostAddress;
    }
}
