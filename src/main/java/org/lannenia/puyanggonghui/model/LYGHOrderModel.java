/*
 * Plain data holders for a mall order flow, with package-private fields and no methods. Each
 * nested class maps one record: an order request, per-store coupon groups, goods, product specs
 * and a delivery address. The top-level list holds one entry per store, and each entry bundles a
 * ShopDetail, that store's coupons and its goods. Fields without initializers start as null, 0 or
 * false until assigned.
 */
package org.lannenia.puyanggonghui.model;

import java.util.List;

public class LYGHOrderModel {

    /**
     * Request body for placing an order: the chosen cart ids, the address id, the chosen
     * coupon-user ids, the user id and one message entry per store.
     */
    static class LYGHMallOrderPostParams{
        List<Integer> cartId;
        int addressId;
        List<Integer> couponUserId;
        int userId;
        List<LYGHMallOrderPostLiuyanParams> messageDto;
    }
    /**
     * One per-store message entry, pairing a store id with the text held in form.
     */
    static class LYGHMallOrderPostLiuyanParams{
        int storeId;
        String form;
    }

    /**
     * Groups one store's coupons into three lists, each null until assigned.
     */
    static class LYGHMallStoreYouhuiquanData{
        //自营优惠券，代金券
        List<LYGHMallYouhuiquanData> shangpinYouhuiquan;

        //快递优惠券，代金券
        List<LYGHMallYouhuiquanData> kuaidiYouhuiquan;

        //满减优惠券
        List<LYGHMallYouhuiquanData> manjianYouhuiquan;
    }

    /**
     * One coupon record; isSelected and canSelected default to false.
     */
    static class LYGHMallYouhuiquanData{

        int id;
        int couponUserId;
        int storeId;
        String name;
        String tag;
        String introduce;
        String obtain;
        String addTime;
        String updateTime;
        String deleteState;
        int type;
        double discount;
        int quantity;
        double min;
        int days;
        int goodsId;
        int timeType;
        String startTime;
        String endTime;
        int total;
        int status;
        boolean isSelected;
        boolean canSelected;
    }


    /**
     * One store's block within the order: the shop, its coupon groups and the goods bought from
     * it.
     */
    static class LYGHMallOrderListModel {

        ShopDetail dianpuModel;

        LYGHMallStoreYouhuiquanData youhuiquan;

        List<LYGHMallGouWuCheListGoodsItemModel> goodsList;

    }

    /**
     * Redeclares the parent's field names, which hides the parent fields: code that reads through
     * a GonghuiGoodsEntity reference sees the parent's initialized values, not these. Here
     * isCollection is a String, while in the parent it is an int.
     */
    static class LYGHMallGouWuCheListGoodsItemModel extends GonghuiGoodsEntity{

        int id;
        int storeId;
        String goodsSn;
        String name;
        int categoryId;
        String brand;
        String gallery;
        String keywords;
        String brief;
        int isOnSale;
        int sortOrder;
        String picUrl;
        String shareUrl;
        String unit;
        double retailPrice;
        double counterPrice;
        String detail;
        String addTime;
        String updateTime;
        int deleteState;
        int integralType;
        int audit;
        int number;
        int hotScore;
        int sales;
        String isCollection;
        String service;
        int obtainIntegral;
        /**
         * Holds a single product entity, not a list of them.
         */
        GonghuiGoodsProductEntities productEntities;

        String storeCategoryId;

        //店铺分类二级id
        String storeCategoryIdL2;
    }

    /**
     * Base goods record whose ints default to 0 and whose strings default to "", except
     * retailPrice, which takes Java's default 0.0, and the two store category ids, which stay
     * null.
     */
    static class GonghuiGoodsEntity{
        int id = 0;
        int storeId = 0;
        String goodsSn = "";
        String name = "";
        int categoryId = 0;
        String brand = "";
        String gallery = "";
        String keywords = "";
        String brief = "";
        int isOnSale = 0;
        int sortOrder = 0;
        String picUrl = "";
        String shareUrl = "";
        String unit = "";
        double retailPrice;
        double counterPrice = 0;
        String detail = "";
        String addTime = "";
        String updateTime = "";
        int deleteState = 0;
        int integralType = 0;
        int audit = 0;
        int number = 0;
        int hotScore = 0;
        int sales = 0;
        int isCollection = 0;
        String service = "";
        int obtainIntegral = 0;

        String storeCategoryId;

        //店铺分类二级id
        String storeCategoryIdL2;

    }
    /**
     * One product or spec variant of a goods item; orderCount, cartId, amount and discountedPrice
     * are kept as strings.
     */
    static class GonghuiGoodsProductEntities{
        int id;
        int goodsId;
        String specifications;
        double price;
        int number;
        String url;
        String updateTime;
        String addTime;
        int deleteState;
        double weight;
        int sales;
        String orderCount;
        String cartId;
        String amount;
        String discountedPrice;
    }

    List<LYGHMallOrderListModel> list;


    /**
     * Delivery address record, with the province, city and county each stored as both an id and a
     * name.
     */
    static class LYGHAddressModel{
        int id;
        int userId;
        String name;
        int isDefault;//是否默认地址
        String addTime;
        String addressDetail;
        String areaCode;
       String tel;
       int deleteState;
       int provinceId;
       int cityId;
       String cityName;
       String countyName;
       String postalCode;
       String provinceName;
       int countyId;
       String updateTime;
    }
}
