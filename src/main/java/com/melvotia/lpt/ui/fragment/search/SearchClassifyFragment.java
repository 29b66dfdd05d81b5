/*
 * Shows the search tags for the current search type as a flow of selectable chips, and hands a
 * tapped tag's text to the hosting SearchActivity to run a search. The activity calls back through
 * onTypeChanged, which switches the type and reloads the tags. loadTags fetches the tags for
 * searchType and refills tagList in place, the list the TagAdapter wraps. It then resets the
 * selection to the first tag.
 */
package com.melvotia.lpt.ui.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseFragment;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.ui.activity.search.SearchActivity;
import com.melvotia.lpt.utils.RetrofitClient;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchClassifyFragment extends BaseFragment implements SearchActivity.SearchTypeListener {

    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;

    /**
     * The same list instance the tag adapter wraps; it is refilled in place and never replaced.
     */
    List<String> tagList = new ArrayList<>();
    private TagAdapter<String> tagAdapter;
    private int selectedPosition = 0;
    /**
     * Type code sent to getAllSearch: 0 for activity type 1, and 1 for activity type 2.
     */
    int searchType = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires a SearchActivity host; any other host throws ClassCastException.
        SearchActivity activity = (SearchActivity) getActivity();
        activity.setTypeListener(this);
    }

    public static SearchClassifyFragment newInstance() {
        Bundle args = new Bundle();
        SearchClassifyFragment fragment = new SearchClassifyFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initData() {
        loadTags();
        tagAdapter = new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.view_tag, tagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };

        tagFlowLayout.setAdapter(tagAdapter);
        // Marks the remembered tag as selected, which is 0 at first.
        tagAdapter.setSelectedList(new int[] {selectedPosition});
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                selectedPosition = position;
                SearchActivity activity = (SearchActivity) getActivity();
                activity.performSearch(tagList.get(position));
                // Returning true reports the click as handled.
                return true;
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_search_classify;
    }

    public void loadTags() {
        compositeDisposable.add(RetrofitClient.getApiService().getAllSearch(String.valueOf(searchType))
                .compose(new SimpleTransFormer<>(new ArrayList<>()))
                .subscribeWith(new DisposableWrapper<List<String>>() {
                    @Override
                    public void onNext(List<String> tags) {
                        handleTags(tags);
                    }

                    public void handleTags(List<String> rlt) {

                        // Every new tag list starts with the first tag selected, whatever was
                        // chosen before.
                        selectedPosition = 0;
                        tagAdapter.setSelectedList(new int[] {selectedPosition});

                        tagList.clear();
                        tagList.addAll(rlt);
                        tagAdapter.notifyDataChanged();
                    }

                }));
    }

    @Override
    public void onTypeChanged(int type) {

        // Types other than 1 and 2 are ignored and keep the current tags.
        switch (type){
            case 1:
                searchType = 0;
                loadTags();
                break;
            case 2:
                searchType = 1;
                loadTags();
                break;
        }
    }
}
