package server;

import static server.StandInServer.get;
import static server.StandInServer.page;
import static server.StandInServer.where;

/**
 * Model workers (table "laomo", by award year) and volunteer teams.
 */
final class VolunteerRoutes {
    private VolunteerRoutes() {
    }

    static void register() {
        get("union/register/directories", r -> page(where("laomo", "time", r.p("time")), r.i("page", 1), r.i("size", 10)));
    }
}
