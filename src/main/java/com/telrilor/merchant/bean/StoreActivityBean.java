/*
 * A store's promotion activities: each with its title and its description (which may hold HTML).
 */
package com.telrilor.merchant.bean;

public class StoreActivityBean {

    public static class ListObjBean {
        private String promTitle;
        private String description;

        public String getPromTitle() {
            return promTitle;
        }

        public String getDescription() {
            return description;
        }
    }
}
