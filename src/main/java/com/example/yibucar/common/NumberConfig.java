/*
 * Number-picker settings holding a minimum, a maximum, a step and a unit label. All four are set
 * once in the constructor and only read afterwards; values are stored as given, with no check on
 * range or step.
 */
package com.example.yibucar.common;

/**
 * 数字选择配置：最小值、最大值（不含）、步长、单位
 */
public class NumberConfig {
    private int min;
    private int max;
    private int step;
    private String unit;

    public NumberConfig(int min, int max, int step, String unit) {
        this.min = min;
        this.max = max;
        this.step = step;
        this.unit = unit;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getStep() {
        return step;
    }

    public String getUnit() {
        return unit;
    }
}
