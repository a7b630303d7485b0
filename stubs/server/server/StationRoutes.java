package server;

import static server.StandInServer.get;
import static server.StandInServer.table;

/** The union's service stations (table "station", rows keyed as the app's LocationBean), all at once. */
final class StationRoutes {
    private StationRoutes() {
    }

    static void register() {
        get("skill/station/fin", r -> table("station"));
    }
}
