/*
 * Central table of constants for the web-service client. Each B_ number is a business code that
 * BusinessHandler switches on to choose a UserInterface call, and most are paired with a string
 * naming a server action. SUCCESS and FAILURE are the result codes that AsyncTaskUtil's task
 * produces. The URL strings are built once from BASE_URL when the class is initialized, and
 * HttpRequestUtil joins URL, a service path and an action to form a request address.
 */
package com.example.yibucar.utils;

public class Code {

    /**
     * Returned by the background task when the response reports success; FAILURE is returned when
     * it does not.
     */
    public final static int SUCCESS = 1;

    public final static int FAILURE = 0;

    /**
     * Business codes must stay distinct, because they are case labels in BusinessHandler's switch
     * and a duplicate value would not compile there. A new code also needs a matching case there,
     * or requests with it return null.
     */
    public final static int B_100 = 100;// 版本检查

    /**
     * Read from the yibucar.base_url system property at class initialization, falling back to the
     * built-in default when the property is not set.
     */
    public static String BASE_URL = System.getProperty("yibucar.base_url", "http://www.appservice.example/");
    /**
     * Derived once when the class loads; assigning BASE_URL later does not change URL or the page
     * links below.
     */
    public static String URL =BASE_URL+"webservice/";
    /**
     * Service path segments passed as the service argument of HttpRequestUtil.getResultJson. The
     * trailing slash lets the action name follow directly, for example URL + "UserService.asmx/" +
     * "UserLogin".
     */
    public static String URL_TY = "PublicService.asmx/";
    public static String URL_CK = "UserService.asmx/";
    /**
     * Page links, also fixed from the BASE_URL value at class initialization.
     */
    public static String HELP=BASE_URL+"SystemMsg/link/help.aspx";//帮助
    public static String CALC_MONEY=BASE_URL+"SystemMsg/link/jijia.aspx";//计价
    public static String TAKE_TICKET=BASE_URL+"SystemMsg/link/kaipiao.aspx";//开发票
    public static String CUSTOMER_PROTOCOL=BASE_URL+"SystemMsg/link/xieyi.aspx";//客户协议

    public final static int B_101 = 101;// 登陆

    /**
     * Some codes carry more than one action name: 101 has three here and 127 has two.
     */
    public final static String LOGIN_URL_YM = "GetTestIng";
    public final static String LOGIN_URL_USER = "UserLogin";
    public final static String LOGOUT = "LogOut";

    public final static int B_102 = 102;// 用户信息
    public final static String USER_INFO = "GetUserInfo";

    public final static int B_103 = 103;// 创建订单

    public static final String USER_CREAT_ORDER = "CreateImmediatelyOrder";

    public final static int B_104 = 104;// 常用地址
    public final static String USER_COMMON_SITE = "GetAddress";

    public final static int B_105 = 105;// 添加地址
    public final static String USER_ADD_ADDRESS = "AddAddress";

    public final static int B_106 = 106;// 删除地址
    public final static String USER_DELETE_ADDRESS = "DelAddress";

    public final static int B_107 = 107;// 常用联系人
    public final static String USER_COMMON_LINKMAN = "GetLinkman";

    public final static int B_108 = 108;// 删除联系人
    public final static String USER_DEL_LINKMAN = "DelLinkman";

    public final static int B_109 = 109;// 添加联系人
    public final static String USER_ADD_LINKMAN = "AddLinkman";

    /**
     * FARECONFIG holds the same "GetFareConfig" action as USER_FARE_CONFIG under code 123.
     */
    public final static int B_119 = 119; // 费用配置
    public static final String FARECONFIG = "GetFareConfig";

    /**
     * Declared out of numeric order; the switch in BusinessHandler does not depend on declaration
     * order.
     */
    public final static int B_144 = 144;// 支付URL
    public static final String CALL_TRUST_PAY = "GetXTBPayUrl";

    public final static int B_145 = 145;
    public static final String GET_ALLOW_ORDER = "GetAllowOrder";//判断用户是否可以下单

    public final static int B_110 = 110; // 用车类型
    public final static String USE_CAR = "GetUseCarDemand";

    public final static int B_111 = 111; // 用车等级
    public final static String CAR_GRADE = "GetOrerTypeCarGrade";

    public final static int B_112 = 112; // 预约
    public final static String SUB_SCRIBE = "CreateSubscribeOrder";

    public final static int B_113 = 113; // 消息列表
    public final static String MSG_LIST = "GetMsgList";

    public final static int B_114 = 114; // 进行中订单
    public final static String USER_ORDERING = "GetUserOrderIngList";

    public final static int B_115 = 115; // 已完成订单
    public final static String USER_ORDERED = "GetUserOrderEndList";

    public final static int B_116 = 116; // 删除订单
    public final static String USER_ORDERED_DELETE = "RevocationOrder";

    public final static int B_117 = 117; // 余额
    public final static String USER_BALANCE_LOG = "GetBalanceLog";

    public final static int B_118 = 118; // 发票记录
    public final static String USER_INVOICE_LOG = "GetInvoiceLog";

    public final static int B_120 = 120; // 支付宝充值
    public final static String USER_BALACE_ALIPAY = "VipToUp";

    public final static int B_121 = 121; // 订单详情
    public final static String USER_ORDER_INFO = "GetOrderInfo";

    public final static int B_122 = 122; // 支付
    public final static String USER_ORDER_PAY = "OrderPay";

    public final static int B_123 = 123; // 晚上，高峰配置
    public final static String USER_FARE_CONFIG = "GetFareConfig";

    public final static int B_124 = 124; // 系统配置
    public final static String SYSTEMCONFIG = "GetSystemConfig";

    public final static int B_125 = 125; // 乘客端上啦刷新接口（司机接单后）
    public final static String DRIVER_DETAIL = "GetDriverCar";

    public final static int B_126 = 126; // 刷新附近司机数量
    public final static String NEARBY_DRIVER = "PushNewOrder";

    public final static int B_127 = 127; // 设置支付密码
    public final static String GETPAYPWD = "GetPayPwd";
    public final static String UPDATE_PWD = "UpdatePassword";

    public final static int B_128 = 128; // 更換手機號碼
    public final static String UPDATE_PHONE = "UpdatePhone";

    public final static int B_129 = 129; // 修改用戶名稱
    public final static String UPDATE_USER_INFO = "UpdateUserInfo";

    public final static int B_130 = 130; // 机场接人
    public final static String ORDER_AIRPORT_TAKE = "CreateReceptionAircraft";

    public final static int B_131 = 131; // 机场送人
    public final static String ORDER_AIRPORT_ARRIVE = "CreateAirportDropOff";

    public final static int B_132 = 132; // 包车
    public final static String ORDER_CHARTER = "CreateWholeOrder";

    public final static int B_133 = 133; // 网点列表
    public final static String GET_CAR_STORE = "GetStore";

    public final static int B_134 = 134; // 包天
    public final static String ORDER_RATE = "CreateCharteringOrder";

    public final static int B_135 = 135; // 400电话
    public final static String PHONE_SERVICE = "GetPhone400";

    public final static int B_136 = 136; // 根据下单类型获取相应业务可用的优惠券
    public final static String GET_ORDER_TYPE_COUPON = "GetOrderTypeCoupon";

    public final static int B_137 = 137; // 获取个人所有优惠券
    public final static String GET_USER_COUPON_LIST = "GetCoupon";

    public final static int B_138 = 138; // 获取可开金额
    public final static String GET_USER_INVOICE_MONEY = "GetUserInvoiceMoney";

    public final static int B_139 = 139; // 可开发票的行程记录
    public final static String GET_INVOICE_ROUTE = "GetInvoiceOrder";

    public final static int B_140 = 140; // 提交行程开发票
    public final static String SUBMIT_ROUTE = "CreateOrderInvoice";

    public final static int B_141 = 141; // 提交金额开发票
    public final static String SUBMIT_MONEY = "CreateMoneyInvoice";

    public final static int B_142 = 142; // 订单支付详情
    public final static String GET_ORDER_PAY_DETAIL = "GetOrderPayDetail";

    public final static int B_143 = 143; // 上传用户图标
    public final static String CHOOSE_SELF_PIC = "UpdateUserHeadImg";

    public final static int B_146 = 146;// 判断是否允许订单
    public final static String GET_ORDER_UPDATEINFO = "GetOrderUpdateInfo";

    public final static int B_147 = 147;// 退出登录
    public final static String GETUNREADMSGCOUNT = "GetUnreadMsgCount";

    public final static int B_148 = 148;
    public final static String VIPORDERCOMMENT = "VipOrderComment";

    public final static int B_149 = 149;// 找回密码
    public final static String GETWXPAYID = "GetWXPayID";

    public final static int B_150 = 150;// 订单评价
    public final static String GETCHANNELID = "GetChannelID";
    
    public final static int B_151 = 151;// 微信支付
    public final static String SET_MSG_STATE = "SetMsgState";

    /**
     * Codes 152 and 153 have no action string in this class.
     */
    public final static int B_152 = 152;// 未读消息数
    public final static int B_153 = 153;// 设置消息已读
}
