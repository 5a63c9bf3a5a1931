package com.fenvenex.isdk.utils;

/**
 * Integrity check of the server connection, run by WebServiceTask when its caller asks for it.
 * It makes no check of its own.
 */
class ConnectionIntegrityChecker {
    static boolean isConnectionSafe(String url) {
        return true;
    }
}
