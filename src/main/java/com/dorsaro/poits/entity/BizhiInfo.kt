/*
 * Holds a single URL string, which defaults to empty.
 */
package com.dorsaro.poits.entity

class BizhiInfo constructor(var url: String = "") {
}
