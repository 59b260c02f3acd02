/*
 * Serves as a ConvenientBanner page holder where each page is a grid of recommended products,
 * filled with a new ItemRecommendGoodsAdapter for that page's product list.
 */
package com.valvitor.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.valvitor.mall.R;
import com.valvitor.mall.model.SPProduct;

import java.util.List;

public class ItemRecommendAdapter implements Holder<List<SPProduct>> {
    private GridView recommendGoodsGrid;

    @Override
    public View createView(Context context) {
        View container = LayoutInflater.from(context).inflate(R.layout.item_recommend, null);
        recommendGoodsGrid = ((GridView) container.findViewById(R.id.gv_recommend_goods));
        return container;
    }

    @Override
    public void UpdateUI(Context context, int position, List<SPProduct> data) {
        // Relies on createView having run first, since that is where the grid field is set.
        recommendGoodsGrid.setAdapter(new ItemRecommendGoodsAdapter(context, data));
    }

}
