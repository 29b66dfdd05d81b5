package com.melvotia.lpt.base;

import com.melvotia.lpt.data.model.LoginBean;

/**
 * Error returned by the server: returnCode and returnMsg of a response whose code is not "00".
 */
public class ResponseError extends RuntimeException {

    /**
     * The code is fixed at construction; body is set afterwards, and only in the "03" case.
     */
    private final String errorCode;
    /**
     * Only set for code "03" with "用户已经登录!", so the login screens can force the old session out.
     */
    private LoginBean body;

    public ResponseError(String code, String message) {
        // The message may be null or empty; DisposableWrapper then shows no toast.
        super(message);
        this.errorCode = code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public LoginBean getBody() {
        return body;
    }

    public void setBody(LoginBean body) {
        this.body = body;
    }
}
