package com.valnorix.shop.http.exception;

/**
 * A failed request: the server's Code and Message when it answered with a code other than 1,
 * otherwise the HTTP status or one of the local codes below with a description of what went wrong.
 */
public class ApiException extends Exception {

    /**
     * The server could not be reached or the connection broke. Local codes are negative and below
     * the server's own (-1, -2), so they never clash with a server Code.
     */
    public static final int NETWORK_ERROR = -1000;
    /**
     * The reply was not the expected JSON.
     */
    public static final int PARSE_ERROR = -1001;

    /**
     * Either the server's Code (any value but 1), an HTTP status other than 200, or NETWORK_ERROR
     * or PARSE_ERROR.
     */
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
