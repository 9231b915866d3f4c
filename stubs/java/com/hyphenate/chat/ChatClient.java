/*
 * Stand-in for the Easemob/Hyphenate customer-service SDK's ChatClient (com.hyphenate.chat).
 * The SDK is not served by any registry here and its IM server cannot be reached, so this plain
 * stand-in only keeps the client's state and listeners: nobody is logged in, and register/login
 * answer an error through the Callback the code gives, unless a test's own call sets otherwise.
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class ChatClient {

    /** Error code reported when the IM server cannot be reached (nothing is reachable here). */
    public static final int ERROR_SERVER_UNREACHABLE = 300;

    private static final ChatClient INSTANCE = new ChatClient();

    /** 0 means success; any other value is the error code reported. Tests may change them. */
    private static int registerResult = ERROR_SERVER_UNREACHABLE;
    private static int loginResult = ERROR_SERVER_UNREACHABLE;

    private final ChatManager chatManager = new ChatManager();
    private final List<ConnectionListener> connectionListeners = new ArrayList<>();
    private Context context;
    private Options options;
    private boolean loggedIn;
    private String currentUser;

    private ChatClient() {
    }

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    /** Lets a test choose what register answers: 0 for success, otherwise the error code. */
    public static void setRegisterResult(int errorCode) {
        registerResult = errorCode;
    }

    /** Lets a test choose what login answers: 0 for success, otherwise the error code. */
    public static void setLoginResult(int errorCode) {
        loginResult = errorCode;
    }

    public boolean init(Context context, Options options) {
        this.context = context;
        this.options = options;
        return true;
    }

    public boolean isLoggedInBefore() {
        return loggedIn;
    }

    public void register(String user, String pwd, Callback callback) {
        if (registerResult == 0) {
            if (callback != null) callback.onSuccess();
        } else if (callback != null) {
            callback.onError(registerResult, "register failed: IM server not reachable");
        }
    }

    /**
     * The callback runs at once on the caller's thread, where the SDK answers later on a thread of
     * its own, so code that works here may still touch views off the main thread there.
     */
    public void login(String user, String pwd, Callback callback) {
        if (loginResult == 0) {
            loggedIn = true;
            currentUser = user;
            for (ConnectionListener l : new ArrayList<>(connectionListeners)) {
                l.onConnected();
            }
            if (callback != null) callback.onSuccess();
        } else if (callback != null) {
            callback.onError(loginResult, "login failed: IM server not reachable");
        }
    }

    /**
     * unbindToken is ignored here, and logout always reports success at once, with no request
     * made.
     */
    public void logout(boolean unbindToken, Callback callback) {
        loggedIn = false;
        currentUser = null;
        if (callback != null) callback.onSuccess();
    }

    /** The user logged in, null when nobody is. */
    String currentUser() {
        return currentUser;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public void addConnectionListener(ConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public interface ConnectionListener {
        void onConnected();

        void onDisconnected(int errorCode);
    }

    public static class Options {
        private String appkey;
        private String tenantId;
        private boolean consoleLog;
        private boolean agentInputState;
        private boolean visitorWaitCount;
        private boolean messagePredict;

        public Options() {
        }

        public Options setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Options setTenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }

        public Options setConsoleLog(boolean consoleLog) {
            this.consoleLog = consoleLog;
            return this;
        }

        public Options showAgentInputState() {
            agentInputState = true;
            return this;
        }

        public Options showVisitorWaitCount() {
            visitorWaitCount = true;
            return this;
        }

        public Options showMessagePredict() {
            messagePredict = true;
            return this;
        }
    }
}
