/*
 * Receives WebServiceTask outcomes: start, response, no response or compromised connection.
 */
package com.fenvenex.isdk.utils;

public interface WebServiceCallback {
    void onStart();
    void onSuccess(String s);
    void onNoResponse();
    void onCompromised();
}
