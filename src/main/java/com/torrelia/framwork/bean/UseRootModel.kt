package com.torrelia.framwork.bean

/**
 * Answer of the store to GoodsCollectionReq: code (1000 success) and desc.
 */
data class UseRootModel(var code: Int = 0, var desc: String = "")
