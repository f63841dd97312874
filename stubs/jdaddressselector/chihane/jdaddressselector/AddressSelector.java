// Stand-in for jdaddressselector's AddressSelector (chihane.jdaddressselector), which no registry
// here serves. getView() is a plain view built in code: a row of level tabs (the names chosen so
// far, then 请选择), a progress bar while the provider answers, and a list of the current level's
// regions. It walks the AddressProvider level by level (province, city, county, street); tapping a
// tab goes back to that level. When a level comes back empty, or a street is tapped, the listener
// gets the chosen regions.
package chihane.jdaddressselector;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

/**
 * Builds its view in code (a tab row, an indeterminate progress bar and a 300dp list) and walks
 * the provider one level at a time, from province down to street. setAddressProvider clears every
 * list and choice, then requests provinces; each item click records its position in selected,
 * clears all deeper levels, and requests the next level with the chosen item's id, while a street
 * click delivers at once. Every request bumps requestToken, and a Receiver carries its token onto
 * the main thread, so onLevelData drops any answer that is no longer current; tapping a shown tab
 * also bumps the token, abandoning a pending load. A null or empty answer below provinces ends the
 * walk one level up and delivers, so the deeper picks arrive as null. While the progress bar is
 * visible, the adapter reports zero rows.
 */
public class AddressSelector implements AdapterView.OnItemClickListener {
    private static final int PROVINCE = 0;
    private static final int CITY = 1;
    private static final int COUNTY = 2;
    private static final int STREET = 3;
    private static final int SELECTED_COLOR = Color.rgb(0xE5, 0x39, 0x35);

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final View view;
    private final TextView[] tabs = new TextView[4];
    private final ProgressBar progressBar;
    private final ListView listView;
    private final LevelAdapter adapter = new LevelAdapter();

    private AddressProvider addressProvider;
    private OnAddressSelectedListener listener;

    private List<Province> provinces;
    private List<City> cities;
    private List<County> counties;
    private List<Street> streets;
    private final int[] selected = {-1, -1, -1, -1};
    private int level = PROVINCE;
    /** Answers for an older request (the user has moved on) are dropped. */
    private int requestToken;

    public AddressSelector(Context context) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout tabRow = new LinearLayout(context);
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(12);
        for (int i = 0; i < tabs.length; i++) {
            final int tabLevel = i;
            TextView tab = new TextView(context);
            tab.setPadding(pad, pad, pad, pad);
            tab.setTextColor(Color.BLACK);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevel(tabLevel);
                }
            });
            tabs[i] = tab;
            tabRow.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.addView(tabRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(progressBar, progressParams);

        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dp(300)));

        view = root;
        updateTabs();
    }

    public View getView() {
        return view;
    }

    public void setAddressProvider(AddressProvider addressProvider) {
        this.addressProvider = addressProvider;
        provinces = null;
        cities = null;
        counties = null;
        streets = null;
        for (int i = 0; i < selected.length; i++) {
            selected[i] = -1;
        }
        request(PROVINCE, -1);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        selected[level] = position;
        for (int deeper = level + 1; deeper < selected.length; deeper++) {
            selected[deeper] = -1;
            setData(deeper, null);
        }
        switch (level) {
            case PROVINCE:
                request(CITY, provinces.get(position).id);
                break;
            case CITY:
                request(COUNTY, cities.get(position).id);
                break;
            case COUNTY:
                request(STREET, counties.get(position).id);
                break;
            default:
                adapter.notifyDataSetChanged();
                updateTabs();
                deliver();
                break;
        }
    }

    private void request(final int requestLevel, int parentId) {
        if (addressProvider == null) {
            return;
        }
        level = requestLevel;
        final int token = ++requestToken;
        progressBar.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        updateTabs();
        switch (requestLevel) {
            case PROVINCE:
                addressProvider.provideProvinces(new Receiver<Province>(token, requestLevel));
                break;
            case CITY:
                addressProvider.provideCitiesWith(parentId, new Receiver<City>(token, requestLevel));
                break;
            case COUNTY:
                addressProvider.provideCountiesWith(parentId, new Receiver<County>(token, requestLevel));
                break;
            default:
                addressProvider.provideStreetsWith(parentId, new Receiver<Street>(token, requestLevel));
                break;
        }
    }

    private void onLevelData(int token, int dataLevel, List<?> data) {
        if (token != requestToken) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        if ((data == null || data.isEmpty()) && dataLevel > PROVINCE) {
            // Nothing below the last choice: the address is complete.
            level = dataLevel - 1;
            adapter.notifyDataSetChanged();
            updateTabs();
            deliver();
            return;
        }
        setData(dataLevel, data == null ? new ArrayList<>() : new ArrayList<>(data));
        level = dataLevel;
        listView.setSelection(0);
        adapter.notifyDataSetChanged();
        updateTabs();
    }

    @SuppressWarnings("unchecked")
    private void setData(int dataLevel, List<?> data) {
        switch (dataLevel) {
            case PROVINCE:
                provinces = (List<Province>) data;
                break;
            case CITY:
                cities = (List<City>) data;
                break;
            case COUNTY:
                counties = (List<County>) data;
                break;
            default:
                streets = (List<Street>) data;
                break;
        }
    }

    private void showLevel(int tabLevel) {
        if (tabLevel == level || levelData(tabLevel) == null) {
            return;
        }
        requestToken++;
        progressBar.setVisibility(View.GONE);
        level = tabLevel;
        adapter.notifyDataSetChanged();
        updateTabs();
    }

    private void deliver() {
        if (listener == null) {
            return;
        }
        Province province = selected[PROVINCE] >= 0 ? provinces.get(selected[PROVINCE]) : null;
        City city = selected[CITY] >= 0 ? cities.get(selected[CITY]) : null;
        County county = selected[COUNTY] >= 0 ? counties.get(selected[COUNTY]) : null;
        Street street = selected[STREET] >= 0 ? streets.get(selected[STREET]) : null;
        listener.onAddressSelected(province, city, county, street);
    }

    private List<?> levelData(int dataLevel) {
        switch (dataLevel) {
            case PROVINCE:
                return provinces;
            case CITY:
                return cities;
            case COUNTY:
                return counties;
            default:
                return streets;
        }
    }

    private String nameAt(int dataLevel, int position) {
        Object item = levelData(dataLevel).get(position);
        if (item instanceof Province) {
            return ((Province) item).name;
        } else if (item instanceof City) {
            return ((City) item).name;
        } else if (item instanceof County) {
            return ((County) item).name;
        }
        return ((Street) item).name;
    }

    /** Tabs show each chosen level's name, then 请选择 for the level being chosen. */
    private void updateTabs() {
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = tabs[i];
            if (selected[i] >= 0 && i != level) {
                tab.setText(nameAt(i, selected[i]));
                tab.setTextColor(Color.BLACK);
                tab.setVisibility(View.VISIBLE);
            } else if (i == level) {
                tab.setText(selected[i] >= 0 ? nameAt(i, selected[i]) : "请选择");
                tab.setTextColor(SELECTED_COLOR);
                tab.setVisibility(View.VISIBLE);
            } else {
                tab.setVisibility(View.GONE);
            }
        }
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Hands a level's answer to the main thread, whichever thread the provider answers on. */
    private final class Receiver<T> implements AddressProvider.AddressReceiver<T> {
        private final int token;
        private final int dataLevel;

        Receiver(int token, int dataLevel) {
            this.token = token;
            this.dataLevel = dataLevel;
        }

        @Override
        public void send(final List<T> data) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onLevelData(token, dataLevel, data);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLevelData(token, dataLevel, data);
                    }
                });
            }
        }
    }

    private final class LevelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (progressBar.getVisibility() == View.VISIBLE) {
                return 0;
            }
            List<?> data = levelData(level);
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return levelData(level).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            int pad = dp(12);
            row.setPadding(pad, pad, pad, pad);
            row.setText(nameAt(level, position));
            row.setTextColor(position == selected[level] ? SELECTED_COLOR : Color.BLACK);
            return row;
        }
    }
}
