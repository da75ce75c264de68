/*
 * Holds four integer offsets (months, days, hours and minutes) as a plain mutable value object.
 * Each constructor sets some of them and leaves the others at Java's default of 0. Each getter and
 * setter reads or changes one offset independently.
 */
package com.example.yibucar.common;

/**
 * 日历偏移配置：月、日、时、分
 */
public class CalendarConfig {
    private int monthLate;//月份偏移量
    private int dayLate;//天数偏移量
    private int hourLate;//小时偏移量
    private int minuteLate;//分钟偏移量

    public CalendarConfig() {
    }

    /**
     * Only the day offset is set here, so month, hour and minute stay 0.
     */
    public CalendarConfig(int dayLate) {
        this.dayLate = dayLate;
    }

    /**
     * Sets the hour and minute offsets, while month and day stay 0. For example, new
     * CalendarConfig(1, 30) gives offsets of 0, 0, 1 and 30.
     */
    public CalendarConfig(int hourLate, int minuteLate) {
        this.hourLate = hourLate;
        this.minuteLate = minuteLate;
    }

    public CalendarConfig(int monthLate, int dayLate, int hourLate, int minuteLate) {
        this.monthLate = monthLate;
        this.dayLate = dayLate;
        this.hourLate = hourLate;
        this.minuteLate = minuteLate;
    }

    public int getMonthLate() {
        return monthLate;
    }

    public void setMonthLate(int monthLate) {
        this.monthLate = monthLate;
    }

    public int getDayLate() {
        return dayLate;
    }

    public void setDayLate(int dayLate) {
        this.dayLate = dayLate;
    }

    public int getHourLate() {
        return hourLate;
    }

    public void setHourLate(int hourLate) {
        this.hourLate = hourLate;
    }

    public int getMinuteLate() {
        return minuteLate;
    }

    public void setMinuteLate(int minuteLate) {
        this.minuteLate = minuteLate;
    }
}
