/*
 * Holds one static string value. reset creates the instance with an empty value, and it must run
 * before setValue or getValue.
 */
package com.fenvenex.isdk;

public class SessionValue extends BaseSessionData{

    private String value;
    private static SessionValue instance;

    public static void reset() {

        instance = new SessionValue();
        instance.value = "";
    }
    public static void setValue(String string){

        instance.value = string;
    }
    public static String getValue(){

        return instance.value;
    }

}
