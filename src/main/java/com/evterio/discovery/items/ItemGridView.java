/*
 * Renders one section card: a white vertical block inflated from dis_item_mycommunity_view_layout,
 * holding a heading, a "more" link and a five-column grid of labels. setDatas stores the section
 * type and sets the heading. For types 3 (便民服务) and 4 (政务服务) it also builds a fresh
 * ItemGridAdapter over the model's labels. Type 2 (我的社区) only gets its heading. Tapping "more"
 * reads the stored type and shows a toast naming the section.
 */
package com.evterio.discovery.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evterio.discovery.R;
import com.evterio.discovery.model.DiscoveryShowModel;

public class ItemGridView extends LinearLayout {

    private ItemGridAdapter adapter;

    private TextView typeName;
    private TextView more;
    private RecyclerView recyclerView;

    /**
     * Written by setDatas and read when "more" is tapped, so a tap reflects the section bound
     * last, even on a recycled view. It stays 0 until the first bind, which gives the 未知类型 toast.
     */
    private int type;

    public ItemGridView(Context context) {
        this(context, null);
    }

    public ItemGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(context.getResources().getColor(R.color.white));
        inflate(context, R.layout.dis_item_mycommunity_view_layout, this);

        initViews();
        // Must come after initViews, since the listener is set on "more", which initViews looks
        // up.
        addListener();
    }

    private void addListener() {
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type == 2) {//我的社区
                    Toast.makeText(v.getContext(), "我的社区", Toast.LENGTH_SHORT).show();
                }else if(type == 3) {//便民服务
                    Toast.makeText(v.getContext(), "便民服务", Toast.LENGTH_SHORT).show();
                }else if(type == 4) {//政务服务
                    Toast.makeText(v.getContext(), "政务服务", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(v.getContext(), "未知类型", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initViews() {
        typeName = findViewById(R.id.typeName);
        more = findViewById(R.id.more);
        recyclerView = findViewById(R.id.recyclerView);
        //5个每行
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    public void setDatas(DiscoveryShowModel showModel) {
        type = showModel.getType();
        if(type == 2) {//我的社区
            typeName.setText("我的社区");
        }else if(type == 3) {//便民服务
            typeName.setText("便民服务");
            // A new adapter on each bind keeps the grid from appending to a previous section's
            // labels, because ItemGridAdapter adopts a list only on its first setModuleModels call
            // and appends after that.
            adapter = new ItemGridAdapter(getContext());
            recyclerView.setAdapter(adapter);
            adapter.setModuleModels(showModel.getModuleModels());
            adapter.notifyDataSetChanged();
        }else if(type == 4) {//政务服务
            typeName.setText("政务服务");
            adapter = new ItemGridAdapter(getContext());
            recyclerView.setAdapter(adapter);
            adapter.setModuleModels(showModel.getModuleModels());
            adapter.notifyDataSetChanged();
        }
    }
}
