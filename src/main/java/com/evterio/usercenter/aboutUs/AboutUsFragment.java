/*
 * Builds the about-us page. It inflates the layout, tints the title bar with the main color, and
 * fills in a fixed description, phone, email and company name. The back arrow finishes the host
 * activity.
 */
package com.evterio.usercenter.aboutUs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.business.MainColorUtils;
import com.evterio.usercenter.R;

public class AboutUsFragment extends Fragment {

    private TextView aboutusTv, telephone, email, company, registInfo;
    private ImageView back;

    public static AboutUsFragment newInstance() {
        Bundle args = new Bundle();
        AboutUsFragment fragment = new AboutUsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot lets the fragment manager add the view to the container
        // itself.
        View view = inflater.inflate(R.layout.uc_fragment_about_us, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        RelativeLayout titleLayout = (RelativeLayout) view.findViewById(R.id.titleLayout);
        titleLayout.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        aboutusTv = view.findViewById(R.id.aboutusTv);
        telephone = view.findViewById(R.id.telephone);
        email = view.findViewById(R.id.email);
        company = view.findViewById(R.id.company);
        registInfo = view.findViewById(R.id.registInfo);
        back = view.findViewById(R.id.back);
        // Closing the host activity removes this fragment with it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        String desc = "      示例资讯是示例传媒倾心打造的一款主流移动传播服务平台，它整合了旗下广播、电视、报纸、网站等优势资源，大时段、全媒体播发原创新闻、权威报道和深度分析。基于地理定位技术，为您呈现各具特色的本地资讯，您可以根据喜好订阅不同频道，还可以像点餐一样定制专属于您的新闻。示例资讯努力将所有办事窗口连接起来，把服务延伸到生活的每一个角落。";
        aboutusTv.setText(desc);
        String phoneNum = "0000-1234567";
        telephone.setText("电话：" + phoneNum);
        String emailStr = "contact@mail.example";
        email.setText("邮箱：" + emailStr);
        String companyStr = "示例传媒";
        company.setText(companyStr);
        // The registration-info row is never filled and stays hidden.
        registInfo.setVisibility(View.GONE);
    }
}
