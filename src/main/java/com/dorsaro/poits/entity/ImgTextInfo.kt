/*
 * Holds a title, a description, a link URL and an image URL.
 */
package com.dorsaro.poits.entity

class ImgTextInfo(var title:String="", var desc:String="", var url:String="", var imgUrl:String="") {
}
