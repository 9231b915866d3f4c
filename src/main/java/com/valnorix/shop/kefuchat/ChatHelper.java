/*
 * Wraps the customer-service chat SDK behind one app-wide singleton. init configures the client
 * and installs the profile, notification and settings providers. Each goto method routes its
 * caller one of three ways: to the app login screen, straight into a chat screen, or through a
 * register-then-login sequence. That sequence carries a flag, title, bundle and conversation
 * through the SDK callbacks, so login2 can open the requested screen once login succeeds. The
 * UI-provider helpers near the end depend on a successful init, since _uiProvider is assigned only
 * there, while connectChat and disconnectChat add and remove caller-owned listeners on the shared
 * client.
 */
package com.valnorix.shop.kefuchat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.Notifier;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.easeui.util.CommonUtils;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.AgentInfo;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.hyphenate.helpdesk.util.Log;
import com.valnorix.shop.R;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.MD5;
import com.valnorix.shop.kefuchat.handler.ChatActivity;
import com.valnorix.shop.kefuchat.handler.ConversationListActivity;
import com.valnorix.shop.user.handler.UserLoginActivity2;
import com.valnorix.shop.user.vo.UserVO;

import org.json.JSONObject;

public class ChatHelper {

    public static String Club_KeFu = "俱乐部小蜜";
    public static String JiuBianli_KeFu = "在线客服";

    /**
     * Customer-service IM number used by every intent built here, covering both chat screens and
     * the notification launch intent.
     */
    public static final String IM_SERVER_NUMBER = "YOUR_IM_SERVICE_NUMBER";

    public static final String KeyID = "YOUR_APP_KEY";
    public static final String TenantID = "YOUR_TENANT_ID";

    private static final String TAG = "ChatHelper";
    /**
     * Created eagerly when the class loads; getInstance only returns this object, and the private
     * constructor keeps other instances from being made.
     */
    public static ChatHelper instance = new ChatHelper();

    private Context appContext;

    // easeui方法提供者
    private UIProvider _uiProvider;

    public boolean isVideoCalling;

    private ChatHelper() {
    }

    public static synchronized ChatHelper getInstance() {
        return instance;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        // Must run before any goto or UI helper is used, because the providers installed below
        // capture this context.
        this.appContext = context;

        ChatClient.Options options = new ChatClient.Options();

        // 必填项！此处替换开发者应用的AppKey
        options.setAppkey(KeyID);
        // 必填项！此处替换开发者应用的TenantId
        options.setTenantId(TenantID);

        // 显示坐席输入状态、访客排队人数及消息预知
        options.showAgentInputState().showVisitorWaitCount().showMessagePredict();

        options.setConsoleLog(!AppConstant.IS_PRODUCTION);// 非正式环境打开日志

        // 初始化
        if (ChatClient.getInstance().init(context, options)) {
            // Runs only when the client init reports success; otherwise _uiProvider stays null and
            // the provider and listener setup is skipped.
            _uiProvider = UIProvider.getInstance();
            _uiProvider.init(context);
            // Must come after _uiProvider is assigned, because setEaseUIProvider reads its
            // notifier.
            setEaseUIProvider(context);
            setGlobalListeners();
        }
    }


    /***** 设置头像、昵称、通知及设置提供者 */
    private void setEaseUIProvider(final Context context) {
        /***** 设置头像及昵称提供者 */
        UIProvider.getInstance().setUserProfileProvider(
                new UIProvider.UserProfileProvider() {

                    @Override
                    public void setNickAndAvatar(Context context, Message message,
                                                 ImageView userAvatarView, TextView usernickView) {
                        // Incoming messages show the agent's name and avatar, while outgoing ones
                        // only get the default avatar and leave the nickname view untouched.
                        if (message.direct() == Message.Direct.RECEIVE) {
                            // 接收到消息 , 包含机器人或人工客服回复
                            AgentInfo agent = MessageHelper.getAgentInfo(message);
                            if (usernickView != null) {
                                // 客服昵称
                                usernickView.setText(message.from());
                                // The sender id is set first as a fallback and is replaced only
                                // when the agent info carries a non-empty nickname.
                                if (agent != null && !TextUtils.isEmpty(agent.getNickname())) {
                                    usernickView.setText(agent.getNickname());
                                }
                            }
                            if (userAvatarView != null) {
                                if (agent != null && !TextUtils.isEmpty(agent.getAvatar())) {
                                    String url = agent.getAvatar();
                                    // 客服头像
                                    if (!TextUtils.isEmpty(url)) {
                                        // A value beginning with // gains an http: prefix, while
                                        // one already starting with http, including https, is left
                                        // unchanged.
                                        if (!url.startsWith("http")) url = "http:" + url;
                                        // Loads into a circle crop with the default icon as
                                        // placeholder and caches both the original and transformed
                                        // images on disk; the return skips the default-avatar line
                                        // below.
                                        Glide.with(context).load(url).apply(RequestOptions.placeholderOf(R.drawable.chat_default_icon).diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop()).into(userAvatarView);
                                        return;
                                    }
                                }
                                // Reached when the agent info is missing or its avatar is empty.
                                userAvatarView.setImageResource(R.drawable.chat_default_icon);// 默认客服头像
                            }
                        } else {
                            // 自己发送的消息，使用默认头像
                            if (userAvatarView != null) {
                                userAvatarView.setImageResource(R.drawable.chat_default_icon);
                            }
                        }


                    }

                });

        /** 设置 通知提示内容 */
        _uiProvider.getNotifier().setNotificationInfoProvider(
                new Notifier.NotificationInfoProvider() {

                    @Override
                    public String getTitle(Message message) {
                        // Title, small icon and latest text return null or 0, so this provider
                        // supplies no value of its own for those notification fields.
                        return null;
                    }

                    @Override
                    public int getSmallIcon(Message message) {
                        return 0;
                    }

                    @Override
                    public String getDisplayedText(Message message) {
                        // 设置状态栏的消息提示，可以根据message的类型做相应提示
                        String ticker = CommonUtils.getMessageDigest(message, context);
                        // Only text messages are rewritten: any bracketed run of two or three
                        // characters, such as [ab] or [abc], is replaced by the
                        // noti_text_expression string, while [abcd] is kept as is.
                        if (message.getType() == Message.Type.TXT) {
                            ticker = ticker.replaceAll("\\[.{2,3}\\]",
                                    context.getString(R.string.noti_text_expression));
                        }
                        // The ticker reads as sender id, a colon, then the digest; for example, a
                        // message from agent1 with text hi gives "agent1: hi".
                        return message.from() + ": " + ticker;
                    }

                    @Override
                    public String getLatestText(Message message, int fromUsersNum,
                                                int messageNum) {
                        return null;
                    }

                    @Override
                    public Intent getLaunchIntent(Message message) {

                        // 设置点击通知栏跳转事件
                        Conversation conversation =
                                ChatClient.getInstance().chatManager().getConversation(message.from());
                        String titleName = null;
                        if (conversation.officialAccount() != null) {
                            titleName = conversation.officialAccount().getName();
                        }

                        // Whatever the message, tapping the notification opens a chat built from
                        // IM_SERVER_NUMBER alone.
                        return new IntentBuilder(context).setServiceIMNumber(IM_SERVER_NUMBER).build();
                    }
                });
        // Every setting returns false, so the speaker stays off and no vibration, sound or
        // notification is allowed for any message.
        _uiProvider.setSettingsProvider(
                new UIProvider.SettingsProvider() {

                    @Override
                    public boolean isSpeakerOpened() {
                        return false;
                    }

                    @Override
                    public boolean isMsgVibrateAllowed(Message message) {
                        return false;
                    }

                    @Override
                    public boolean isMsgSoundAllowed(Message message) {
                        return false;
                    }

                    @Override
                    public boolean isMsgNotifyAllowed(Message message) {
                        return false;
                    }
                });
    }

    /**
     * 设置全局事件监听
     */
    private void setGlobalListeners() {

    }

    public void gotoChatList(Activity activity) {
        // There are three routes: without an app login the user goes to UserLoginActivity2; with
        // an earlier chat login the list opens directly; otherwise login runs first, and CHAT_LIST
        // tells login2 to open the list afterwards.
        if (AppStatic.isLogined()) {
            if (ChatClient.getInstance().isLoggedInBefore()) {
                startChatList(activity);
            } else {
                login(activity, CHAT_LIST, null, null, null);
            }
        } else {
            activity.startActivity(new Intent(activity, UserLoginActivity2.class));
        }
    }

    public void gotoChat(Activity activity, String title) {
        // Delegates with no extras bundle.
        gotoChat(activity, title, null);
    }

    public void gotoChat(Activity activity, String title, Bundle bundle) {
        // Same routing as gotoChatList, but the title and bundle are kept through login under
        // CHAT_1.
        if (AppStatic.isLogined()) {
            if (ChatClient.getInstance().isLoggedInBefore()) {
                startChat1(activity, title, bundle);
            } else {
                login(activity, CHAT_1, title, bundle, null);
            }
        } else {
            activity.startActivity(new Intent(activity, UserLoginActivity2.class));
        }
    }

    public void gotoChatByConversationList(Activity activity, Conversation conversation) {
        if (AppStatic.isLogined()) {
            // Same routing again, carrying the conversation through login under CHAT_2.
            if (ChatClient.getInstance().isLoggedInBefore()) {
                startChat2(activity, conversation);
            } else {
                login(activity, CHAT_2, null, null, conversation);
            }
        } else {
            activity.startActivity(new Intent(activity, UserLoginActivity2.class));
        }
    }

    /**
     * 指定排队的技能组
     *
     * @param groupName 目标技能组名
     * @return QueueIdentityInfo
     */
    public QueueIdentityInfo createQueueIdentity(String groupName) {
        // A null or empty group name returns null, so no queue is named.
        if (TextUtils.isEmpty(groupName)) {
            return null;
        }
        QueueIdentityInfo queueIdentityInfo = ContentFactory.createQueueIdentityInfo(null);
        queueIdentityInfo.queueName(groupName);
        return queueIdentityInfo;
    }

    /**
     * 用于展示客服工作台的访客信息
     *
     * @return VisitorInfo
     */
    public VisitorInfo createVisitorInfo() {
        VisitorInfo info = ContentFactory.createVisitorInfo(null);
        // Without an app login the info is returned with no fields set.
        if (AppStatic.isLogined()) {
            UserVO userVO = AppStatic.getUser();
            info.nickName(userVO.getNickName()).name(userVO.getName()).phone(userVO.getMobilePhone());
        }
        return info;
    }

    private void startChatList(Activity activity) {
        activity.startActivity(new Intent(activity, ConversationListActivity.class));
    }

    private void startChat1(Activity activity, String title, Bundle bundle) {
        // The same title feeds both the header and, via createQueueIdentity, the queue group, so
        // an empty title yields a null queue.
        activity.startActivity(new IntentBuilder(activity)
                .setTargetClass(ChatActivity.class) // 传入自定义ChatActivity的class文件
                .setServiceIMNumber(IM_SERVER_NUMBER) // 传入客服服务号

                .setVisitorInfo(createVisitorInfo()) // 传入访客信息
                .setScheduleQueue(createQueueIdentity(title)) // 直接排队参数，传入的是技能组的groupName

                .setTitleName(title) // 设置聊天头部名字

                .setShowUserNick(true) // 显示昵称
                .setBundle(bundle)
                .build());
    }

    private void startChat2(Activity activity, Conversation conversation) {
        activity.startActivity(new IntentBuilder(activity)
                .setTargetClass(ChatActivity.class) // 传入自定义ChatActivity的class文件
                .setVisitorInfo(createVisitorInfo()) // 传入访客信息
                .setServiceIMNumber(IM_SERVER_NUMBER) // 传入客服IM服务号
                .setTitleName(conversation.officialAccount() != null ? conversation.officialAccount().getName() : null) // 设置聊天头部名字
                .setShowUserNick(true) // 显示昵称
                .build());
    }

    /**
     * 获取消息携带的事件
     */
    public String getEventNameByNotification(Message message) {
        try {
            // Reads weichat, then event, then eventName; a missing level returns null, and any
            // exception while reading the JSON is printed and also yields null.
            JSONObject ext = message.getJSONObjectAttribute("weichat");
            if (ext != null) {
                if (ext.has("event")) {
                    JSONObject event = ext.getJSONObject("event");
                    if (event != null && event.has("eventName")) {
                        return event.getString("eventName");
                    }
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
        return null;
    }

    // easeui
    public void pushActivity(Activity activity) {

        // Needs a successful init, as _uiProvider is set only there; the same holds for
        // popActivity, getNotifier and reset.
        _uiProvider.pushActivity(activity);
    }

    public void popActivity(Activity activity) {
        _uiProvider.popActivity(activity);
    }

    public Notifier getNotifier() {
        return _uiProvider.getNotifier();
    }

    public void reset() {
        _uiProvider.getNotifier().reset();
    }

    /**
     * Flags chosen by the goto methods and passed through login so that login2 knows which screen
     * to open; the switch compares them by string value.
     */
    private static final String CHAT_LIST = "CHAT_LIST";
    private static final String CHAT_1 = "CHAT_1";
    private static final String CHAT_2 = "CHAT_2";

    public void login() {
        // Passes all nulls: the account is registered and logged in, but with no activity or flag,
        // login2 opens nothing.
        login(null, null, null, null, null);
    }

    public void login(Activity activity, String flag, String title, Bundle bundle,Conversation conversation) {
        // Does nothing when the app user is not logged in, so no callback ever fires.
        if (AppStatic.isLogined()) {

            // The chat account is the app user id as text, and the password is the lowercase MD5
            // hex of the id, an underscore and the customer id; for user 42 with customer 7, it
            // hashes "42_7".
            final String account = "" + AppStatic.getUser().getUserID();
            final String password = MD5.hexdigest(AppStatic.getUser().getUserID() + "_" + AppStatic.getUser().getCustomerID()).toLowerCase();
            Log.i("chatclientTest", "账号：" + account);
            // 先注册账号，注册成功或账号已存在(203)时再登录
            ChatClient.getInstance().register(account, password, new Callback() {
                @Override
                public void onSuccess() {
                    Log.i("chatclientTest", "注册成功");
                    login2(account, password, activity, flag, title, bundle,conversation);
                }

                @Override
                public void onError(int i, String s) {
                    Log.i("chatclientTest", "注册失败" + i + "....失败原因：" + s);
                    // Any other error code ends the flow: no login is tried and no screen opens.
                    if (i == 203) {
                        login2(account, password, activity, flag, title, bundle,conversation);
                    }
                }

                @Override
                public void onProgress(int i, String s) {
                    Log.i("chatclientTest", "注册中：" + i + "..状态：" + s);
                }
            });
        }
    }

    private void login2(final String account, final String password, final Activity activity, final String flag, final String title, final Bundle bundle,final Conversation conversation) {
        // 调用登录接口，登录成功后按flag跳转
        ChatClient.getInstance().login(account, password, new Callback() {
            @Override
            public void onSuccess() {
                Log.i("chatclientTest", "登录成功");
                // Navigation happens only with both an activity and a non-empty flag; a flag
                // matching no case falls through the switch and nothing opens.
                if (activity != null && !TextUtils.isEmpty(flag)) {
                    switch (flag) {
                        case CHAT_LIST:
                            startChatList(activity);
                            break;
                        case CHAT_1:
                            startChat1(activity, title, bundle);
                            break;
                        case CHAT_2:
                            startChat2(activity, conversation);
                            break;
                    }

                }
            }

            @Override
            public void onError(int i, String s) {
                // Failure is only logged, so the caller is not told and no screen opens.
                Log.i("chatclientTest", "登录失败" + i + "....失败原因：" + s);
            }

            @Override
            public void onProgress(int i, String s) {
                Log.i("chatclientTest", "登录中：" + i + "..状态：" + s);
            }
        });
    }

    public void logout() {
        ChatClient.getInstance().logout(false, null);
    }

    /**
     * 绑定监听
     */
    protected void registerEventListener() {

    }

    public void connectChat(ChatClient.ConnectionListener connectionListener, ChatManager.MessageListener messageListener) {
        // Listeners are added as given, with no null check here; pass the same instances to
        // disconnectChat to remove them.
        ChatClient.getInstance().addConnectionListener(connectionListener);
        ChatClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    public void disconnectChat(ChatClient.ConnectionListener connectionListener, ChatManager.MessageListener messageListener) {
        // Each listener is removed only if it is non-null, so either one may be passed as null.
        if (messageListener != null) {
            ChatClient.getInstance().chatManager().removeMessageListener(messageListener);
        }
        if (connectionListener != null) {
            ChatClient.getInstance().removeConnectionListener(connectionListener);
        }
    }
}
