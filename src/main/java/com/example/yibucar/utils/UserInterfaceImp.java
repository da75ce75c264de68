/*
 * Builds a parameter map from each user-side request bean, sends it through
 * HttpRequestUtil.getResultJson and turns the reply text into a response bean; callers reach it
 * through the lazily created instance from getInstance. Every method follows the same path. A null
 * bean returns null. Otherwise the method reads fields from the bean, converts most of them with
 * JsonUtils.toJson, puts them under the server's parameter names and sends them with the bean's
 * business code, a server method name and either Code.URL_CK or Code.URL_TY. The reply is
 * URL-decoded as UTF-8: empty text gives null, the text "networkError" gives a bean with success
 * false and isNetWorkError true, and any other text is parsed by JsonUtils.fromJson and marked
 * successful, in many methods after every backslash and slash is removed. The class keeps no state
 * besides the single instance, so calls do not depend on one another's order.
 */
package com.example.yibucar.utils;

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
import com.example.yibucar.bean.InvoiceMoneyResBean;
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
import com.example.yibucar.bean.SysConfigResBean;
import com.example.yibucar.bean.UpLoadDriverPic;
import com.example.yibucar.bean.UserInfoBean;
import com.example.yibucar.bean.UserInfoResBean;
import com.example.yibucar.bean.custom.AirportArriveReqBean;
import com.example.yibucar.bean.custom.AirportTakeReqBean;
import com.example.yibucar.bean.custom.CarStoreResBean;
import com.example.yibucar.bean.custom.CharterCarReqBean;
import com.example.yibucar.bean.custom.CouponResBean;
import com.example.yibucar.bean.custom.InvoiceRouteReqBean;
import com.example.yibucar.bean.custom.OrderFareResBean;
import com.example.yibucar.bean.custom.PayItemResBean;
import com.example.yibucar.bean.custom.PhoneServiceResBean;
import com.example.yibucar.bean.custom.RateCarReqBean;
import com.example.yibucar.bean.custom.TrustPayResBean;
import com.example.yibucar.bean.custom.UnReadCountResBean;
import com.example.yibucar.bean.custom.WeChartPayResBean;
import com.example.yibucar.interfaces.UserInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

//用户接口实现类
public class UserInterfaceImp implements UserInterface {

	/**
	 * Sole shared instance, created on the first getInstance call. The class has no other fields,
	 * so this instance carries no request state between calls.
	 */
	private static UserInterfaceImp userInterfaceImp = null;

	/**
	 * Creates the instance lazily, checking for null both outside and inside the class lock. The
	 * outer check skips locking once the instance exists. The inner check stops two threads that
	 * both saw null from each building their own instance.
	 */
	public static UserInterfaceImp getInstance() {
		if (userInterfaceImp == null) {
			synchronized (UserInterfaceImp.class) {
				if (userInterfaceImp == null) {
					userInterfaceImp = new UserInterfaceImp();
				}
			}
		}
		return userInterfaceImp;
	}

 
    /**
     * Requests a login test code for a phone number. Only the phone is sent, under "Phone", to the
     * "GetTestIng" method on Code.URL_TY, and the reply is parsed into a LoginResBean. A null bean
     * or an empty decoded reply leaves the result null, so callers must check for null before
     * reading isNetWorkError or the success flag.
     */
    @Override
    public LoginResBean getLoginCode(LoginBean bean) {
        LoginResBean resBean = null;
        if (bean != null) {
            // The business code is handed to getResultJson as its own argument, not placed in the
            // parameter map, and every method in this class does the same.
            int bCode = bean.getBusinessCode();
            // Each value is passed through JsonUtils.toJson before it goes into the map, so the
            // server receives the converted form rather than the raw getter result.
            String Phone = JsonUtils.toJson(bean.getPhone());

            // A new HashMap is built on each call, so requests never share parameters. Its
            // iteration order does not follow the order of the put calls.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("Phone", Phone);


            // Returns only once getResultJson has produced the reply text. The method name and
            // base address choose the server operation; the map supplies its arguments.
            String json = HttpRequestUtil.getResultJson(params, bCode, "GetTestIng",Code.URL_TY);
            try{
                // Undoes URL encoding across the whole reply: percent escapes become characters
                // and each plus sign becomes a space, so "a+b" becomes "a b". Decoding happens
                // before the sentinel check, so "networkError" has to match the decoded text.
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                // UTF-8 is a charset every Java platform must support, so this branch only prints
                // the trace and leaves json as it was.
                e.printStackTrace();
            }



            // If the decoded reply is empty, resBean stays null, which callers cannot tell apart
            // from a null request bean.
            if (json != null && !"".equals(json)) {
                // The bean is created here only so the network-error branch has an object to flag.
                // The parse branch replaces it with a new one.
                resBean = new LoginResBean();
                // The transport signals a failed request by returning this exact word instead of a
                // body. String.equals is case-sensitive, so "NetworkError" would go down the parse
                // path.
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    // Removes every backslash and then every forward slash anywhere in the text.
                    // An escaped body such as {\"Code\":1} becomes {"Code":1}, and the same pass
                    // also turns "a/b" inside a string value into "ab".
                    json = json.replace("\\", "").replace("/", "");

                    // If fromJson returns null, the bean created above is dropped and the method
                    // returns null even though a body arrived.
                    resBean = JsonUtils.fromJson(json, LoginResBean.class);
                    if (resBean != null) {
                        // The success flag records only that a reply was received and parsed. It
                        // is set without reading any field of the parsed bean.
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

	//登录
    @Override
    public LoginIngResBean getLoginRes(LoginBean bean) {
		// Login: sends Phone, TestIng (the SMS code), ChannelId, Baiduuserid and LoginType to "UserLogin" on Code.URL_CK
		// and parses a LoginIngResBean. It handles null input, empty bodies and network errors as
		// getLoginCode does.
		LoginIngResBean resBean = null;
		if (bean != null) {
			int bCode = bean.getBusinessCode();
			String Phone = JsonUtils.toJson(bean.getPhone());
			String ChannelId = JsonUtils.toJson(bean.getChannelId());
			String Baiduuserid= JsonUtils.toJson(bean.getBaiduuserid());
			String LoginType= JsonUtils.toJson(bean.getLoginType());

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("Phone", Phone);
            params.put("TestIng", JsonUtils.toJson(bean.getTestIng()));
            params.put("ChannelId", ChannelId);
            params.put("Baiduuserid", Baiduuserid);
            params.put("LoginType", LoginType);


            // The code request in getLoginCode goes to Code.URL_TY, while the login itself goes to
            // Code.URL_CK, so the two steps use different base addresses.
            String json = HttpRequestUtil.getResultJson(params, bCode, "UserLogin",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }



			if (json != null && !"".equals(json)) {
				resBean = new LoginIngResBean();
				if ("networkError".equals(json)) {
					//网络错误，加载失败
					resBean.setSuccess(false);
					resBean.isNetWorkError = true;
				} else {

                    // Stripped the same way as in getLoginCode, so no backslash or slash remains
                    // in the text handed to fromJson.
                    json = json.replace("\\", "").replace("/", "");

					resBean = JsonUtils.fromJson(json, LoginIngResBean.class);
					if (resBean != null) {
						resBean.setSuccess(true);
					}
				}

			}
		}
		return resBean;
	}

    //获取登录客户信息
    @Override
    public UserInfoResBean getUserInfoRes(UserInfoBean bean) {
        // Fetches account details for one user ID from "GetUserInfo" on Code.URL_CK into a
        // UserInfoResBean. A null bean or an empty reply gives null.
        UserInfoResBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String UserID = JsonUtils.toJson(bean.getUserID());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", UserID);

            // Only UserID is sent. The server picks the account from that alone, with no other
            // credential added here.
            String json = HttpRequestUtil.getResultJson(params, bCode, "GetUserInfo",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }

            if (json != null && !"".equals(json)) {
                resBean = new UserInfoResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {
                    // This reply skips the slash and backslash strip: the decoded text goes to
                    // fromJson unchanged, so any slash or escape sequence in it is kept.
                    resBean = JsonUtils.fromJson(json, UserInfoResBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    //即时订单接口
	@Override
	public ResponseBean getCreateRes(OverbookingBean bean) {
		// Creates an immediate order from a trip description and sends it to
		// "CreateImmediatelyOrder" on Code.URL_CK. It sends ten parameters: the user, the start
		// and end place names with their coordinate strings, the coupon, the car grade, the
		// contact name and phone, and the VipSiteXY value. The reply is parsed into a plain
		// ResponseBean.
		ResponseBean resBean = null;
		if (bean != null) {
			int bCode = bean.getBusinessCode();
			String UserID = JsonUtils.toJson(bean.getUserID());
			String StartSite = JsonUtils.toJson(bean.getStartSite());
			String StartSiteXY = JsonUtils.toJson(bean.getStartSiteXY());
			String EndSite = JsonUtils.toJson(bean.getEndSite());
			String EndSiteXY = JsonUtils.toJson(bean.getEndSiteXY());
			String CouponID = JsonUtils.toJson(bean.getCouponID());
			String CarGread = JsonUtils.toJson(bean.getCarGread());
			String LlinkPhone = JsonUtils.toJson(bean.getLlinkPhone());
			String LinkName = JsonUtils.toJson(bean.getLinkName());
			String VipSiteXY = JsonUtils.toJson(bean.getVipSiteXY());

			// The map keys are the server's exact parameter names, spellings such as CarGread and
			// LlinkPhone included. Renaming a key changes what the server receives.
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("UserID", UserID);
			params.put("StartSite", StartSite);
			params.put("StartSiteXY", StartSiteXY);
			params.put("EndSite", EndSite);
			params.put("EndSiteXY", EndSiteXY);
			params.put("CouponID", CouponID);
			params.put("CarGread", CarGread);
			params.put("LlinkPhone", LlinkPhone);
			params.put("LinkName", LinkName);
			params.put("VipSiteXY",VipSiteXY);

			// All order-creating calls in this class use Code.URL_CK, each with its own method
			// name.
			String json = HttpRequestUtil.getResultJson(params, bCode, "CreateImmediatelyOrder",Code.URL_CK);
			try{
				json= URLDecoder.decode(json,"utf-8");

			}catch (UnsupportedEncodingException e){
				e.printStackTrace();
			}


			if (json != null && !"".equals(json)) {
				resBean = new ResponseBean();
				if ("networkError".equals(json)) {
					//网络错误，加载失败
					resBean.setSuccess(false);
					resBean.isNetWorkError = true;
				} else {
					// These two replace calls match the chained form used elsewhere: first every
					// backslash is removed, then every slash.
					json = json.replace("\\", "");
					json = json.replace("/", "");

					resBean = JsonUtils.fromJson(json, ResponseBean.class);
					if (resBean != null) {
						resBean.setSuccess(true);
					}
				}

			}
		}
		return resBean;
	}
    
    //获取常用地址接口
    @Override
    public CommonSiteResBean getCommonSiteRes(UserInfoBean bean) {
        // Lists one user's saved addresses from "GetAddress". The reply goes through the slash and
        // backslash strip before it becomes a CommonSiteResBean.
        CommonSiteResBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String UserID = JsonUtils.toJson(bean.getUserID());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", UserID);

            // The same UserInfoBean type also drives the contact, message, order, balance and
            // invoice list calls. Only the method name changes the result.
            String json = HttpRequestUtil.getResultJson(params, bCode, "GetAddress",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }


            if (json != null && !"".equals(json)) {
                resBean = new CommonSiteResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    json = json.replace("\\", "").replace("/", "");
                    resBean = JsonUtils.fromJson(json, CommonSiteResBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

	//添加常用地址接口
    @Override
    public ResponseBean getAddAddressRes(AddAddressBean bean) {
        // Saves a new frequent address for a user. Address carries the text and AddressXy the
        // coordinate string, both converted with JsonUtils.toJson. "AddAddress" replies with a
        // plain ResponseBean whose success flag means only that a reply was parsed.
        ResponseBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String UserID = JsonUtils.toJson(bean.getUserID());
            String Address = JsonUtils.toJson(bean.getAddress());
            String AddressXy = JsonUtils.toJson(bean.getAddressXy());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", UserID);
            params.put("Address", Address);
            params.put("AddressXy", AddressXy);


            // The address is not checked for emptiness here, so whatever the bean holds is sent.
            String json = HttpRequestUtil.getResultJson(params, bCode, "AddAddress",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }


            if (json != null && !"".equals(json)) {
                resBean = new ResponseBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    json = json.replace("\\", "").replace("/", "");
                    resBean = JsonUtils.fromJson(json, ResponseBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }
    
    //删除常用地址接口
    @Override
    public ResponseBean getDeleteAddressRes(DeleteAddressBean bean) {
        // Removes one saved address, identified by AddressID together with the owning UserID,
        // through "DelAddress". Null, network-error and parse handling match the add call.
        ResponseBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String UserID = JsonUtils.toJson(bean.getUserID());
            String AddressID = JsonUtils.toJson(bean.getAddressID());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", UserID);
            params.put("AddressID", AddressID);


            // Both identifiers are sent, so the server can match the address to its owner rather
            // than to the ID alone.
            String json = HttpRequestUtil.getResultJson(params, bCode, "DelAddress",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }


            if (json != null && !"".equals(json)) {
                resBean = new ResponseBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    json = json.replace("\\", "").replace("/", "");
                    resBean = JsonUtils.fromJson(json, ResponseBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }
    
    //获取用户常用联系人接口
    @Override
    public GetLinkmanResList getLinkmanRes(UserInfoBean bean) {
        // Loads the user's contact list from "GetLinkman" into a GetLinkmanResList. Despite its
        // different name, this type has the same setSuccess and isNetWorkError members the other
        // results use.
        GetLinkmanResList resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String UserID = JsonUtils.toJson(bean.getUserID());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", UserID);

            String json = HttpRequestUtil.getResultJson(params, bCode, "GetLinkman",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }


            if (json != null && !"".equals(json)) {
                resBean = new GetLinkmanResList();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    json = json.replace("\\", "").replace("/", "");
                    // The slash strip runs before parsing, so no slash from the reply reaches the
                    // parsed contact list.
                    resBean = JsonUtils.fromJson(json, GetLinkmanResList.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }
    
    //删除用户常用联系人接口
    @Override
    public ResponseBean getDelLinkmanRes(DelLinkmanBean bean) {
        // Deletes one contact by LinkmanID for the given UserID through "DelLinkman". A null bean
        // returns null without sending anything.
        ResponseBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String UserID = JsonUtils.toJson(bean.getUserID());
            String LinkmanID = JsonUtils.toJson(bean.getLinkmanID());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", UserID);
            params.put("LinkmanID", LinkmanID);


            // The reply is a plain ResponseBean. Whether the deletion took effect is in its parsed
            // fields, not in the success flag.
            String json = HttpRequestUtil.getResultJson(params, bCode, "DelLinkman",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }


            if (json != null && !"".equals(json)) {
                resBean = new ResponseBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    json = json.replace("\\", "").replace("/", "");
                    resBean = JsonUtils.fromJson(json, ResponseBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }
    
    //添加用户常用联系人接口
    @Override
    public ResponseBean getAddLinkmanRes(AddLinkmanBean bean) {
        // Adds a contact to "AddLinkman". The name, the phone and the Sex value are sent as the
        // bean holds them, each converted by JsonUtils.toJson.
        ResponseBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String UserID = JsonUtils.toJson(bean.getUserID());
            String LinkmanName = JsonUtils.toJson(bean.getLinkmanName());
            String LinkmanPhone = JsonUtils.toJson(bean.getLinkmanPhone());
            // Sex goes out as whatever getSex returns, converted. No mapping or check of its value
            // happens here.
            String Sex = JsonUtils.toJson(bean.getSex());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", UserID);
            params.put("LinkmanName", LinkmanName);
            params.put("LinkmanPhone", LinkmanPhone);
            params.put("Sex", Sex);


            String json = HttpRequestUtil.getResultJson(params, bCode, "AddLinkman",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }

            if (json != null && !"".equals(json)) {
                resBean = new ResponseBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    json = json.replace("\\", "").replace("/", "");
                    resBean = JsonUtils.fromJson(json, ResponseBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }
    
    //获取用车需求类别接口
    @Override
    public GridViewsResBean getUseCarRes(RequestBean bean) {
        // Fetches the car-use demand categories from "GetUseCarDemand". No parameters are needed,
        // so the map stays empty and only the business code comes from the bean. A null bean still
        // returns null without a request.
        GridViewsResBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();

            // An empty map is still passed, so getResultJson receives a map with no entries rather
            // than null.
            HashMap<String, String> params = new HashMap<String, String>();


            String json = HttpRequestUtil.getResultJson(params, bCode, "GetUseCarDemand",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }


            if (json != null && !"".equals(json)) {
                resBean = new GridViewsResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {
                    json = json.replace("\\", "").replace("/", "");
                    resBean = JsonUtils.fromJson(json, GridViewsResBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    //获取订单类型对应的车型等级接口
    @Override
    public CarGreadResBean getCarGradeRes(CarGreadBean bean) {
        // Asks "GetOrerTypeCarGrade" for the car grades that belong to one OrderTypeID, and parses
        // the reply into a CarGreadResBean.
        CarGreadResBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String OrderTypeID = JsonUtils.toJson(bean.getOrderTypeID());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("OrderTypeID", OrderTypeID);

            String json = HttpRequestUtil.getResultJson(params, bCode, "GetOrerTypeCarGrade",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }



            if (json != null && !"".equals(json)) {
                resBean = new CarGreadResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    // This reply is parsed without the slash strip, unlike the address and
                    // order-creation calls.
                    resBean = JsonUtils.fromJson(json, CarGreadResBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }
    
    //预约接口
    @Override
    public SubscripeResponseBean getSubscripeRes(SubscripeBean bean) {
        // Creates a scheduled order through "CreateSubscribeOrder". It sends eleven fields: the
        // trip fields of an immediate order without VipSiteXY, plus UseCarTime and UseCarDemand.
        // The fields are put in a mixed order, which has no effect because a HashMap keeps no
        // insertion order.
        SubscripeResponseBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();

            HashMap<String, String> params = new HashMap<String, String>();
            String UserID = JsonUtils.toJson(bean.getUserID());
            String StartSite = JsonUtils.toJson(bean.getStartSite());
            String StartSiteXY = JsonUtils.toJson(bean.getStartSiteXY());

            String EndSite = JsonUtils.toJson(bean.getEndSite());
            params.put("EndSite", EndSite);
            String EndSiteXY = JsonUtils.toJson(bean.getEndSiteXY());
            params.put("EndSiteXY", EndSiteXY);

            String CouponID = JsonUtils.toJson(bean.getCouponID());
            String CarGread = JsonUtils.toJson(bean.getCarGread());
            // UseCarTime is converted from whatever type getUseCarTime returns. The format the
            // server receives follows that type, and nothing here reformats it.
            String UseCarTime = JsonUtils.toJson(bean.getUseCarTime());
            
            String UseCarDemand = JsonUtils.toJson(bean.getUseCarDemand());
            params.put("UseCarDemand", UseCarDemand);
			
			String LinkName = JsonUtils.toJson(bean.getLinkName());
            params.put("LinkName", LinkName);
			
			String LlinkPhone = JsonUtils.toJson(bean.getLlinkPhone());
			 params.put("LlinkPhone", LlinkPhone);
            
            params.put("UserID", UserID);
            params.put("StartSite", StartSite);
            params.put("StartSiteXY", StartSiteXY);
          
            params.put("CouponID", CouponID);
            params.put("CarGread", CarGread);
            params.put("UseCarTime", UseCarTime);

            // The airport and charter calls below reuse this method's parameter set and add or
            // blank fields on top of it.
            String json = HttpRequestUtil.getResultJson(params, bCode, "CreateSubscribeOrder",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }

            if (json != null && !"".equals(json)) {
                resBean = new SubscripeResponseBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {
                    json = json.replace("\\", "");
                    json = json.replace("/", "");

                    // Parsed into a SubscripeResponseBean rather than a plain ResponseBean. The
                    // airport, charter and rate order calls return the same type.
                    resBean = JsonUtils.fromJson(json, SubscripeResponseBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    //获取消息列表接口
    @Override
    public MsgListResBean getMsgListRes(UserInfoBean bean) {
        // Reads the user's message list from "GetMsgList" into a MsgListResBean. The decoded text
        // is parsed without removing slashes or backslashes.
        MsgListResBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String UserID = JsonUtils.toJson(bean.getUserID());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", UserID);

            // queryUnreadMessageCount and setReadMessageState below work on the same messages
            // through their own methods.
            String json = HttpRequestUtil.getResultJson(params, bCode, "GetMsgList",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }


            if (json != null && !"".equals(json)) {
                resBean = new MsgListResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    resBean = JsonUtils.fromJson(json, MsgListResBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }
    
    //获取行程订单列表接口
    @Override
    public OrdeListResBean getOrderingRes(UserInfoBean bean) {
        // Lists the user's orders still in progress from "GetUserOrderIngList". getOrderedRes
        // below builds the same request for the finished-order method.
        OrdeListResBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String UserID = JsonUtils.toJson(bean.getUserID());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", UserID);

            String json = HttpRequestUtil.getResultJson(params, bCode, "GetUserOrderIngList",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }


            if (json != null && !"".equals(json)) {
                resBean = new OrdeListResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {


                    // Stripped before parsing, so slashes in order text fields do not reach
                    // OrdeListResBean.
                    json = json.replace("\\", "").replace("/", "");

                    resBean = JsonUtils.fromJson(json, OrdeListResBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    //获取历史订单列表接口
    @Override
    public OrderHistoryListResBean getOrderedRes(UserInfoBean bean) {
        // Lists finished orders from "GetUserOrderEndList" into an OrderHistoryListResBean. Only
        // UserID is sent, so the request carries no paging or date range.
        OrderHistoryListResBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String UserID = JsonUtils.toJson(bean.getUserID());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", UserID);

            String json = HttpRequestUtil.getResultJson(params, bCode, "GetUserOrderEndList",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }


            if (json != null && !"".equals(json)) {
                resBean = new OrderHistoryListResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    json = json.replace("\\", "").replace("/", "");

                    resBean = JsonUtils.fromJson(json, OrderHistoryListResBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    //撤单接口
    @Override
    public ResponseBean getDeleteOrderRes(DeleteOrderBean bean) {
        // Cancels an order by sending both UserID and OrderID to "RevocationOrder". The
        // ResponseBean holds whatever the server reported, and its success flag marks only a
        // parsed reply.
        ResponseBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String UserID = JsonUtils.toJson(bean.getUserID());
            String OrderID = JsonUtils.toJson(bean.getOrderID());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", UserID);
            params.put("OrderID", OrderID);


            // Nothing here checks the order's state first. Whether it can still be cancelled is
            // left to the server's reply.
            String json = HttpRequestUtil.getResultJson(params, bCode, "RevocationOrder",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }


            if (json != null && !"".equals(json)) {
                resBean = new ResponseBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    json = json.replace("\\", "").replace("/", "");
                    resBean = JsonUtils.fromJson(json, ResponseBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    //获取余额记录接口
    @Override
    public BalanceResBean getBalanceRes(UserInfoBean bean) {
        // Fetches a user's balance history from "GetBalanceLog" into a BalanceResBean. Top-ups go
        // through getBalances, not this method.
        BalanceResBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String UserID = JsonUtils.toJson(bean.getUserID());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", UserID);

            String json = HttpRequestUtil.getResultJson(params, bCode, "GetBalanceLog",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }


            if (json != null && !"".equals(json)) {
                resBean = new BalanceResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    json = json.replace("\\", "").replace("/", "");
                    resBean = JsonUtils.fromJson(json, BalanceResBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    //获取发票记录接口
    @Override
    public InvoiceResBean getInvoiceRes(UserInfoBean bean) {
        // Fetches invoice records from "GetInvoiceLog" into an InvoiceResBean. getInvoiceMoney and
        // getInvoiceRouteList cover the related invoice amount and order queries.
        InvoiceResBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String UserID = JsonUtils.toJson(bean.getUserID());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", UserID);

            String json = HttpRequestUtil.getResultJson(params, bCode, "GetInvoiceLog",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }


            if (json != null && !"".equals(json)) {
                resBean = new InvoiceResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    json = json.replace("\\", "").replace("/", "");
                    resBean = JsonUtils.fromJson(json, InvoiceResBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    //获取计费配置接口
    @Override
    public FareConfigResBean getFareConfigRes(FareConfigBean bean) {
        // Reads the fare settings for one OrderTypeID and CarGrade from "GetFareConfig" on
        // Code.URL_TY. GetFareConfigRes further down builds the same request and parses it the
        // same way, so either name gives the same result.
        FareConfigResBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String OrderTypeID = JsonUtils.toJson(bean.getOrderTypeID());
            String CarGrade = JsonUtils.toJson(bean.getCarGrade());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("OrderTypeID", OrderTypeID);
            params.put("CarGrade", CarGrade);

           String json = HttpRequestUtil.getResultJson(params, bCode, "GetFareConfig",Code.URL_TY);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }

          
            if (json != null && !"".equals(json)) {
                resBean = new FareConfigResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {
				
                    json = json.replace("\\", "").replace("/", "");
                    resBean = JsonUtils.fromJson(json, FareConfigResBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    //余额充值接口
    @Override
    public BalancesResBean getBalances(BalanceBean bean) {
        // Starts a balance top-up: UserID, Money and PayType go to "VipToUp", and the reply is
        // parsed into a BalancesResBean. Money is converted with JsonUtils.toJson from whatever
        // type its getter returns, so its text form depends on that type.
        BalancesResBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String UserID = JsonUtils.toJson(bean.getUserID());
            String Money = JsonUtils.toJson(bean.getMoney());
            String PayType = JsonUtils.toJson(bean.getPayType());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", UserID);
            params.put("Money", Money);
            params.put("PayType", PayType);


            // Amounts are not range-checked here, so a zero or negative Money value is sent
            // unchanged.
            String json = HttpRequestUtil.getResultJson(params, bCode, "VipToUp",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }


            if (json != null && !"".equals(json)) {
                resBean = new BalancesResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    json = json.replace("\\", "").replace("/", "");
                    resBean = JsonUtils.fromJson(json, BalancesResBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }
    
    //获取单个订单信息接口
    @Override
    public OrderInfoResBean getOrderInfoRes(OrderSinglBean bean) {
        // Loads one order by OrderID from "GetOrderInfo" on Code.URL_TY. No user ID is sent, so
        // the order ID alone selects the record.
        OrderInfoResBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String OrderID = JsonUtils.toJson(bean.getOrderID());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("OrderID", OrderID);

            String json = HttpRequestUtil.getResultJson(params, bCode, "GetOrderInfo",Code.URL_TY);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }

           

            if (json != null && !"".equals(json)) {
                resBean = new OrderInfoResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {


                    // Stripped like the list calls, so the single-order details come from text
                    // with no slashes or backslashes.
                    json = json.replace("\\", "").replace("/", "");
                    resBean = JsonUtils.fromJson(json, OrderInfoResBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    //订单支付接口
    @Override
    public OrderPayResBean getOrderPayRes(OrderPayRes bean) {
        // Pays for an order by sending OrderID, UserID, the BalanceMoney and Money amounts, the
        // Pwd value and PayType to "OrderPay". The split between the two amounts comes from the
        // bean as given and is not checked here.
        OrderPayResBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String OrderID = JsonUtils.toJson(bean.getOrderID());
            String UserID = JsonUtils.toJson(bean.getUserID());
            String BalanceMoney = JsonUtils.toJson(bean.getBalanceMoney());
            String Money = JsonUtils.toJson(bean.getMoney());
            String Pwd = JsonUtils.toJson(bean.getPwd());
            // Every value, the Pwd value included, goes through JsonUtils.toJson like any other
            // field before it enters the map.
            String PayType = JsonUtils.toJson(bean.getPayType());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("OrderID", OrderID);
            params.put("UserID", UserID);
            params.put("BalanceMoney", BalanceMoney);
            params.put("Money", Money);
            params.put("Pwd", Pwd);
            params.put("PayType", PayType);


            String json = HttpRequestUtil.getResultJson(params, bCode, "OrderPay",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }

           

            if (json != null && !"".equals(json)) {
                resBean = new OrderPayResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {
                   

                    // A failed payment still produces a parsed bean with success true. The
                    // server's own outcome has to be read from the OrderPayResBean's fields.
                    json = json.replace("\\", "").replace("/", "");
                    resBean = JsonUtils.fromJson(json, OrderPayResBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    //获取计费配置接口
    @Override
    public FareConfigResBean GetFareConfigRes(FareConfigBean bean) {
        // Builds the same request and parsing as getFareConfigRes: OrderTypeID and CarGrade go to
        // "GetFareConfig" on Code.URL_TY, and the result is a FareConfigResBean.
        FareConfigResBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String OrderTypeID = JsonUtils.toJson(bean.getOrderTypeID());
            String CarGrade = JsonUtils.toJson(bean.getCarGrade());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("OrderTypeID", OrderTypeID);
            params.put("CarGrade", CarGrade);

           String json = HttpRequestUtil.getResultJson(params, bCode, "GetFareConfig",Code.URL_TY);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }

            if (json != null && !"".equals(json)) {
                resBean = new FareConfigResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    json = json.replace("\\", "").replace("/", "");
                    resBean = JsonUtils.fromJson(json, FareConfigResBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    //获取系统配置接口
    @Override
    public SysConfigResBean GetSysConfigRes(RequestBean bean) {
        // Reads the system configuration from "GetSystemConfig" on Code.URL_TY with an empty
        // parameter map. The bean supplies only the business code.
        SysConfigResBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();

            HashMap<String, String> params = new HashMap<String, String>();


            String json = HttpRequestUtil.getResultJson(params, bCode, "GetSystemConfig",Code.URL_TY);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }

           

            if (json != null && !"".equals(json)) {
                resBean = new SysConfigResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    json = json.replace("\\", "").replace("/", "");
                    // The parsed SysConfigResBean is returned to the caller as is. This class
                    // keeps no copy of it.
                    resBean = JsonUtils.fromJson(json, SysConfigResBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    //获取调度成功后指派的司机信息接口
    @Override
    public DriverMessageResBean GetDriverDetail(OrderSinglBean bean) {
        // Gets the driver and car assigned to an order from "GetDriverCar" on Code.URL_TY, using
        // OrderID alone. The decoded reply is parsed without the slash strip.
        DriverMessageResBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String OrderID = JsonUtils.toJson(bean.getOrderID());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("OrderID", OrderID);

            String json = HttpRequestUtil.getResultJson(params, bCode, "GetDriverCar",Code.URL_TY);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }

          
            if (json != null && !"".equals(json)) {
                resBean = new DriverMessageResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    resBean = JsonUtils.fromJson(json, DriverMessageResBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    //向附近司机推送新订单接口
    @Override
    public NearbyDriverAccount GetNearbyDriver(NearbyDriverNumReqBean bean) {
        // Pushes an order to a set of drivers through "PushNewOrder" on Code.URL_CK. The order ID
        // read by getOrderId is sent as OrderID. DriverIDs is converted as a single value with
        // JsonUtils.toJson, so its form in the request follows the type its getter returns.
        NearbyDriverAccount resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String OrderID = JsonUtils.toJson(bean.getOrderId());
            String DriverIDs = JsonUtils.toJson(bean.getDriverIDs());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("OrderID", OrderID);
            params.put("DriverIDs", DriverIDs);
         

            String json = HttpRequestUtil.getResultJson(params, bCode, "PushNewOrder",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }

         
            if (json != null && !"".equals(json)) {
                resBean = new NearbyDriverAccount();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                  
                    json = json.replace("\\", "").replace("/", "");
                    // The reply is parsed into a NearbyDriverAccount, and like the other calls its
                    // success flag marks only a parsed reply.
                    resBean = JsonUtils.fromJson(json, NearbyDriverAccount.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    //设置支付密码
    @Override
    public ResponseBean SetPwdRes(SetPwdBean bean) {
        // Changes the payment password by sending OldPwd and NewPwd with the UserID to
        // "UpdatePassword". No comparison or format check happens here, so the server decides
        // whether the old value matches.
        ResponseBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String UserID = JsonUtils.toJson(bean.getUserID());
            String OldPwd = JsonUtils.toJson(bean.getOldPwd());
            String NewPwd = JsonUtils.toJson(bean.getNewPwd());



            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", UserID);
            params.put("OldPwd", OldPwd);
            params.put("NewPwd", NewPwd);


            // A wrong old password still comes back as a parsed ResponseBean with success true.
            // The rejection is in the bean's parsed fields.
            String json = HttpRequestUtil.getResultJson(params, bCode, "UpdatePassword",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }


            if (json != null && !"".equals(json)) {
                resBean = new ResponseBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    json = json.replace("\\", "").replace("/", "");
                    resBean = JsonUtils.fromJson(json, ResponseBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    /**
     * Changes the phone through "UpdatePhone". It reads "userId", "newPhone" and "testIng" (the SMS
     * code sent to the old phone) from the bean with 0 and "" given as defaults, and sends them as
     * "UserID", "NewPhone" and "TestIng".
     */
    @Override
    public ResponseBean changeUserPhone(ParameterRequestBean bean) {
        ResponseBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String userId = JsonUtils.toJson(bean.getInt("userId", 0));
            String newPhone = JsonUtils.toJson(bean.getString("newPhone", ""));


            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", userId);
            params.put("NewPhone", newPhone);
            // Only this value is converted inline rather than through a local. A missing key still
            // produces an entry, carrying the converted fallback.
            params.put("TestIng", JsonUtils.toJson(bean.getString("testIng", "")));


            String json = HttpRequestUtil.getResultJson(params, bCode, "UpdatePhone",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }


            if (json != null && !"".equals(json)) {
                resBean = new ResponseBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    json = json.replace("\\", "").replace("/", "");
                    resBean = JsonUtils.fromJson(json, ResponseBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    /**
     * Updates profile fields read from the keys "userId", "username", "sex" and "email" of a
     * ParameterRequestBean, falling back to 0 or "" when a key is absent, and sends them to
     * "UpdateUserInfo". Fields the caller never set are still sent with their fallback values
     * rather than left out.
     */
    @Override
    public ResponseBean updateUserInfo(ParameterRequestBean bean) {
        ResponseBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String userId = JsonUtils.toJson(bean.getInt("userId", 0));
            String username = JsonUtils.toJson(bean.getString("username", ""));
            String sex = JsonUtils.toJson(bean.getString("sex", ""));
            String email = JsonUtils.toJson(bean.getString("email", ""));


            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", userId);
            // The single username value is sent twice, as both NickName and VipName, so this call
            // always sets the two server fields alike.
            params.put("NickName", username);
            params.put("VipName", username);
            params.put("Sex", sex);
            params.put("Email", email);


            String json = HttpRequestUtil.getResultJson(params, bCode, "UpdateUserInfo",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }


            if (json != null && !"".equals(json)) {
                resBean = new ResponseBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    json = json.replace("\\", "").replace("/", "");
                    resBean = JsonUtils.fromJson(json, ResponseBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    /**
     * Sends an AirportTakeReqBean to "CreateReceptionAircraft" on Code.URL_CK. It uses the eleven
     * scheduled-order fields plus the value of getFlight, sent as "Flight", and parses the reply
     * into a SubscripeResponseBean.
     */
    @Override
    public SubscripeResponseBean createAirportTakeOrder(AirportTakeReqBean bean) {

        SubscripeResponseBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();

            HashMap<String, String> params = new HashMap<String, String>();
            String UserID = JsonUtils.toJson(bean.getUserID());
            String StartSite = JsonUtils.toJson(bean.getStartSite());
            String StartSiteXY = JsonUtils.toJson(bean.getStartSiteXY());

            String EndSite = JsonUtils.toJson(bean.getEndSite());
            params.put("EndSite", EndSite);
            String EndSiteXY = JsonUtils.toJson(bean.getEndSiteXY());
            params.put("EndSiteXY", EndSiteXY);

            String CouponID = JsonUtils.toJson(bean.getCouponID());
            String CarGread = JsonUtils.toJson(bean.getCarGread());
            String UseCarTime = JsonUtils.toJson(bean.getUseCarTime());
            String flightNumber=JsonUtils.toJson(bean.getFlight());

            String UseCarDemand = JsonUtils.toJson(bean.getUseCarDemand());
            params.put("UseCarDemand", UseCarDemand);

            String LinkName = JsonUtils.toJson(bean.getLinkName());
            params.put("LinkName", LinkName);

            String LlinkPhone = JsonUtils.toJson(bean.getLlinkPhone());
            params.put("LlinkPhone", LlinkPhone);

            params.put("UserID", UserID);
            params.put("StartSite", StartSite);
            params.put("StartSiteXY", StartSiteXY);

            params.put("CouponID", CouponID);
            params.put("CarGread", CarGread);
            params.put("UseCarTime", UseCarTime);
            // Flight is the only key this method adds to the scheduled-order set, and it is
            // converted like the rest.
            params.put("Flight", flightNumber);

            String json = HttpRequestUtil.getResultJson(params, bCode, "CreateReceptionAircraft",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }

            if (json != null && !"".equals(json)) {
                resBean = new SubscripeResponseBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {
                    json = json.replace("\\", "");
                    json = json.replace("/", "");

                    resBean = JsonUtils.fromJson(json, SubscripeResponseBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    /**
     * Sends an AirportArriveReqBean to "CreateAirportDropOff" with exactly the eleven
     * scheduled-order fields and no flight field, parsing the reply into a SubscripeResponseBean.
     */
    @Override
    public SubscripeResponseBean createAirportArriveOrder(AirportArriveReqBean bean) {

        SubscripeResponseBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();

            HashMap<String, String> params = new HashMap<String, String>();
            String UserID = JsonUtils.toJson(bean.getUserID());
            String StartSite = JsonUtils.toJson(bean.getStartSite());
            String StartSiteXY = JsonUtils.toJson(bean.getStartSiteXY());

            String EndSite = JsonUtils.toJson(bean.getEndSite());
            params.put("EndSite", EndSite);
            String EndSiteXY = JsonUtils.toJson(bean.getEndSiteXY());
            params.put("EndSiteXY", EndSiteXY);

            String CouponID = JsonUtils.toJson(bean.getCouponID());
            String CarGread = JsonUtils.toJson(bean.getCarGread());
            String UseCarTime = JsonUtils.toJson(bean.getUseCarTime());

            String UseCarDemand = JsonUtils.toJson(bean.getUseCarDemand());
            params.put("UseCarDemand", UseCarDemand);

            String LinkName = JsonUtils.toJson(bean.getLinkName());
            params.put("LinkName", LinkName);

            String LlinkPhone = JsonUtils.toJson(bean.getLlinkPhone());
            params.put("LlinkPhone", LlinkPhone);

            params.put("UserID", UserID);
            params.put("StartSite", StartSite);
            params.put("StartSiteXY", StartSiteXY);

            params.put("CouponID", CouponID);
            params.put("CarGread", CarGread);
            params.put("UseCarTime", UseCarTime);

            // Apart from the method name, this request matches getSubscripeRes key for key.
            String json = HttpRequestUtil.getResultJson(params, bCode, "CreateAirportDropOff",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }

            if (json != null && !"".equals(json)) {
                resBean = new SubscripeResponseBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {
                    json = json.replace("\\", "");
                    json = json.replace("/", "");

                    resBean = JsonUtils.fromJson(json, SubscripeResponseBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    /**
     * Sends a CharterCarReqBean to "CreateWholeOrder" on Code.URL_CK. There is no end point, and
     * the value of getHowLong is sent as UserCarTimeLength.
     */
    @Override
    public SubscripeResponseBean createCharteringOrder(CharterCarReqBean bean) {
        SubscripeResponseBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();

            HashMap<String, String> params = new HashMap<String, String>();
            String UserID = JsonUtils.toJson(bean.getUserID());
            String StartSite = JsonUtils.toJson(bean.getStartSite());
            String StartSiteXY = JsonUtils.toJson(bean.getStartSiteXY());

            String CouponID = JsonUtils.toJson(bean.getCouponID());
            String CarGread = JsonUtils.toJson(bean.getCarGread());
            String UseCarTime = JsonUtils.toJson(bean.getUseCarTime());
            String howLong=JsonUtils.toJson(bean.getHowLong());

            String UseCarDemand = JsonUtils.toJson(bean.getUseCarDemand());
            params.put("UseCarDemand", UseCarDemand);

            String LinkName = JsonUtils.toJson(bean.getLinkName());
            params.put("LinkName", LinkName);

            String LlinkPhone = JsonUtils.toJson(bean.getLlinkPhone());
            params.put("LlinkPhone", LlinkPhone);

            params.put("UserID", UserID);
            params.put("StartSite", StartSite);
            params.put("StartSiteXY", StartSiteXY);
            // The end keys are still present, so the server receives them with empty values. These
            // two skip JsonUtils.toJson, unlike every other value in this method.
            params.put("EndSite","");
            params.put("EndSiteXY", "");

            params.put("CouponID", CouponID);
            params.put("CarGread", CarGread);
            params.put("UseCarTime", UseCarTime);
            // The key is spelled UserCarTimeLength, not UseCarTimeLength. The server matches keys
            // exactly, so this spelling has to stay.
            params.put("UserCarTimeLength", howLong);


            String json = HttpRequestUtil.getResultJson(params, bCode, "CreateWholeOrder",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }

            if (json != null && !"".equals(json)) {
                resBean = new SubscripeResponseBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    json = json.replace("\\", "");
                    json = json.replace("/", "");

                    resBean = JsonUtils.fromJson(json, SubscripeResponseBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    /**
     * Lists stores for a city and area read from the bean's "city" and "area" keys, "" when
     * absent. They are sent as City and Area to "GetStore" and the reply becomes a CarStoreResBean
     * after the slash strip.
     */
    @Override
    public CarStoreResBean getStoreList(ParameterRequestBean bean) {
        CarStoreResBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String city = JsonUtils.toJson(bean.getString("city",""));
            String area = JsonUtils.toJson(bean.getString("area",""));


            HashMap<String, String> params = new HashMap<String, String>();
            params.put("City", city);
            params.put("Area", area);


            String json = HttpRequestUtil.getResultJson(params, bCode, "GetStore",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }


            if (json != null && !"".equals(json)) {
                resBean = new CarStoreResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    json = json.replace("\\", "").replace("/", "");
                    resBean = JsonUtils.fromJson(json, CarStoreResBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    /**
     * Sends a RateCarReqBean to "CreateCharteringOrder". Like createCharteringOrder, it leaves the
     * end fields empty and takes UserCarTimeLength from getHowLong. It also sends GetCarWay, taken
     * from getTakeWay.
     */
    @Override
    public SubscripeResponseBean createRateOrder(RateCarReqBean bean) {
        SubscripeResponseBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();

            HashMap<String, String> params = new HashMap<String, String>();
            String UserID = JsonUtils.toJson(bean.getUserID());
            String StartSite = JsonUtils.toJson(bean.getStartSite());
            String StartSiteXY = JsonUtils.toJson(bean.getStartSiteXY());

            String CouponID = JsonUtils.toJson(bean.getCouponID());
            String CarGread = JsonUtils.toJson(bean.getCarGread());
            String UseCarTime = JsonUtils.toJson(bean.getUseCarTime());
            String howLong=JsonUtils.toJson(bean.getHowLong());
            String takeWay =JsonUtils.toJson(bean.getTakeWay());

            String UseCarDemand = JsonUtils.toJson(bean.getUseCarDemand());
            params.put("UseCarDemand", UseCarDemand);

            String LinkName = JsonUtils.toJson(bean.getLinkName());
            params.put("LinkName", LinkName);

            String LlinkPhone = JsonUtils.toJson(bean.getLlinkPhone());
            params.put("LlinkPhone", LlinkPhone);

            params.put("UserID", UserID);
            params.put("StartSite", StartSite);
            params.put("StartSiteXY", StartSiteXY);
            // As in createCharteringOrder, both end values are literal empty strings that skip
            // conversion.
            params.put("EndSite","");
            params.put("EndSiteXY", "");

            params.put("CouponID", CouponID);
            params.put("CarGread", CarGread);
            params.put("UseCarTime", UseCarTime);
            params.put("UserCarTimeLength", howLong);
            // GetCarWay is the only key that separates this request from the one in
            // createCharteringOrder, apart from the server method name.
            params.put("GetCarWay",takeWay);


            String json = HttpRequestUtil.getResultJson(params, bCode, "CreateCharteringOrder",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }

            if (json != null && !"".equals(json)) {
                resBean = new SubscripeResponseBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    json = json.replace("\\", "");
                    json = json.replace("/", "");

                    resBean = JsonUtils.fromJson(json, SubscripeResponseBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    /**
     * Fetches service phone data from "GetPhone400" on Code.URL_TY with no parameters. The bean
     * provides only the business code.
     */
    @Override
    public PhoneServiceResBean get400Phone(ParameterRequestBean bean) {
        PhoneServiceResBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();

            HashMap<String, String> params = new HashMap<String, String>();


            String json = HttpRequestUtil.getResultJson(params, bCode, "GetPhone400",Code.URL_TY);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }


            if (json != null && !"".equals(json)) {
                resBean = new PhoneServiceResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    json = json.replace("\\", "").replace("/", "");
                    resBean = JsonUtils.fromJson(json, PhoneServiceResBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    /**
     * Lists a user's coupons for one order type, read from the "userId" and "orderType" keys with
     * 0 as fallback, through "GetOrderTypeCoupon". The declared return type is ResponseBean but
     * the object is a CouponResBean, so callers must cast to reach coupon-specific members. The
     * assignment compiles only because CouponResBean is a subtype of ResponseBean.
     */
    @Override
    public ResponseBean getCouponByOrderType(ParameterRequestBean bean) {
        CouponResBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String userId = JsonUtils.toJson(bean.getInt("userId",0));
            String orderType = JsonUtils.toJson(bean.getInt("orderType",0));

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", userId);
            params.put("OrderType", orderType);

            String json = HttpRequestUtil.getResultJson(params, bCode, "GetOrderTypeCoupon",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }


            if (json != null && !"".equals(json)) {
                resBean = new CouponResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    // The strip runs before parsing, so slashes in coupon text fields are removed.
                    json = json.replace("\\", "").replace("/", "");
                    resBean = JsonUtils.fromJson(json, CouponResBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    /**
     * Lists all of a user's coupons from "GetCoupon". Unlike getCouponByOrderType, it sends no
     * order type and parses the decoded reply without the slash strip.
     */
    @Override
    public ResponseBean getUserAllCouponList(ParameterRequestBean bean) {
        CouponResBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String userId = JsonUtils.toJson(bean.getInt("userId",0));

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", userId);

            String json = HttpRequestUtil.getResultJson(params, bCode, "GetCoupon",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }

            if (json != null && !"".equals(json)) {
                resBean = new CouponResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    resBean = JsonUtils.fromJson(json, CouponResBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    /**
     * Reads an invoice amount for the user from "GetUserInvoiceMoney" into an InvoiceMoneyResBean,
     * returned as a ResponseBean. The UserID comes from a UserInfoBean getter, not from a keyed
     * bean.
     */
    @Override
    public ResponseBean getInvoiceMoney(UserInfoBean bean) {
        InvoiceMoneyResBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String userId = JsonUtils.toJson(bean.getUserID());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", userId);

            String json = HttpRequestUtil.getResultJson(params, bCode, "GetUserInvoiceMoney",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }


            if (json != null && !"".equals(json)) {
                resBean = new InvoiceMoneyResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    // Parsed without the slash strip, like the other amount and count queries near
                    // the end of the class.
                    resBean = JsonUtils.fromJson(json, InvoiceMoneyResBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    @Override
    public ResponseBean getInvoiceRouteList(UserInfoBean bean) {
        // Reads the orders tied to invoicing from "GetInvoiceOrder" and parses them into an
        // InvoiceRouteReqBean, returned under the ResponseBean type.
        InvoiceRouteReqBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String userId = JsonUtils.toJson(bean.getUserID());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", userId);

            String json = HttpRequestUtil.getResultJson(params, bCode, "GetInvoiceOrder",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }


            if (json != null && !"".equals(json)) {
                resBean = new InvoiceRouteReqBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    resBean = JsonUtils.fromJson(json, InvoiceRouteReqBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    @Override
    public ResponseBean createOrderRouteInvoice(ParameterRequestBean bean) {
        // Requests an invoice for chosen orders through "CreateOrderInvoice". It sends the amount
        // from "invoiceMoney" (0.0 when absent), the order IDs as one string from "orderIds", and
        // the company, contact, phone, post code, area and address fields.
        ResponseBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String userId = JsonUtils.toJson(bean.getInt("userId",0));
            String invoiceMoney = JsonUtils.toJson(bean.getDouble("invoiceMoney",0.0));
            // orderIds is read as a single string, so the caller has to join several IDs into one
            // value before setting it. The code does not show any separator the server expects.
            String orderIds = JsonUtils.toJson(bean.getString("orderIds",""));
            String companyName = JsonUtils.toJson(bean.getString("companyName",""));
            String linkName = JsonUtils.toJson(bean.getString("linkName",""));
            String linkPhone = JsonUtils.toJson(bean.getString("linkPhone",""));
            String postCode = JsonUtils.toJson(bean.getString("postCode",""));
            String area = JsonUtils.toJson(bean.getString("area",""));
            String address = JsonUtils.toJson(bean.getString("address",""));

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", userId);
            params.put("InvoiceMoney", invoiceMoney);
            params.put("OrderIds", orderIds);
            params.put("CompanyName",companyName);
            params.put("LinkName", linkName);
            params.put("LinkPhone",linkPhone);
            params.put("PostCode", postCode);
            params.put("Area", area);
            params.put("Address", address);

            String json = HttpRequestUtil.getResultJson(params, bCode, "CreateOrderInvoice",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }

            if (json != null && !"".equals(json)) {
                // On the network-error path the result is a CouponResBean, while a parsed reply
                // becomes a plain ResponseBean. Callers should rely only on ResponseBean members.
                resBean = new CouponResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    json = json.replace("\\", "");
                    json = json.replace("/", "");

                    resBean = JsonUtils.fromJson(json, ResponseBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }


                }

            }
        }
        return resBean;
    }

    @Override
    public ResponseBean createOrderMoneyInvoice(ParameterRequestBean bean) {
        // Requests an invoice by amount instead of by orders. It sends the same fields as
        // createOrderRouteInvoice minus OrderIds to "CreateMoneyInvoice".
        ResponseBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String userId = JsonUtils.toJson(bean.getInt("userId",0));
            // The amount defaults to 0.0 when absent and is sent after conversion; this method
            // does not compare it with any figure from getInvoiceMoney.
            String invoiceMoney = JsonUtils.toJson(bean.getDouble("invoiceMoney",0.0));
            String companyName = JsonUtils.toJson(bean.getString("companyName",""));
            String linkName = JsonUtils.toJson(bean.getString("linkName",""));
            String linkPhone = JsonUtils.toJson(bean.getString("linkPhone",""));
            String postCode = JsonUtils.toJson(bean.getString("postCode",""));
            String area = JsonUtils.toJson(bean.getString("area",""));
            String address = JsonUtils.toJson(bean.getString("address",""));

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", userId);
            params.put("InvoiceMoney", invoiceMoney);

            params.put("CompanyName",companyName);
            params.put("LinkName", linkName);
            params.put("LinkPhone",linkPhone);
            params.put("PostCode", postCode);
            params.put("Area", area);
            params.put("Address", address);

            String json = HttpRequestUtil.getResultJson(params, bCode, "CreateMoneyInvoice",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }

            if (json != null && !"".equals(json)) {
                // As in createOrderRouteInvoice, the network-error result is a CouponResBean and a
                // parsed one is a ResponseBean.
                resBean = new CouponResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    json = json.replace("\\", "");
                    json = json.replace("/", "");

                    resBean = JsonUtils.fromJson(json, ResponseBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    @Override
    public PayItemResBean getOrderPayDetail(OrderSinglBean bean) {
        // Gets the payment details of one order by OrderID from "GetOrderPayDetail" on Code.URL_TY
        // into a PayItemResBean, after the slash strip.
        PayItemResBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String OrderID = JsonUtils.toJson(bean.getOrderID());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("OrderID", OrderID);

            String json = HttpRequestUtil.getResultJson(params, bCode, "GetOrderPayDetail",Code.URL_TY);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }



            if (json != null && !"".equals(json)) {
                resBean = new PayItemResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {


                    json = json.replace("\\", "").replace("/", "");
                    resBean = JsonUtils.fromJson(json, PayItemResBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    @Override
    public ResponseBean chooseUserPic(UpLoadDriverPic bean) {
        // Updates the user's head image through "UpdateUserHeadImg". The ID comes from getDriverID
        // and is sent as UserID, together with HeadImg. These two values go into the map without
        // JsonUtils.toJson, so they reach the server in raw form, unlike the converted values in
        // most other methods.
        ResponseBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            // A null ID or image from the getters is put into the map as null, and nothing here
            // checks for it.
            String UserID = bean.getDriverID();
            String HeadImg = bean.getHeadImg();

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", UserID);
            params.put("HeadImg", HeadImg);


            String json = HttpRequestUtil.getResultJson(params, bCode, "UpdateUserHeadImg",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }


            if (json != null && !"".equals(json)) {
                resBean = new ResponseBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    json = json.replace("\\", "").replace("/", "");
                    resBean = JsonUtils.fromJson(json, ResponseBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    @Override
    public ResponseBean getTrustPayUrl(ParameterRequestBean bean) {
        // Sends the "userId" and "money" values (0 and 0.0 when absent) to "GetXTBPayUrl" and
        // parses the reply into a TrustPayResBean, returned as a ResponseBean.
        TrustPayResBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String userId = JsonUtils.toJson(bean.getInt("userId",0));
            String money = JsonUtils.toJson(bean.getDouble("money",0.0));

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", userId);
            params.put("Money", money);

            String json = HttpRequestUtil.getResultJson(params, bCode, "GetXTBPayUrl",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }


            if (json != null && !"".equals(json)) {
                resBean = new TrustPayResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    // No slash strip here, so any slashes in the reply survive into the parsed
                    // bean.
                    resBean = JsonUtils.fromJson(json, TrustPayResBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    @Override
    public ResponseBean getOrderFare(ParameterRequestBean bean) {
        // Sends OrderID and UserID to "GetOrderUpdateInfo" and parses an OrderFareResBean. Unlike
        // the other keyed calls, it reads the capitalised keys "OrderID" and "UserID" from the
        // bean, so a caller that stores "orderId" or "userId" sends 0 for both.
        OrderFareResBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String orderId = JsonUtils.toJson(bean.getInt("OrderID",0));
            String userId = JsonUtils.toJson(bean.getInt("UserID",0));

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("OrderID", orderId);
            params.put("UserID", userId);

            String json = HttpRequestUtil.getResultJson(params, bCode, "GetOrderUpdateInfo",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }


            if (json != null && !"".equals(json)) {
                resBean = new OrderFareResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    resBean = JsonUtils.fromJson(json, OrderFareResBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    @Override
    public ResponseBean carseUserLogin(ParameterRequestBean bean) {
        // Sends UserID (fallback 0), ChannelID (fallback "") and UserType (fallback 0) to
        // "GetChannelID" on Code.URL_TY. All three are read from capitalised keys.
        ResponseBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String userId = JsonUtils.toJson(bean.getInt("UserID",0));
            String channelId = JsonUtils.toJson(bean.getString("ChannelID",""));
            String userType = JsonUtils.toJson(bean.getInt("UserType",0));

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", userId);
            params.put("ChannelID", channelId);
            params.put("UserType", userType);

            String json = HttpRequestUtil.getResultJson(params, bCode, "GetChannelID",Code.URL_TY);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }

            if (json != null && !"".equals(json)) {
                // The network-error result is a CouponResBean, while a parsed reply is a plain
                // ResponseBean, as in the invoice calls.
                resBean = new CouponResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    json = json.replace("\\", "").replace("/", "");
                    resBean = JsonUtils.fromJson(json, ResponseBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    @Override
    public ResponseBean userLoginOut(ParameterRequestBean bean) {
        // Sends the UserID from the "userId" key to "LogOut". The class holds no session state, so
        // nothing local is cleared here.
        ResponseBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String userId = JsonUtils.toJson(bean.getInt("userId",0));

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", userId);

            String json = HttpRequestUtil.getResultJson(params, bCode, "LogOut",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }

            if (json != null && !"".equals(json)) {
                // Here too the network-error object is a CouponResBean, returned under the
                // ResponseBean type.
                resBean = new CouponResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    json = json.replace("\\", "").replace("/", "");
                    resBean = JsonUtils.fromJson(json, ResponseBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    @Override
    public ResponseBean checkCanOrder(ParameterRequestBean bean) {
        // Sends the user's ID to "GetAllowOrder". The server's answer is in the parsed
        // ResponseBean's own fields, not in the success flag, which marks only a parsed reply.
        ResponseBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String userId = JsonUtils.toJson(bean.getInt("userId",0));

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", userId);

            String json = HttpRequestUtil.getResultJson(params, bCode, "GetAllowOrder",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }


            if (json != null && !"".equals(json)) {
                resBean = new ResponseBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    resBean = JsonUtils.fromJson(json, ResponseBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    @Override
    public ResponseBean findPwd(ParameterRequestBean bean) {
        // Sends only UserID to "GetPayPwd" and parses the decoded reply into a ResponseBean
        // without the slash strip.
        ResponseBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String userId = JsonUtils.toJson(bean.getInt("userId",0));

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", userId);

            String json = HttpRequestUtil.getResultJson(params, bCode, "GetPayPwd",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }


            if (json != null && !"".equals(json)) {
                resBean = new ResponseBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    resBean = JsonUtils.fromJson(json, ResponseBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    @Override
    public ResponseBean orderComment(ParameterRequestBean bean) {
        // Sends an order comment to "VipOrderComment". userId, orderId and commentGrade are read
        // as ints (0 when absent) and commentContent as a string.
        ResponseBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String userId = JsonUtils.toJson(bean.getInt("userId",0));
            String orderId = JsonUtils.toJson(bean.getInt("orderId",0));
            // commentGrade is not range-checked, so a value such as 7 or -1 is sent as given.
            String commentGrade = JsonUtils.toJson(bean.getInt("commentGrade",0));
            String commentContent = JsonUtils.toJson(bean.getString("commentContent",""));

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", userId);
            params.put("OrderID",orderId);
            params.put("CommentGrade",commentGrade);
            params.put("CommentContent",commentContent);

            String json = HttpRequestUtil.getResultJson(params, bCode, "VipOrderComment",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }

            if (json != null && !"".equals(json)) {
                resBean = new ResponseBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    resBean = JsonUtils.fromJson(json, ResponseBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    @Override
    public WeChartPayResBean wechatPay(ParameterRequestBean bean) {
        // Sends UserID and Money, read from "userId" and "money" with fallbacks 0 and 0.0, to
        // "GetWXPayID" and parses the reply into a WeChartPayResBean.
        WeChartPayResBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String userId = JsonUtils.toJson(bean.getInt("userId",0));
            String money = JsonUtils.toJson(bean.getDouble("money",0.0));

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", userId);
            params.put("Money",money);


            String json = HttpRequestUtil.getResultJson(params, bCode, "GetWXPayID",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }


            if (json != null && !"".equals(json)) {
                resBean = new WeChartPayResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    // The reply is parsed unstripped, so slashes and backslashes in it stay as
                    // decoded.
                    resBean = JsonUtils.fromJson(json, WeChartPayResBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    @Override
    public ResponseBean queryUnreadMessageCount(ParameterRequestBean bean) {
        // Reads the user's unread message count from "GetUnreadMsgCount" into an
        // UnReadCountResBean, returned as a ResponseBean, so callers cast to reach the count.
        UnReadCountResBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String userId = JsonUtils.toJson(bean.getInt("userId",0));

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("UserID", userId);

            String json = HttpRequestUtil.getResultJson(params, bCode, "GetUnreadMsgCount",Code.URL_CK);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }


            if (json != null && !"".equals(json)) {
                resBean = new UnReadCountResBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    resBean = JsonUtils.fromJson(json, UnReadCountResBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }

    @Override
    public ResponseBean setReadMessageState(ParameterRequestBean bean) {
        // Sends only MsgID, read from the "msgId" key (0 when absent), to "SetMsgState" on
        // Code.URL_TY. No user ID is sent, so the message ID alone selects the record.
        ResponseBean resBean = null;
        if (bean != null) {
            int bCode = bean.getBusinessCode();
            String msgId = JsonUtils.toJson(bean.getInt("msgId",0));

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("MsgID", msgId);

            String json = HttpRequestUtil.getResultJson(params, bCode, "SetMsgState",Code.URL_TY);
            try{
                json= URLDecoder.decode(json,"utf-8");

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }

            if (json != null && !"".equals(json)) {
                resBean = new ResponseBean();
                if ("networkError".equals(json)) {
                    //网络错误，加载失败
                    resBean.setSuccess(false);
                    resBean.isNetWorkError = true;
                } else {

                    resBean = JsonUtils.fromJson(json, ResponseBean.class);
                    if (resBean != null) {
                        resBean.setSuccess(true);
                    }
                }

            }
        }
        return resBean;
    }
}
