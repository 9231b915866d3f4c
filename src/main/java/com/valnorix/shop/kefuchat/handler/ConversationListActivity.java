/*
 * Lists every conversation the chat SDK holds, each row showing a name and a digest of its last
 * message, with an empty-state text when there are none. refresh() reloads the list from the SDK
 * on resume and, through refreshOnUiThread, on listener callbacks registered between onResume and
 * onPause. Tapping a row hands that Conversation to ChatHelper to open its chat.
 */
package com.valnorix.shop.kefuchat.handler;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.util.CommonUtils;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.view.decoration.WrapContentLinearLayoutManager;
import com.valnorix.shop.kefuchat.ChatHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服会话列表：列出聊天 SDK 保存的会话（名称与最后一条消息），点击进入该会话的聊天页；
 * 收到新消息时刷新。
 */
public class ConversationListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    RecyclerView recyclerView;
    TextView emptyTv;
    BaseQuickAdapter<Conversation, BaseViewHolder> adapter;
    /**
     * The adapter's backing list; onItemClick indexes it directly, and positions match because
     * refresh() refills this same instance.
     */
    List<Conversation> conversationList = new ArrayList<>();

    /**
     * Each callback except command messages reloads the list on the UI thread.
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
        setContentView(R.layout.activity_conversation_list);
        recyclerView = findViewById(R.id.conversation_recyclerview);
        emptyTv = findViewById(R.id.conversation_empty_tv);
        adapter = new BaseQuickAdapter<Conversation, BaseViewHolder>(R.layout.item_conversation, conversationList) {
            @Override
            protected void convert(BaseViewHolder helper, Conversation item) {
                helper.setText(R.id.conversation_name_tv, getConversationName(item));
                List<Message> messages = item.getAllMessages();
                String lastMessage = "";
                // The preview uses the last message the conversation returns; a null or empty list
                // leaves it blank.
                if (messages != null && !messages.isEmpty()) {
                    lastMessage = CommonUtils.getMessageDigest(messages.get(messages.size() - 1), ConversationListActivity.this);
                }
                helper.setText(R.id.conversation_last_msg_tv, lastMessage);
            }
        };
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the removal in onPause; the refresh here catches changes made while the
        // screen was hidden.
        ChatClient.getInstance().chatManager().addMessageListener(messageListener);
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ChatClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /**
     * 会话名：服务号名称，没有则为会话 id
     */
    private String getConversationName(Conversation conversation) {
        // A conversation with an official account shows that account's name; otherwise the raw
        // conversation id is shown.
        if (conversation.officialAccount() != null) {
            return conversation.officialAccount().getName();
        }
        return conversation.conversationId();
    }

    private void refreshOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Ignores callbacks queued after the activity began finishing.
                if (!isFinishing()) {
                    refresh();
                }
            }
        });
    }

    private void refresh() {
        conversationList.clear();
        // Rows follow the order of the SDK map's values; no sorting is applied.
        conversationList.addAll(ChatClient.getInstance().chatManager().getAllConversations().values());
        adapter.notifyDataSetChanged();
        // The empty text is visible only when the SDK returned no conversations.
        emptyTv.setVisibility(conversationList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped row is looked up in conversationList, the same list the adapter displays.
        ChatHelper.getInstance().gotoChatByConversationList(this, conversationList.get(position));
    }
}
