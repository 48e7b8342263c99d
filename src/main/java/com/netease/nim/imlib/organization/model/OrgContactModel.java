/*
 * The organisation's address book as the IM app server answers it: blocs, their companies, the
 * companies' departments and members (members may also sit right under a company).
 */
package com.netease.nim.imlib.organization.model;

import java.io.Serializable;
import java.util.List;

public class OrgContactModel implements Serializable {
    private List<BlocListBean> blocList;

    public List<BlocListBean> getBlocList() {
        return blocList;
    }

    public static class BlocListBean implements Serializable {
        private List<CompanyListBean> companyList;

        public List<CompanyListBean> getCompanyList() {
            return companyList;
        }

        public static class CompanyListBean implements Serializable {
            private String company_name;
            private List<DepartmentListBean> departmentList;
            private List<DepartmentListBean.MembersListBean> membersList;

            public String getCompany_name() {
                return company_name;
            }

            public List<DepartmentListBean> getDepartmentList() {
                return departmentList;
            }

            public List<DepartmentListBean.MembersListBean> getMembersList() {
                return membersList;
            }

            public static class DepartmentListBean implements Serializable {
                private String department_name;
                private List<MembersListBean> membersList;

                public String getDepartment_name() {
                    return department_name;
                }

                public List<MembersListBean> getMembersList() {
                    return membersList;
                }

                public static class MembersListBean implements Serializable {
                    private String department_code;
                    private String department_name;
                    private String position_name;
                    private String telnr;
                    private String ename;
                    private String phone;
                    private String position_level;
                    private String imUserId;
                    private String pernr;
                    private String parent_code;
                    private String id;
                    private String photoUrl;
                    private String position;
                    private String plan;
                    private String email;
                    private int isIM;
                    private String short_code;
                    private String photo_url;

                    public MembersListBean(String department_code, String department_name, String position_name, String telnr, String ename, String phone, String position_level, String imUserId, String pernr, String parent_code, String id, String photoUrl, String position, String plan, String email, int isIM, String short_code) {
                        this.department_code = department_code;
                        this.department_name = department_name;
                        this.position_name = position_name;
                        this.telnr = telnr;
                        this.ename = ename;
                        this.phone = phone;
                        this.position_level = position_level;
                        this.imUserId = imUserId;
                        this.pernr = pernr;
                        this.parent_code = parent_code;
                        this.id = id;
                        this.photoUrl = photoUrl;
                        this.position = position;
                        this.plan = plan;
                        this.email = email;
                        this.isIM = isIM;
                        this.short_code = short_code;
                    }

                    public String getDepartment_code() {
                        return department_code;
                    }

                    public String getDepartment_name() {
                        return department_name;
                    }

                    public String getPosition_name() {
                        return position_name;
                    }

                    public String getTelnr() {
                        return telnr;
                    }

                    public String getEname() {
                        return ename;
                    }

                    public String getPhone() {
                        return phone;
                    }

                    public String getPosition_level() {
                        return position_level;
                    }

                    public String getImUserId() {
                        return imUserId;
                    }

                    public String getPernr() {
                        return pernr;
                    }

                    public String getParent_code() {
                        return parent_code;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getPhotoUrl() {
                        return photoUrl;
                    }

                    public String getPosition() {
                        return position;
                    }

                    public String getPlan() {
                        return plan;
                    }

                    public String getEmail() {
                        return email;
                    }

                    public int getIsIM() {
                        return isIM;
                    }

                    public String getShort_code() {
                        return short_code;
                    }

                    public String getPhoto_url() {
                        return photo_url;
                    }
                }
            }
        }
    }
}
