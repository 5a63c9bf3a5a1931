package com.fenvenex.isdk.utils;

/**
 * One request field as WebServiceClient reads it.
 */
public interface ParamPair {
    String getName();

    String getValue();
}
