// Part of the AMap geocoding/location stand-ins (not an AMap class): the region list the app ships in assets/province.json, searchable by name and by position.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Reads assets/province.json, a list of {name, city:[{name, area:[...]}]}. Every object with a
 * "name" and every string in a list is a region; arrays and objects inside it are its sub-regions.
 * A region may carry "lat" and "lng" numbers; a region without them takes those of the nearest
 * enclosing region that has them.
 */
public final class RegionIndex {
    public static final class Region {
        /** Names from the province down to this region. */
        public final List<String> chain;
        /** NaN when neither it nor an enclosing region has coordinates. */
        public final double lat, lng;
        /** True when the coordinates are its own, not inherited. */
        public final boolean ownPosition;

        Region(List<String> chain, double lat, double lng, boolean ownPosition) {
            this.chain = chain;
            this.lat = lat;
            this.lng = lng;
            this.ownPosition = ownPosition;
        }

        public String name() {
            return chain.get(chain.size() - 1);
        }

        public String province() {
            return chain.get(0);
        }

        public String city() {
            return chain.size() > 1 ? chain.get(1) : chain.get(0);
        }

        public String address() {
            StringBuilder sb = new StringBuilder();
            for (String s : chain) {
                if (sb.length() == 0 || !sb.toString().endsWith(s)) {
                    sb.append(s);
                }
            }
            return sb.toString();
        }

        boolean hasPosition() {
            return !Double.isNaN(lat);
        }
    }

    private static List<Region> cached;

    /** The regions, or null when the asset cannot be read. */
    public static synchronized List<Region> load(Context context) {
        if (cached == null) {
            try (Reader in = new InputStreamReader(context.getAssets().open("province.json"), "UTF-8")) {
                List<Region> out = new ArrayList<Region>();
                walk(JsonParser.parseReader(in), Collections.<String>emptyList(), Double.NaN, Double.NaN, out);
                cached = out;
            } catch (IOException | RuntimeException e) {
                return null;
            }
        }
        return cached;
    }

    /**
     * The region named in the text: among the regions with a position whose name occurs in the text
     * (or starts with the text), the deepest, then the one with the longest name.
     */
    public static Region find(List<Region> regions, String text) {
        Region best = null;
        for (Region r : regions) {
            String name = r.name();
            if (!r.hasPosition() || name.isEmpty() || !(text.contains(name) || name.startsWith(text))) {
                continue;
            }
            if (best == null || r.chain.size() > best.chain.size()
                    || (r.chain.size() == best.chain.size() && name.length() > best.name().length())) {
                best = r;
            }
        }
        return best;
    }

    /** The region with its own position nearest to the point, or null when none has one. */
    public static Region nearest(List<Region> regions, double lat, double lng) {
        Region best = null;
        double bestD = Double.MAX_VALUE;
        for (Region r : regions) {
            if (!r.ownPosition) {
                continue;
            }
            double dLat = r.lat - lat;
            double dLng = (r.lng - lng) * Math.cos(Math.toRadians(lat));
            double d = dLat * dLat + dLng * dLng;
            if (d < bestD) {
                bestD = d;
                best = r;
            }
        }
        return best;
    }

    private static void walk(JsonElement e, List<String> chain, double lat, double lng, List<Region> out) {
        if (e.isJsonArray()) {
            for (JsonElement child : e.getAsJsonArray()) {
                walk(child, chain, lat, lng, out);
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && !chain.isEmpty()) {
            out.add(new Region(append(chain, e.getAsString()), lat, lng, false));
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            String name = string(o, "name");
            List<String> next = chain;
            if (name != null) {
                next = append(chain, name);
                Double ownLat = number(o, "lat");
                Double ownLng = number(o, "lng");
                boolean own = ownLat != null && ownLng != null;
                if (own) {
                    lat = ownLat;
                    lng = ownLng;
                }
                out.add(new Region(next, lat, lng, own));
            }
            for (Map.Entry<String, JsonElement> m : o.entrySet()) {
                if (m.getValue().isJsonArray() || m.getValue().isJsonObject()) {
                    walk(m.getValue(), next, lat, lng, out);
                }
            }
        }
    }

    private static List<String> append(List<String> chain, String name) {
        List<String> next = new ArrayList<String>(chain);
        next.add(name);
        return Collections.unmodifiableList(next);
    }

    private static String string(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v != null && v.isJsonPrimitive() ? v.getAsString() : null;
    }

    private static Double number(JsonObject o, String key) {
        JsonElement v = o.get(key);
        if (v == null || !v.isJsonPrimitive()) {
            return null;
        }
        try {
            return Double.parseDouble(v.getAsString());
        } catch (NumberFormatException ex) {
            return null;
        }
    }
}
