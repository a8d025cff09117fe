package com.valvavia.tita.core.message;

import java.io.Serializable;

/**
 * The reply of every TiTa Hessian service method: a status (200 is success), its message, the payload as JSON
 * text, the data version (dictionaries) and the total count of a paged query.
 */
public class Result implements Serializable {

    private int statusCode;
    private String statusMsg;
    private String data;
    private int ver;
    private int total;

    public Result() {
    }

    public Result(int statusCode, String statusMsg, String data) {
        this(statusCode, statusMsg, data, 0, 0);
    }

    public Result(int statusCode, String statusMsg, String data, int ver, int total) {
        this.statusCode = statusCode;
        this.statusMsg = statusMsg;
        this.data = data;
        this.ver = ver;
        this.total = total;
    }

    /** Whether the call succeeded. */
    public boolean quBoolean() {
        return statusCode == 200;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public String getData() {
        return data;
    }

    public int getVer() {
        return ver;
    }

    public int getTotal() {
        return total;
    }
}
