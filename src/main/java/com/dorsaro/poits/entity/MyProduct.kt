package com.dorsaro.poits.entity

import org.litepal.crud.LitePalSupport

/**
 * 自己制作的产品
 */
class MyProduct(var title: String = "", var imgPath: String = "") : LitePalSupport() {
}
