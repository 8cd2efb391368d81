package com.alibaba.alimei.framework.model

/**
 * A model that carries a numeric id.
 */
interface IdModel {

    val id: Long
}
