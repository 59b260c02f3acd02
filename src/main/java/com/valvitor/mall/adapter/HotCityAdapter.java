/*
 * Feeds a list of cities into an AdapterView, showing each city's name in an inflated city_item
 * row and reusing recycled rows through a ViewHolder stored as the view's tag.
 */
package com.valvitor.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.model.SPCity;

import java.util.List;

public class HotCityAdapter extends BaseAdapter {

    private Context mContext;
    private List<SPCity> cities;

    public HotCityAdapter(Context context, List<SPCity> cities) {
        mContext = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the view asks for no rows.
        if (cities == null) return 0;
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        if (cities == null) return null;
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the data shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SPCity city = cities.get(position);
        ViewHolder holder;
        View customView;
        if (convertView == null) {
            holder = new ViewHolder();
            customView = LayoutInflater.from(mContext).inflate(R.layout.city_item, null);
            holder.tvCity = ((TextView) customView.findViewById(R.id.tv_city));

            // Tagging the holder lets later calls with this row as convertView skip the
            // findViewById lookup.
            customView.setTag(holder);
        } else {
            customView = convertView;
            holder = ((ViewHolder) customView.getTag());
        }

        holder.tvCity.setText(city.getName());

        return customView;
    }

    class ViewHolder {
        TextView tvCity;
    }

}
