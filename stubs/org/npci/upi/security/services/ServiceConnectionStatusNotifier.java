// Stand-in for the NPCI UPI common library's ServiceConnectionStatusNotifier.
package org.npci.upi.security.services;

public interface ServiceConnectionStatusNotifier {
    void serviceConnected(CLServices services);

    void serviceDisconnected();
}
