/*
 * Holds a response made of an integer code, a message and a string-to-string map payload, with
 * named constants for the code values 0, 200 and 1.
 */
package com.dorsaro.poits.entity;

import java.util.Map;

public class AdConfigModel {
    public static final int ERRORCODE = 0;
    public static final int SUCCESSCODE = 200;
    public static final int USEREXISTCODE = 1;

    private int code;
    private String msg;
    private Map<String, String> obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }
}
