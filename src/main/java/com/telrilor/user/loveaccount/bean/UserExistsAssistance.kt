/*
 * Nullable project summary in which total amount and user count are Long, not strings as in
 * ProjectDTOBean.
 */
package com.telrilor.user.loveaccount.bean

data class UserExistsAssistance(
    val assistanceTotalAmount: Long?,
    val assistanceUserCount: Long?,
    val projectCode: String?,
    val projectDonors: String?,
    val projectPic: String?,
    val projectSubtitle: String?,
    val projectTitle: String?
    )
