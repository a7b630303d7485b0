/*
 * Reads JSON assets bundled with the app and appends their entries to picker lists supplied by the
 * caller. Each parse method reads through getJson, builds OptionInfo nodes linked level by level
 * through optionChild and, where asked, fills options2Items and options3Items with title lists
 * indexed like options1Items, the shape setPicker takes. The readers of prov_beian_city.json walk
 * arrays and stop a province's block at the first non-matching entry after a match, so the entries
 * of one province must be contiguous. The readers of prov_city_area.json walk nested objects
 * instead. A JSONException prints its stack trace and leaves the lists holding whatever was
 * appended before it.
 */
package org.lannenia.puyanggonghui.view.picker;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProvCityAreaUtil {

    /**
     * Lines are joined without separators, which is harmless for JSON. If the asset fails to open,
     * an empty string is returned, and the callers' JSONObject constructor then throws
     * JSONException, which they catch. The reader is closed either way.
     */
    private static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Builds a flat list of one province's cities from cityData, led by a selected "不限" entry, so
     * city n of that province sits at picker index n+1. Example: with ProvinceIDs [1, 2, 2, 3] and
     * provinceID "2", it adds "不限" and the two middle cities, then returns at the "3" entry. With
     * no match it reads the whole array and leaves only "不限".
     */
    public static void parseCityDataToGcy(Context context,
                                         List<OptionInfo> options1Items,
                                         String provinceID) {
        String JsonData = getJson(context, "prov_beian_city.json");//获取assets目录下的json文件数据
        try {
            JSONObject rootJson = new JSONObject(JsonData);
            JSONArray jsonCityArray = rootJson.getJSONArray("cityData");
            boolean isFirst = true;
            // Starting at -1 spends one extra pass on the leading "不限" entry before index 0 of the
            // array.
            for (int i = -1; i < jsonCityArray.length(); i++) {
                if (i == -1) {
                    OptionInfo province = new OptionInfo();
                    province.setTitle("不限");
                    province.setCode("");
                    province.setSelect(true);
                    options1Items.add(province);
                } else {
                    JSONObject jsonCity = jsonCityArray.getJSONObject(i);
                    if (jsonCity.getString("ProvinceID").equals(provinceID)) {
                        // isFirst turns false at the first match and stays false, marking that the
                        // province's block has started.
                        if (isFirst) {//遍历市级JsonArray，获取第一个provinceID
                            isFirst = !isFirst;
                        }
                        OptionInfo city = new OptionInfo();
                        city.setTitle(jsonCity.getString("ShortName"));
                        city.setCode(jsonCity.getString("CityID"));
                        options1Items.add(city);

                    } else {
                        // Before any match, a non-matching entry is just skipped; after one, it
                        // ends the block.
                        if (!isFirst) {//遍历市级JsonArray，获取了所有此provinceID下的city数据
                            return;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析省市备案数据
     *
     * @param context
     * @param options1Items
     * @param options2Items
     * @param options3Items
     */
    public static void parseProvBeiAnCityDataToGcy(Context context,
                                                   List<OptionInfo> options1Items,
                                                   List<List<String>> options2Items,
                                                   List<List<List<String>>> options3Items) {
        // Builds three levels: provinces, then each province's beiAnData entries as the middle
        // level, then areas taken from cityData. Only the first beiAnData entry of a province gets
        // areas: a "不限" area followed by that province's cities. Later entries get empty area
        // lists, so their third column is empty. options2Items holds the middle titles and
        // options3Items the area titles for each middle entry, both indexed like options1Items.
        String JsonData = getJson(context, "prov_beian_city.json");//获取assets目录下的json文件数据
        try {
            JSONObject rootJson = new JSONObject(JsonData);
            JSONArray jsonProvArray = rootJson.getJSONArray("provinceData");//获取省级JsonArray
            JSONArray jsonCityArray = rootJson.getJSONArray("cityData");
            JSONArray jsonBeiAnArray = rootJson.getJSONArray("beiAnData");
            // Pass -1 adds a selected "不限" province with no children in its OptionInfo but one ""
            // entry in each of the other two lists, so the picker still shows a blank lower column
            // for it. JSON province i lands at index i+1.
            for (int i = -1; i < jsonProvArray.length(); i++) {
                OptionInfo province = new OptionInfo();
                List<OptionInfo> cities = new ArrayList<>();
                List<String> beian_cities = new ArrayList<>();
                List<List<String>> city_areas = new ArrayList<>();
                if (i == -1) {
                    province.setTitle("不限");
                    province.setCode("");
                    province.setSelect(true);
                    List<String> childs = new ArrayList<>();
                    beian_cities.add("");
                    childs.add("");
                    city_areas.add(childs);

                } else {
                    JSONObject jsonProv = jsonProvArray.getJSONObject(i);
                    province.setTitle(jsonProv.getString("ShortName"));
                    province.setCode(jsonProv.getString("ProvinceID"));
                    // isFirst does two jobs here: it lets only the first matching beiAnData entry
                    // collect areas, and once it is false the next non-matching entry ends the
                    // scan.
                    boolean isFirst = true;
                    for (int j = 0; j < jsonBeiAnArray.length(); j++) {//遍历备案级JsonArray
                        JSONObject jsonBeiAn = jsonBeiAnArray.getJSONObject(j);
                        if (jsonBeiAn.getString("ProvinceID").equals(province.getCode())) {
                            OptionInfo city = new OptionInfo();
                            city.setTitle(jsonBeiAn.getString("CategoryName"));
                            city.setCode(jsonBeiAn.getString("CompareID"));
                            List<OptionInfo> areas = new ArrayList<>();
                            List<String> list_city = new ArrayList<>();
                            //遍历市级JsonArray，将city拆分至area（仅第一个备案项）
                            if (isFirst) {
                                boolean isFirst_c = true;
                                // Uses the same contiguous-block scan over cityData. isFirst_c
                                // inserts the "不限" area just before the first city found, so areas
                                // and list_city stay aligned at index 0.
                                for (int k = 0; k < jsonCityArray.length(); k++) {//遍历市级JsonArray
                                    JSONObject jsonCity = jsonCityArray.getJSONObject(k);
                                    if (jsonCity.getString("ProvinceID").equals(province.getCode())) {
                                        if (isFirst_c) {//遍历市级JsonArray，获取第一个provinceID
                                            isFirst_c = !isFirst_c;
                                            OptionInfo area = new OptionInfo();
                                            area.setTitle("不限");
                                            area.setCode("");
                                            areas.add(area);
                                            list_city.add(area.getTitle());
                                        }

                                        OptionInfo area = new OptionInfo();
                                        area.setTitle(jsonCity.getString("ShortName"));
                                        area.setCode(jsonCity.getString("CityID"));
                                        areas.add(area);
                                        list_city.add(area.getTitle());

                                    } else {
                                        if (!isFirst_c) {//遍历市级JsonArray，获取了所有此provinceID下的city数据
                                            break;
                                        }
                                    }
                                }
                                // Flipped even if cityData had no city for the province, so later
                                // beiAnData entries still get empty area lists.
                                isFirst = !isFirst;
                            }
                            // Each middle entry adds one item to each of cities, beian_cities and
                            // city_areas, which keeps the three index-aligned.
                            city.setOptionChild(areas);
                            cities.add(city);
                            beian_cities.add(city.getTitle());
                            city_areas.add(list_city);
                        } else {
                            if (!isFirst) {//遍历备案级JsonArray，获取了所有此provinceID下的beian数据
                                break;
                            }
                        }
                    }
                }
                // The three lists are appended together, so index i in options1Items,
                // options2Items and options3Items refers to the same province as long as the
                // caller's lists started aligned.
                province.setOptionChild(cities);
                options1Items.add(province);
                options2Items.add(beian_cities);
                options3Items.add(city_areas);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析省市备案数据
     *
     * @param context
     * @param options1Items
     * @param options2Items
     */
    public static void parseProvBeiAnDataToGcy(Context context,
                                               List<OptionInfo> options1Items,
                                               List<List<String>> options2Items) {
        // Two-level variant of the method above: provinces with their beiAnData entries and no
        // area level, led by a "不限" province whose only child title is "". A province with no
        // beiAnData entry gets empty child lists after a scan of the whole array.
        String JsonData = getJson(context, "prov_beian_city.json");//获取assets目录下的json文件数据
        try {
            JSONObject rootJson = new JSONObject(JsonData);
            JSONArray jsonProvArray = rootJson.getJSONArray("provinceData");//获取省级JsonArray
            JSONArray jsonBeiAnArray = rootJson.getJSONArray("beiAnData");
            for (int i = -1; i < jsonProvArray.length(); i++) {
                OptionInfo province = new OptionInfo();
                List<OptionInfo> cities = new ArrayList<>();
                List<String> beian_cities = new ArrayList<>();
                boolean isFirst = true;
                if (i == -1) {
                    province.setTitle("不限");
                    province.setCode("");
                    province.setSelect(true);
                    beian_cities.add("");

                } else {
                    JSONObject jsonProv = jsonProvArray.getJSONObject(i);
                    province.setTitle(jsonProv.getString("ShortName"));
                    province.setCode(jsonProv.getString("ProvinceID"));
                    for (int j = 0; j < jsonBeiAnArray.length(); j++) {//遍历备案级JsonArray
                        JSONObject jsonBeiAn = jsonBeiAnArray.getJSONObject(j);
                        if (jsonBeiAn.getString("ProvinceID").equals(province.getCode())) {



                            OptionInfo beiAn = new OptionInfo();
                            beiAn.setTitle(jsonBeiAn.getString("CategoryName"));
                            beiAn.setCode(jsonBeiAn.getString("CompareID"));
                            // isFirst only records that the block has begun; the break below ends
                            // the scan at the first entry after it.
                            if (isFirst) {//遍历备案级JsonArray
                                isFirst = !isFirst;
                            }
                            cities.add(beiAn);
                            beian_cities.add(beiAn.getTitle());
                        } else {
                            if (!isFirst) {//遍历备案级JsonArray，获取了所有此provinceID下的beian数据
                                break;
                            }
                        }
                    }
                }
                province.setOptionChild(cities);
                options1Items.add(province);
                options2Items.add(beian_cities);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析省市区数据
     *
     * @param context
     * @param options1Items
     * @param options2Items
     * @param options3Items
     */
    public static void parseProvCityAreaData(Context context,
                                             List<OptionInfo> options1Items,
                                             List<List<String>> options2Items,
                                             List<List<List<String>>> options3Items) {
        // Reads prov_city_area.json as nested objects. Each top key is a province code whose
        // object holds the province name under "p" (any case) plus one object per city code. Each
        // city object holds its name under "c" plus area names keyed by area code. Codes come from
        // the keys and titles from the values, and no "不限" entries are added. Order follows the
        // iteration order of keys().
        String JsonData = getJson(context, "prov_city_area.json");//获取assets目录下的json文件数据
        try {
            JSONObject rootObj = new JSONObject(JsonData);
            Iterator keys = rootObj.keys();
            while (keys.hasNext()) {
                String keyLevel1 = (String) keys.next();//provinceID

                System.err.println("keyLevel1: " + keyLevel1);
                // These three lists exist before the province's keys are read and are handed over
                // by reference when "p" turns up, so cities met before or after "p" in key order
                // all end up in them. For a province without "p", the lists are filled but never
                // appended to the outputs.
                List<OptionInfo> cities = new ArrayList<>();
                List<String> list_city = new ArrayList<>();
                List<List<String>> city_areas = new ArrayList<>();
                // getJSONObject throws if a top-level value, or any non-"p" value below it, is not
                // an object, which aborts the whole parse with earlier provinces already appended.
                JSONObject objLevel1 = rootObj.getJSONObject(keyLevel1);//provinceJS
                Iterator<String> provItr = objLevel1.keys();
                while (provItr.hasNext()) {
                    String keyLevel2 = provItr.next();//cityID

                    System.err.println("keyLevel2: " + keyLevel2);
                    // The province node, its city titles and its per-city area title lists are
                    // appended together, keeping the three outputs aligned.
                    if (keyLevel2.equalsIgnoreCase("p")) {
                        String keyLevel2_val = objLevel1.getString(keyLevel2);
                        System.err.println("province: " + keyLevel2_val);
                        OptionInfo province = new OptionInfo();
                        province.setTitle(keyLevel2_val);
                        province.setCode(keyLevel1);
                        province.setOptionChild(cities);
                        options1Items.add(province);
                        options2Items.add(list_city);
                        options3Items.add(city_areas);
                    } else {
                        // The same by-reference scheme works one level down: areas and list_area
                        // are given to the city when "c" is met, wherever "c" falls among the area
                        // keys.
                        List<OptionInfo> areas = new ArrayList<>();
                        List<String> list_area = new ArrayList<>();

                        JSONObject objLevel2 = objLevel1.getJSONObject(keyLevel2);//cityJS
                        Iterator<String> cityItr = objLevel2.keys();
                        while (cityItr.hasNext()) {
                            String keyLevel3 = cityItr.next();//areaID

                            System.err.println("keyLevel3: " + keyLevel3);
                            if (keyLevel3.equalsIgnoreCase("c")) {
                                //遍历该城市的所有区/县
                                String keyLevel3_val = objLevel2.getString(keyLevel3);
                                System.err.println("city: " + keyLevel3_val);

                                OptionInfo city = new OptionInfo();
                                city.setTitle(keyLevel3_val);
                                city.setCode(keyLevel2);
                                city.setOptionChild(areas);
                                cities.add(city);
                                list_city.add(keyLevel3_val);
                                city_areas.add(list_area);
                            } else {
                                String keyLevel3_val = objLevel2.getString(keyLevel3);
                                System.err.println("area: " + keyLevel3_val);

                                OptionInfo area = new OptionInfo();
                                area.setTitle(keyLevel3_val);
                                area.setCode(keyLevel3);
                                areas.add(area);
                                list_area.add(keyLevel3_val);

                            }
                        }
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析省市区数据
     *
     * @param context
     * @param options1Items
     * @param options2Items
     * @param options3Items
     */
    public static void parseProvCityAreaDataNoLimit(Context context,
                                                    List<OptionInfo> options1Items,
                                                    List<List<String>> options2Items,
                                                    List<List<List<String>>> options3Items) {
        // Does the same walk of prov_city_area.json as parseProvCityAreaData, but each level gains
        // a leading "不限" entry with code "". That means one province when options1Items is still
        // empty at the first "p", one city per province before its first city, and one area per
        // city before its first area. options3Items may be null, in which case only the first two
        // levels are filled.
        String JsonData = getJson(context, "prov_city_area.json");//获取assets目录下的json文件数据
        try {
            JSONObject rootObj = new JSONObject(JsonData);
            Iterator keys = rootObj.keys();//provinceID
            while (keys.hasNext()) {
                String keyLevel1 = (String) keys.next();

                System.err.println("keyLevel1: " + keyLevel1);
                List<OptionInfo> cities = new ArrayList<>();
                List<String> list_city = new ArrayList<>();
                List<List<String>> city_areas = new ArrayList<>();
                JSONObject objLevel1 = rootObj.getJSONObject(keyLevel1);//provinceJS
                Iterator<String> provItr = objLevel1.keys();
                while (provItr.hasNext()) {
                    String keyLevel2 = provItr.next();//cityID

                    System.err.println("keyLevel2: " + keyLevel2);
                    if (keyLevel2.equalsIgnoreCase("p")) {
                        String keyLevel2_val = objLevel1.getString(keyLevel2);
                        System.err.println("province: " + keyLevel2_val);
                        // Checked on the list itself, so a caller who passes a non-empty
                        // options1Items gets no "不限" province. Its lower levels hold a single ""
                        // title, which gives the picker a blank entry in each lower column.
                        if (options1Items.size() == 0) {
                            OptionInfo province = new OptionInfo();
                            province.setTitle("不限");
                            province.setCode("");
                            options1Items.add(province);

                            List<String> list_city_limit = new ArrayList<>();
                            list_city_limit.add("");
                            options2Items.add(list_city_limit);

                            List<String> list_area_limit = new ArrayList<>();
                            list_area_limit.add("");
                            List<List<String>> city_areas_limit = new ArrayList<>();
                            city_areas_limit.add(list_area_limit);
                            if(null != options3Items){
                                options3Items.add(city_areas_limit);
                            }
                        }


                        OptionInfo province = new OptionInfo();
                        province.setTitle(keyLevel2_val);
                        province.setCode(keyLevel1);
                        province.setOptionChild(cities);
                        options1Items.add(province);
                        options2Items.add(list_city);
                        if(null != options3Items){
                            options3Items.add(city_areas);
                        }
                    } else {
                        List<OptionInfo> areas = new ArrayList<>();
                        List<String> list_area = new ArrayList<>();

                        JSONObject objLevel2 = objLevel1.getJSONObject(keyLevel2);//cityJS
                        Iterator<String> cityItr = objLevel2.keys();
                        while (cityItr.hasNext()) {
                            //遍历该城市的所有区/县
                            String keyLevel3 = cityItr.next();
                            System.err.println("keyLevel3: " + keyLevel3);
                            if (keyLevel3.equalsIgnoreCase("c")) {
                                String keyLevel3_val = objLevel2.getString(keyLevel3);
                                System.err.println("city: " + keyLevel3_val);
                                // The "不限" city has an empty area list and an empty title list, so
                                // picking it leaves the third column empty. Because it is inserted
                                // while cities is empty, it always precedes the province's first
                                // real city.
                                if (cities.size() == 0) {
                                    OptionInfo city = new OptionInfo();
                                    city.setTitle("不限");
                                    city.setCode("");
                                    city.setOptionChild(new ArrayList<OptionInfo>());
                                    cities.add(city);
                                    list_city.add("不限");
                                    city_areas.add(new ArrayList<String>());
                                }

                                OptionInfo city = new OptionInfo();
                                city.setTitle(keyLevel3_val);
                                city.setCode(keyLevel2);
                                city.setOptionChild(areas);
                                cities.add(city);
                                list_city.add(keyLevel3_val);
                                city_areas.add(list_area);
                            } else {
                                String keyLevel3_val = objLevel2.getString(keyLevel3);
                                System.err.println("area: " + keyLevel3_val);
                                // Runs only for a city with at least one area; a city without
                                // areas gets no "不限" area.
                                if (areas.size() == 0) {
                                    OptionInfo area = new OptionInfo();
                                    area.setTitle("不限");
                                    area.setCode("");
                                    areas.add(area);
                                    list_area.add("不限");
                                }
                                OptionInfo area = new OptionInfo();
                                area.setTitle(keyLevel3_val);
                                area.setCode(keyLevel3);
                                areas.add(area);
                                list_area.add(keyLevel3_val);

                            }
                        }
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void parseProvCityDataToGcy(Context context,
                                         List<OptionInfo> options1Items,
                                         List<List<String>> options2Items) {
        // Builds two levels from prov_beian_city.json: provinces from provinceData, each followed
        // by its cities from cityData, which must be contiguous per province. Pass -1 adds a
        // selected "不限" province whose only child title is "", so JSON province i sits at index
        // i+1.
        String JsonData = getJson(context, "prov_beian_city.json");//获取assets目录下的json文件数据
        try {
            JSONObject rootJson = new JSONObject(JsonData);
            JSONArray jsonProvArray = rootJson.getJSONArray("provinceData");//获取省级JsonArray
            JSONArray jsonCityArray = rootJson.getJSONArray("cityData");
            for (int i = -1; i < jsonProvArray.length(); i++) {
                OptionInfo province = new OptionInfo();
                List<OptionInfo> cities = new ArrayList<>();
                List<String> list_city = new ArrayList<>();
                boolean isFirst = true;
                if (i == -1) {
                    province.setTitle("不限");
                    province.setCode("");
                    province.setSelect(true);
                    list_city.add("");
                } else {
                    JSONObject jsonProv = jsonProvArray.getJSONObject(i);
                    province.setTitle(jsonProv.getString("ShortName"));
                    province.setCode(jsonProv.getString("ProvinceID"));
                    for (int j = 0; j < jsonCityArray.length(); j++) {//遍历市级JsonArray
                        JSONObject jsonCity = jsonCityArray.getJSONObject(j);
                        if (jsonCity.getString("ProvinceID").equals(province.getCode())) {
                            // The "不限" city is added only once a real city has matched, so a
                            // province without cities gets empty child lists rather than a lone
                            // "不限".
                            if (isFirst) {//遍历市级JsonArray，获取第一个provinceID
                                isFirst = !isFirst;

                                OptionInfo city = new OptionInfo();
                                city.setTitle("不限");
                                city.setCode("");
                                cities.add(city);
                                list_city.add(city.getTitle());
                            }

                            OptionInfo city = new OptionInfo();
                            city.setTitle(jsonCity.getString("ShortName"));
                            city.setCode(jsonCity.getString("CityID"));
                            cities.add(city);
                            list_city.add(city.getTitle());

                        } else {
                            if (!isFirst) {//遍历市级JsonArray，获取了所有此provinceID下的city数据
                                break;
                            }
                        }
                    }
                }
                // options1Items and options2Items gain one entry each per pass, so they stay
                // aligned.
                province.setOptionChild(cities);
                options1Items.add(province);
                options2Items.add(list_city);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void parseProvinceDataToGcy(Context context,
                                         List<OptionInfo> options1Items) {
        // Builds a single level: a selected "不限" entry with code "" followed by every provinceData
        // entry, so JSON index i maps to list index i+1. No child lists are set, so optionChild
        // stays null.
        String JsonData = getJson(context, "prov_beian_city.json");//获取assets目录下的json文件数据
        try {
            JSONObject rootJson = new JSONObject(JsonData);
            JSONArray jsonProvArray = rootJson.getJSONArray("provinceData");//获取省级JsonArray
            for (int i = -1; i < jsonProvArray.length(); i++) {
                if (i == -1) {
                    OptionInfo province = new OptionInfo();
                    province.setTitle("不限");
                    province.setCode("");
                    province.setSelect(true);
                    options1Items.add(province);
                } else {
                    JSONObject jsonProv = jsonProvArray.getJSONObject(i);
                    OptionInfo province = new OptionInfo();
                    province.setTitle(jsonProv.getString("ShortName"));
                    province.setCode(jsonProv.getString("ProvinceID"));
                    options1Items.add(province);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
