package com.torrelia.care.viewer.JsBridge.bean;

/**
 * Failure answer to a page's bridge call.
 */
public class ErrorRsp {
    private int err_code;
    private String err_code_des;

    public ErrorRsp(int err_code, String err_code_des) {
        this.err_code = err_code;
        this.err_code_des = err_code_des;
    }
}
