/*
 * A name-value pair for one web service request field, as passed to
 * WebServiceClient.prepareRequest.
 */
package com.fenvenex.isdk.utils;

public class RequestParam extends NameValuePair {

    public RequestParam (String name, String value){

        super (name,value);
    }
}
