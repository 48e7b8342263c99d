/*
 * Holds one front category together with the paging state of its products. That state is a total
 * page count, a current page number, a current up page number, an add-page count, a list of page
 * numbers already added, and product lists grouped by integer key in a map. Nothing here updates
 * these fields together or checks them against each other, so callers must keep them consistent.
 * The int fields start at 0, and the map and list start as null.
 */
package com.telrilor.takeout2.bean;

import java.util.HashMap;
import java.util.List;

public class FrontCategoryBean {

    private String frontCategoryId;
    private String frontCategoryName;
    private int level;
    private int sort;
    private int totalPages;
    private int currentPageNo;
    private int currentUpPageNo;
    /**
     * The map is stored and returned by reference, so a caller must create it before first use,
     * and every holder then mutates the same instance.
     */
    private HashMap<Integer, List<FrontCategoryProductBean>> listHashMap;
    private int addPage;
    /**
     * This list follows the same ownership as the map, and nothing here stops the same page number
     * from being added twice.
     */
    private List<Integer> haveAddPageNo;

    public List<Integer> getHaveAddPageNo() {
        return haveAddPageNo;
    }

    public void setHaveAddPageNo(List<Integer> haveAddPageNo) {
        this.haveAddPageNo = haveAddPageNo;
    }

    public int getAddPage() {
        return addPage;
    }

    public void setAddPage(int addPage) {
        this.addPage = addPage;
    }

    public HashMap<Integer, List<FrontCategoryProductBean>> getListHashMap() {
        return listHashMap;
    }

    public void setListHashMap(HashMap<Integer, List<FrontCategoryProductBean>> listHashMap) {
        this.listHashMap = listHashMap;
    }

    public int getCurrentUpPageNo() {
        return currentUpPageNo;
    }

    public void setCurrentUpPageNo(int currentUpPageNo) {
        this.currentUpPageNo = currentUpPageNo;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getCurrentPageNo() {
        return currentPageNo;
    }

    public void setCurrentPageNo(int currentPageNo) {
        this.currentPageNo = currentPageNo;
    }

    public String getFrontCategoryId() {
        return frontCategoryId;
    }

    public void setFrontCategoryId(String frontCategoryId) {
        this.frontCategoryId = frontCategoryId;
    }

    public String getFrontCategoryName() {
        return frontCategoryName;
    }

    public void setFrontCategoryName(String frontCategoryName) {
        this.frontCategoryName = frontCategoryName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
