/*
 * Stand-in for Umeng share's ShareAction (not served here). Sharing needs the platform's client
 * app, which does not exist on this host, so share() reports onStart and then onError through
 * the UMShareListener the code gives, posted to the main thread as the real SDK reports after
 * returning. A test's own call to setOutcome may make it answer onCancel or onResult instead.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    public enum Outcome {
        ERROR, CANCEL, SUCCESS
    }

    private static Outcome outcome = Outcome.ERROR;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private UMWeb web;
    private UMMin min;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** Lets a test choose how later shares end. */
    public static void setOutcome(Outcome newOutcome) {
        outcome = newOutcome;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMMin min) {
        this.min = min;
        return this;
    }

    public void share() {
        final UMShareListener listener = callback;
        final SHARE_MEDIA media = platform;
        final Outcome result = outcome;
        // With no callback this stub does nothing, while the real SDK still starts the share.
        if (listener == null) {
            return;
        }
        listener.onStart(media);
        new Handler(Looper.getMainLooper()).post(() -> {
            switch (result) {
                case SUCCESS:
                    listener.onResult(media);
                    break;
                case CANCEL:
                    listener.onCancel(media);
                    break;
                default:
                    listener.onError(media, new IllegalStateException(
                            "share client for " + media + " is not installed"));
                    break;
            }
        });
    }
}
