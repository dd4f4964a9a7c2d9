/*
 * Hosts one BranchFragment for the module id passed in through launch, under a toolbar in the
 * app's main colour, and drives that fragment's search from a text field and one toggle button.
 * The button's label acts as the mode. While it reads "搜索", a tap sends the trimmed text to
 * BranchFragment.search and switches the label to "取消". While it reads "取消", a tap clears the
 * field, reloads with an empty key and hides the keyboard. A text watcher also resets the label
 * whenever the field becomes empty, so both listeners share the button text as state.
 */
package com.evterio.discovery.page.branch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.utils.KeyboardUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.discovery.R;

public class BranchActivity extends BaseActivity {
    private TextView searchText;
    private EditText editText;
    /**
     * Holds either the fragment the fragment manager restored after recreation or the one created
     * in onCreate; the search button's listener calls into it.
     */
    private BranchFragment branchFragment;

    /**
     * Entry point for this screen; onCreate reads the moduleId extra back and places it in the
     * fragment's arguments.
     */
    public static void launch(Context context, String moduleId) {
        Intent intent = new Intent(context, BranchActivity.class);
        intent.putExtra("moduleId", moduleId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        setContentView(R.layout.dis_activity_branch_layout);
        initTitle();
        initViews();
        // After recreation the fragment manager re-creates the fragment already in R.id.container,
        // so it is looked up here instead of a second copy being added on top of it.
        if (savedInstanceState != null) {
            branchFragment = (BranchFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        if (branchFragment == null) {
            // Reached only when no fragment was restored; a missing moduleId extra is passed on as
            // null.
            branchFragment = BranchFragment.newInstance(getIntent().getStringExtra("moduleId"));
            // commitAllowingStateLoss lets the add go through even after the activity's state has
            // been saved, instead of throwing IllegalStateException.
            getSupportFragmentManager().beginTransaction().add(R.id.container, branchFragment).commitAllowingStateLoss();
        }
    }

    private void initViews() {
        searchText = findViewById(R.id.searchText);
        editText = findViewById(R.id.editText);
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is compared with the literal to choose between searching and
                // cancelling, so the text shown on the button is the mode flag.
                if ("搜索".equals(searchText.getText())) {
                    // Trimming means input of "  ab " searches for "ab", and input of only spaces
                    // counts as empty and only shows the toast.
                    String searchKey = editText.getText().toString().trim();
                    if(!TextUtils.isEmpty(searchKey)){
                        branchFragment.search(searchKey);
                    }else{
                        ToastUtils.show("还未输入搜索内容～");
                    }
                    // The label switches even when the toast was shown and no search ran, so the
                    // next tap always takes the cancel branch.
                    searchText.setText("取消");
                } else {
                    // Clearing the text also fires the watcher below, which restores the search
                    // label on its own; the explicit setText gives the same result either way.
                    editText.setText("");
                    editText.clearFocus();
                    searchText.setText("搜索");
                    // Passing an empty key makes the fragment request page 1 again with that empty
                    // key.
                    branchFragment.search("");
                    KeyboardUtils.hideSoftKeyboard(BranchActivity.this);
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchKey = s.toString();
                // Deleting all the text by hand puts the button back into search mode, so the
                // cancel label never stays next to an empty field.
                if (TextUtils.isEmpty(searchKey)) {
                    searchText.setText("搜索");
                }
            }
        });
    }

    private void initTitle() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Uses the same main colour passed to setImmersiveStatusBar in onCreate, so the toolbar
        // and status bar match; the back arrow simply finishes the activity.
        toolbar.setBackgroundColor(MainColorUtils.getMainColor(this));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findViewById(R.id.title);
        title.setText("党支部");
    }
}
