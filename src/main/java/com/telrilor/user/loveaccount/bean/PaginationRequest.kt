package com.telrilor.user.loveaccount.bean

/**
 *pageNo，页数 pageSize 条数
 */
data class PaginationRequest(var pageNo: Int, val pageSize: Int)
