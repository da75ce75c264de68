/*
 * Stand-in for AMap's search SDK: the details of one place, which the stand-in never answers (no detail search is
 * sent).
 */
package com.amap.api.services.poisearch;

public class PoiItemDetail {

    PoiItemDetail() {
    }
}
