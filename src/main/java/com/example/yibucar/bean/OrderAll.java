/*
 * Holds one order record as a flat set of properties covering the route, contact, car, timing,
 * order identity, payment and order state. Every method is a bare getter or setter over a single
 * field, with no validation, copying or derived values, so whatever a caller sets is returned
 * unchanged. It implements Serializable without declaring serialVersionUID, so the JVM derives one
 * from the class shape and any change to the fields alters that version.
 */
package com.example.yibucar.bean;

import java.io.Serializable;

public class OrderAll implements Serializable {

    /**
     * DemandID is a String while OrderID is an int, so the two identifiers are not interchangeable
     * and DemandID reads null until set.
     */
    private String DemandID;
    private String PayState;    // 支付状态
    private String Flight;  // 航班号
    private String LinkName; //联系人名称

    private String LlinkPhone; //联系人电话

    /**
     * As a primitive int this reads 0 until set, so an unset car type cannot be told apart from an
     * ID of 0.
     */
    private int CarGreadID;//车型ID

    /**
     * State is kept separately from PayState and OrderState; no method here links or keeps the
     * three in step.
     */
    private String State; //支付状态

    private int OrderID;//订单ID

    private String UseCarTime;//用车时间

    /**
     * Coordinates are held as single strings; no format is parsed or checked in this class.
     */
    private String EndSiteXY;//目的地坐标

    private String StartSiteXY;//始发地坐标

    private String EndSite;//目的地点

    private String StartSite;//始发地点

    private int VipID;//用户ID

    private int OrderType;//订单类型

    private String OrderNumber;//订单号

    /**
     * Boxed Integer, unlike the int IDs, so it is null until set; unboxing a null result of
     * getOrderState into an int throws NullPointerException.
     */
    private Integer OrderState;//订单状态

    /**
     * Stored as a double with no unit or range enforced, and it reads 0.0 when never set.
     */
    private double UseCarTimeLength;// 用车时长

    public Integer getOrderState() {
        return OrderState;
    }

    public void setOrderState(Integer orderState) {
        OrderState = orderState;
    }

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

    public String getPayState() {
        return PayState;
    }

    public void setPayState(String payState) {
        PayState = payState;
    }
}
