/*
 * Holds one banner page's image URL and its jump route.
 */
package com.telrilor.home5.bottom.bean

class AdvertDetailDTOS {
    //图片url
    var advertUrl:String?=null
    //跳转路由
    var linkUrl:String?=null
}
