/*
 * Bus event that carries only a tag string.
 */
package com.quanoza.mini.bus

class GoBackEvent(val tag: String) {
    companion object
}
