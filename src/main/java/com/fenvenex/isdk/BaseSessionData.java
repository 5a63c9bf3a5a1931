/*
 * Empty abstract base extended by the static singleton session-data holders.
 */
package com.fenvenex.isdk;

public abstract class BaseSessionData {
    public BaseSessionData() {
    }
}
