/*
 * Renders recommended product cards showing a remark, name, shop price, struck-through market
 * price with a currency label, an optional PV figure, and a product image loaded through Glide.
 * The currency and PV labels come from a SysPubTextModel fetched from the application once, in the
 * constructor. Tapping a card passes its RecommendModel, stored in the view tag, to an optional
 * OnForYouRecommendListener.
 */
package com.valvitor.mall.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.model.RecommendModel;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.FilletImageViewV2;

import java.util.List;

public class WJFragmentOneAdapter extends RecyclerView.Adapter<WJFragmentOneAdapter.ViewHolder>
implements View.OnClickListener{

    List<RecommendModel> recommendModelList;
    private Activity mActivity;

    /**
     * Binding calls getters on this model without a null check, so the application must already
     * hold it when this adapter is constructed.
     */
    private SysPubTextModel sysPubTextModel;

    private OnForYouRecommendListener onForYouRecommendListener;
    public void setOnForYouRecommendListener(OnForYouRecommendListener onForYouRecommendListener){
        this.onForYouRecommendListener = onForYouRecommendListener;
    }



    public WJFragmentOneAdapter(List<RecommendModel> list, Activity activity){
        this.recommendModelList = list;
        this.mActivity = activity;
        sysPubTextModel = SPMobileApplication.getInstance().getSysPubTextModel();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.product_recy_home_itemv3,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        RecommendModel recommendModel = recommendModelList.get(i);


        // An empty remark hides the remark view instead of showing blank text. The else branch
        // makes the view visible again, because the holder may come from a row where it was
        // hidden.
        if (StringUtils.getInstance().isEmpty(recommendModel
                .getGoods_remark())) {
            viewHolder.tvRemark.setVisibility(View.GONE);
        } else {
            viewHolder.tvRemark.setVisibility(View.VISIBLE);
            viewHolder.tvRemark.setText(StringUtils.getInstance().
                    isEmptyValue(recommendModel.getGoods_remark()));
        }
        viewHolder.tvGoodsName.setText(StringUtils.getInstance().isEmptyValue(recommendModel.getGoods_name()));
        viewHolder.tvShopPrice.setText(PriceTextFormatUtil.subZeroAndDot(recommendModel.
                getShop_price()));
        // The currency label and market price are joined with no space, whereas the PV line below
        // joins the number and its label with one space.
        viewHolder.tvMarketPrice.setText(String.format("%s%s",sysPubTextModel.getMoney_account(),PriceTextFormatUtil.
                subZeroAndDot(recommendModel.getMarket_price())));
        // The PV line appears only when getIspv_diplay() is positive. Zero or a negative value
        // hides it, and the else branch matters for recycled rows that showed it before.
        if (recommendModel.getIspv_diplay() > 0) {
            viewHolder.tvPv.setVisibility(View.VISIBLE);
            viewHolder.tvPv.setText(String.format("%s %s",
                    PriceTextFormatUtil.subZeroAndDot(String.valueOf(recommendModel.getPv())), sysPubTextModel.getPv()));
        } else {
            viewHolder.tvPv.setVisibility(View.GONE);
        }
        // The shop price view gets the bare number, and the currency label goes into its own view.
        viewHolder.tvMoneyflage.setText(sysPubTextModel.getMoney_account());
        // The image is loaded as a bitmap with DiskCacheStrategy.SOURCE, which caches the
        // downloaded source data. icon_nopic is shown both while loading and when the load fails.
        Glide.with(SPMobileApplication.getInstance()).load(SPUtils.
                returnHaveHttpoHttps(recommendModel.getOriginal_img())).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_nopic)
                .error(R.drawable.icon_nopic).listener(new RequestListener<String, Bitmap>() {
            // Both callbacks return false, which leaves Glide's default handling in place: setting
            // the error drawable on failure or the bitmap on success.
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        }).into(viewHolder.filletImageView);

        // A single shared click listener reads the item back from the tag. The tag is refreshed on
        // every bind, so it stays in step with recycled rows.
        viewHolder.linearLayout.setOnClickListener(this);
        viewHolder.linearLayout.setTag(recommendModel);
    }

    @Override
    public int getItemCount() {
        return recommendModelList.size();
    }

    @Override
    public void onClick(View view) {
        // Only the card container is registered with this listener, and the id check guards that
        // case. A tap is dropped when no listener is set.
        if(view.getId() == R.id.product_item_layout){
            RecommendModel recommendModel = (RecommendModel)view.getTag();
            if(onForYouRecommendListener!=null){
                onForYouRecommendListener.onForYouRecommend(recommendModel);
            }
        }
    }

    /**
     * Caches the card's views once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        LinearLayout linearLayout;
        FilletImageViewV2 filletImageView;
        TextView tvRemark;
        TextView tvGoodsName;
        TextView tvShopPrice;
        TextView tvMarketPrice;
        TextView tvPv;
        TextView tvMoneyflage;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.product_item_layout);
            filletImageView = itemView.findViewById(R.id.product_pic_imgv);
            tvRemark = itemView.findViewById(R.id.tv_product_recy_home_itemv3_remark);
            tvGoodsName = itemView.findViewById(R.id.tv_product_recy_home_itemv3_name);
            tvShopPrice = itemView.findViewById(R.id.tv_product_recy_home_itemv3_shop_price);
            tvMarketPrice = itemView.findViewById(R.id.tv_product_recy_home_itemv3_cost_price);
            tvPv = itemView.findViewById(R.id.tv_product_recy_home_itemv3_pv);
            tvMoneyflage = itemView.findViewById(R.id.tv_product_recy_home_itemv3_moneyflage);
            // Strike-through is applied once when the holder is created, since every row uses this
            // view for the market price.
            tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }


    /**
     * Receives the recommended product whose card was tapped.
     */
    public interface OnForYouRecommendListener{
        void onForYouRecommend(RecommendModel recommendModel);
    }

}
