// Stand-in for PickTime's DateType (com.codbking.widget, codbking), which no registry here serves:
// which fields the DatePickDialog offers. Only year-month-day is used by the app.
package com.codbking.widget.bean;

public enum DateType {
    TYPE_YMD
}
