package server;

import static server.StandInServer.find;
import static server.StandInServer.get;
import static server.StandInServer.page;
import static server.StandInServer.where;

import com.google.gson.JsonObject;

/**
 * Member welfare places (table "welfare"): listed by type and title words, read one by id.
 */
final class WelfareRoutes {
    private WelfareRoutes() {
    }

    static void register() {
        get("information/MemberActivity/APPfindAllPaging", r -> page(where("welfare", row ->
                (r.p("typeId").isEmpty() || r.p("typeId").equals(row.get("typeId").getAsString()))
                        && row.get("title").getAsString().contains(r.p("title"))), r.i("page", 1), r.i("size", 10)));
        get("information/MemberActivity/info", r -> {
            JsonObject row = find("welfare", r.i("id", -1));
            if (row == null) throw new StandInServer.Fail("商家不存在");
            return row;
        });
    }
}
