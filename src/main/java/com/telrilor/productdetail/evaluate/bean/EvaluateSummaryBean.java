/*
 * Carries a product's review summary: favorable rating, comment counts, the summary categories
 * bound by the tag adapter, the keyword labels bound by the label adapter, and preview reviews
 * with their attachments.
 */
package com.telrilor.productdetail.evaluate.bean;

import java.util.List;

public class EvaluateSummaryBean {

    public double favorableRating;
    public int commentNums;
    public String showCommentNums;
    public String hiddenCountNotice;
    public List<CommentSummaryDTOS> commentSummaryDTOS;
    public List<CommentContentLabelResDTOS> commentContentLabelResDTOS;
    public List<CommentViewContentResDTOS> commentViewContentResDTOS;

    public static class CommentSummaryDTOS {

        /**
         * Boxed, so the tag adapter's Objects.equals comparison still works when type is missing.
         */
        public Integer type;
        public String desc;
        /**
         * Kept as text; the adapters show nothing for a null, empty or "0" value.
         */
        public String number;
        public String hiddenCountNotice;
    }

    public static class CommentContentLabelResDTOS {

        public String labelName;
        public int type;
        /**
         * Uses the same rule as the summary count: a null, empty or "0" value leaves the label's
         * count blank.
         */
        public String number;
        public String hiddenCountNotice;
        public int sort;
    }

    public static class CommentViewContentResDTOS {

        public String userImg;
        public String blackGoldUrl;
        public String userName;
        public String levelIcon;
        public float score;
        public int userId;
        public boolean blackVip;
        public int isAnonymous;
        public String commentTime;
        public String content;
        public List<CommentContentAnnexResDTOList> commentContentAnnexResDTOList;
    }

    public static class CommentContentAnnexResDTOList {

        /**
         * The URL that the image adapter loads into each thumbnail.
         */
        public String annexUrl;

        public int annexType;
        public int annexStatus;
        public int sort;
    }
}
