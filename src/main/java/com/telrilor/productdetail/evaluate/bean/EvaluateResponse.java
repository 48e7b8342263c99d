/*
 * Maps one page of review entries, with the total, total number and page count at the top level
 * and a list of ListDTO rows.
 */
package com.telrilor.productdetail.evaluate.bean;

import java.util.List;

public class EvaluateResponse {

        public Integer total;
        public Integer totalNumber;
        public Integer totalPage;
        public List<ListDTO> list;

    /**
     * Boxed types let any field be null, so readers must check score, userLevel, blackVip and the
     * other values before unboxing them.
     */
    public static class ListDTO {

        public String userImg;
        public Integer userId;
        public String userName;
        public Integer isAnonymous;
        public Float score;
        public Boolean blackVip;
        public String blackGoldUrl;
        public String levelIcon;
        public Integer userLevel;
        public String commentTime;
        public String content;
        public List<EvaluateSummaryBean.CommentContentAnnexResDTOList> commentContentAnnexResDTOList;
    }
}
