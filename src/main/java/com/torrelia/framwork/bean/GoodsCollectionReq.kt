package com.torrelia.framwork.bean

/**
 * Marks a store item as a favourite of a user.
 */
data class GoodsCollectionReq(var uid: String = "", var goodsId: String = "")
