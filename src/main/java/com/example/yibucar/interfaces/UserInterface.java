/*
 * Declares one call per server operation of the passenger app: login and verification codes, fare
 * and system configuration, addresses and contacts, orders of several kinds, messages, coupons,
 * invoices, balances and payments. Each method takes a request bean and returns a response bean.
 * Many return the generic ResponseBean, while others return a subtype with typed fields. Requests
 * are either purpose-built bean types or one of the shared types ParameterRequestBean,
 * UserInfoBean, OrderSinglBean and RequestBean. The interface holds no state of its own.
 */
package com.example.yibucar.interfaces;

import com.example.yibucar.bean.AddAddressBean;
import com.example.yibucar.bean.AddLinkmanBean;
import com.example.yibucar.bean.BalanceBean;
import com.example.yibucar.bean.BalanceResBean;
import com.example.yibucar.bean.BalancesResBean;
import com.example.yibucar.bean.CarGreadBean;
import com.example.yibucar.bean.CarGreadResBean;
import com.example.yibucar.bean.CommonSiteResBean;
import com.example.yibucar.bean.DelLinkmanBean;
import com.example.yibucar.bean.DeleteAddressBean;
import com.example.yibucar.bean.DeleteOrderBean;
import com.example.yibucar.bean.DriverMessageResBean;
import com.example.yibucar.bean.FareConfigBean;
import com.example.yibucar.bean.FareConfigResBean;
import com.example.yibucar.bean.GetLinkmanResList;
import com.example.yibucar.bean.GridViewsResBean;
import com.example.yibucar.bean.InvoiceResBean;
import com.example.yibucar.bean.LoginBean;
import com.example.yibucar.bean.LoginIngResBean;
import com.example.yibucar.bean.LoginResBean;
import com.example.yibucar.bean.MsgListResBean;
import com.example.yibucar.bean.NearbyDriverAccount;
import com.example.yibucar.bean.NearbyDriverNumReqBean;
import com.example.yibucar.bean.OrdeListResBean;
import com.example.yibucar.bean.OrderHistoryListResBean;
import com.example.yibucar.bean.OrderInfoResBean;
import com.example.yibucar.bean.OrderPayRes;
import com.example.yibucar.bean.OrderPayResBean;
import com.example.yibucar.bean.OrderSinglBean;
import com.example.yibucar.bean.OverbookingBean;
import com.example.yibucar.bean.ParameterRequestBean;
import com.example.yibucar.bean.RequestBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.SetPwdBean;
import com.example.yibucar.bean.SubscripeBean;
import com.example.yibucar.bean.SubscripeResponseBean;
import com.example.yibucar.bean.UpLoadDriverPic;
import com.example.yibucar.bean.UserInfoBean;
import com.example.yibucar.bean.UserInfoResBean;
import com.example.yibucar.bean.custom.AirportArriveReqBean;
import com.example.yibucar.bean.custom.AirportTakeReqBean;
import com.example.yibucar.bean.custom.CarStoreResBean;
import com.example.yibucar.bean.custom.CharterCarReqBean;
import com.example.yibucar.bean.custom.PayItemResBean;
import com.example.yibucar.bean.custom.RateCarReqBean;
import com.example.yibucar.bean.custom.WeChartPayResBean;

public interface UserInterface {
	
	
	/*****登陆及注册相关*****/
	public LoginIngResBean getLoginRes(LoginBean lb);//获取用户登陆结果

	/**
	 * Returns the typed FareConfigResBean. GetFareConfigRes below takes the same request type but
	 * returns the plain ResponseBean, so any cast is left to the caller.
	 */
	public FareConfigResBean getFareConfigRes(FareConfigBean fcb);//获取用户费用配置

	public ResponseBean GetFareConfigRes(FareConfigBean fcb);//获取用户费用配置
	
	/**
	 * Requests a verification code with the same LoginBean type that getLoginRes uses, but answers
	 * with LoginResBean rather than LoginIngResBean.
	 */
	public LoginResBean getLoginCode(LoginBean lb);//获取登陆验证码
	/*****注册结束*****/
	
	
	
	/*****首页相关*****/
	public CommonSiteResBean getCommonSiteRes(UserInfoBean uib);//获取联系人用户的常用地址
	
	public BalanceResBean getBalanceRes(UserInfoBean uib);//获取联系人用户的账户余额
	
	public CarGreadResBean getCarGradeRes(CarGreadBean cgb);//获取汽车等级
	
	/**
	 * Uses the shared ParameterRequestBean rather than a dedicated request type, as do many of the
	 * calls below.
	 */
	public CarStoreResBean getStoreList(ParameterRequestBean parameterRequestBean);//获取附近车辆

	/**
	 * The immediate order returns the plain ResponseBean, while the scheduled order and the four
	 * specialised order methods further down return SubscripeResponseBean.
	 */
	public ResponseBean getCreateRes(OverbookingBean overbookingBean);//下单

	public SubscripeResponseBean getSubscripeRes(SubscripeBean subscripeBean);//预约下单

	/**
	 * Running orders and past orders come from the same UserInfoBean request type but have
	 * separate response types, OrdeListResBean and OrderHistoryListResBean.
	 */
	public OrdeListResBean getOrderingRes(UserInfoBean uib);//进行中订单

	public OrderHistoryListResBean getOrderedRes(UserInfoBean uib);//历史订单
	
	public ResponseBean getDeleteOrderRes(DeleteOrderBean deleteOrderBean);//根据订单ID进行删除订单

	public BalancesResBean getBalances(BalanceBean bb);//获取用户的页面账户的余额
	
	public MsgListResBean getMsgListRes(UserInfoBean uib);//获取处写消息列表
	
	/**
	 * OrderSinglBean is the request type shared by order details, driver details and payment
	 * details.
	 */
	public OrderInfoResBean getOrderInfoRes(OrderSinglBean osb);//获取订单的详情
	
	/**
	 * Begins with a capital letter, as do GetDriverDetail, GetFareConfigRes, GetSysConfigRes and
	 * SetPwdRes; implementations and callers must use that exact spelling.
	 */
	public NearbyDriverAccount GetNearbyDriver(NearbyDriverNumReqBean ndnrb);//查询获取当前附近的初始化车辆列表
	
	public DriverMessageResBean GetDriverDetail(OrderSinglBean osb);//查询获取司机信息
	
	public WeChartPayResBean wechatPay(ParameterRequestBean parameterRequestBean);//调起微信客户端支付
	
	public ResponseBean userLoginOut(ParameterRequestBean parameterRequestBean);//客户登出
	
	public ResponseBean updateUserInfo(ParameterRequestBean parameterRequestBean);//修改客户资料
	
	public ResponseBean changeUserPhone(ParameterRequestBean parameterRequestBean);//更换用户手机号码
	
	public UserInfoResBean getUserInfoRes(UserInfoBean uib);//修改用户的头像内容
	
	public ResponseBean getUserAllCouponList(ParameterRequestBean parameterRequestBean);//获取用户的优惠券列表信息
	
	public ResponseBean setReadMessageState(ParameterRequestBean parameterRequestBean);//设置消息已读状态
	
	public ResponseBean get400Phone(ParameterRequestBean parameterRequestBean);//获取400电话
	
	public SubscripeResponseBean createCharteringOrder(CharterCarReqBean charterCarReqBean);//创建包车订单
	
	public SubscripeResponseBean createRateOrder(RateCarReqBean rateCarReqBean);//创建计价器标准下单接口
	
	public SubscripeResponseBean createAirportTakeOrder(AirportTakeReqBean airportTakeReqBean);//创建接机订单
	
	public SubscripeResponseBean createAirportArriveOrder(AirportArriveReqBean airportArriveReqBean);//创建送机订单
	
	public ResponseBean carseUserLogin(ParameterRequestBean parameterRequestBean);//客户登陆接口
	
	public ResponseBean findPwd(ParameterRequestBean parameterRequestBean);//找回密码接口
	
	public ResponseBean queryUnreadMessageCount(ParameterRequestBean parameterRequestBean);//获取未读消息数目
	
	public ResponseBean orderComment(ParameterRequestBean parameterRequestBean);//订单评论
	
	public ResponseBean getOrderFare(ParameterRequestBean parameterRequestBean);//获取订单费用接口
	
	public ResponseBean getCouponByOrderType(ParameterRequestBean parameterRequestBean);//根据订单类型获取用户当前可用的优惠券
	
	public ResponseBean getTrustPayUrl(ParameterRequestBean parameterRequestBean);//获取托管支付URL地址
	
	/**
	 * Takes a UserInfoBean and returns the generic ResponseBean, unlike getInvoiceRes, which
	 * returns InvoiceResBean for the same request type.
	 */
	public ResponseBean getInvoiceMoney(UserInfoBean uib);//更新调价

	public ResponseBean GetSysConfigRes(RequestBean rb);//获取全局配置信息

	public InvoiceResBean getInvoiceRes(UserInfoBean uib);//获取用户信息

	public ResponseBean getInvoiceRouteList(UserInfoBean uib);//查询未开票的行程单列表
	
	public ResponseBean createOrderMoneyInvoice(ParameterRequestBean parameterRequestBean);//申请用户信息发票
	
	public ResponseBean createOrderRouteInvoice(ParameterRequestBean parameterRequestBean);// 申请行程发票

	public ResponseBean chooseUserPic(UpLoadDriverPic udp);//上传用户头像信息

	public ResponseBean getAddAddressRes(AddAddressBean addb);//新增地址

	public ResponseBean getDeleteAddressRes(DeleteAddressBean deleteb);//删除地址

	public ResponseBean getAddLinkmanRes(AddLinkmanBean addbean);//设置联系人

	public GetLinkmanResList getLinkmanRes(UserInfoBean uib);//查询获取联系人列表

	public ResponseBean getDelLinkmanRes(DelLinkmanBean delb);//删除联系人

	/**
	 * Returns GridViewsResBean. It is the only method here that answers a RequestBean with a typed
	 * result, since GetSysConfigRes also takes RequestBean but returns ResponseBean.
	 */
	public GridViewsResBean getUseCarRes(RequestBean rb);//获取支持用车界面

	public ResponseBean SetPwdRes(SetPwdBean psb);//设置密码

	public ResponseBean checkCanOrder(ParameterRequestBean parameterRequestBean);//检测下单
	
	/**
	 * Forms the payment pair with getOrderPayRes: this one reads payable items as PayItemResBean,
	 * and the other submits an OrderPayRes and returns OrderPayResBean.
	 */
	public PayItemResBean getOrderPayDetail(OrderSinglBean osb);//获取乘车用户付款

	public OrderPayResBean getOrderPayRes(OrderPayRes opr);//乘车用户支付

}
