/*
 * Holds an image path, or marks the grid's add-button placeholder.
 */
package com.dorsaro.poits.entity

class ImgInfo(var imgPath:String = "", var isAddBtn:Boolean = false) {
}
