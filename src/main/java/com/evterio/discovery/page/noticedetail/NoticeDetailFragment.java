/*
 * Shows one notice post. onCreateView reads the post id from the fragment arguments, starts an
 * asynchronous fetch, and binds the toolbar, text and image-grid views. When the response arrives
 * with code 0, updateUI writes the post text into the text view. It then fills a nine-image grid,
 * or hides the grid when the post has no images. newInstance is the way to create it, because
 * onCreateView expects a "postId" argument to be present.
 */
package com.evterio.discovery.page.noticedetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.discovery.R;
import com.evterio.discovery.model.PostResult;
import com.evterio.discovery.network.Api;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeDetailFragment extends Fragment {
	
	/**
	 * Read from the arguments in onCreateView and sent as the only request parameter.
	 */
	private String postId;
	private TextView content;
	private NineGridView nineGrid;
	private FrameLayout videoLayout;
	

	@Nullable
    @Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dis_fragment_noticedetail_layout, null);
		// getArguments() returns arguments only when the fragment was built through newInstance or
		// was otherwise given a bundle.
		postId  = getArguments().getString("postId");
		// The fetch is asynchronous, so its callback runs after initViews has bound content and
		// nineGrid, which updateUI writes to.
		queryPostById();
		initViews(view);
		return view;
	}
	
	private void initViews(View view) {
		Toolbar toolbar = (Toolbar)view.findViewById(R.id.toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back navigation closes the whole hosting activity, not just this fragment.
				getActivity().finish();
			}
		});
		toolbar.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
		TextView title = (TextView)view.findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("公告");
		content = (TextView)view.findViewById(R.id.content);
		videoLayout = (FrameLayout)view.findViewById(R.id.videoLayout);
		nineGrid = (NineGridView)view.findViewById(R.id.nineGrid);
	}
	
	private void queryPostById() {
		String url = Api.queryPostByPostId();
		Map<String, String> params = new HashMap<String, String>();
		params.put("postId", postId);
		DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {

			@Override
			public void handleResponse(String data) {
				Log.d("TAG", "queryPostByPostId :" + data);
				PostResult postsResult = JSON.parseObject(data, PostResult.class);
				// A null parse result or any non-zero code leaves the views as inflated, and no
				// message is shown.
				if (postsResult != null && postsResult.getCode() == 0) {
					updateUI(postsResult.getData());
				}
				
			}

			@Override
			public void onResponseError(Throwable e) {
				Log.d("TAG", "error :" + e.getMessage());
				// The fragment may be detached by the time the error arrives; then there is no
				// context for the toast, so the toast is skipped.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void updateUI(PostModel data) {
		content.setText(data.getContent());
		List<String> images = data.getImages();
		List<String> videos = data.getVideos();
		if (images != null && images.size() > 0) {
			ArrayList<ImageInfo> imageInfo = new ArrayList<>();
			nineGrid.setVisibility(View.VISIBLE);
			// The same URL serves as both thumbnail and full-size image, so the preview opens the
			// file already shown in the grid.
			for (String imagesUrl : images) {
				ImageInfo info = new ImageInfo();
	            info.setThumbnailUrl(imagesUrl);
	            info.setBigImageUrl(imagesUrl);
	            imageInfo.add(info);
			}
			nineGrid.setAdapter(new NineGridViewClickAdapter(getContext(), imageInfo));
		} else {
			nineGrid.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Storing the id in the arguments lets the framework restore it when it recreates the
	 * fragment.
	 */
	public static NoticeDetailFragment newInstance(String postId) {
		NoticeDetailFragment fragment = new NoticeDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("postId", postId);
		fragment.setArguments(bundle);
		return fragment;
	}
}
