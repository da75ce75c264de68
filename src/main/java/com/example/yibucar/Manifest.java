package com.example.yibucar;

/**
 * Generated from the manifest's custom permission; change the manifest, not this constant.
 */
public final class Manifest {
    public static final class permission {
        public static final String yibucar=
                                             "getui.permission.GetuiService.com.example.yibucar";
    }
}
