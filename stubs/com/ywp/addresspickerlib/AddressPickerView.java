// Stand-in for AddressPickerView (com.ywp.addresspickerlib.AddressPickerView): a region list read from the app's assets/province.json; tapping goes down province, city, district, and "确定" hands the joined names and codes to the listener.
package com.ywp.addresspickerlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Region data: assets/province.json, a JSON array of regions. A region is either a string (a
 * region without sub-regions) or an object whose name is its first string member whose key holds
 * "name" (else its first string member), whose code is the member whose key holds "code" or is
 * "id" (else ""), and whose sub-regions are its first array member. The choice is complete when a
 * region without sub-regions is tapped; the path line above the list shows it, and tapping that
 * line starts over. The confirm button has the text "确定".
 */
public class AddressPickerView extends LinearLayout {

    public interface OnAddressPickerSureListener {
        void onSureClick(String address, String provinceCode, String cityCode, String districtCode);
    }

    /** One region: its name, code and sub-regions. */
    private static final class Region {
        String name = "";
        String code = "";
        final List<Region> children = new ArrayList<Region>();

        @Override
        public String toString() {
            return name;
        }
    }

    private final TextView pathView;
    private final ArrayAdapter<Region> listAdapter;
    private final List<Region> chosen = new ArrayList<Region>();
    private List<Region> top;
    private OnAddressPickerSureListener listener;

    public AddressPickerView(Context context) {
        this(context, null);
    }

    public AddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pathView = new TextView(context);
        pathView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chosen.clear();
                show();
            }
        });
        addView(pathView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ListView list = new ListView(context);
        listAdapter = new ArrayAdapter<Region>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chosen.add(listAdapter.getItem(position));
                show();
            }
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        Button sure = new Button(context);
        sure.setText("确定");
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sure();
            }
        });
        addView(sure, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        top = load(context);
        show();
    }

    public void setOnAddressPickerSure(OnAddressPickerSureListener listener) {
        this.listener = listener;
    }

    private boolean complete() {
        return !chosen.isEmpty() && chosen.get(chosen.size() - 1).children.isEmpty();
    }

    private void show() {
        StringBuilder path = new StringBuilder();
        for (Region r : chosen) {
            path.append(r.name);
        }
        pathView.setText(path.length() == 0 ? "请选择" : path.toString());
        listAdapter.clear();
        if (!complete()) {
            listAdapter.addAll(chosen.isEmpty() ? top : chosen.get(chosen.size() - 1).children);
        }
    }

    private void sure() {
        if (!complete()) {
            Toast.makeText(getContext(), "请选择完整的地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (listener != null) {
            listener.onSureClick(pathView.getText().toString(), codeAt(0), codeAt(1), codeAt(2));
        }
    }

    private String codeAt(int level) {
        return level < chosen.size() ? chosen.get(level).code : "";
    }

    private static List<Region> load(Context context) {
        List<Region> regions = new ArrayList<Region>();
        try {
            InputStream in = context.getAssets().open("province.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            readRegions(new JSONArray(out.toString("UTF-8")), regions);
        } catch (Exception e) {
            android.util.Log.e("AddressPickerView", "no region data in assets/province.json", e);
        }
        return regions;
    }

    private static void readRegions(JSONArray array, List<Region> into) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            Object item = array.get(i);
            Region region = new Region();
            if (item instanceof JSONObject) {
                JSONObject o = (JSONObject) item;
                String firstString = null;
                JSONArray children = null;
                for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    Object value = o.get(key);
                    String k = key.toLowerCase();
                    if (value instanceof JSONArray) {
                        if (children == null) {
                            children = (JSONArray) value;
                        }
                    } else if (k.contains("code") || k.equals("id")) {
                        region.code = String.valueOf(value);
                    } else if (value instanceof String) {
                        if (k.contains("name") && region.name.isEmpty()) {
                            region.name = (String) value;
                        }
                        if (firstString == null) {
                            firstString = (String) value;
                        }
                    }
                }
                if (region.name.isEmpty() && firstString != null) {
                    region.name = firstString;
                }
                if (children != null) {
                    readRegions(children, region.children);
                }
            } else {
                region.name = String.valueOf(item);
            }
            into.add(region);
        }
    }
}
