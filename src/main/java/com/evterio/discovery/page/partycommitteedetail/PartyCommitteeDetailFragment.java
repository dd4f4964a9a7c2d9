/*
 * Shows one module's detail screen: a header with a name and circular image, tabs of notices per
 * label, and a button that either joins a branch or opens its group chat. onCreateView reads the
 * module id, then starts three independent requests. Their callbacks fill the header, load labels
 * into the pager, and store the joined branch's chat room id in chatRoom. That field decides which
 * of the join and chat icons is visible, and the chat click uses it, re-querying while it is still
 * empty.
 */
package com.evterio.discovery.page.partycommitteedetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.ModuleTypeManger;
import com.evterio.base.business.model.LabelModel;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.chat.ChatLoginStatusListener;
import com.evterio.base.service.chat.IChat;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.discovery.R;
import com.evterio.discovery.model.JoinedResult;
import com.evterio.discovery.model.ModuleResult;
import com.evterio.discovery.network.Api;
import com.evterio.discovery.network.LabelApi;
import com.evterio.discovery.page.branch.BranchActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartyCommitteeDetailFragment extends BasePageFragment implements View.OnClickListener {

	private TabLayout tabLayout;
	private ViewPager viewPager;
	private String moduleId;
	private Toolbar toolbar;
	private ImageView joinImage;
	private TextView name;
	private ImageView imageView;
	private ImageView toChat;
	private PartCommitteePagerAdapter pageAdapter;
	/**
	 * Empty means no joined branch with a chat room is known yet; only queryJoinedBranch's
	 * response sets it.
	 */
	private String chatRoom = "";
	
	public static PartyCommitteeDetailFragment newInstance(String moduleId) {
		PartyCommitteeDetailFragment partyCommitteeDetailFragment = new PartyCommitteeDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("moduleId", moduleId);
		partyCommitteeDetailFragment.setArguments(bundle);
		return partyCommitteeDetailFragment;
	}

	@Nullable
    @Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dis_fragment_partycommitteedetail_laytout, null);
		// Must come before the requests, which all send moduleId; initViews must also precede
		// addListener, which attaches listeners to the bound views.
		getDataFromBundle();
		initViews(view);
		addListener();
		queryModuleDetail();
		queryMoticeLabel();
		queryJoinedBranch(true);
		return view;
	}
	
	/**
	 * 查询支部是否已经加入，如果已经加入，获取当前支部予群聊id
	 * @param isFirst 是否第一次进入
	 */
	private void queryJoinedBranch(final boolean isFirst) {
		// Asks for the current user's first page of 10 records with status 1, newest ctime first
		// (-1); only the first record's chat room is used.
		String url =  Api.queryFansAuthority4page();
		JSONObject params = new JSONObject();
		params.put("pageNum", 10);
		params.put("currentPage", 1);
		JSONObject subJSON = new JSONObject();
		subJSON.put("fansId", IService.getService(IUserData.class).getUserId());
		subJSON.put("status", 1);
		params.put("conditionParam", subJSON);
		JSONObject sortJSON = new JSONObject();
		sortJSON.put("ctime", -1);
		params.put("sort", sortJSON);
		Log.d("http", "url---- " + url);
		Log.d("http","params----" + params.toString());
		DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toString(), new DefaultHttpCallback<String>() {

			@Override
			public void handleResponse(String data) {
				Log.d("TAG", "result----" + data);
				// A failed parse, a non-zero code or an empty result list keeps the previous
				// chatRoom.
				JoinedResult joinedResult = JSON.parseObject(data, JoinedResult.class);
				if (joinedResult != null && joinedResult.getCode() == 0 && joinedResult.getData() != null
						&& joinedResult.getData().getResults() != null
						&& joinedResult.getData().getResults().size() > 0) {
					chatRoom = joinedResult.getData().getResults().get(0).getChatRoom();
				}
				// A call made from the chat button (isFirst false) launches the chat right after
				// the response is handled; the startup call only updates the icons.
				if (!isFirst) {
					toChat();
				}
				// Exactly one of the two icons is visible: chat when a room is known, join
				// otherwise.
				if (!TextUtils.isEmpty(chatRoom)) {
					toChat.setVisibility(View.VISIBLE);
					joinImage.setVisibility(View.GONE);
				}else {
					toChat.setVisibility(View.GONE);
					joinImage.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onResponseError(Throwable e) {
				Log.e("TAG", "queryFansAuthority4page error: "+e.getMessage());
				e.printStackTrace();
			}
		});
	}
	
	private void queryMoticeLabel() {
		
		LabelApi labelApi = new LabelApi();
		labelApi.setListener(new LabelApi.ModuleListener() {
			
			@Override
			public void onSuccess(int pageNo, List<LabelModel> moduleModels) {
				if (moduleModels != null && moduleModels.size() > 0) {
					pageAdapter.setlabelModels(moduleModels);
					pageAdapter.notifyDataSetChanged();
					// Runs after notifyDataSetChanged so that tabs for the new labels exist before
					// their widths are adjusted.
					reflex(tabLayout);
				}
			}
		});
		// Only page 1 of labels for this module is requested, so the tabs are built from that one
		// page; an empty result leaves the pager with no pages.
		labelApi.queryAppModule4pageById("", ModuleTypeManger.getWordType("公告"),moduleId, 1);
	}

	private void queryModuleDetail() {
		String url = Api.queryAppModuleById();
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", moduleId);
		DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {

			@Override
			public void handleResponse(String data) {
				Log.d("TAG", "queryAppModuleById " + data);
				ModuleResult result = JSON.parseObject(data, ModuleResult.class);
				if (result != null && result.getCode() == 0) {
					updateHead(result);
				}
			}

			@Override
			public void onResponseError(Throwable e) {
				Log.e("TAG", "queryAppModuleById error: " + e.getMessage());
				e.printStackTrace();
			}
		});
	}

	private void updateHead(ModuleResult result) {
		// Relies on getData() being non-null whenever the code is 0.
		name.setText(result.getData().getName());
		ImageBinder.bindCircleImage(imageView, result.getData().getThumbnailUrl(), R.drawable.default_img);
	}

	public void getDataFromBundle() {
		moduleId = getArguments().getString("moduleId");
	}

	private void addListener() {
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		joinImage.setOnClickListener(this);
		toChat.setOnClickListener(this);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Keeps the tab selection in step with swipes.
				tabLayout.getTabAt(position).select();
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	
	private void initViews(View view) {
		toolbar = (Toolbar)view.findViewById(R.id.toolbar);
		joinImage = (ImageView)view.findViewById(R.id.joinImage);
		toChat = (ImageView)view.findViewById(R.id.toChat);
		name = (TextView)view.findViewById(R.id.name);
		imageView = (ImageView)view.findViewById(R.id.imageView);
		tabLayout = (TabLayout)view.findViewById(R.id.tabLayout);
		viewPager = (ViewPager)view.findViewById(R.id.viewPager);
		// Uses the child fragment manager so the notice pages live within this fragment's
		// lifecycle.
		pageAdapter = new PartCommitteePagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pageAdapter);
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setSelectedTabIndicatorColor(MainColorUtils.getMainColor(getActivity()));
		tabLayout.setTabTextColors(getActivity().getResources().getColor(R.color.tab_normal_color), MainColorUtils.getMainColor(getActivity()));
	}

	@Override
	public void onClick(View v) {
		if (v == joinImage) {
			// The join icon opens the branch screen for this module.
			BranchActivity.launch(v.getContext(),moduleId);
		}else if (v == toChat) {
			// If the user is not logged into the app, they are sent to login; if logged in but not
			// into chat, the chat service logs in with the user id first. In both logged-in cases
			// a known chatRoom opens the chat directly; otherwise the joined branch is re-queried
			// and the chat opens from that response.
			if (IService.getService(IUserData.class).isLogined() ) {
				if (!IService.getService(IChat.class).isLogined()) {
					String user = IService.getService(IUserData.class).getUserId();
					IService.getService(IChat.class).loginIn(user, "<chat-password>", new ChatLoginStatusListener() {
						
						@Override
						public void onSuccess() {
							if (!TextUtils.isEmpty(chatRoom)) {
								toChat();
							}else {
								queryJoinedBranch(false);
							}
						}
						
						@Override
						public void onError(int code, String msg) {
							// A login failure shows the chat service's message and goes no
							// further.
							ToastUtils.show(msg);
						}
					});
				} else {
					if (!TextUtils.isEmpty(chatRoom)) {
						toChat();
					} else {
						queryJoinedBranch(false);
					}
				}
			}else {
				Router.launchLoginActivity(v.getContext());
			}
		}
	}
	
	/**
	 * 进入群聊
	 */
	private void toChat() {
		Bundle bundle = new Bundle();
		// The chat screen receives the room id under the "userId" key, with chatType 3.
		bundle.putInt("chatType", 3);
		bundle.putString("userId", chatRoom);
		Router.launchChatActivity(getActivity(), bundle);
	}
	
	/**
	 * 反射获取TabLayout 指示器长度为内容长度
	 */
	public void reflex(final TabLayout tabLayout) {
		// Posting defers the work until after the tab views are laid out, when text widths are
		// usually known.
		tabLayout.post(new Runnable() {
			@Override
			public void run() {
				try {
					// 拿到tabLayout的mTabStrip属性
					LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
					int dp10 = DPUtils.dp2px(tabLayout.getContext(), 10);
					for (int i = 0; i < mTabStrip.getChildCount(); i++) {
						View tabView = mTabStrip.getChildAt(i);
						// 拿到tabView的mTextView属性
						Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
						mTextViewField.setAccessible(true);
						TextView mTextView = (TextView) mTextViewField.get(tabView);
						// Removing the padding lets the tab, and so its indicator, shrink to the
						// text width.
						tabView.setPadding(0, 0, 0, 0);
						
						// mTextView.getWidth()有时为零
						int width = mTextView.getWidth();
						if (width == 0) {
							// A measure spec of 0 means UNSPECIFIED with size 0, so the text
							// reports its natural width.
							mTextView.measure(0,0);
							width = mTextView.getMeasuredWidth();
						}
						// 设置tab左右间距
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
						
						// Each tab becomes exactly as wide as its text, with 10dp on either side;
						// for example, a 60px label becomes a 60px tab plus the two margins.
						params.width = width;
						params.leftMargin = dp10;
						params.rightMargin = dp10;
						tabView.setLayoutParams(params);
						tabView.invalidate();
					}
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
}
