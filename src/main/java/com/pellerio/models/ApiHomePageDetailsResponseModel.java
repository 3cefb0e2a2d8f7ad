/*
 * Holds one home page response as a mutable bean. The constructor takes all twenty-four values in
 * a fixed positional order and stores each reference unchanged. Getters and setters read or
 * replace one field at a time, and toString renders every field for logging. No method checks,
 * converts or derives anything, so any field, including the Boolean and Integer wrappers, may be
 * null, and the six lists are shared with whoever passed them in. Callers that unbox a Boolean or
 * Integer field must test for null first, because unboxing null throws NullPointerException.
 */
package com.pellerio.models;

import java.util.List;

public class ApiHomePageDetailsResponseModel {

    /**
     * The list fields keep the caller's list object itself. Adding to the list returned by
     * getBanners, or to the one passed into setBanners, changes what this object holds.
     */
    private List<BannerSliderItemModel> banners;
    private List<CategoryItemModel> categories;
    private List<FoodItemModel> foods;
    /**
     * foodcount and pagination are boxed Integers stored exactly as set. Nothing here ties
     * foodcount to foods.size(), so the two can disagree: for example, foodcount 40 with a foods
     * list of 10 items is accepted.
     */
    private Integer foodcount;
    private Integer pagination;
    private CartBasicInfoModel cartinfo;
    private List<OrderNotificationInHomePageModel> pending_orderlist;
    private List<UserDeliveryAddressModel> userdeliveryaddress_list;
    /**
     * Each Boolean flag has three states: TRUE, FALSE or null. A check written as if
     * (getFirstTimeLoading()) throws NullPointerException when the flag is null, while
     * Boolean.TRUE.equals(getFirstTimeLoading()) treats null as false.
     */
    private Boolean order_delivery_pending_status;
    private Boolean firstTimeLoading;
    /**
     * polling_start_time_out and polling_intervel carry no unit or range check here, so zero,
     * negative or null values pass through unchanged to whoever reads them.
     */
    private Integer polling_start_time_out;
    private Integer polling_intervel;
    private String ref_msg;
    private List<AdsModel> ads;
    private String franchiseid;
    private String message;

    /**
     * franchise_available_status is stored independently of franchiseid, so a non-null franchiseid
     * with a false flag, or the reverse, is kept without complaint.
     */
    private Boolean franchise_available_status;

    private String address;

    /**
     * address_status is not linked to address or geocoder_parent_address_id, so any combination of
     * the three, including all null, is stored as given.
     */
    private Boolean address_status;
    private String geocoder_parent_address_id;

    /**
     * update_status, update_link and app_update_msg are set separately, and nothing requires a
     * link or a message when update_status is true.
     */
    private Boolean update_status;
    private String update_link;
    private String app_update_msg;

    private String feature_address;

    /**
     * There are six lists, one cart model, four Integers, five Booleans and eight Strings, all
     * positional. Swapping two arguments of the same type, such as address and feature_address,
     * compiles without error, so keep the field order when calling this or adding a parameter.
     */
    public ApiHomePageDetailsResponseModel(
            List<BannerSliderItemModel> banners,
            List<CategoryItemModel> categories,
            List<FoodItemModel> foods,
            Integer foodcount,
            Integer pagination,
            CartBasicInfoModel cartinfo,
            List<OrderNotificationInHomePageModel> pending_orderlist,
            List<UserDeliveryAddressModel> userdeliveryaddress_list,
            Boolean order_delivery_pending_status,
            Boolean firstTimeLoading,
            Integer polling_start_time_out,
            Integer polling_intervel,
            String ref_msg,
            List<AdsModel> ads,
            String franchiseid,
            String message,
            Boolean franchise_available_status,
            String address,
            Boolean address_status,
            String geocoder_parent_address_id,
            Boolean update_status,
            String update_link,
            String app_update_msg,
            String feature_address) {
        // Each assignment copies only the reference, with no null checks and no defensive copies,
        // so later changes the caller makes to a passed list show through this object.
        this.banners = banners;
        this.categories = categories;
        this.foods = foods;
        this.foodcount = foodcount;
        this.pagination = pagination;
        this.cartinfo = cartinfo;
        this.pending_orderlist = pending_orderlist;
        this.userdeliveryaddress_list = userdeliveryaddress_list;
        this.order_delivery_pending_status = order_delivery_pending_status;
        this.firstTimeLoading = firstTimeLoading;
        this.polling_start_time_out = polling_start_time_out;
        this.polling_intervel = polling_intervel;
        this.ref_msg = ref_msg;
        this.ads = ads;
        this.franchiseid = franchiseid;
        this.message = message;
        this.franchise_available_status = franchise_available_status;
        this.address = address;
        this.address_status = address_status;
        this.geocoder_parent_address_id = geocoder_parent_address_id;
        this.update_status = update_status;
        this.update_link = update_link;
        this.app_update_msg = app_update_msg;
        this.feature_address = feature_address;
    }

    /**
     * Returns the stored list itself rather than a copy, or null if none was set. Callers
     * iterating it should handle null.
     */
    public List<BannerSliderItemModel> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerSliderItemModel> banners) {
        this.banners = banners;
    }

    public List<CategoryItemModel> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoryItemModel> categories) {
        this.categories = categories;
    }

    public List<FoodItemModel> getFoods() {
        return foods;
    }

    public void setFoods(List<FoodItemModel> foods) {
        this.foods = foods;
    }

    public Integer getFoodcount() {
        return foodcount;
    }

    public void setFoodcount(Integer foodcount) {
        this.foodcount = foodcount;
    }

    public Integer getPagination() {
        return pagination;
    }

    public void setPagination(Integer pagination) {
        this.pagination = pagination;
    }

    public CartBasicInfoModel getCartinfo() {
        return cartinfo;
    }

    public void setCartinfo(CartBasicInfoModel cartinfo) {
        this.cartinfo = cartinfo;
    }

    /**
     * Accessor names repeat the field names exactly, underscores included (getPending_orderlist,
     * getUserdeliveryaddress_list). Renaming a field therefore means renaming its getter and
     * setter, and every caller that uses those names.
     */
    public List<OrderNotificationInHomePageModel> getPending_orderlist() {
        return pending_orderlist;
    }

    public void setPending_orderlist(List<OrderNotificationInHomePageModel> pending_orderlist) {
        this.pending_orderlist = pending_orderlist;
    }

    public List<UserDeliveryAddressModel> getUserdeliveryaddress_list() {
        return userdeliveryaddress_list;
    }

    public void setUserdeliveryaddress_list(List<UserDeliveryAddressModel> userdeliveryaddress_list) {
        this.userdeliveryaddress_list = userdeliveryaddress_list;
    }

    /**
     * Returns the Boolean wrapper, not a primitive, so the result may be null.
     */
    public Boolean getOrder_delivery_pending_status() {
        return order_delivery_pending_status;
    }

    public void setOrder_delivery_pending_status(Boolean order_delivery_pending_status) {
        this.order_delivery_pending_status = order_delivery_pending_status;
    }

    public Boolean getFirstTimeLoading() {
        return firstTimeLoading;
    }

    public void setFirstTimeLoading(Boolean firstTimeLoading) {
        this.firstTimeLoading = firstTimeLoading;
    }

    public Integer getPolling_start_time_out() {
        return polling_start_time_out;
    }

    public void setPolling_start_time_out(Integer polling_start_time_out) {
        this.polling_start_time_out = polling_start_time_out;
    }

    public Integer getPolling_intervel() {
        return polling_intervel;
    }

    public void setPolling_intervel(Integer polling_intervel) {
        this.polling_intervel = polling_intervel;
    }

    public String getRef_msg() {
        return ref_msg;
    }

    public void setRef_msg(String ref_msg) {
        this.ref_msg = ref_msg;
    }

    public List<AdsModel> getAds() {
        return ads;
    }

    public void setAds(List<AdsModel> ads) {
        this.ads = ads;
    }

    public String getFranchiseid() {
        return franchiseid;
    }

    public void setFranchiseid(String franchiseid) {
        this.franchiseid = franchiseid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getFranchise_available_status() {
        return franchise_available_status;
    }

    public void setFranchise_available_status(Boolean franchise_available_status) {
        this.franchise_available_status = franchise_available_status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Boolean getAddress_status() {
        return address_status;
    }

    public void setAddress_status(Boolean address_status) {
        this.address_status = address_status;
    }

    public String getGeocoder_parent_address_id() {
        return geocoder_parent_address_id;
    }

    public void setGeocoder_parent_address_id(String geocoder_parent_address_id) {
        this.geocoder_parent_address_id = geocoder_parent_address_id;
    }

    public Boolean getUpdate_status() {
        return update_status;
    }

    public void setUpdate_status(Boolean update_status) {
        this.update_status = update_status;
    }

    public String getUpdate_link() {
        return update_link;
    }

    public void setUpdate_link(String update_link) {
        this.update_link = update_link;
    }

    public String getApp_update_msg() {
        return app_update_msg;
    }

    public void setApp_update_msg(String app_update_msg) {
        this.app_update_msg = app_update_msg;
    }

    public String getFeature_address() {
        return feature_address;
    }

    public void setFeature_address(String feature_address) {
        this.feature_address = feature_address;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while numbers, flags, lists and cartinfo are
        // not. A null ref_msg prints as ref_msg='null', a null foodcount as foodcount=null, and an
        // empty banners list as banners=[]. Lists and cartinfo render through their own toString,
        // so the output grows with the list contents.
        return "ApiHomePageDetailsResponseModel{" +
                "banners=" + banners +
                ", categories=" + categories +
                ", foods=" + foods +
                ", foodcount=" + foodcount +
                ", pagination=" + pagination +
                ", cartinfo=" + cartinfo +
                ", pending_orderlist=" + pending_orderlist +
                ", userdeliveryaddress_list=" + userdeliveryaddress_list +
                ", order_delivery_pending_status=" + order_delivery_pending_status +
                ", firstTimeLoading=" + firstTimeLoading +
                ", polling_start_time_out=" + polling_start_time_out +
                ", polling_intervel=" + polling_intervel +
                ", ref_msg='" + ref_msg + '\'' +
                ", ads=" + ads +
                ", franchiseid='" + franchiseid + '\'' +
                ", message='" + message + '\'' +
                ", franchise_available_status=" + franchise_available_status +
                ", address='" + address + '\'' +
                ", address_status=" + address_status +
                ", geocoder_parent_address_id='" + geocoder_parent_address_id + '\'' +
                ", update_status=" + update_status +
                ", update_link='" + update_link + '\'' +
                ", app_update_msg='" + app_update_msg + '\'' +
                ", feature_address='" + feature_address + '\'' +
                '}';
    }
}
