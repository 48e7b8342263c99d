/*
 * Immutable data for one project: amounts, counts and times are held as strings, status and the
 * collection flag as integers, and progressResDTO must never be null.
 */
package com.telrilor.user.loveaccount.bean

data class ProjectDTOBean(
    val projectCode: String,
    val projectDonors: String,
    val assistanceTotalAmount: String,
    val assistanceUserCount: String,
    val projectTitle: String,
    val projectSubtitle: String,
    val projectPic: String,
    val projectStartTime: String,
    val projectEndTime: String,
    val projectStatus: Int,
    val intentionCollectionFlag: Int,
    val donationAmount: String,
    val progressResDTO: ProgressResDTOBean
)
