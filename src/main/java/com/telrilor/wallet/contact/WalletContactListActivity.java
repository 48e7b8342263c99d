/*
 * Screen that lists the phone's contacts for picking one: the presenter loads them, getYfbList
 * sorts them by a first-letter key, and tapping a row returns its mobile number as the "phone"
 * extra with RESULT_OK. Two lists are kept: Alllist holds every loaded contact, and list is what
 * the adapter shows, so a search rebuilds list from Alllist. initSilderBar builds the side index
 * from the keys in list, and touching a letter scrolls to the first row with that key. PinYin is
 * initialised in initView, before getAlpha is used for sorting and indexing.
 */
package com.telrilor.wallet.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.wallet.R;
import com.telrilor.wallet.contact.adapter.ContactistAdapter;
import com.telrilor.wallet.contact.bean.ContactBean;
import com.telrilor.wallet.contact.mvp.ContactList;
import com.telrilor.wallet.contact.mvp.ContactListM;
import com.telrilor.wallet.contact.mvp.ContactListP;
import com.netease.nim.imlib.contact.core.query.PinYin;
import com.netease.nim.imlib.main.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WalletContactListActivity extends CommonActivity<ContactListM, ContactListP> implements ContactList.LfAddressV {
    private RecyclerView recyclerview;
    private ContactistAdapter adapter;
    /**
     * list is the one handed to the adapter, and it is only ever cleared and refilled in place,
     * never reassigned, with notifyDataSetChanged called afterwards.
     */
    private List<ContactBean> list = new ArrayList<ContactBean>();
    /**
     * Keeps the full sorted set so an empty search can restore it.
     */
    private List<ContactBean> Alllist = new ArrayList<ContactBean>();
    private LinearLayoutManager layoutManager;
    //定义索引栏
    private SideBar sildBar;
    private EditText etSearch;

    @Override
    public int bindLayout() {
        return R.layout.wallet_contact_list_activity;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText("手机联系人");
        PinYin.init(this);
        PinYin.validate();
        recyclerview = activity.findViewById(R.id.recyclerView);
        sildBar = activity.findViewById(R.id.sild_bar);
        layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new ContactistAdapter(list);
        recyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent=new Intent();
            // position indexes list, so after a search it picks the filtered contact shown on
            // screen.
            intent.putExtra("phone",list.get(position).getMobile());//phone
            setResult(RESULT_OK,intent);
            finish();
        });
        etSearch = activity.findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String string = s.toString();
                List<ContactBean> search = new ArrayList<>();
                // Empty text restores every contact. Otherwise list keeps, in Alllist's sorted
                // order, only contacts whose name or mobile contains the text, matched
                // case-sensitively. For example, typing "138" keeps every contact whose mobile
                // contains 138. The side index is not rebuilt here, so it still shows the keys of
                // the full set.
                if (TextUtils.isEmpty(string)) {
                    //显示全部
                    list.clear();
                    list.addAll(Alllist);
                    adapter.notifyDataSetChanged();
                } else {
                    //筛选判断
                    list.clear();
                    search.clear();
                    for (ContactBean bean : Alllist) {
                        String name = bean.getName();
                        String mobile = bean.getMobile();
                        if (name.contains(string) || mobile.contains(string)) {
                            list.add(bean);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initData(Context mContext) {
        mPresenter.queryYiFuBaoList();

    }

    @Override
    public void getYfbList(List<ContactBean> bean) {
        // Null or empty names are replaced by the mobile number first, so sorting, the index and
        // the adapter all see the number instead.
        for (int i = 0; i < bean.size(); i++) {
            if (bean.get(i).getName() == null || "".equals(bean.get(i).getName())) {
                bean.get(i).setName(bean.get(i).getMobile());
            }
        }
        // The sort compares only the one-letter key, and Collections.sort is stable, so contacts
        // sharing a key keep their loaded order. "#" sorts before "A" because its character code
        // is lower.
        Collections.sort(bean, (o1, o2) -> {
            String firstName = o1.getName();
            String secondName = o2.getName();
            return getAlpha(firstName).compareTo(getAlpha(secondName));
        });

        list.clear();
        list.addAll(bean);
        // Both lists are refilled from the same sorted data before the index is built from list.
        Alllist.clear();
        Alllist.addAll(bean);

        initSilderBar();
        adapter.notifyDataSetChanged();
    }

    /**
     * 根据已经分好组的数据，获得索引栏里面的值
     */
    private void initSilderBar() {
        // Keys are collected in first-seen order. Because list is sorted by key, this gives the
        // distinct keys in ascending order, for example ["#", "A", "C"].
        List<String> nameList = new ArrayList();
        for (ContactBean bean : list) {
            String name = bean.getName();
            String alpha = getAlpha(name);
            if (!nameList.contains(alpha)) {
                nameList.add(alpha);
            }
        }
        String[] strings = new String[nameList.size()];
        String[] myArray = nameList.toArray(strings);
        sildBar.setChilden(myArray);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sildBar.getLayoutParams();
        // The height is 30 pixels per letter plus 30 extra, so three letters give 120.
        layoutParams.height = (myArray.length * 30) + 30;
        sildBar.setLayoutParams(layoutParams);

        sildBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The linear scan stops at the first row whose key matches, which starts that
                // letter's group because list is sorted. A letter with no row does nothing.
                for (int i = 0; i < list.size(); i++) {
                    ContactBean bean = list.get(i);
                    String name = bean.getName();
                    String alpha = getAlpha(name);
                    if (s.equals(alpha)) {
                        //返回当前索引对应的索引值
                        int positions = i;
                        moveToPosition(positions);
                        return;
                    }
                }
            }
        });
    }

    /**
     * RecyclerView 移动到当前位置，
     *
     * @param n     要跳转的位置
     */
    private void moveToPosition(int n) {
        try {
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            int lastItem = layoutManager.findLastVisibleItemPosition();
            // A target at or above the first visible row, or below the last, is brought in with
            // scrollToPosition. A target already on screen is scrolled up by its child's top
            // offset so that it lands at the top. For example, with first=10 and n=14, child 4 is
            // read and the list scrolls by its top.
            if (n <= firstItem) {
                recyclerview.scrollToPosition(n);
            } else if (n <= lastItem) {
                int top = recyclerview.getChildAt(n - firstItem).getTop();
                recyclerview.scrollBy(0, top);
            } else {
                recyclerview.scrollToPosition(n);
            }
        } catch (Exception e) {
            // Failures are only printed, and the scroll is skipped.
            e.printStackTrace();
        }
    }

    /**
     * 获取首拼
     */
    private String getAlpha(String str) {
        try {
            // Null or blank names, a first character that yields no pinyin or a non-A–Z letter,
            // and any exception all map to "#". Only the first trimmed character is converted, and
            // it is upper-cased first.
            if (str == null || TextUtils.isEmpty(str.trim())) {
                return "#";
            }
            String pinyin = PinYin.getPinYin(str.trim().substring(0, 1).toUpperCase());
            if (!TextUtils.isEmpty(pinyin)) {
                String alpha = pinyin.substring(0, 1).toUpperCase();
                if (alpha.matches("[A-Z]")) {
                    return alpha;
                }
            }
        } catch (Exception e) {
            ;
        }
        return "#";
    }
}
