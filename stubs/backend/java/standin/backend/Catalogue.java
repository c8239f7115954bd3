// Stand-in for the app's backend: the read-only catalogue (videos, editions, units, topics, goods,
// home pages) loaded from stubs/backend/data, with the look-ups and reply pieces built from it.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalogue {
    final Path dir;
    final Map<String, JsonObject> videos = new LinkedHashMap<>();
    final Map<String, JsonObject> editions = new LinkedHashMap<>();
    final Map<String, JsonObject> units = new LinkedHashMap<>();
    final Map<String, JsonObject> topics = new LinkedHashMap<>();
    final Map<String, JsonObject> goods = new LinkedHashMap<>();
    final JsonObject goodsFile, home, about;

    Catalogue(Path dir) throws IOException {
        this.dir = dir;
        JsonObject c = read("catalogue.json");
        index(c.getAsJsonArray("videos"), "id", videos);
        index(c.getAsJsonArray("editions"), "courseid", editions);
        index(c.getAsJsonArray("units"), "unit_id", units);
        index(c.getAsJsonArray("topics"), "id", topics);
        goodsFile = read("goods.json");
        index(goodsFile.getAsJsonArray("items"), "p_id", goods);
        home = read("home.json");
        about = read("about.json");
        about.remove("_comment");
    }

    JsonObject read(String name) throws IOException {
        byte[] bytes = Files.readAllBytes(dir.resolve(name));
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void index(JsonArray list, String key, Map<String, JsonObject> into) {
        for (JsonElement e : list) {
            into.put(s(e.getAsJsonObject(), key), e.getAsJsonObject());
        }
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Puts into "to" the fields of "from" named in pairs: the name in "to", then the name in "from". */
    static JsonObject copy(JsonObject to, JsonObject from, String... names) {
        for (int i = 0; i < names.length; i += 2) {
            to.addProperty(names[i], s(from, names[i + 1]));
        }
        return to;
    }

    static boolean published(JsonObject video) {
        return "1".equals(s(video, "published"));
    }

    /** The unit holding a video, or null for a video outside the units. */
    JsonObject unitOf(String vid) {
        for (JsonObject u : units.values()) {
            for (JsonElement v : u.getAsJsonArray("videos")) {
                if (v.getAsString().equals(vid)) {
                    return u;
                }
            }
        }
        return null;
    }

    JsonObject unit(String courseid, String unitname) {
        for (JsonObject u : units.values()) {
            if (s(u, "courseid").equals(courseid) && s(u, "name").equals(unitname)) {
                return u;
            }
        }
        return null;
    }

    /** The published videos of a list of ids (a unit's or a topic's). */
    List<JsonObject> videosOf(JsonObject holder) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : holder.getAsJsonArray("videos")) {
            JsonObject v = videos.get(id.getAsString());
            if (v != null && published(v)) {
                out.add(v);
            }
        }
        return out;
    }

    /** A video in the shape of the episode lists: v_id, v_url, v_name, v_type. */
    static JsonObject episode(JsonObject v) {
        return copy(new JsonObject(), v, "v_id", "id", "v_url", "url", "v_name", "name", "v_type", "type");
    }

    static JsonArray episodes(List<JsonObject> videos) {
        JsonArray out = new JsonArray();
        for (JsonObject v : videos) {
            out.add(episode(v));
        }
        return out;
    }

    /** A home tile from its data spec {t, ref, name, login, layer}; v_pos tells where it sits. */
    JsonObject tile(JsonObject spec, String pos) {
        String t = s(spec, "t"), ref = s(spec, "ref"), name = s(spec, "name");
        String id = ref, value = ref, pic = "http://api.edu.example/img/tile_" + ref + ".png", type = "0";
        if (t.equals("0") || t.equals("1")) {
            JsonObject v = videos.get(ref);
            name = name != null ? name : s(v, "name");
            pic = s(v, "pic");
            value = s(v, "url");
            type = s(v, "type");
        } else if (t.equals("3") || t.equals("4")) {
            name = name != null ? name : s(topics.get(ref), "name");
            pic = s(topics.get(ref), "pic");
        } else if (t.equals("5")) {
            value = "http://www.company.example/page/" + ref + ".html";
        } else if (t.equals("7")) {
            JsonObject e = editions.get(ref);
            name = name != null ? name : s(e, "name");
            value = ref + "#" + s(e, "grade") + "#" + s(e, "course");
        } else if (t.equals("8") || t.equals("9")) {
            JsonObject u = units.get(ref);
            JsonObject e = editions.get(s(u, "courseid"));
            name = name != null ? name : s(u, "name");
            pic = s(u, "pic");
            value = s(e, "courseid") + "#" + s(e, "grade") + "#" + s(e, "course") + "#" + s(u, "name");
        }
        JsonObject o = new JsonObject();
        o.addProperty("v_id", id);
        o.addProperty("v_name", name);
        o.addProperty("v_pic_url", pic);
        o.addProperty("v_pos", pos);
        o.addProperty("v_type", type);
        o.addProperty("v_pic_layer", spec.has("layer") ? s(spec, "layer") : "");
        o.addProperty("v_intent_type", t);
        o.addProperty("v_intent_value", value);
        o.addProperty("v_islogin", spec.has("login") ? s(spec, "login") : "0");
        return o;
    }

    /** A home page (HomeAlbumModel data): the page's blocks with their tiles filled in. */
    JsonObject page(String name) {
        JsonArray blocks = new JsonArray();
        int b = 0;
        for (JsonElement e : home.getAsJsonArray(name)) {
            JsonObject block = e.getAsJsonObject().deepCopy();
            JsonArray items = new JsonArray();
            int i = 0;
            for (JsonElement spec : block.getAsJsonArray("item")) {
                items.add(tile(spec.getAsJsonObject(), name + "_" + b + "_" + i++));
            }
            block.add("item", items);
            blocks.add(block);
            b++;
        }
        JsonObject data = new JsonObject();
        data.add("datalist", blocks);
        return data;
    }
}
