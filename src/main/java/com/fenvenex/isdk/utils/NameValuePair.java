package com.fenvenex.isdk.utils;

/**
 * A request field: name and value, both sent as text.
 */
public class NameValuePair implements ParamPair {
    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
