// Stand-in for the app's server: the mine tab's order badges.
package server;

import static server.StandInServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Table order: a user's orders (userId, orderNumber, payState 0 to 4 as in model/Order, evaluated). */
final class MineRoutes {
    private MineRoutes() {
    }

    static void register() {
        get("goods/appOrder/cornerMark", MineRoutes::cornerMark);
    }

    /** How many of the user's orders wait for payment, shipping, receipt, and (finished) for a review. */
    private static Object cornerMark(Req r) {
        int[] n = new int[4];
        for (JsonElement e : where("order", "userId", String.valueOf(r.i("userId", 0)))) {
            JsonObject order = e.getAsJsonObject();
            int state = order.get("payState").getAsInt();
            if (state < 3) n[state]++;
            else if (state == 3 && !order.get("evaluated").getAsBoolean()) n[3]++;
        }
        return obj("stayPayment", n[0], "stayShipments", n[1], "stayReceiving", n[2], "stayEvaluate", n[3]);
    }
}
