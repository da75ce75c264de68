/*
 * Carries one entry of an order history list, with the same route, contact, car, timing and
 * identity fields as OrderAll. OrderState is a String in this class rather than an Integer, so a
 * value moved between the two types needs converting. All methods are bare getters and setters
 * with no checks. No serialVersionUID is declared, so the JVM derives the serialization version
 * from the fields and any field change alters it.
 */
package com.example.yibucar.bean;

import java.io.Serializable;

/**
 * @Description: 订单历史
 */
public class OrderHistory implements Serializable {

    /**
     * A String identifier that is null until set, unlike the int OrderID below, which defaults to
     * 0.
     */
    private String DemandID;
    private String PayState;    // 支付状态
    private String Flight;  // 航班号
    private String LinkName; //联系人名称

    private String LlinkPhone; //联系人电话

    /**
     * Primitive int, so an unset car type reads 0 and looks the same as a real ID of 0.
     */
    private int CarGreadID;//车型ID

    /**
     * Held independently of PayState and OrderState; nothing in this class relates or updates them
     * together.
     */
    private String State; //支付状态

    private int OrderID;//订单ID

    private String UseCarTime;//用车时间

    /**
     * Both coordinate fields are plain strings; no parsing or format check happens here.
     */
    private String EndSiteXY;//目的地坐标

    private String StartSiteXY;//始发地坐标

    private String EndSite;//目的地点

    private String StartSite;//始发地点

    private int VipID;//用户ID

    private int OrderType;//订单类型

    private String OrderNumber;//订单号

    /**
     * A String here, so a state of 3 set as an Integer on OrderAll must be turned into "3" before
     * being stored in this field.
     */
    private String OrderState;//订单状态

    /**
     * A double with no unit or range enforced; it reads 0.0 when never set.
     */
    private double UseCarTimeLength;// 用车时长

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public int getOrderID() {
        return OrderID;
    }

    public void setOrderID(int orderID) {
        OrderID = orderID;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public int getOrderType() {
        return OrderType;
    }

    public void setOrderType(int orderType) {
        OrderType = orderType;
    }

    public int getVipID() {
        return VipID;
    }

    public void setVipID(int vipID) {
        VipID = vipID;
    }

    public String getStartSite() {
        return StartSite;
    }

    public void setStartSite(String startSite) {
        StartSite = startSite;
    }

    public String getEndSite() {
        return EndSite;
    }

    public void setEndSite(String endSite) {
        EndSite = endSite;
    }

    public String getStartSiteXY() {
        return StartSiteXY;
    }

    public void setStartSiteXY(String startSiteXY) {
        StartSiteXY = startSiteXY;
    }

    public String getEndSiteXY() {
        return EndSiteXY;
    }

    public void setEndSiteXY(String endSiteXY) {
        EndSiteXY = endSiteXY;
    }

    public String getUseCarTime() {
        return UseCarTime;
    }

    public void setUseCarTime(String useCarTime) {
        UseCarTime = useCarTime;
    }

    /**
     * Returns the stored duration as is; no value is computed from UseCarTime.
     */
    public double getUseCarTimeLength() {
        return UseCarTimeLength;
    }

    public void setUseCarTimeLength(double useCarTimeLength) {
        UseCarTimeLength = useCarTimeLength;
    }


    public int getCarGreadID() {
        return CarGreadID;
    }

    public void setCarGreadID(int carGreadID) {
        CarGreadID = carGreadID;
    }

    public String getLlinkPhone() {
        return LlinkPhone;
    }

    public void setLlinkPhone(String llinkPhone) {
        LlinkPhone = llinkPhone;
    }

    public String getLinkName() {
        return LinkName;
    }

    public void setLinkName(String linkName) {
        LinkName = linkName;
    }

    public String getFlight() {
        return Flight;
    }

    public void setFlight(String flight) {
        Flight = flight;
    }

    public String getDemandID() {
        return DemandID;
    }

    public void setDemandID(String demandID) {
        DemandID = demandID;
    }

    /**
     * Returns null when no state was set, since the field is an object reference.
     */
    public String getOrderState() {
        return OrderState;
    }

    public void setOrderState(String orderState) {
        OrderState = orderState;
    }

    public String getPayState() {
        return PayState;
    }

    public void setPayState(String payState) {
        PayState = payState;
    }
}
