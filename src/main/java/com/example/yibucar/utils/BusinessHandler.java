/*
 * Dispatches a RequestBean to the matching UserInterface method according to its business code and
 * returns that call's ResponseBean. AsyncTaskUtil calls getInterfaceData from a background thread
 * through the lazily created singleton. The bean's runtime class must match the cast chosen for
 * its code. A mismatch, or any exception from the interface call, is caught and null is returned,
 * as for a null bean, code -1 or a code with no case. The static bussinesscode and the resData
 * field hold the values of the most recent call.
 */
package com.example.yibucar.utils;

import com.example.yibucar.bean.AddAddressBean;
import com.example.yibucar.bean.AddLinkmanBean;
import com.example.yibucar.bean.BalanceBean;
import com.example.yibucar.bean.CarGreadBean;
import com.example.yibucar.bean.DelLinkmanBean;
import com.example.yibucar.bean.DeleteAddressBean;
import com.example.yibucar.bean.DeleteOrderBean;
import com.example.yibucar.bean.FareConfigBean;
import com.example.yibucar.bean.LoginBean;
import com.example.yibucar.bean.NearbyDriverNumReqBean;
import com.example.yibucar.bean.OrderPayRes;
import com.example.yibucar.bean.OrderSinglBean;
import com.example.yibucar.bean.OverbookingBean;
import com.example.yibucar.bean.ParameterRequestBean;
import com.example.yibucar.bean.RequestBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.SetPwdBean;
import com.example.yibucar.bean.SubscripeBean;
import com.example.yibucar.bean.UpLoadDriverPic;
import com.example.yibucar.bean.UserInfoBean;
import com.example.yibucar.bean.custom.AirportArriveReqBean;
import com.example.yibucar.bean.custom.AirportTakeReqBean;
import com.example.yibucar.bean.custom.CharterCarReqBean;
import com.example.yibucar.bean.custom.RateCarReqBean;
import com.example.yibucar.interfaces.UserInterface;

public class BusinessHandler {

    /**
     * Created on the first getInstance call; the public constructor also allows separate
     * instances, and all of them share the static bussinesscode.
     */
    public static BusinessHandler mInstance=null;

    /**
     * Static and overwritten on each dispatched request, so it reflects only the last code seen by
     * any instance.
     */
    public static int bussinesscode = 0;

    /**
     * Cleared at the start of every call so a failed or unmatched request never returns an earlier
     * response.
     */
    private ResponseBean resData = null;

    /**
     * Taken from the UserInterfaceImp singleton once, in the constructor.
     */
    private final UserInterface uif;

    public BusinessHandler() {
        uif = UserInterfaceImp.getInstance();
    }

    /**
     * Double-checked creation: the lock is only taken while no instance exists yet.
     */
    public static BusinessHandler getInstance(){
        if(mInstance==null){
            synchronized (BusinessHandler.class) {         //同步堵塞
                if(mInstance==null){
                    mInstance=new BusinessHandler();
                }
            }
        }
        return mInstance;
    }

    public ResponseBean getInterfaceData(RequestBean requestBean) {

        resData = null;
        // -1 is rejected as no business; this early return leaves bussinesscode at its previous
        // value.
        if (requestBean == null || requestBean.getBusinessCode() == -1) {
            return resData;
        }
        try {
            // Stored before the switch, so it is set even when the call below throws.
            bussinesscode = requestBean.getBusinessCode();
            switch (bussinesscode) {
                // Codes 100 and 101 both need a LoginBean. Sending, say, a UserInfoBean with code
                // 101 throws ClassCastException, which the catch below turns into a null result.
                case Code.B_100:
                    resData = uif.getLoginCode((LoginBean)requestBean);
                    break;
                case Code.B_101:
                    resData = uif.getLoginRes((LoginBean)requestBean);
                    break;
                // Codes 102, 104, 107, 113, 114, 115, 117, 118, 138 and 139 all expect a
                // UserInfoBean.
                case Code.B_102:
                    resData = uif.getUserInfoRes((UserInfoBean)requestBean);
                    break;
                // Code 103 expects an OverbookingBean; 112 below expects a SubscripeBean.
                case Code.B_103:
                    resData = uif.getCreateRes((OverbookingBean)requestBean);
                    break;
                case Code.B_104:
                    resData = uif.getCommonSiteRes((UserInfoBean)requestBean);
                    break;
                // Codes 105, 106, 108 and 109 each take a bean type of their own for the address
                // or linkman change.
                case Code.B_105:
                    resData = uif.getAddAddressRes((AddAddressBean)requestBean);
                    break;
                case Code.B_106:
                    resData = uif.getDeleteAddressRes((DeleteAddressBean)requestBean);
                    break;
                case Code.B_107:
                    resData = uif.getLinkmanRes((UserInfoBean)requestBean);
                    break;
                case Code.B_108:
                    resData = uif.getDelLinkmanRes((DelLinkmanBean)requestBean);
                    break;
                case Code.B_109:
                    resData = uif.getAddLinkmanRes((AddLinkmanBean)requestBean);
                    break;
                // Codes 110 and 124 pass the bean without a cast, so any RequestBean subclass is
                // accepted.
                case Code.B_110:
                    resData = uif.getUseCarRes(requestBean);
                    break;
                case Code.B_111:
                    resData = uif.getCarGradeRes((CarGreadBean)requestBean);
                    break;
                case Code.B_112:
                    resData = uif.getSubscripeRes((SubscripeBean)requestBean);
                    break;
                case Code.B_113:
                    resData = uif.getMsgListRes((UserInfoBean)requestBean);
                    break;
                case Code.B_114:
                    resData = uif.getOrderingRes((UserInfoBean)requestBean);
                    break;
                case Code.B_115:
                    resData = uif.getOrderedRes((UserInfoBean)requestBean);
                    break;
                case Code.B_116:
                    resData = uif.getDeleteOrderRes((DeleteOrderBean)requestBean);
                    break;
                // Code 117 calls getBalanceRes with a UserInfoBean, while 120 below calls
                // getBalances with a BalanceBean; they are separate requests.
                case Code.B_117:
                    resData = uif.getBalanceRes((UserInfoBean)requestBean);
                    break;
                case Code.B_118:
                    resData = uif.getInvoiceRes((UserInfoBean)requestBean);
                    break;
                // Codes 119 and 123 both take a FareConfigBean but call different interface
                // methods.
                case Code.B_119:
                    resData = uif.getFareConfigRes((FareConfigBean)requestBean);
                    break;
                case Code.B_120:
                    resData = uif.getBalances((BalanceBean) requestBean);
                    break;
                // Codes 121, 125 and 142 expect an OrderSinglBean.
                case Code.B_121:
                    resData = uif.getOrderInfoRes((OrderSinglBean) requestBean);
                    break;
                // Code 122 expects the bean to be an OrderPayRes instance.
                case Code.B_122:
                    resData = uif.getOrderPayRes((OrderPayRes) requestBean);
                    break;
                case Code.B_123:
                    resData = uif.GetFareConfigRes((FareConfigBean) requestBean);
                    break;
                case Code.B_124:
                    resData = uif.GetSysConfigRes(requestBean);
                    break;
                case Code.B_125:
                    resData = uif.GetDriverDetail((OrderSinglBean) requestBean);
                    break;
                case Code.B_126:
                    resData = uif.GetNearbyDriver((NearbyDriverNumReqBean) requestBean);
                    break;
                case Code.B_127:
                    resData = uif.SetPwdRes((SetPwdBean) requestBean);
                    break;
                // From code 128 on, most cases expect a ParameterRequestBean. The exceptions are
                // 130, 131, 132 and 134 with their own order beans, 138 and 139 with UserInfoBean,
                // 142 with OrderSinglBean and 143 with UpLoadDriverPic.
                case Code.B_128:
                    resData = uif.changeUserPhone((ParameterRequestBean) requestBean);
                    break;
                case Code.B_129:
                    resData = uif.updateUserInfo((ParameterRequestBean) requestBean);
                    break;
                // Codes 130, 131, 132 and 134 each need their own order bean from the bean.custom
                // package.
                case Code.B_130:
                    resData = uif.createAirportTakeOrder((AirportTakeReqBean) requestBean);
                    break;
                case Code.B_131:
                    resData = uif.createAirportArriveOrder((AirportArriveReqBean) requestBean);
                    break;
                case Code.B_132:
                    resData = uif.createCharteringOrder((CharterCarReqBean) requestBean);
                    break;
                case Code.B_133:
                    resData = uif.getStoreList((ParameterRequestBean) requestBean);
                    break;
                case Code.B_134:
                    resData = uif.createRateOrder((RateCarReqBean) requestBean);
                    break;
                case Code.B_135:
                    resData = uif.get400Phone((ParameterRequestBean) requestBean);
                    break;
                case Code.B_136:
                    resData = uif.getCouponByOrderType((ParameterRequestBean) requestBean);
                    break;
                case Code.B_137:
                    resData = uif.getUserAllCouponList((ParameterRequestBean) requestBean);
                    break;
                case Code.B_138:
                    resData = uif.getInvoiceMoney((UserInfoBean)requestBean);
                    break;
                case Code.B_139:
                    resData = uif.getInvoiceRouteList((UserInfoBean)requestBean);
                    break;
                case Code.B_140:
                    resData = uif.createOrderRouteInvoice((ParameterRequestBean) requestBean);
                    break;
                case Code.B_141:
                    resData = uif.createOrderMoneyInvoice((ParameterRequestBean) requestBean);
                    break;
                case Code.B_142:
                    resData = uif.getOrderPayDetail((OrderSinglBean)requestBean);
                    break;
                // Code 143 expects an UpLoadDriverPic bean.
                case Code.B_143:
                    resData = uif.chooseUserPic((UpLoadDriverPic)requestBean);
                    break;
                case Code.B_144:
                    resData = uif.getTrustPayUrl((ParameterRequestBean)requestBean);
                    break;
                case Code.B_145:
                    resData = uif.getOrderFare((ParameterRequestBean)requestBean);
                    break;
                case Code.B_146:
                    resData = uif.checkCanOrder((ParameterRequestBean)requestBean);
                    break;
                case Code.B_147:
                    resData = uif.userLoginOut((ParameterRequestBean)requestBean);
                    break;
                case Code.B_148:
                    resData = uif.carseUserLogin((ParameterRequestBean)requestBean);
                    break;
                case Code.B_149:
                    resData = uif.findPwd((ParameterRequestBean)requestBean);
                    break;
                case Code.B_150:
                    resData = uif.orderComment((ParameterRequestBean)requestBean);
                    break;
                case Code.B_151:
                    resData = uif.wechatPay((ParameterRequestBean)requestBean);
                    break;
                case Code.B_152:
                    resData = uif.queryUnreadMessageCount((ParameterRequestBean)requestBean);
                    break;
                // Every code from 100 to 153 has a case; any other code matches nothing and
                // resData stays null.
                case Code.B_153:
                    resData = uif.setReadMessageState((ParameterRequestBean)requestBean);
                    break;
            }
        } catch (Exception e) {
            // If the cast or the call throws, resData was never assigned and null is returned.
            e.printStackTrace();
        }
        // Null here means no request, no matching case, or a failure; AsyncTaskUtil maps null to
        // Sign.ERROR_CODE.
        return resData;
    }

}
