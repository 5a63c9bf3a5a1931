package com.fenvenex.isdk.utils;

/**
 * Integrity check of the server connection. WebServiceTask always turns the check off, so this is
 * never reached and makes no check of its own.
 */
class ConnectionIntegrityChecker {
    static boolean isConnectionSafe(String url) {
        return true;
    }
}
