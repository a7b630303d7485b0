package server;

import static server.StandInServer.find;
import static server.StandInServer.get;
import static server.StandInServer.insert;
import static server.StandInServer.obj;
import static server.StandInServer.page;
import static server.StandInServer.post;
import static server.StandInServer.table;
import static server.StandInServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Predicate;

/**
 * The mall: goods (table "mallGoods": storeId, categoryId, storeCategoryId/L2, integralType 0 money 1
 * points, attributes, specifications, comments), categories with icons ("mallCategory"), home groups
 * ("mallHome": goodsIds), shops ("mallShop"), shop categories ("mallShopCategory", parentId 0 at the
 * top), coupons ("mallCoupon") and who got them ("mallCouponGot"), collections ("mallCollection").
 */
final class MallRoutes {
    private MallRoutes() {
    }

    static void register() {
        get("goods/appGoods/filtrateGoods", r -> obj("category", table("mallCategory")));
        get("goods/goods/appConditionList", r -> page(goods(g -> !"integral".equals(r.p("type")) || g.get("integralType").getAsInt() != 0),
                r.i("page", 1), r.i("size", 10)));
        get("goods/appGoods/homepageGoodsXin", r -> {
            JsonArray groups = new JsonArray();
            for (JsonElement e : table("mallHome")) {
                JsonObject h = e.getAsJsonObject();
                JsonArray rows = page(homeGoods(h.get("id").getAsInt()), 1, 3).getAsJsonArray("rows");
                groups.add(obj("id", h.get("id"), "name", h.get("name"), "gonghuiGoodsEntities", rows));
            }
            return groups;
        });
        post("goods/appGoods/goodsList", r -> {
            if (r.i("categoryId", 0) != 0 && find("mallCategory", r.i("categoryId", 0)) == null) throw new StandInServer.Fail("分类不存在");
            return page(goods(g -> g.get("name").getAsString().contains(r.p("name"))
                    && (r.i("categoryId", 0) == 0 || g.get("categoryId").getAsInt() == r.i("categoryId", 0))), r.i("page", 1), r.i("size", 10));
        });
        post("goods/appGoods/homepageGoodsXinGd", r -> {
            if (find("mallHome", r.i("homeId", 0)) == null) throw new StandInServer.Fail("专区不存在");
            return page(homeGoods(r.i("homeId", 0)), r.i("page", 1), r.i("size", 10));
        });
        get("goods/appGoods/appGoodsDetails", MallRoutes::detail);
        get("goods/goods/addCollection", MallRoutes::collect);
        get("user/focus/getCollection", r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement c : where("mallCollection", "userId", String.valueOf(r.i("userId", -1)))) {
                rows.add(find("mallGoods", c.getAsJsonObject().get("goodsId").getAsInt()));
            }
            return rows;
        });
        get("goods/appStore/store", r -> {
            JsonObject shop = find("mallShop", r.i("id", -1));
            if (shop == null) throw new StandInServer.Fail("店铺不存在");
            return shop;
        });
        get("goods/appStore/storeCategory", r -> categories(r.i("storeId", -1), 0));
        get("goods/appStore/storeCoupon", r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : where("mallCoupon", "storeId", String.valueOf(r.i("storeId", -1)))) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("obtain", got(c.get("id").getAsInt(), r.i("userId", 0)) ? 1 : 0);
                rows.add(c);
            }
            return rows;
        });
        get("goods/appCoupon/exchange", r -> {
            int id = r.i("id", -1), userId = r.i("userId", 0);
            if (userId <= 0) throw new StandInServer.Fail("请先登录");
            if (find("mallCoupon", id) == null) throw new StandInServer.Fail("优惠券不存在");
            if (got(id, userId)) throw new StandInServer.Fail("您已领取过该优惠券");
            insert("mallCouponGot", obj("couponId", id, "userId", userId));
            return new StandInServer.Said("领取成功", null);
        });
        get("goods/appStore/storeGoods", r -> {
            int c1 = r.i("storeCategoryId", 0), c2 = r.i("storeCategoryIdL2", 0);
            JsonArray rows = goods(g -> g.get("storeId").getAsInt() == r.i("storeId", -1)
                    && g.get("name").getAsString().contains(r.p("name"))
                    && (c1 == 0 || g.get("storeCategoryId").getAsInt() == c1)
                    && (c2 == 0 || g.get("storeCategoryIdL2").getAsInt() == c2));
            return page(rows, r.i("page", 1), r.i("size", 10)).get("rows");
        });
    }

    private static JsonArray goods(Predicate<JsonObject> test) {
        return where("mallGoods", test);
    }

    private static JsonArray homeGoods(int homeId) {
        JsonArray rows = new JsonArray();
        JsonObject home = find("mallHome", homeId);
        if (home != null) for (JsonElement id : home.getAsJsonArray("goodsIds")) rows.add(find("mallGoods", id.getAsInt()));
        return rows;
    }

    private static JsonArray categories(int storeId, int parentId) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : where("mallShopCategory", "storeId", String.valueOf(storeId))) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("parentId").getAsInt() != parentId) continue;
            JsonObject out = c.deepCopy();
            if (parentId == 0) out.add("children", categories(storeId, c.get("id").getAsInt()));
            rows.add(out);
        }
        return rows;
    }

    private static boolean got(int couponId, int userId) {
        return !where("mallCouponGot", row -> row.get("couponId").getAsInt() == couponId && row.get("userId").getAsInt() == userId).isEmpty();
    }

    private static JsonObject collection(int userId, int goodsId) {
        JsonArray hit = where("mallCollection", row -> row.get("userId").getAsInt() == userId && row.get("goodsId").getAsInt() == goodsId);
        return hit.isEmpty() ? null : hit.get(0).getAsJsonObject();
    }

    private static Object detail(StandInServer.Req r) {
        JsonObject g = find("mallGoods", r.i("goodsId", -1));
        if (g == null) throw new StandInServer.Fail("商品不存在");
        JsonArray comments = g.has("comments") ? g.getAsJsonArray("comments") : new JsonArray();
        return obj("gonghuiGoodsEntity", g, "gonghuiGoodsAttributeEntities", g.get("attributes"),
                "gonghuiGoodsSpecificationEntities", g.get("specifications"), "commentList", page(comments, 1, 10),
                "isCollection", collection(r.i("userId", 0), g.get("id").getAsInt()) == null ? 0 : 1);
    }

    /** Collects the goods, or un-collects it when the user has it already; data is 1 when now collected. */
    private static Object collect(StandInServer.Req r) {
        int userId = r.i("userId", 0), goodsId = r.i("goodsId", -1);
        if (userId <= 0) throw new StandInServer.Fail("请先登录");
        if (find("mallGoods", goodsId) == null) throw new StandInServer.Fail("商品不存在");
        JsonObject row = collection(userId, goodsId);
        if (row != null) {
            table("mallCollection").remove(row);
            return new StandInServer.Said("已取消收藏", 0);
        }
        insert("mallCollection", obj("userId", userId, "goodsId", goodsId));
        return new StandInServer.Said("收藏成功", 1);
    }
}
