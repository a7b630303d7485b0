package server;

import static server.StandInServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Delivery addresses, kept per user (table "address"), and the province-city-county tree (table "province"). */
final class AddressRoutes {
    private AddressRoutes() {
    }

    static void register() {
        get("goods/appAddress/list", r -> where("address", "userId", String.valueOf(r.i("userId", -1))));
        post("goods/appAddress/save", r -> save(r.json(), false));
        post("mall/district/state", r -> save(r.json(), true));
        post("goods/appAddress/delete", r -> {
            own(r.json());
            delete("address", r.json().get("id").getAsInt());
            return "删除成功";
        });
        get("goods/webProvince/getAllTree", r -> table("province"));
    }

    /** An id of 0 (or none) stores a new address of the user, any other id updates that address of the user. */
    private static Object save(JsonObject a, boolean mustExist) {
        int userId = a.has("userId") ? a.get("userId").getAsInt() : 0;
        if (userId <= 0) throw new Fail("请先登录");
        int id = a.has("id") ? a.get("id").getAsInt() : 0;
        if (id > 0 || mustExist) own(a);
        if (a.has("isDefault") && a.get("isDefault").getAsInt() == 1) {
            // one default address per user
            for (JsonElement e : where("address", "userId", String.valueOf(userId))) e.getAsJsonObject().addProperty("isDefault", 0);
        }
        if (id > 0 || mustExist) {
            update("address", id, a);
            return "修改成功";
        }
        insert("address", a);
        return "保存成功";
    }

    /** Fails unless the address of that id belongs to the user named in the request. */
    private static void own(JsonObject a) {
        JsonObject row = a.has("id") ? find("address", a.get("id").getAsInt()) : null;
        if (row == null || !String.valueOf(row.get("userId")).equals(String.valueOf(a.get("userId")))) throw new Fail("地址不存在");
    }
}
