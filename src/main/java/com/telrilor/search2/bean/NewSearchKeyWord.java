/*
 * The suggestion words the server gives for what is typed in the search box: each word, its
 * business type (o2o, wuliao, ...) and the label shown beside it.
 */
package com.telrilor.search2.bean;

import java.io.Serializable;
import java.util.List;

public class NewSearchKeyWord implements Serializable {

    private List<SuggestWordsBean> suggestWords;

    public List<SuggestWordsBean> getSuggestWords() {
        return suggestWords;
    }

    public static class SuggestWordsBean implements Serializable {
        private String suggestWord;
        private String businessType;
        private String label;

        public String getSuggestWord() {
            return suggestWord;
        }

        public void setSuggestWord(String suggestWord) {
            this.suggestWord = suggestWord;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public String getLabel() {
            return label;
        }
    }
}
