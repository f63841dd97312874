/*
 * Groups five mutable string keys in a companion; instances can't be created.
 */
package com.garlemex.youbetter.base.common

class EventMange private constructor(){
    companion object{
        var HOME="home"
        var FOLLOW="follow"
        var MINE="mine"
        var USER_INFO="user_info"
        var TOKEN="token"
    }
}
