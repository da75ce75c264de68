/*
 * Shared constants: name strings used as stored-data keys, broadcast action and request strings,
 * and integer codes for order states, order, coupon, payment and business types. UserPushReceiver
 * uses CHANNEL_ID as the key for the push client id it saves.
 */
package com.example.yibucar.utils;

/**
 * 	保存信息
 */
public class Sign {
	
	public static final String FILE_NAME = "YiBuZhuanChe";
	
	/**
	 * Not final, unlike the other members, so code can reassign it at run time.
	 */
	public static String WX_APPID = "YOUR_WECHAT_APP_ID";
	
	/**
	 * Prefixed with the app package so the broadcast action is unlikely to clash with actions from
	 * other apps.
	 */
	public static final String WECHAT_PAY_ACTION = "com.example.yibucar.wechat_pay_action";

	/**
	 * The CURRENT_ORDER keys below each name one stored field of the order in progress: type,
	 * state, time, lengths, money, wait time and location.
	 */
	public static final String CURRENT_ORDER = "CURRENT_ORDER";

	/** 紧急、预约type类型  */
	public static final String CURRENT_ORDER_TYPE = "current_order_type" ;   
	public static final String CURRENT_ORDER_STATE ="current_order_state";
    public static final String CURRENT_ORDER_TIME ="current_order_time";
    /** 总里程  */
    public static final String CURRENT_ORDER_TOTAL_LENGTH = "current_total_length";
    /** 慢行路程  */
    public static final String CURRENT_ORDER_SLOW_LENGTH = "current_slow_length";
    public static final String CURRENT_ORDER_TOTAL_TIME = "current_order_total_time";
    public static final String CURRENT_ORDER_MONEY="current_order_money";
    /** 等候时间  */
    public static final String CURRENT_WAIT_TIME = "current_wait_time";
	public static final String CURRENT_ORDER_LOCATION_LAT = "current_order_location_lat";
	public static final String CURRENT_ORDER_LOCATION_LONG = "current_order_location_long";
	
	
	/**
	 * Order status codes: INIT is -1 and SEND_ORDER_STATUS is 0, though it is declared late, so
	 * numeric order does not follow declaration order.
	 */
	public static final int INIT = -1;
	public static final int GET_ORDER_STATUS = 1;
	public static final int WAIT_ORDER_STATUS = 2;
	public static final int SERVICE_ORDER_STATUS = 3;
	public static final int END_ORDER_STATUS = 4;
	public static final int CANCEL_ORDER_STATUS = 5;
	public static final int SEND_ORDER_STATUS = 0;
	public static final int COMMENT_ORDER_STATUS = 6;
	
	/** 
	 * 		账户信息 用户ID user_id  
	 * 		用户名称 user_name 
	 * 		用户头像 user_head_img
	 * 		用户邮箱 user_email
	 * 		用户手机 user_phone
	 * 		用户密码 user_pwd
	 * 		用户性别  user_sex
	 * */
	public static final String USER_INFO="userinfos";
	/**
	 * Each key names one field of the account stored under the USER_INFO group.
	 */
	public static final String USER_ID="user_id";
	public static final String USER_NAME="user_name";
	public static final String USER_HEAD_IMG="user_head_img";
	public static final String USER_EMAIL="user_email";
	public static final String USER_PWD="user_pwd";
	public static final String USER_PHONE="user_phone";
	public static final String USER_SEX="user_sex";
	
	/** 车的各种信息 */
	public static final String RATE_CAR = "RATE_CAR";
	/**
	 * Keys for car-related values, grouped with RATE_CAR.
	 */
	public static final String GUESS_PRICE="GUESS_PRICE";
	public static final String CHARTER_CAR="CHARTER_CAR";
	public static final String VIP_MONEY="VIP_MONEY";
	public static final String CAR_GRADE="CAR_GRADE";
	
	/**
	 * 	广播接收器请求类型
	 */
	public static final String CAMERA = "camerabroadcast";
	/**
	 * Request-type strings carried by broadcasts; each receiver compares against these exact
	 * values.
	 */
	public static final String TRAFFIC = "trafficbroadcast";
	public static final String SUBSCRIBE = "Subscribe";
	public static final String NOWCAR = "NowCar";
	public static final String DEVIATION = "deviationrecalculation";
	public static final String JAM = "jamrecalculation";
	public static final String PHONT_CONTENT = "phont_content";
	public static final String PHONT_PERSONAL = "phont_personal";
	public static final String SCREEN = "screenon";
	
	/**
	 * 	关闭开启
	 */
	public static final boolean CLOSE_MODE = false;
	/**
	 * A boolean pair, where true means open and false means closed.
	 */
	public static final boolean OPEN_MODE = true;
	
	/**
	 * 	是否导航为模拟导航
	 */
	public static final int EMULATORNAVI = 1;
	/**
	 * Key whose stored value is compared against EMULATORNAVI (1) to decide whether navigation is
	 * simulated.
	 */
	public static final String ISEMULATOR = "isemulator";
	
	/**
	 * 	日夜模式
	 */
	public static final boolean YES_MODE = true;
	public static final boolean NO_MODE = false;
	/**
	 * DAY_MODE equals NO_MODE (false) and NIGHT_MODE equals YES_MODE (true), so a boolean stored
	 * under DAY_NIGHT_MODE is read as true for night.
	 */
	public static final boolean DAY_MODE = false;
	public static final boolean NIGHT_MODE = true;
	public static final String DAY_NIGHT_MODE = "daynightmode";
	
	/**
	 * 	起点、终点地址
	 */
	public static final String START_ADDRESS = "START_ADDRESS";
	public static final String END_ADDRESS = "END_ADDRESS";
	
	/**
	 *	后台传递的活动标识
	 */
	public static final String ACTIVITYINDEX = "activityindex";
	
	/**
	 * 	推送的userid
	 */
	public static final String CHANNEL_ID = "baidu_userid";
	/**
	 * CHANNEL_ID, despite its value "baidu_userid", is the key UserPushReceiver writes the push
	 * client id under; BAIDUID is a separate key.
	 */
	public static final String BAIDUID = "baiduid";
	/**
	 * 	样式设置
	 */
	public static final String THEME = "theme";
	/**
	 * 	导航页面样式
	 */
	public static final int SIMPLEHUDNAVIE=0;
	/**
	 * Navigation style codes are 0, 2 and 3; no style uses 1.
	 */
	public static final int SIMPLEGPSNAVI=2;
	public static final int SIMPLEROUTENAVI=3;
	/**
	 * 	支付状态
	 */
	public static final String HAS_PAY_STATE = "1";
	/**
	 * Pay states are strings, so compare them with equals, not ==.
	 */
	public static final String NOT_PAY_STATE = "0";
	
	/**
	 * 取送方式
	 */
	public static final int SEND_SITE=2;
	public static final int TAKE_SELF=1;
	/**
	 * 订单类型
	 */
	public static final int NOW_ORDER_TYPE = 0;
	/**
	 * Order type codes run without gaps from 0 to 5.
	 */
	public static final int LATE_ORDER_TYPE = 1;
	public static final int CHARTER_CAR_ORDER_TYPE = 2;
	public static final int RATE_CAR_ORDER_TYPE = 3;
	public static final int AIRPORT_TAKE_ORDER_TYPE = 4;
	public static final int AIRPORT_ARRIVE_ORDER_TYPE = 5;
	/**
	 * 现金券类型
	 */
	public static final int CASH_COUPON_TYPE = 1;
	/**
	 * Coupon codes: 1 is a cash coupon and 2 is a discount coupon.
	 */
	public static final int DISCOUNT_COUPON_TYPE = 2;//折扣券
	/**
	 * 支付类型
	 */
	public static final int ALIPAY_PAY_TYPE = 1;
	/**
	 * Pay type codes run from 1 to 5.
	 */
	public static final int WECHAT_PAY_TYPE = 2;
	public static final int TRUST_PAY_TYPE = 3;
	public static final int OTHER_PAY_TYPE = 4;
	public static final int BALANCE_PAY_TYPE = 5;
	/**
	 * Lies outside the 1 to 5 pay type range, so it cannot be mistaken for a pay type.
	 */
	public static final int ERROR_CODE = 1000;
	/**
	 * 业务类型
	 */
	public static final int CHARGE_BUSINESS_TYPE = 1;//充值
	/**
	 * Business codes: 1 is a top-up, 2 a purchase, 3 an account adjustment.
	 */
	public static final int COST_BUSINESS_TYPE = 2;   //消费
	public static final int ADJUST_BUSINESS_TYPE = 3;  //调账
	
	/**
	 * String tags, distinct from the integer airport order types 4 and 5; the two kinds are not
	 * interchangeable.
	 */
	public static final String AIR_TAKE = "AIR_TAKE";
	public static final String AIR_ARRIVE = "AIR_ARRIVE";

}
