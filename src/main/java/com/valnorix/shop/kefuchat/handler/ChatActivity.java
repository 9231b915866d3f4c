/*
 * Shows one customer-service conversation from the chat SDK and sends text into it. onCreate reads
 * the service number, the nickname flag and the product Bundle from the intent, then looks up the
 * conversation once. refresh() rebuilds messageList from that conversation when the screen
 * resumes, after a send, and when the SDK listener fires, the last through refreshOnUiThread. Send
 * results are tracked in failedMessages, which the row binder reads to show a failure marker. The
 * listener is registered only between onResume and onPause.
 */
package com.valnorix.shop.kefuchat.handler;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.CommonUtils;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.view.TopBarView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 客服聊天：ChatHelper 通过 IntentBuilder 打开（客服服务号、标题、是否显示昵称、商品信息 Bundle）。
 * 显示与该服务号会话中的消息，输入文字经聊天 SDK 发送；带商品信息时可把商品发给客服。
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    TopBarView topBar;
    RecyclerView recyclerView;
    EditText inputEt;
    TextView sendTv;
    BaseQuickAdapter<Message, BaseViewHolder> adapter;
    /**
     * Backing list handed to the adapter; refresh() refills this same instance instead of
     * replacing it, so the adapter keeps seeing the current messages.
     */
    List<Message> messageList = new ArrayList<>();
    //发送失败的消息
    Set<Message> failedMessages = new HashSet<>();
    //客服服务号，即会话 id
    String toChatUsername;
    /**
     * Read from the intent; affects only received messages in the row binder.
     */
    boolean showUserNick;
    /**
     * Null unless the screen was opened with product details; initProduct decides from it whether
     * the product panel appears.
     */
    Bundle productBundle;
    Conversation conversation;

    /**
     * Every callback except command messages rebuilds the whole list on the UI thread; command
     * messages are ignored.
     */
    private final ChatManager.MessageListener messageListener = new ChatManager.MessageListener() {
        @Override
        public void onMessage(List<Message> messages) {
            refreshOnUiThread();
        }

        @Override
        public void onCmdMessage(List<Message> messages) {
        }

        @Override
        public void onMessageStatusUpdate() {
            refreshOnUiThread();
        }

        @Override
        public void onMessageSent() {
            refreshOnUiThread();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        toChatUsername = getIntent().getStringExtra(IntentBuilder.EXTRA_SERVICE_IM_NUMBER);
        // Finishing inside onCreate skips onResume, so refresh() never runs before the adapter and
        // conversation lookup are set up.
        if (TextUtils.isEmpty(toChatUsername)) {
            finish();
            return;
        }
        showUserNick = getIntent().getBooleanExtra(IntentBuilder.EXTRA_SHOW_USER_NICK, false);
        productBundle = getIntent().getBundleExtra(IntentBuilder.EXTRA_BUNDLE);
        conversation = ChatClient.getInstance().chatManager().getConversation(toChatUsername);
        initViews();
    }

    private void initViews() {
        topBar = findViewById(R.id.topBar);
        String title = getIntent().getStringExtra(IntentBuilder.EXTRA_TITLE_NAME);
        // Falls back to the service number when no title was passed.
        topBar.setTitle(TextUtils.isEmpty(title) ? toChatUsername : title);
        inputEt = findViewById(R.id.chat_input_et);
        sendTv = findViewById(R.id.chat_send_tv);
        sendTv.setOnClickListener(this);
        recyclerView = findViewById(R.id.chat_message_recyclerview);
        adapter = new BaseQuickAdapter<Message, BaseViewHolder>(R.layout.item_chat_message, messageList) {
            @Override
            protected void convert(BaseViewHolder helper, Message item) {
                // Received messages show the left avatar and left-aligned content; sent ones show
                // the right avatar and right alignment.
                boolean isReceive = item.direct() == Message.Direct.RECEIVE;
                helper.setGone(R.id.chat_avatar_left_img, isReceive);
                helper.setGone(R.id.chat_avatar_right_img, !isReceive);
                // The sender name appears only for received messages, and only when the intent
                // asked for nicknames.
                helper.setGone(R.id.chat_nick_tv, isReceive && showUserNick);
                helper.setText(R.id.chat_nick_tv, item.from());
                helper.setText(R.id.chat_content_tv, CommonUtils.getMessageDigest(item, ChatActivity.this));
                // The failure marker follows failedMessages, so it appears or disappears on the
                // next refresh after a send callback.
                helper.setGone(R.id.chat_status_tv, failedMessages.contains(item));
                ((LinearLayout) helper.getView(R.id.chat_content_layout)).setGravity(isReceive ? Gravity.LEFT : Gravity.RIGHT);
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // Stacking from the end keeps a short conversation at the bottom of the screen.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        initProduct();
    }

    /**
     * 从商品详情进入时显示商品信息，可发送给客服
     */
    private void initProduct() {
        // The panel and its send button are set up only when the Bundle has a product name, which
        // is why onClick can read productBundle without a null check.
        if (productBundle == null || TextUtils.isEmpty(productBundle.getString("PRODUCT_NAME"))) {
            return;
        }
        findViewById(R.id.chat_product_layout).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.chat_product_name_tv)).setText(productBundle.getString("PRODUCT_NAME"));
        ((TextView) findViewById(R.id.chat_product_price_tv)).setText(productBundle.getString("PRICE"));
        String image = productBundle.getString("PRODUCT_IMG");
        if (!TextUtils.isEmpty(image)) {
            Glide.with(this).load(image).apply(AppStatic.glide_options).into((ImageView) findViewById(R.id.chat_product_img));
        }
        findViewById(R.id.chat_product_send_tv).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so the listener is registered once per visible
        // period; the refresh here picks up messages that arrived while paused.
        ChatClient.getInstance().chatManager().addMessageListener(messageListener);
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ChatClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_send_tv:
                String content = inputEt.getText().toString().trim();
                // Blank or whitespace-only input is ignored, and the field is cleared only when
                // something is sent.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                inputEt.setText("");
                sendText(content);
                break;
            case R.id.chat_product_send_tv:
                String title = productBundle.getString("TITLE");
                // Example: TITLE "Ask", PRODUCT_NAME "Cup" and PRICE "9.9" send "Ask：Cup 9.9";
                // without a title the text is "Cup 9.9".
                sendText((TextUtils.isEmpty(title) ? "" : title + "：") + productBundle.getString("PRODUCT_NAME")
                        + " " + productBundle.getString("PRICE"));
                break;
        }
    }

    /**
     * 经聊天 SDK 发送文字消息，失败的消息标记“发送失败”
     */
    private void sendText(String content) {
        final Message message = Message.createTxtSendMessage(content, toChatUsername);
        ChatClient.getInstance().chatManager().sendMessage(message, new Callback() {
            @Override
            public void onSuccess() {
                // Success clears any earlier failure mark for this message.
                failedMessages.remove(message);
                refreshOnUiThread();
            }

            @Override
            public void onError(int code, String error) {
                // Failed messages stay in the list and get the failure marker.
                failedMessages.add(message);
                refreshOnUiThread();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // Refreshes at once so the list is reread without waiting for an SDK callback.
        refresh();
    }

    private void refreshOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips work queued after the activity started finishing.
                if (!isFinishing()) {
                    refresh();
                }
            }
        });
    }

    private void refresh() {
        // The list is rebuilt from scratch each time, so clearing first avoids duplicates; a null
        // message list leaves it empty.
        messageList.clear();
        List<Message> messages = conversation.getAllMessages();
        if (messages != null) {
            messageList.addAll(messages);
        }
        adapter.notifyDataSetChanged();
        // Scrolls to the last message; skipped when the list is empty because position -1 would be
        // invalid.
        if (!messageList.isEmpty()) {
            recyclerView.scrollToPosition(messageList.size() - 1);
        }
    }
}
