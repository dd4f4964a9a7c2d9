package com.evterio.news.page.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.R;
import com.evterio.news.event.ChannelChangeEvent;
import com.evterio.news.model.TabResult;
import com.evterio.news.network.Api;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Channel management. "我的频道" holds the home tabs (the fixed top tabs, then the subscribed
 * columns); "更多频道" the subscribable columns not subscribed. A tap on a tab switches to it; in
 * edit mode a tap on a subscribed column drops it, and a tap on a column below subscribes to it.
 * Leaving after a change saves the subscription and asks the home page to reload its tabs.
 */
public class ChannelControlActivity extends BaseActivity {

    private static final String CHANNELS_JSON = "CHANNELS_JSON";

    private String channelsJson;
    private final List<ChannelItem> mine = new ArrayList<>();
    private final List<ChannelItem> more = new ArrayList<>();
    /** Ids of every subscribable column, as the server lists them. */
    private final List<String> columnIds = new ArrayList<>();
    private ChannelAdapter mineAdapter;
    private ChannelAdapter moreAdapter;
    private TextView editText;
    private boolean editing;
    private boolean changed;

    /**
     * @param json the home tabs as {"data":[channel…],"code":0,"message":…}
     */
    public static void launch(Context context, String json) {
        Intent intent = new Intent(context, ChannelControlActivity.class);
        intent.putExtra(CHANNELS_JSON, json);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_channel_control);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        channelsJson = getIntent().getStringExtra(CHANNELS_JSON);
        TabResult tabs = JSON.parseObject(channelsJson, TabResult.class);
        if (tabs != null && tabs.getData() != null) {
            mine.addAll(tabs.getData());
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(MainColorUtils.getMainColor(this));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        editText = findViewById(R.id.channelEdit);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    editing = !editing;
                    editText.setText(editing ? "完成" : "编辑");
                }
            }
        });
        mineAdapter = new ChannelAdapter(mine, true);
        moreAdapter = new ChannelAdapter(more, false);
        setupGrid((RecyclerView) findViewById(R.id.channelMine), mineAdapter);
        setupGrid((RecyclerView) findViewById(R.id.channelMore), moreAdapter);
        requestColumns();
    }

    private void setupGrid(RecyclerView recyclerView, ChannelAdapter adapter) {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
    }

    private void requestColumns() {
        Map<String, String> params = new HashMap<>();
        params.put("openId", IService.getService(IUserData.class).getUserId());
        DefaultHttpManager.getInstance().callForStringData(1, Api.getAllSubscribeColumn(), params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                TabResult result = JSON.parseObject(data, TabResult.class);
                if (result == null || result.getCode() != 0 || result.getData() == null) {
                    ToastUtils.show("频道加载失败");
                    return;
                }
                for (ChannelItem item : result.getData()) {
                    columnIds.add(item.get_id());
                    if (indexOf(mine, item.get_id()) < 0) {
                        more.add(item);
                    }
                }
                moreAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseError(Throwable throwable) {
                ToastUtils.show("频道加载失败");
            }
        });
    }

    private static int indexOf(List<ChannelItem> items, String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).get_id() != null && items.get(i).get_id().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private boolean checkLogin() {
        if (IService.getService(IUserData.class).isLogined()) {
            return true;
        }
        Router.launchLoginActivity(this);
        return false;
    }

    private void onChannelClick(boolean inMine, int position) {
        if (inMine) {
            ChannelItem item = mine.get(position);
            if (!editing) {
                if (changed) {
                    save();
                } else {
                    post(channelsJson, false, position);
                    finish();
                }
            } else if (columnIds.contains(item.get_id())) {
                mine.remove(position);
                more.add(item);
                changed = true;
            }
        } else if (checkLogin()) {
            mine.add(more.remove(position));
            changed = true;
        }
        mineAdapter.notifyDataSetChanged();
        moreAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        if (changed) {
            save();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Stores the subscribed columns (those of "我的频道" the server lists as subscribable), in
     * their order, then asks the home page to reload.
     */
    private void save() {
        List<ChannelItem> columns = new ArrayList<>();
        for (ChannelItem item : mine) {
            if (columnIds.contains(item.get_id())) {
                columns.add(item);
            }
        }
        JSONObject body = new JSONObject();
        body.put("openId", IService.getService(IUserData.class).getUserId());
        body.put("columnList", columns);
        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.updateSubscribersByOpenId(), body.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                JSONObject jb = JSON.parseObject(data);
                if (jb != null && jb.getIntValue("code") == 0) {
                    JSONObject json = new JSONObject();
                    json.put("data", mine);
                    json.put("code", 0);
                    json.put("message", "处理成功");
                    post(json.toString(), true, -1);
                } else {
                    ToastUtils.show("频道保存失败");
                }
                finish();
            }

            @Override
            public void onResponseError(Throwable throwable) {
                ToastUtils.show("频道保存失败");
                finish();
            }
        });
    }

    private void post(String json, boolean reload, int position) {
        ChannelChangeEvent event = new ChannelChangeEvent();
        event.data = json;
        event.changed = reload;
        event.position = position;
        EventBus.getDefault().post(event);
    }

    private class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ChannelItem> items;
        private final boolean inMine;

        ChannelAdapter(List<ChannelItem> items, boolean inMine) {
            this.items = items;
            this.inMine = inMine;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.news_item_channel, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            TextView name = (TextView) holder.itemView;
            name.setText(items.get(position).getName());
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChannelClick(inMine, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
