/*
 * Holds an image resource id, a name and a tag.
 */
package com.dorsaro.poits.entity

class GameInfo(var imgResId: Int = 0, var name: String = "", var tag: String = "") {
}
