package com.example.yibucar.bean.custom;

import com.example.yibucar.bean.SubscripeBean;

/**
 * 机场下达传递的参数
 */
public class AirportArriveReqBean extends SubscripeBean {
}
