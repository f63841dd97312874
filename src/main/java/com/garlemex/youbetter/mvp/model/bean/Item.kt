/*
 * Declares Item as an empty class with no fields or methods.
 */
package com.garlemex.youbetter.mvp.model.bean

class Item {

}
