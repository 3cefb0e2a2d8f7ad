/*
 * Declares the backend calls as a Retrofit interface whose implementation comes from
 * AppRetrofitInstance.createService. Each method returns a Call that does nothing until it is
 * enqueued or executed. Gson writes the request model as the body and reads the answer into the
 * response model. Callbacks then run on the main thread, and the saved token, if any, rides along
 * as a Bearer header.
 */
package com.pellerio.appretrofitapiinstance;

import com.pellerio.models.ApiGenerateotpRequestModel;
import com.pellerio.models.ApiGenerateotpResponseModel;
import com.pellerio.models.ApiGetCartDetailsRequestModel;
import com.pellerio.models.ApiGetCartDetailsResponseModel;
import com.pellerio.models.ApiGetFranchIdByLatLngRequestModel;
import com.pellerio.models.ApiGetFranchIdByLatLngResponseModel;
import com.pellerio.models.ApiGetOrderStatusByOrderIdRequestModel;
import com.pellerio.models.ApiGetOrderStatusByOrderIdResponseModel;
import com.pellerio.models.ApiGetUserPendingOrderStatusRequestModel;
import com.pellerio.models.ApiGetUserPendingOrderStatusResponseModel;
import com.pellerio.models.ApiHomePageDetailsRequestModel;
import com.pellerio.models.ApiHomePageDetailsResponseModel;
import com.pellerio.models.ApiRedeemAmountFromWalletRequestModel;
import com.pellerio.models.ApiReferPageDetailsResponseModel;
import com.pellerio.models.ApiSaveOrderRequestModel;
import com.pellerio.models.ApiSaveOrderResponseModel;
import com.pellerio.models.ApiSaveUseraddressRequestModel;
import com.pellerio.models.ApiSaveUseraddressResponseModel;
import com.pellerio.models.ApiSearchWithProductNameRequestApi;
import com.pellerio.models.ApiSearchWithProductNameResponseApi;
import com.pellerio.models.ApiSubmitOrderReviewRequestModel;
import com.pellerio.models.ApiSubmitOrderReviewResponseModel;
import com.pellerio.models.ApiUpdateCartItemRequestModel;
import com.pellerio.models.ApiUpdateCartItemResponseModel;
import com.pellerio.models.ApiUserprofileRequestModel;
import com.pellerio.models.ApiUserprofileResponseModel;
import com.pellerio.models.ApiValidateReferlCodeRequestModel;
import com.pellerio.models.ApiValidateReferlCodeResponseModel;
import com.pellerio.models.ApiVerifyOtpRequestModel;
import com.pellerio.models.ApiVerifyOtpResponseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The backend's calls. Each is a POST of the request model as JSON to api/ plus the method name
 * in lower case without its api_ prefix and its response suffix.
 */
public interface RetrofitApiInstance {
    /**
     * Sent before sign-in, when no token is saved, so the interceptor adds no header. The body
     * carries the phone and phonekey, and the answer's validtime drives the countdown.
     */
    @POST("api/generateotp")
    Call<ApiGenerateotpResponseModel> API_GENERATEOTP_RESPONSE_MODEL_CALL(@Body ApiGenerateotpRequestModel body);

    /**
     * The token in a successful answer is what later calls carry once it is stored under
     * AppCommon.app_token.
     */
    @POST("api/verify_otp")
    Call<ApiVerifyOtpResponseModel> API_VERIFY_OTP_RESPONSE_MODEL_CALL(@Body ApiVerifyOtpRequestModel body);

    /**
     * start is an offset into the products, so paging means calling again with a larger start.
     */
    @POST("api/home_page_details")
    Call<ApiHomePageDetailsResponseModel> API_HOME_PAGE_DETAILS_RESPONSE_MODEL_CALL(@Body ApiHomePageDetailsRequestModel body);

    /**
     * The answer carries only status and message.
     */
    @POST("api/validate_referl_code")
    Call<ApiValidateReferlCodeResponseModel> API_VALIDATE_REFERL_CODE_RESPONSE_MODEL_CALL(@Body ApiValidateReferlCodeRequestModel body);

    @POST("api/get_user_pending_order_status")
    Call<ApiGetUserPendingOrderStatusResponseModel> API_GET_USER_PENDING_ORDER_STATUS_RESPONSE_MODEL_CALL(@Body ApiGetUserPendingOrderStatusRequestModel body);

    /**
     * Unlike the home page request, lat and lng go as Double, so Gson writes them as JSON numbers,
     * not strings.
     */
    @POST("api/get_franch_id_by_lat_lng")
    Call<ApiGetFranchIdByLatLngResponseModel> API_GET_FRANCH_ID_BY_LAT_LNG_RESPONSE_MODEL_CALL(@Body ApiGetFranchIdByLatLngRequestModel body);

    /**
     * The answer carries the new address id, which the sheet's later pick stores as the delivery
     * address id.
     */
    @POST("api/save_useraddress")
    Call<ApiSaveUseraddressResponseModel> API_SAVE_USERADDRESS_RESPONSE_MODEL_CALL(@Body ApiSaveUseraddressRequestModel body);

    /**
     * Shares its response type with the redeem call below, so the cart screen can render either
     * answer the same way.
     */
    @POST("api/get_cart_details")
    Call<ApiGetCartDetailsResponseModel> API_GET_CART_DETAILS_RESPONSE_MODEL_CALL(@Body ApiGetCartDetailsRequestModel body);

    /**
     * Takes a different request model from the plain cart call but is read into the same
     * ApiGetCartDetailsResponseModel.
     */
    @POST("api/get_redeem_amount_cart_details")
    Call<ApiGetCartDetailsResponseModel> API_GET_REDEEM_AMOUNT_CART_DETAILS_RESPONSE_MODEL_CALL(@Body ApiRedeemAmountFromWalletRequestModel body);

    /**
     * The answer carries the cart id that a later save_order call sends as cartid.
     */
    @POST("api/update_cart_item")
    Call<ApiUpdateCartItemResponseModel> API_UPDATE_CART_ITEM_RESPONSE_MODEL_CALL(@Body ApiUpdateCartItemRequestModel body);

    /**
     * Its method name ends in CLASS, unlike the others, so callers must use this exact name. The
     * answer's id is the order id.
     */
    @POST("api/save_order")
    Call<ApiSaveOrderResponseModel> API_SAVE_ORDER_RESPONSE_MODEL_CLASS(@Body ApiSaveOrderRequestModel body);

    /**
     * The body is just the order id as text.
     */
    @POST("api/get_order_status_by_order_id")
    Call<ApiGetOrderStatusByOrderIdResponseModel> API_GET_ORDER_STATUS_BY_ORDER_ID_RESPONSE_MODEL_CALL(@Body ApiGetOrderStatusByOrderIdRequestModel body);

    /**
     * rating travels as text, not as a number.
     */
    @POST("api/submit_order_review")
    Call<ApiSubmitOrderReviewResponseModel> API_SUBMIT_ORDER_REVIEW_RESPONSE_MODEL_CALL(@Body ApiSubmitOrderReviewRequestModel body);

    /**
     * Pages through results with start, as the home page call does.
     */
    @POST("api/search_with_product_name")
    Call<ApiSearchWithProductNameResponseApi> API_SEARCH_WITH_PRODUCT_NAME_RESPONSE_API_CALL(@Body ApiSearchWithProductNameRequestApi body);

    @POST("api/userprofile")
    Call<ApiUserprofileResponseModel> API_USERPROFILE_RESPONSE_MODEL_CALL(@Body ApiUserprofileRequestModel body);

    /** Sends no body; the token alone says whose page it is. */
    @POST("api/refer_page_details")
    Call<ApiReferPageDetailsResponseModel> API_REFER_PAGE_DETAILS_RESPONSE_MODEL_CALL();
}
