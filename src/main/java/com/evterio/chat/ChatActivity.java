/*
 * Shows one chat room as a text list and posts new messages to it. Messages are fetched from
 * chat/messages on every resume and again after each accepted send, and each fetch replaces the
 * whole list rather than appending. The sender name comes from the Chat singleton, so messages
 * sent while nobody is signed in to the chat carry a null sender.
 */
package com.evterio.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.anqing.R;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A chat room (target of Router.launchChatActivity; extra "userId" is the room id): the room's
 * messages, and a box to send one as the user signed in to the chat.
 */
public class ChatActivity extends BaseActivity {

    private String room;
    private ArrayAdapter<String> adapter;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_room);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        // The room id comes from the "userId" extra; it is null when the extra is absent, and both
        // requests send it as given.
        room = getIntent().getStringExtra("userId");

        findViewById(R.id.chatTitleLayout).setBackgroundColor(MainColorUtils.getMainColor(this));
        findViewById(R.id.chatBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Rows are plain strings built in loadMessages and shown in the platform's single-line
        // list item.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.chatMessages)).setAdapter(adapter);
        input = findViewById(R.id.chatInput);
        findViewById(R.id.chatSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming here means a message of only spaces reaches send as empty and is
                // dropped.
                send(input.getText().toString().trim());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume refreshes the list whenever the screen comes back to the
        // foreground, including the first time after onCreate.
        loadMessages();
    }

    private void loadMessages() {
        Map<String, String> params = new HashMap<>();
        params.put("room", room);
        DefaultHttpManager.getInstance().callForStringData(1, OnAirConsts.publicUrl() + "chat/messages", params,
                new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String data) {
                        JSONObject reply = data == null ? null : JSON.parseObject(data);
                        // A null body or a non-zero code leaves the current rows untouched and
                        // only shows a toast.
                        if (reply == null || reply.getIntValue("code") != 0) {
                            ToastUtils.show("消息加载失败");
                            return;
                        }
                        // Clearing first makes each successful load replace the list; without it
                        // every resume would append the whole history again.
                        adapter.clear();
                        JSONArray messages = reply.getJSONArray("data");
                        // A reply with no data array leaves the list empty after the clear.
                        if (messages != null) {
                            for (int i = 0; i < messages.size(); i++) {
                                JSONObject message = messages.getJSONObject(i);
                                // One row per message, sender then text joined by a full-width
                                // colon; a missing field prints as "null".
                                adapter.add(message.getString("from") + "：" + message.getString("text"));
                            }
                        }
                    }

                    @Override
                    public void onResponseError(Throwable t) {
                        ToastUtils.show("消息加载失败");
                    }
                });
    }

    private void send(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        JSONObject body = new JSONObject();
        body.put("room", room);
        // getUser is null when nobody is signed in to the chat.
        body.put("from", Chat.getInstance().getUser());
        body.put("text", text);
        DefaultHttpManager.getInstance().postJsonStringForData(2, OnAirConsts.publicUrl() + "chat/send", body.toJSONString(),
                new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String data) {
                        JSONObject reply = data == null ? null : JSON.parseObject(data);
                        if (reply != null && reply.getIntValue("code") == 0) {
                            // The box is cleared and the list reloaded only after the server
                            // accepts the message, so the new message appears as the server stored
                            // it; on failure the typed text stays for a retry.
                            input.setText("");
                            loadMessages();
                        } else {
                            // Shows the server's own message when there is a reply, otherwise a
                            // fixed toast.
                            ToastUtils.show(reply == null ? "发送失败" : reply.getString("message"));
                        }
                    }

                    @Override
                    public void onResponseError(Throwable t) {
                        // A network failure also keeps the typed text in the box.
                        ToastUtils.show("发送失败");
                    }
                });
    }
}
