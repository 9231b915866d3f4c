/*
 * Stand-in for the Easemob/Hyphenate helpdesk SDK's Callback (not served here): how register,
 * login and logout report back.
 */
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
