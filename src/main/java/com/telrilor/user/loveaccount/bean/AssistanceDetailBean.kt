/*
 * Holds one project's detail data. Every constructor parameter has a default, so a missing field
 * falls back to 0 for status, rank and count, and to null for the rest. projectProgressResDTOList
 * holds the entries that LoveProgressAdapter binds.
 */
package com.telrilor.user.loveaccount.bean

data class AssistanceDetailBean(
    val projectProgressResDTOList: MutableList<ProjectProgressResDTOListItem>? = null,
    val projectPic: String? = null,
    val projectDonors: String? = null,
    val projectRemark: String? = null,
    val projectEndTime: String? = null,
    val projectStartTime: String? = null,
    val projectStatus: Int = 0,
    val intentionRank: Int = 0,
    val intentionCount: Int = 0,
    val intentionCollectionFlag: Int? = null,
    val projectCode: String? = null,
    val assistanceTotalAmount: Int? = null,
    val projectSubtitle: String? = null,
    val assistanceUserCount: Int? = null,
    val projectTitle: String? = null,
)
