/*
 * Splits one flat product list into consecutive chunks of MoudelType items and gives each chunk
 * its own RecommendAdapter, all with the same jump type and callback. Full chunks come first; any
 * leftover items go in one last, shorter chunk that is not padded.
 */
package com.telrilor.library.view.recmmend;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class RecommendView {

    /**
     * Same as the five-argument overload, using RecommendAdapter.STANDARD as the jump type.
     */
    public static List<RecommendAdapter> setRecommendData(Context context,List<RecommendBean.DataList> dataLists, int MoudelType, RecommendAdapter.RecommendCallBack recommendCallBack) {
        return setRecommendData(context,dataLists,MoudelType,RecommendAdapter.STANDARD,recommendCallBack);
    }


    /**
     * MoudelType must be positive: 0 throws ArithmeticException at the modulo, and a negative
     * value yields no chunks. An empty list gives 0 % n == 0 and returns an empty list.
     */
    public static List<RecommendAdapter> setRecommendData(Context context,List<RecommendBean.DataList> dataLists, int MoudelType,int JumpType, RecommendAdapter.RecommendCallBack recommendCallBack) {

        List<RecommendAdapter> recommendAdapters;
        RecommendAdapter recommendAdapter;
        List<RecommendBean.DataList> dataList;
        //判断是否能整除,能整除不需要操作了，其余的把+1的模板补齐
        if (dataLists.size() % MoudelType == 0) {
            recommendAdapters = new ArrayList<>();
            // For 6 items and MoudelType 3: i = 0 takes indexes 0..2 and i = 1 takes 3..5, giving
            // two adapters.
            for (int i = 0; i < dataLists.size() / MoudelType; i++) {
                dataList = new ArrayList<>();
                for (int j = 0; j < MoudelType; j++) {
                    dataList.add(dataLists.get(i * MoudelType + j));
                }
                recommendAdapter = new RecommendAdapter(dataList);
                recommendAdapter.setJumpType(JumpType);
                recommendAdapter.setRecommendCallBack(recommendCallBack);
                recommendAdapters.add(recommendAdapter);
            }
        } else {
            //需要整理一个不能整除的逻辑：
            //先整理整除的，剩下的余数是不够模板的总数的，需要补齐
            //例如5个 三个整除后有两个剩余 所以要生成一个总数为3个为一个模板 的模板。然后填充两个多余的
            // dataLists.size() / MoudelType 这一部分是整除的逻辑

            recommendAdapters = new ArrayList<>();
            for (int i = 0; i < dataLists.size() / MoudelType; i++) {
                dataList = new ArrayList<>();
                for (int j = 0; j < MoudelType ; j++) {
                    dataList.add(dataLists.get(i * MoudelType + j));
                }
                recommendAdapter = new RecommendAdapter(dataList);
                recommendAdapter.setJumpType(JumpType);
                recommendAdapter.setRecommendCallBack(recommendCallBack);
                recommendAdapters.add(recommendAdapter);
            }
           //处理不能被整除的逻辑
            int startIndex = (dataLists.size() / MoudelType) * MoudelType;
            if (startIndex < dataLists.size()) {
                //有剩下不能整除的模板数据需要补齐
                dataList = new ArrayList<>();
                for (int k = startIndex; k < dataLists.size(); k++
                ) {
                    dataList.add(dataLists.get(k));
                }
                recommendAdapter = new RecommendAdapter(dataList);
                recommendAdapter.setJumpType(JumpType);
                recommendAdapter.setRecommendCallBack(recommendCallBack);
                recommendAdapters.add(recommendAdapter);
            }
        }
        return recommendAdapters;
    }

}
