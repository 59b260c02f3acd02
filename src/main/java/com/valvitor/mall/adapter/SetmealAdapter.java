/*
 * Shows package-deal goods in a grid that mixes two row kinds: title rows for entries whose type
 * is 0 and product cards for all others. getItemViewType picks the kind, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder sends the holder to the matching fill method.
 * A span lookup installed on attach makes titles take a whole row. Tapping a product picture
 * passes its entry to an optional listener.
 */
package com.valvitor.mall.adapter;

import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.shop.SetmealActivity;
import com.valvitor.mall.entity.GetGoodsLevel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.FilletImageView;

import java.util.List;

public class SetmealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type 0 marks a title row; any other type value is treated as 1, a product card.
     */
    public static int SETMEAL_TYPE_0 = 0;
    public static int SETMEAL_TYPE_1 = 1;

    private List<GetGoodsLevel> list;
    /**
     * The activity supplies the layout inflater for both row kinds.
     */
    private SetmealActivity mActivity;

    public SetmealAdapter(List<GetGoodsLevel> list, SetmealActivity mActivity) {
        this.list = list;
        this.mActivity = mActivity;
    }

    /**
     * Optional; picture taps are ignored while it is null.
     */
    private onShopItemClickListener onShopItemClickListener;

    public void setOnShopItemClickListener(onShopItemClickListener l) {
        this.onShopItemClickListener = l;
    }

    public interface onShopItemClickListener {
        void onShopItem(GetGoodsLevel item);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Span sizes are set only for a grid; with another layout manager this method changes
        // nothing.
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager glm = (GridLayoutManager) lm;

            //setSpanSizeLookup 是一个 GridLayoutManager 特有的方法
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == SETMEAL_TYPE_0) {
                        // 标题项占满一整行
                        return glm.getSpanCount();
                    }
                    // Product cards take 3 spans. For example, with a span count of 6, two cards
                    // share a row while a title takes all 6.
                    return 3;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder hoder = null;
        if (viewType == SETMEAL_TYPE_0) {
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_setmeal_header, parent, false);
            hoder = new HeaderViewHolder(view);
        } else {
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_setmeal, parent, false);
            hoder = new ProductViewHoder(view);
        }
        return hoder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The list must be non-null and hold an entry for every position that the count reports.
        GetGoodsLevel model = list.get(position);
        // The holder class, chosen in onCreateViewHolder from the view type, decides which fill
        // method runs.
        if (holder instanceof ProductViewHoder) {
            ToProductViewHoder((ProductViewHoder) holder, model);
        } else {
            ToHeaderViewHolder((HeaderViewHolder) holder, model);
        }
    }

    @Override
    public int getItemViewType(int position) {
        GetGoodsLevel model = list.get(position);
        // Any type other than 0 becomes 1, so unknown types render as product cards.
        return model.getType() == SETMEAL_TYPE_0 ? SETMEAL_TYPE_0 : SETMEAL_TYPE_1;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void ToProductViewHoder(ProductViewHoder hoder, final GetGoodsLevel model) {
        // This cast needs the RecyclerView to use a GridLayoutManager. The left and right margins
        // come from each entry, so each card can be offset on its own.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) hoder.itemView.getLayoutParams();
        lp.setMargins(model.getMarginLeft(), 0, model.getMarginRight(), 0);
        // Loading with the application context ties the request to the app instead of the
        // activity. The error drawable replaces a picture that fails to load.
        Glide.with(SPMobileApplication.getInstance())
                .load(model.getOriginal_img())
                .asBitmap().error(R.drawable.icon_product_null)
                .into(hoder.filletImageView);
        hoder.setmealDesc.setText(StringUtils.getInstance().isEmptyValue(model.getDesc()));
        // Each price passes through PriceTextFormatUtil.subZeroAndDot before the ¥ prefix is
        // added.
        hoder.marketPrice.setText(String.format("¥%s", PriceTextFormatUtil.subZeroAndDot(model.getMarket_price())));
        hoder.tvshopPrice.setText(String.format("¥%s", PriceTextFormatUtil.subZeroAndDot(model.getShop_price())));
        hoder.tvPriceMoney.setText(String.format("赚:¥%s", PriceTextFormatUtil.subZeroAndDot(model.getMoney())));
        // The listener is read at tap time, so one set after binding still receives taps; model is
        // final so the anonymous class can capture it.
        hoder.filletImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onShopItemClickListener != null) {
                    onShopItemClickListener.onShopItem(model);
                }
            }
        });

    }

    public void ToHeaderViewHolder(HeaderViewHolder hoder, GetGoodsLevel level) {
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) hoder.itemView.getLayoutParams();
        // Titles get zero margins whatever margins the product entries carry.
        lp.setMargins(0, 0, 0, 0);
        // The title is shown between dashes with two spaces on each side, for example "-  Title
        // -".
        hoder.setmealTitle.setText(String.format("-  %s  -", StringUtils.getInstance().isEmptyValue(level.getTitle())));
    }


    static class ProductViewHoder extends RecyclerView.ViewHolder {
        FilletImageView filletImageView;
        TextView setmealDesc;
        TextView tvshopPrice;
        TextView marketPrice;
        TextView tvPriceMoney;

        public ProductViewHoder(View itemView) {
            super(itemView);
            setmealDesc = (TextView) itemView.findViewById(R.id.setmeal_desc);
            filletImageView = (FilletImageView) itemView.findViewById(R.id.product_pic_imgv);
            tvshopPrice = (TextView) itemView.findViewById(R.id.setmeal_price_shop_price);
            marketPrice = (TextView) itemView.findViewById(R.id.setmeal_price_market_price);
            // Set once when the holder is created, since the paint keeps it across rebinds.
            // setFlags replaces the paint's other flags.
            marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvPriceMoney = (TextView) itemView.findViewById(R.id.setmeal_price_money);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView setmealTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            setmealTitle = (TextView) itemView.findViewById(R.id.setmeal_item_setmeal_header_title);
        }
    }
}
