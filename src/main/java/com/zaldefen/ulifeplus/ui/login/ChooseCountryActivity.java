/*
 * Shows a searchable country list sorted by PinyinComparator, with a side letter bar for jumping,
 * and returns the tapped entry to the caller. initViews loads the list from the EXTRA_COUNTRY_LIST
 * extra or, when that extra is absent, from CommonUtils. It sorts the list and hands it to
 * CountryAdapter, and the side bar and the search box then act on that adapter. Every keystroke
 * runs filterCountries, which builds a matching subset from the full list and swaps it into the
 * adapter. A tap puts the chosen SortModel in the result and finishes the activity.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.zaldefen.ulifeplus.views.country.CountryAdapter;
import com.zaldefen.ulifeplus.views.country.PinyinComparator;
import com.zaldefen.ulifeplus.views.country.PinyinUtils;
import com.zaldefen.ulifeplus.views.country.SideBar;
import com.zaldefen.ulifeplus.views.country.SortModel;
import com.targa.silvercrest.wifi.doorbell.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseCountryActivity extends BaseActivity {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.dialog)
    TextView mDialog;
    @BindView(R.id.sideBar)
    SideBar mSideBar;
    @BindView(R.id.et_search)
    EditText mEtSearch;

    private PinyinComparator pinyinComparator;
    /**
     * Full country list in sorted order. Filtering reads from it but never removes from it, and an
     * empty search hands this same list object back to the adapter.
     */
    private List<SortModel> countries;
    private CountryAdapter adapter;
    /**
     * Kept as a field because the side bar scrolls through scrollToPositionWithOffset, which
     * belongs to LinearLayoutManager rather than to RecyclerView.
     */
    private LinearLayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        //键盘弹出时调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return R.layout.activity_choose_country;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.choose_country_region);

        pinyinComparator = new PinyinComparator();

        mSideBar.setTextView(mDialog);

        //设置右侧触摸监听
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // Offset 0 puts the first row for that letter at the top of the list rather
                    // than merely scrolling it into view.
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        // A caller may supply its own list. Without this extra the built-in list from CommonUtils
        // is used.
        countries = getIntent().getParcelableArrayListExtra("EXTRA_COUNTRY_LIST");
        if(countries==null)
        countries = CommonUtils.getCountryList(this);
        // 根据a-z进行排序源数据
        Collections.sort(countries, pinyinComparator);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter receives the same sorted list object, not a copy.
        adapter = new CountryAdapter(this, countries);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CountryAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // Looked up through the adapter rather than through countries, because after a
                // search the positions on screen belong to the filtered list.
                SortModel model = (SortModel) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("EXTRA_COUNTRY", model);
                // The caller receives result code 100 with the SortModel under EXTRA_COUNTRY.
                // Leaving with back finishes without this result.
                setResult(
                        100, intent);
                finish();
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 根据输入框输入值的改变来过滤搜索
                filterCountries(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 根据输入框中的值来过滤数据并更新RecyclerView,keywords为输入框中的值
     *
     * @param keywords
     */
    private void filterCountries(String keywords) {
        // Empty input shows the whole list again. Otherwise, keywords without Chinese bytes match
        // as a case-sensitive substring of the name, so "an" keeps a name containing "an" but not
        // one with only "AN". Keywords containing Chinese are turned into pinyin and matched
        // against each model's pinyin, ignoring case.
        List<SortModel> filteredDataList = new ArrayList<>();
        if (TextUtils.isEmpty(keywords)) {
            filteredDataList = countries;
        } else {
            filteredDataList.clear();
            // getBytes uses the platform default charset, and PinyinUtils decides from those bytes
            // which branch runs.
            if (!PinyinUtils.containsChinese(keywords.getBytes())) {
                for (SortModel model : countries) {
                    if (model.name.contains(keywords)) {
                        filteredDataList.add(model);
                    }
                }
            } else {
                for (SortModel model : countries) {
                    String name = model.pinyin;
                    keywords = PinyinUtils.getPinyin(keywords);

                    if (name.toUpperCase().contains(keywords.toUpperCase())) {
                        filteredDataList.add(model);
                    }
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filteredDataList, pinyinComparator);
        // The adapter switches to this list. countries itself keeps all its entries and is only
        // re-sorted in place when the search is empty.
        adapter.updateList(filteredDataList);
    }
}
