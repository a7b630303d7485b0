// Stand-in for the app's server: the cart, orders, payment and logistics; its payment part also stands for WeChat Pay.
package server;

import static server.StandInServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Tables: cart (userId, goodsId, amount), order (userId, orderNumber, payState 0 to 4 as in model/Order,
 * orderType "jf" for points or "xj" for money, goodsList of goods lines, totals, address), logistics
 * (orderNumber, context, time), score (points rows; the balance is their sum). Goods come from table mallGoods
 * and their shops from table mallShop; the collection is table mallCollection (userId, goodsId).
 * WeChat Pay is a billing host: it prepares the app's pay request, and no payment ever reaches it here,
 * so a money order stays unpaid (only a test may change its payState). The pay result recommends the mall's goods.
 */
final class BuyRoutes {
    private BuyRoutes() {
    }

    static void register() {
        get("goods/appCart/findAll", r -> cart(r.i("userId", 0)));
        post("goods/appCart/addCart", BuyRoutes::addCart);
        get("goods/appCart/deleteCartList", r -> {
            for (JsonObject row : cartRows(r.p("cartIdList"), r.i("userId", 0))) delete("cart", row.get("id").getAsInt());
            return new Said("删除成功", "");
        });
        get("goods/appCart/addCartList", BuyRoutes::moveToCollection);
        get("order/order/add", r -> newOrder(cartRows(r.p("mallid"), r.i("userId", 0)), r.i("addressId", 0), r.i("userId", 0)));
        get("order/order/singleAdd", BuyRoutes::singleAdd);
        get("order/order/sumState", r -> balance(caller));
        get("goods/appGoods/homepageGoods", r -> page(table("mallGoods"), r.i("page", 1), r.i("size", 10)));
        post("goods/AppPay/appPrepayment", BuyRoutes::prepay);
        get("goods/AppPay/Audit", r -> {
            int state = order(r.p("orderSn")).get("payState").getAsInt();
            boolean paid = state >= 1 && state <= 3;
            return obj("orderSn", r.p("orderSn"), "tradeState", paid ? "SUCCESS" : "NOTPAY", "tradeStateDesc", paid ? "支付成功" : "订单未支付").toString();
        });
        get("order/order/appDetails", r -> own(order(r.p("orderNumber")), r.i("userId", 0)));
        get("order/order/change", BuyRoutes::change);
        get("order/order/appFindAllPaging", r -> {
            JsonArray rows = where("order", o -> o.get("userId").getAsInt() == r.i("userId", 0)
                    && (r.p("state").isEmpty() || r.p("state").equals(o.get("payState").getAsString())));
            return page(newest(rows), r.i("page", 1), r.i("size", 10));
        });
        get("express/synQuery/synQueryData", r -> {
            JsonArray steps = newest(where("logistics", "orderNumber", r.p("orderNumber")));
            if (r.p("orderNumber").isEmpty() || steps.size() == 0) throw new Fail("暂无物流信息");
            JsonObject last = steps.get(0).getAsJsonObject();
            return obj("context", last.get("context"), "time", last.get("time"), "data", steps);
        });
    }

    /** The user's cart rows as goods, grouped by shop: {list: [{storeId, storeName, goodsList}]}. */
    private static Object cart(int userId) {
        JsonArray groups = new JsonArray();
        for (JsonElement e : where("cart", "userId", String.valueOf(userId))) {
            JsonObject row = e.getAsJsonObject(), goods = goods(row.get("goodsId").getAsInt()).deepCopy();
            goods.addProperty("cartId", row.get("id").getAsInt());
            goods.addProperty("amount", row.get("amount").getAsInt());
            goods.addProperty("price", goods.get("retailPrice").getAsDouble());
            int storeId = goods.get("storeId").getAsInt();
            JsonObject group = null;
            for (JsonElement g : groups) if (g.getAsJsonObject().get("storeId").getAsInt() == storeId) group = g.getAsJsonObject();
            if (group == null) {
                JsonObject store = find("mallShop", storeId);
                group = obj("storeId", storeId, "storeName", store == null ? "" : store.get("name").getAsString(), "goodsList", new JsonArray());
                groups.add(group);
            }
            group.getAsJsonArray("goodsList").add(goods);
        }
        return obj("list", groups);
    }

    /** Adds number (which may be negative) to the user's cart row of the goods, or a new row. */
    private static Object addCart(Req r) {
        int userId = r.i("userId", 0), goodsId = r.i("productId", 0);
        if (userId <= 0) throw new Fail("请先登录");
        goods(goodsId);
        JsonObject row = null;
        for (JsonElement e : where("cart", "userId", String.valueOf(userId))) if (e.getAsJsonObject().get("goodsId").getAsInt() == goodsId) row = e.getAsJsonObject();
        int amount = (row == null ? 0 : row.get("amount").getAsInt()) + r.i("number", 1);
        if (amount < 1) throw new Fail("商品数量不能少于1件");
        if (row == null) insert("cart", obj("userId", userId, "goodsId", goodsId, "amount", amount));
        else row.addProperty("amount", amount);
        return new Said("加入购物车成功", "");
    }

    /** Moves the cart rows to the user's collection. */
    private static Object moveToCollection(Req r) {
        for (JsonObject row : cartRows(r.p("cartIdList"), -1)) {
            int userId = row.get("userId").getAsInt(), goodsId = row.get("goodsId").getAsInt();
            if (where("mallCollection", c -> c.get("userId").getAsInt() == userId && c.get("goodsId").getAsInt() == goodsId).size() == 0) {
                insert("mallCollection", obj("userId", userId, "goodsId", goodsId));
            }
            delete("cart", row.get("id").getAsInt());
        }
        return new Said("已移入收藏", "");
    }

    private static Object singleAdd(Req r) {
        goods(r.i("goodsId", 0));
        if (r.i("quantity", 0) < 1) throw new Fail("商品数量不能少于1件");
        List<JsonObject> lines = new ArrayList<>();
        lines.add(obj("goodsId", r.i("goodsId", 0), "amount", r.i("quantity", 0)));
        return newOrder(lines, r.i("addressId", 0), r.i("userId", 0));
    }

    /** An order of the lines (goodsId, amount; cart rows are removed) to the user's address; answers its number. */
    private static Object newOrder(List<JsonObject> lines, int addressId, int userId) {
        JsonObject address = find("address", addressId);
        if (address == null || address.get("userId").getAsInt() != userId) throw new Fail("请选择收货地址");
        if (lines.isEmpty()) throw new Fail("请选择商品");
        JsonArray goodsList = new JsonArray();
        String type = null;
        int quantity = 0;
        double points = 0, money = 0;
        for (JsonObject line : lines) {
            JsonObject g = goods(line.get("goodsId").getAsInt());
            String t = g.get("integralType").getAsInt() == 1 ? "jf" : "xj";
            if (type != null && !type.equals(t)) throw new Fail("积分商品与现金商品请分开结算");
            type = t;
            int amount = line.get("amount").getAsInt();
            double price = g.get("retailPrice").getAsDouble() * amount;
            quantity += amount;
            if ("jf".equals(t)) points += price; else money += price;
            goodsList.add(obj("id", g.get("id").getAsInt(), "name", g.get("name").getAsString(), "amount", amount, "orderType", t,
                    "integralMoney", "jf".equals(t) ? price : 0, "goodsMoney", String.format("%.2f", "jf".equals(t) ? 0 : price),
                    "goodsImg", g.get("picUrl").getAsString()));
        }
        for (JsonObject line : lines) if (line.has("id")) delete("cart", line.get("id").getAsInt());
        JsonObject o = insert("order", obj("userId", userId, "payState", 0, "evaluated", false, "orderType", type,
                "goodsQuantity", quantity, "integralMoney", points, "money", String.format("%.2f", money), "goodsList", goodsList,
                "name", address.get("name"), "tel", address.get("tel"), "address", address.get("provinceName").getAsString()
                        + address.get("cityName").getAsString() + address.get("countyName").getAsString() + address.get("addressDetail").getAsString(),
                "addTime", now()));
        String number = "PY" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", o.get("id").getAsInt());
        o.addProperty("orderNumber", number);
        return number;
    }

    /** Points orders are paid from the balance here; a money order gets WeChat Pay's request for the app. */
    private static Object prepay(Req r) {
        JsonObject o = order(r.p("orderSn"));
        if (o.get("payState").getAsInt() != 0) throw new Fail("订单不是待付款状态");
        if ("jf".equals(o.get("orderType").getAsString())) {
            int userId = o.get("userId").getAsInt(), need = o.get("integralMoney").getAsInt();
            if (balance(String.valueOf(userId)) < need) throw new Fail("积分不足");
            insert("score", obj("userId", userId, "integralName", "积分商城兑换", "integral", String.valueOf(-need),
                    "createTime", now()));
            o.addProperty("payState", 1);
            return new Said("支付成功", "jf");
        }
        // WeChat Pay issues the prepayid from its own order call and signs these fields with the
        // merchant key. Here the prepayid is built from the order number, the noncestr comes from
        // the order's hash rather than at random, and sign is fixed text, so no real WeChat client
        // would accept this request.
        return obj("appid", "YOUR_WX_APP_ID", "partnerid", "1900000109", "prepayid", "wx" + o.get("orderNumber").getAsString(),
                "package", "Sign=WXPay", "noncestr", Integer.toHexString(o.hashCode()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", "stand-in").toString();
    }

    /** Cancels an order waiting for payment, or confirms receipt of a shipped one. */
    private static Object change(Req r) {
        JsonObject o = own(order(r.p("orderNumber")), r.i("userId", 0));
        int state = o.get("payState").getAsInt();
        if (state == 0) o.addProperty("payState", 4);
        else if (state == 2) o.addProperty("payState", 3);
        else throw new Fail("订单当前状态不能修改");
        return new Said(state == 0 ? "订单已取消" : "已确认收货", "");
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static JsonArray newest(JsonArray rows) {
        JsonArray out = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) out.add(rows.get(i));
        return out;
    }

    /** The user's points: the sum of their score rows. */
    private static int balance(String userId) {
        int sum = 0;
        for (JsonElement e : where("score", "userId", userId)) sum += Integer.parseInt(e.getAsJsonObject().get("integral").getAsString());
        return sum;
    }

    /** The user's cart rows with the comma-separated ids (any user's when userId is -1). */
    private static List<JsonObject> cartRows(String ids, int userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject row = id.trim().isEmpty() ? null : find("cart", "id", id.trim());
            if (row != null && (userId == -1 || row.get("userId").getAsInt() == userId)) rows.add(row);
        }
        return rows;
    }

    private static JsonObject goods(int id) {
        JsonObject g = find("mallGoods", id);
        if (g == null) throw new Fail("商品不存在");
        return g;
    }

    private static JsonObject order(String number) {
        JsonObject o = find("order", "orderNumber", number);
        if (o == null) throw new Fail("订单不存在");
        return o;
    }

    private static JsonObject own(JsonObject order, int userId) {
        if (order.get("userId").getAsInt() != userId) throw new Fail("订单不存在");
        return order;
    }
}
